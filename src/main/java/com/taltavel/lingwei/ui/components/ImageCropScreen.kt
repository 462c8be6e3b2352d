package com.taltavel.lingwei.ui.components

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import com.taltavel.lingwei.viewmodel.ImageCropViewModel

/**
 * Square crop of uri, the cropped image's Uri going to onResult: the cropper of
 * ui.screens.ImageCropScreen, its result read back from its ImageCropViewModel.
 */
@Composable
fun ImageCropScreen(uri: Uri, onResult: (Uri?) -> Unit) {
    val viewModel: ImageCropViewModel = viewModel(key = "imageCrop")
    val croppedUri by viewModel.croppedUri.collectAsState()

    LaunchedEffect(croppedUri) {
        croppedUri?.let {
            // Cleared first, so the next crop of this screen reports its own result.
            viewModel.setCroppedUri(null)
            onResult(it)
        }
    }

    com.taltavel.lingwei.ui.screens.ImageCropScreen(imageToCrop = uri, viewModel = viewModel)
}
