/*
 * Wraps the view model as a no-argument function object whose call forwards straight to
 * onMessageSend.
 */
package com.taltavel.lingwei.ui.screens.chat

import com.taltavel.lingwei.viewmodel.ChatViewModel

private class SendMessageAction(

    private val viewModel: ChatViewModel

) : () -> Unit {

    override fun invoke() {

        viewModel.onMessageSend()

    }

}
