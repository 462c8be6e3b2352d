package com.taltavel.lingwei.ui.components

import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.taltavel.lingwei.viewmodel.AdBannerViewModel

/**
 * The banner ad's place on a screen: a view container handed to AdBannerManager.load, which
 * publishes it as Loading so the activity loads the banner ad into it. The banner is dropped when
 * this leaves the screen.
 */
@Composable
fun AdBannerScreen(
    adBannerViewModel: AdBannerViewModel,
    modifier: Modifier = Modifier,
) {
    AndroidView(
        factory = { context ->
            FrameLayout(context).also { container ->
                adBannerViewModel.adBannerManager.load(container)
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    )

    DisposableEffect(adBannerViewModel) {
        onDispose {
            adBannerViewModel.adBannerManager.destroy()
        }
    }
}
