/*
 * Wraps the view model as a one-argument function object that passes its Boolean unchanged to
 * changeCancelMode.
 */
package com.taltavel.lingwei.ui.screens.chat

import com.taltavel.lingwei.viewmodel.ChatViewModel

private class ChangeCancelModeAction(

    private val viewModel: ChatViewModel

) : (Boolean) -> Unit {

    override fun invoke(cancelMode: Boolean) {

        viewModel.changeCancelMode(cancelMode)

    }

}
