/*
 * Wraps the view model as a no-argument function object whose call forwards straight to
 * stopAndSendRecording.
 */
package com.taltavel.lingwei.ui.screens.chat

import com.taltavel.lingwei.viewmodel.ChatViewModel

private class StopAndSendRecordingAction(

    private val viewModel: ChatViewModel

) : () -> Unit {

    override fun invoke() {

        viewModel.stopAndSendRecording()

    }

}
