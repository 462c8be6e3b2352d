package com.taltavel.lingwei.utils

import android.content.Context
import android.net.Uri
import com.taltavel.lingwei.domain.model.MessageContentType

object FileUploadUtils {
    /** IMAGE or VIDEO from the Uri's MIME type, FILE for anything else. */
    fun getMediaTypeFromUri(context: Context, uri: Uri): MessageContentType {
        val mimeType = FileUtil.getMimeType(context, uri) ?: ""
        return when {
            mimeType.startsWith("image/") -> MessageContentType.IMAGE
            mimeType.startsWith("video/") -> MessageContentType.VIDEO
            else -> MessageContentType.FILE
        }
    }
}
