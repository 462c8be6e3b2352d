/*
 * Uploads content to the remote upload service as a multipart part and returns the URL string
 * taken from the response. Content URIs are turned into parts by FileUtil. Local voice files are
 * wrapped directly as AAC parts. uploadFile and uploadVoiceFile report failures inside a Result,
 * while upload lets them propagate to the caller.
 */
package com.taltavel.lingwei.data.repository

import android.content.Context
import android.net.Uri
import com.taltavel.lingwei.data.remote.api.UploadService
import com.taltavel.lingwei.domain.repository.UploadRepository
import com.taltavel.lingwei.utils.FileUtil
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadRepositoryImpl @Inject constructor(
    @param:ApplicationContext
    private val context: Context,
    private val uploadService: UploadService
) : UploadRepository {

    override suspend fun uploadFile(
        fileUri: Uri,
        model: String,
        compress: Boolean
    ): Result<String> {
        // runCatching turns every thrown exception, including the failed conversion below, into a
        // failed Result instead of throwing.
        return kotlin.runCatching {
            // A null part from FileUtil aborts before any network call.
            val multipart = FileUtil.uriToMultiPart(context, fileUri)
                ?: throw Exception("上传文件失败")
            Logger.d("web_socket", "上传图片 $multipart")
            // The compress flag travels to the service as its compress parameter.
            val response = uploadService.uploadFile(
                file = multipart,
                model = model,
                compress = compress
            )
            // Any exception unwrap raises becomes the failed Result.
            val url = response.unwrap()
            Logger.d("web_socket", "上传图片 $url")
            url
        }
    }

    override suspend fun uploadVoiceFile(file: File): Result<String> {
        return try{
            // The part is always labelled audio/aac, whatever the file's real format, and is sent
            // under form field "file" with model "message" and no compression.
            val requestFile = file.asRequestBody("audio/aac".toMediaTypeOrNull())
            val multipart = MultipartBody.Part.createFormData("file", file.name, requestFile)
            val response = uploadService.uploadFile(
                file = multipart,
                model = "message",
                compress = false
            )
            val url = response.unwrap()
            Result.success(url)
        }catch (e:Exception){
            // Only Exception subclasses become a failed Result; Errors still propagate.
            Result.failure(e)
        }

    }

    /**
     * Same flow as uploadFile, but failures reach the caller as thrown exceptions.
     */
    override suspend fun upload(fileUri: Uri, model: String, compress: Boolean): String{
        val multipart = FileUtil.uriToMultiPart(context, fileUri)
            ?: throw Exception("上传文件失败")
        Logger.d("web_socket", "上传图片 $multipart")
        val response = uploadService.uploadFile(
            file = multipart,
            model = model,
            compress = compress
        )
        val url = response.unwrap()
        Logger.d("web_socket", "上传图片 $url")
        return url
    }

    private fun uriToFile(context: Context, uri: Uri): File {
        val resolver = context.contentResolver
        // A timestamped name in cacheDir gives each call its own file; if openInputStream returns
        // null, the copy is skipped and the path is still returned.
        val file = File(context.cacheDir, "avatar_${System.currentTimeMillis()}.jpg")
        resolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        return file
    }
}
