package com.taltavel.lingwei.utils

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Opens the system photo picker for one image; the result goes to the onImagePicked given to
 * rememberImagePicker (null when the user backs out).
 */
class ImagePicker internal constructor(private val launch: () -> Unit) {
    fun pickSingleImage() = launch()
}

@Composable
fun rememberImagePicker(onImagePicked: (Uri?) -> Unit): ImagePicker {
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = onImagePicked
    )
    return remember(launcher) {
        ImagePicker {
            launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }
}
