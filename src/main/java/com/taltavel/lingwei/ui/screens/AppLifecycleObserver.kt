/*
 * Keeps the view model's current conversation ID in step with whether the app is in the
 * foreground. onStart sets it to the ID given at construction, and onStop sets it to null. The
 * other callbacks only call the empty default methods.
 */
package com.taltavel.lingwei.ui.screens

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.viewmodel.ChatMessageViewModel

internal class AppLifecycleObserver(
    private val viewModel: ChatMessageViewModel,
    private val conversationId: String
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        // App 回到前台，恢复当前会话ID
        viewModel.currentConversationManager.setCurrentConversationId(conversationId)
        Logger.d("ChatScreen", "App 回到前台，恢复 currentConversationId: $conversationId")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    /**
     * Because onStop clears the ID, it stays null while the app is in the background.
     * AppLifecycleDisposable must remove this observer, or the next onStart sets the ID again.
     */
    override fun onStop(owner: LifecycleOwner) {
        // App 进入后台，清空当前会话ID
        viewModel.currentConversationManager.setCurrentConversationId(null)
        Logger.d("ChatScreen", "App 进入后台，清空 currentConversationId")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }
}
