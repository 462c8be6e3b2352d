/*
 * Full-screen swipeable previews. ImagePreviewDialog supplies each page as a tappable image to
 * PreviewPagerDialog, which owns the dialog, the pager state, the page counter and an optional
 * overlay. Each page is told whether it is the current one, so a page can hold heavy work back
 * while it is off screen.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage

/**
 * Full-screen preview of several images, swiped left and right, opened at initialIndex. A tap on
 * an image or back closes it.
 */
@Composable
fun ImagePreviewDialog(
    imageUrls: List<String>,
    initialIndex: Int,
    onDismiss: () -> Unit
) {
    // The page count comes from the list size, so every page index is a valid index into
    // imageUrls; the on-screen flag is not used here.
    PreviewPagerDialog(imageUrls.size, initialIndex, onDismiss) { page, _ ->
        AsyncImage(
            model = imageUrls[page],
            contentDescription = "图片预览",
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismiss
                ),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * The full-screen black pager of the preview dialogs, opened at initialIndex, with "n/count" below
 * when there is more than one page; [page] draws a page (its index, whether it is on screen).
 */
@Composable
internal fun PreviewPagerDialog(
    count: Int,
    initialIndex: Int,
    onDismiss: () -> Unit,
    overlay: @Composable BoxScope.() -> Unit = {},
    page: @Composable (Int, Boolean) -> Unit
) {
    // usePlatformDefaultWidth = false lets the dialog cover the whole screen rather than the
    // platform's narrower default width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // initialIndex is clamped into range. With count 5, an index of 7 opens page 4 and -1
        // opens page 0. With count 0 the upper bound becomes 0 instead of -1, which coerceIn would
        // reject.
        val pagerState = rememberPagerState(
            initialPage = initialIndex.coerceIn(0, (count - 1).coerceAtLeast(0)),
            pageCount = { count }
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        ) {
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { index ->
                page(index, pagerState.currentPage == index)
            }
            // The counter is one-based: on the first of three pages it reads 1/3.
            if (count > 1) {
                Text(
                    text = "${pagerState.currentPage + 1}/$count",
                    color = Color.White,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 32.dp)
                )
            }
            // The overlay is drawn last, so it sits above the pager and the counter.
            overlay()
        }
    }
}
