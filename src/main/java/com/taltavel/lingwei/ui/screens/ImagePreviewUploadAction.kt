/*
 * Adapts the view model's image preview upload to a two-argument function and passes the group and
 * conversation IDs unchanged.
 */
package com.taltavel.lingwei.ui.screens

import com.taltavel.lingwei.viewmodel.ChatMessageViewModel

internal class ImagePreviewUploadAction(private val viewModel: ChatMessageViewModel) :
    (Long?, String) -> Unit {
    override fun invoke(groupId: Long?, conversationId: String) {
        viewModel.uploadImagePreviewState(groupId, conversationId)
    }
}
