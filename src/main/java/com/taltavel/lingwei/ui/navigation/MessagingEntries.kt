/*
 * Registers the chat, message, red-envelope, transfer, file and forward entries and provides the
 * messages tab. The red-envelope sender and the group member selector both take the
 * groupUserSelectorViewModel passed in by the caller, so both screens use one instance. A
 * hiltViewModel call inside each entry would not give that. Every other view model is resolved per
 * entry, and each back callback pops the top key.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.taltavel.lingwei.ui.screens.ChatMessageScreen
import com.taltavel.lingwei.ui.screens.ForwardScreen
import com.taltavel.lingwei.ui.screens.GroupMemberListSelectorScreen
import com.taltavel.lingwei.ui.screens.OpenFileScreen
import com.taltavel.lingwei.ui.screens.RedEnvelopeDetailsScreen
import com.taltavel.lingwei.ui.screens.SendRedEnvelopeScreen
import com.taltavel.lingwei.ui.screens.TransferDetailScreen
import com.taltavel.lingwei.ui.screens.chat.ChatScreen
import com.taltavel.lingwei.ui.screens.conversation.ConversationScreen
import com.taltavel.lingwei.viewmodel.GroupUserSelectorViewModel

/** The entries of chat, red envelopes, transfers, forwarding and business cards. */
internal fun EntryProviderScope<NavKey>.messagingEntries(
    backStack: NavBackStack<NavKey>,
    groupUserSelectorViewModel: GroupUserSelectorViewModel
) {
    // Chat reads targetId and conversationType from its key. Its four view models are each
    // resolved for this entry.
    entry<Routes.Chat> { key ->
        ChatScreen(
            targetId = key.targetId,
            onNavigationScreen = { backStack.add(it) },
            type = key.conversationType,
            onBackClick = { backStack.removeLastOrNull() },
            viewModel = hiltViewModel(),
            playVoiceViewModel = hiltViewModel(),
            mentionsViewModel = hiltViewModel(),
            redEnvelopeViewModel = hiltViewModel()
        )
    }
    // ChatMessage loads by conversationId and gets separate recording, playback and mentions view
    // models.
    entry<Routes.ChatMessage> { key ->
        ChatMessageScreen(
            conversationId = key.conversationId,
            onBackClick = { backStack.removeLastOrNull() },
            onNavigationScreen = { backStack.add(it) },
            viewModel = hiltViewModel(),
            recordingViewModel = hiltViewModel(),
            playRecordingViewModel = hiltViewModel(),
            mentionsViewModel = hiltViewModel()
        )
    }
    // The sender takes both groupId and userId from its key and gets the shared selector instance
    // as groupUserViewModel.
    entry<Routes.SendRedEnvelope> { key ->
        SendRedEnvelopeScreen(
            groupId = key.groupId,
            userId = key.userId,
            onBackClick = { backStack.removeLastOrNull() },
            onNavigationScreen = { backStack.add(it) },
            viewModel = hiltViewModel(),
            paymentViewModel = hiltViewModel(),
            groupUserViewModel = groupUserSelectorViewModel
        )
    }
    // The selector gets the shared instance next to its own view model, so whatever it changes
    // there stays in that one object after back pops the selector.
    entry<Routes.GroupMemberListSelector> { key ->
        GroupMemberListSelectorScreen(
            groupId = key.groupId,
            onBackClick = { backStack.removeLastOrNull() },
            viewModel = hiltViewModel(),
            groupUserViewModel = groupUserSelectorViewModel
        )
    }
    // Red-envelope details load by the id in the key and can only go back.
    entry<Routes.RedEnvelopeDetails> { key ->
        RedEnvelopeDetailsScreen(
            id = key.id,
            onBackClick = { backStack.removeLastOrNull() },
            viewModel = hiltViewModel()
        )
    }
    // The transfer detail is found by messageId and gets a payment view model too.
    entry<Routes.TransferDetail> { key ->
        TransferDetailScreen(
            onBackClick = { backStack.removeLastOrNull() },
            messageId = key.messageId,
            viewModel = hiltViewModel(),
            paymentViewModel = hiltViewModel()
        )
    }
    // OpenFile takes data from its key and can only go back.
    entry<Routes.OpenFile> { key ->
        OpenFileScreen(data = key.data, onBackClick = { backStack.removeLastOrNull() })
    }
    // Forward maps key.id and key.type onto sourceId and sourceType.
    entry<Routes.Forward> { key ->
        ForwardScreen(
            sourceId = key.id,
            sourceType = key.type,
            onBackClick = { backStack.removeLastOrNull() },
            viewModel = hiltViewModel()
        )
    }
}

/** The messages tab of the main screen. */
@Composable
internal fun MessageTab(backStack: NavBackStack<NavKey>, paddingValues: PaddingValues) {
    // Unlike the other tabs, this one hands paddingValues to the screen instead of wrapping it in
    // a padded Box.
    ConversationScreen(
        paddingValues = paddingValues,
        onNavigationScreen = { backStack.add(it) },
        viewModel = hiltViewModel()
    )
}
