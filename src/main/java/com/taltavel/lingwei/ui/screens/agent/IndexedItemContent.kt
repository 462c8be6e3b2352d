/*
 * Draws one post of a lazy list, chosen by index, and passes it callbacks that write into shared
 * state holders. A media preview sets the list and its starting index, a video preview sets a URL,
 * and an operation request sets a review operation.
 */
package com.taltavel.lingwei.ui.screens.agent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.taltavel.lingwei.data.local.entity.PostWithDetails
import com.taltavel.lingwei.data.local.entity.WechatMomentEntity
import com.taltavel.lingwei.ui.navigation.Routes

internal class IndexedItemContent(
    private val items: List<PostWithDetails>,
    private val onNavigationScreen:
        (Routes)
        -> Unit,
    private val previewMedia: MutableState<List<String>>,
    private val previewIndex: MutableIntState,
    private val videoPreviewMedia: MutableState<String>,
    private val operation: MutableState<ReviewOperation>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Indexes directly, so the index must lie within items or this throws.
        val item = items[index]

        // Each remember keeps its lambda as the same instance across recompositions of this slot,
        // so the item receives stable callbacks.
        WechatMomentsItem(
            item,
            onNavigationScreen,
            remember {
                { list: List<String>, i: Int ->
                    previewMedia.value = list
                    // One tap writes both the list and the index, so the preview state holds the
                    // values from that tap.
                    previewIndex.intValue = i
                }
            },
            remember {
                { url: String ->
                    videoPreviewMedia.value = url
                }
            },
            remember {
                { moment: WechatMomentEntity ->
                    operation.value = ReviewOperation.Operation(moment)
                }
            },
        )
    }
}
