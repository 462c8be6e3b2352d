/*
 * Launches the uCrop activity for a given image and reports the cropped result to the view model.
 * Whenever imageToCrop changes and is non-null, the effect builds a square crop request with a
 * circular dimmed overlay and a new cache file as its destination. The launcher callback then
 * passes uCrop's output URI to setCroppedUri, but only when the result code is RESULT_OK; with any
 * other code the view model is not called.
 */
package com.taltavel.lingwei.ui.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.yalantis.ucrop.UCrop
import com.taltavel.lingwei.R
import com.taltavel.lingwei.viewmodel.ImageCropViewModel

@Composable
fun ImageCropScreen(
    imageToCrop: Uri?,
    viewModel: ImageCropViewModel,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    val cropLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            viewModel.setCroppedUri(UCrop.getOutput(result.data!!))
        }
    }

    // Keyed on imageToCrop, so the crop activity is relaunched only when the URI changes, not on
    // every recomposition.
    LaunchedEffect(imageToCrop) {
        if (imageToCrop != null) {
            // The timestamp in the file name gives each crop its own destination file in the cache
            // directory.
            val destinationUri = Uri.fromFile(java.io.File(context.cacheDir, "cropped_image_${System.currentTimeMillis()}.jpg"))
            
            val uCropOptions = UCrop.Options()
            uCropOptions.setToolbarColor(ContextCompat.getColor(context, R.color.purple_500))
            uCropOptions.setStatusBarColor(ContextCompat.getColor(context, R.color.purple_700))
            uCropOptions.setToolbarWidgetColor(Color.White.toArgb())
            uCropOptions.setFreeStyleCropEnabled(false)
            uCropOptions.withAspectRatio(1f, 1f)
            uCropOptions.setCircleDimmedLayer(true)
            uCropOptions.setShowCropGrid(false)
            uCropOptions.setShowCropFrame(false)

            // The cropped output is capped at 1080 by 1080 pixels.
            val cropIntent = UCrop.of(imageToCrop, destinationUri)
                .withMaxResultSize(1080, 1080)
                .withOptions(uCropOptions)
                .getIntent(context)

            cropLauncher.launch(cropIntent)
        }
    }
}
