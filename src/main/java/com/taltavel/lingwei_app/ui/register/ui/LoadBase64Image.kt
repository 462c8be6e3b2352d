package com.taltavel.lingwei_app.ui.register.ui

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale

/**
 * Shows an image sent as Base64 text (the captcha), with or without a "data:image/...;base64,"
 * prefix. While the text is empty or not a decodable image, only the empty area is drawn.
 */
@Composable
fun LoadBase64Image(
    base64: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier
) {
    val bitmap: ImageBitmap? = remember(base64) {
        if (base64.isNullOrBlank()) return@remember null
        try {
            val bytes = Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
        } catch (e: IllegalArgumentException) {
            null
        }
    }
    if (bitmap != null) {
        Image(
            bitmap = bitmap,
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = ContentScale.Fit
        )
    } else {
        Box(modifier)
    }
}
