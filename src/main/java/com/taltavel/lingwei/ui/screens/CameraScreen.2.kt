package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.R

/**
 * The AutoMirrored arrow flips in right-to-left layouts, so it still points back.
 */
private val backIconLambda: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, "返回", Modifier.size(28.dp), tint = Color.White)
}

/**
 * Keep the size and tint in step with the back and album icons. All three are 28dp and white.
 */
private val flipCameraIconLambda: @Composable () -> Unit = {
    Icon(painterResource(id = R.drawable.ic_camera_flip), "翻转摄像头", Modifier.size(28.dp), tint = Color.White)
}

private val albumIconLambda: @Composable () -> Unit = {
    Icon(painterResource(id = R.drawable.ic_photo_album_solid), "从相册选择", Modifier.size(28.dp), tint = Color.White)
}
