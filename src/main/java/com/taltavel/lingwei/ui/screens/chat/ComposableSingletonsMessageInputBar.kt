/*
 * Holds two shared composable lambdas, each forwarding a drawable, a text label and the caller's
 * click callback to PlusFunctionIcon.
 */
package com.taltavel.lingwei.ui.screens.chat

import androidx.compose.runtime.Composable
import com.taltavel.lingwei.R

object ComposableSingletonsMessageInputBar {
    internal val photoAlbumIcon: @Composable (() -> Unit) -> Unit = { openImage ->
        PlusFunctionIcon(R.drawable.ic_photo_album_solid, "相册", openImage)
    }

    /**
     * The callback passes through unchanged, so this entry runs whatever the caller supplies.
     */
    internal val fileIcon: @Composable (() -> Unit) -> Unit = { openImage ->
        PlusFunctionIcon(R.drawable.ic_file_solid, "文件", openImage)
    }
}
