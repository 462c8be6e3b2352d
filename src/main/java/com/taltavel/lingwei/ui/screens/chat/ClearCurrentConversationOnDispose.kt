/*
 * Serves as a DisposableEffect cleanup result: when the effect leaves composition or its keys
 * change, dispose sets the current conversation id to null.
 */
package com.taltavel.lingwei.ui.screens.chat

import androidx.compose.runtime.DisposableEffectResult
import com.taltavel.lingwei.viewmodel.ChatViewModel

class ClearCurrentConversationOnDispose(

    private val viewModel: ChatViewModel

) : DisposableEffectResult {

    override fun dispose() {

        viewModel.currentConversationManager.setCurrentConversationId(null)

    }

}
