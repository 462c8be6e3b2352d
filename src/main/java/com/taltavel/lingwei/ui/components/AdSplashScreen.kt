package com.taltavel.lingwei.ui.components

import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.taltavel.lingwei.viewmodel.AdSplashViewModel

/**
 * The splash route: a full-screen view container handed to AdSplashManager.load; the activity
 * loads the splash ad into it and moves on when the manager publishes Jump.
 */
@Composable
fun AdSplashScreen(
    viewModel: AdSplashViewModel,
    modifier: Modifier = Modifier,
) {
    AndroidView(
        factory = { context ->
            FrameLayout(context).also { container ->
                viewModel.adSplashManager.load(container)
            }
        },
        modifier = modifier
    )

    DisposableEffect(viewModel) {
        onDispose {
            viewModel.adSplashManager.destroy()
        }
    }
}
