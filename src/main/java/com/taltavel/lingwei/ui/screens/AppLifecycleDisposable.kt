/*
 * Undoes the chat screen's setup when its disposable effect ends. It first detaches the process
 * lifecycle observer, so a later onStart cannot restore the conversation ID, and then clears that
 * ID.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.viewmodel.ChatMessageViewModel

internal class AppLifecycleDisposable(
    private val processLifecycle: Lifecycle,
    private val appLifecycleObserver: AppLifecycleObserver,
    private val viewModel: ChatMessageViewModel
) : DisposableEffectResult {
    override fun dispose() {
        processLifecycle.removeObserver(appLifecycleObserver)
        // 离开聊天页面时，清空当前会话ID
        viewModel.currentConversationManager.setCurrentConversationId(null)
        Logger.d("ChatScreen", "离开聊天页面，清空 currentConversationId")
    }
}
