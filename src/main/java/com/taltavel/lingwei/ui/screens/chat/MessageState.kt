package com.taltavel.lingwei.ui.screens.chat

import androidx.compose.ui.graphics.ImageBitmap

/** sealed interface MessageState (密封接口 消息状态) */
sealed interface MessageState {
    /**
     * The bitmap may be null, so consumers must handle an image message that has nothing to draw.
     */
    data class ImageMessage(val bitmap: ImageBitmap?) : MessageState
}
