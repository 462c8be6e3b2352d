/*
 * Passes a file URI, model name and compress flag straight to the upload repository and returns
 * its result unchanged.
 */
package com.taltavel.lingwei.domain.usecase

import android.net.Uri
import com.taltavel.lingwei.domain.repository.UploadRepository
import jakarta.inject.Inject

class UploadFileUseCase @Inject constructor(
    private val uploadRepository: UploadRepository
) {

    suspend operator fun invoke(
        fileUri: Uri,
        model: String,
        compress: Boolean
    ): Result<String> {
        return uploadRepository.uploadFile(fileUri, model, compress)
    }

}
