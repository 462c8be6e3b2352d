package com.taltavel.lingwei.ui.components

import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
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

    // The ad's dismiss moves on only while the splash is resumed on screen.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(viewModel, lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.adSplashManager.canJumpImmediately = true
            if (event == Lifecycle.Event.ON_PAUSE) viewModel.adSplashManager.canJumpImmediately = false
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            viewModel.adSplashManager.canJumpImmediately = false
            viewModel.adSplashManager.destroy()
        }
    }
}
