/*
 * Upload contract where upload declares FileNotFoundException and returns the string directly,
 * while uploadFile and uploadVoiceFile report failure through Result instead.
 */
package com.taltavel.lingwei.domain.repository

import android.net.Uri
import java.io.File
import java.io.FileNotFoundException

interface UploadRepository {
    @Throws(FileNotFoundException::class)
    suspend fun upload(fileUri: Uri, model: String, compress: Boolean): String
    suspend fun uploadFile(fileUri: Uri, model: String, compress: Boolean): Result<String>
    suspend fun uploadVoiceFile(file: File): Result<String>
}
