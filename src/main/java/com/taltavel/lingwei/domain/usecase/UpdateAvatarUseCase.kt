/*
 * Uploads an image to the avatar model with compression, then passes the returned URL to the
 * repository's changeAvatar.
 */
package com.taltavel.lingwei.domain.usecase

import android.net.Uri
import com.taltavel.lingwei.domain.repository.UserRepository
import jakarta.inject.Inject

class UpdateAvatarUseCase @Inject constructor(
    private val uploadFileUseCase: UploadFileUseCase,
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(uri: Uri): Result<Result<String>> {
        return runCatching {
            //上传头像
            val uploadResult = uploadFileUseCase(uri, "avatar", true)
            uploadResult.getOrThrow()
            // A failure in either step becomes the outer failure; on success the outer value is
            // the upload result itself.
            uploadResult.onSuccess { avatarUrl ->
                //调服务端更新头像
                userRepository.changeAvatar(avatarUrl).getOrThrow()
            }
        }
    }
}
