/*
 * Builds a multipart form part named "file" that carries the file under its own name with a
 * generic binary type, wrapped in ProgressRequestBody so upload progress reaches the callback; the
 * File extension forwards to the same function.
 */
@file:JvmName("ProgressRequestBodyKt")

package com.taltavel.lingwei.utils

import java.io.File
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull

fun createProgressFilePart(
    file: File,
    onProgress: (Float) -> Unit
): MultipartBody.Part {

    val mediaType = "application/octet-stream".toMediaTypeOrNull()

    val requestBody = ProgressRequestBody(
        file = file,
        contentType = mediaType,
        progressCallback = onProgress
    )

    return MultipartBody.Part.createFormData(
        "file",
        file.name,
        requestBody
    )
}

/** Extension form of [createProgressFilePart], as some callers write it: `file.createProgressFilePart { }`. */
@JvmName("createProgressFilePartOf")
fun File.createProgressFilePart(onProgress: (Float) -> Unit): MultipartBody.Part =
    createProgressFilePart(this, onProgress)
