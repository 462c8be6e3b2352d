/*
 * Draws the post at a given lazy-list index with WechatMomentsItem and routes its callbacks into
 * state holders that the caller owns. Image previews store the media list and the start index.
 * Video previews store a single media string. Clicks store a review operation wrapping the clicked
 * value.
 */
package com.taltavel.lingwei.ui.screens.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.taltavel.lingwei.data.local.entity.PostWithDetails

class WechatMomentsItemContent(
    private val items: List<Any?>,
    private val onNavigationScreen: (Any?) -> Unit,
    private val previewMedia: MutableState<List<String>>,
    private val previewIndex: MutableIntState,
    private val videoPreviewMedia: MutableState<String>,
    private val operation: MutableState<ReviewOperation>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, itemIndex: Int) {
        // Any entry that is not a PostWithDetails fails this cast and throws.
        val post = items[itemIndex] as PostWithDetails
        WechatMomentsItem(
            details = post,
            onNavigationScreen = onNavigationScreen,
            onPreview = { media, index ->
                previewMedia.value = media
                previewIndex.intValue = index
            },
            onVideoPreview = { media -> videoPreviewMedia.value = media },
            onClick = { operation.value = ReviewOperation.Operation(it) }
        )
    }
}
