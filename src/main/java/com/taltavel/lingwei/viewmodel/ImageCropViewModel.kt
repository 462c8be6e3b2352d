/*
 * Keeps the Uri of a cropped image in a state flow, null until set; setCroppedUri logs each value
 * before replacing it.
 */
package com.taltavel.lingwei.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.taltavel.lingwei.utils.Logger
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 图片裁剪
 */
class ImageCropViewModel @Inject constructor() : ViewModel() {

    private val _croppedUri = MutableStateFlow<Uri?>(null)
    val croppedUri: StateFlow<Uri?> = _croppedUri.asStateFlow()

    fun setCroppedUri(uri: Uri?) {
        Logger.d("imageCrop", "图片裁剪 $uri")
        // Passing null clears any earlier Uri.
        _croppedUri.value = uri
    }
}
