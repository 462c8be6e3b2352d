/*
 * Shows the group-buying page: a rotating ticker of pushes, the activity hours and remaining
 * attempts, and three tabs for joinable rooms, the rank list and the rules text. Every value comes
 * from GroupBuyingViewModel flows collected as state. Rooms and info are requested on entry, and
 * the rank is requested whenever tab 1 is chosen. Tapping join stores the room in participateRoom,
 * which opens a confirm dialog. Confirming clears it and calls onParticipate with the room id, and
 * resultUiState then produces a toast; on success the rooms are reloaded before reset is called.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.data.local.entity.GroupBuyingRoomEntity
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.viewmodel.GroupBuyingViewModel
import kotlinx.coroutines.delay

/**
 * 拼团：今日场次、可参与的房间、排行榜和规则
 */
@Composable
fun GroupBuyingScreen(
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: GroupBuyingViewModel
) {
    // Each collectAsState recomposes the screen when its flow emits. rooms, rank, pushList and
    // description may be null, and the code below treats null as empty.
    val rooms by viewModel.groupBuyingRooms.collectAsState()
    val info by viewModel.groupBuyingInfoResponse.collectAsState()
    val rank by viewModel.rank.collectAsState()
    val pushList by viewModel.pushList.collectAsState()
    val description by viewModel.descriptionText.collectAsState()
    val selected by viewModel.selectedDestination.collectAsState()
    val resultUiState by viewModel.resultUiState.collectAsState()
    // This flag decides whether the new badge is drawn on the 我的拼团 action in the top bar.
    val isNotDrawnRoom by viewModel.isNotDrawnRoom().collectAsState()
    // Holds the room waiting for confirmation. A non-null value shows the payment dialog below,
    // and every dialog button and the dismissal set it back to null.
    var participateRoom by remember { mutableStateOf<GroupBuyingRoomEntity?>(null) }

    // Keyed on Unit, so rooms and info are requested once when the screen enters composition and
    // not again on recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadGroupBuying()
        viewModel.loadInfo()
    }
    // Re-runs whenever the tab index changes. Switching to 排行榜 (index 1) reloads the rank each
    // time, while tabs 0 and 2 start no load here.
    LaunchedEffect(selected) {
        if (selected == 1) viewModel.loadRank()
    }

    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "拼团",
                onBackClick = onBackClick,
                actions = {
                    // A room still waiting for its draw marks the way to the list as new.
                    TextButton(onClick = { onNavigationScreen(Routes.GroupBuyingList) }) {
                        if (isNotDrawnRoom) GroupBuyingScreenSingletons.newBadge(this)
                        Text("我的拼团")
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // The winners' ticker moves on to the next push every 3 s.
            var pushIndex by remember { mutableIntStateOf(0) }
            // Restarts when pushList changes and cancels the previous loop. With a null or empty
            // list the loop exits at once and pushIndex keeps its last value.
            LaunchedEffect(pushList) {
                while (!pushList.isNullOrEmpty()) {
                    delay(3000)
                    pushIndex++
                }
            }
            // The index wraps by the list size: with 3 pushes, pushIndex 0 to 5 picks items 0, 1,
            // 2, 0, 1, 2. The result is null when there is nothing to show.
            val push = pushList?.takeIf { it.isNotEmpty() }?.let { it[pushIndex % it.size] }
            // Animates the switch each time the chosen push changes, including to or from null.
            AnimatedContent(
                targetState = push,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                content = GroupBuyingScreenSingletons.winnerTicker
            )
            // The start and end values are printed as whole hours followed by :00, so 9 and 21
            // give 活动时间 9:00 - 21:00.
            Text(
                text = "活动时间 ${info.startTime}:00 - ${info.endTime}:00    剩余次数 ${info.remainingAttempts}",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                style = MaterialTheme.typography.bodySmall
            )
            val tabs = listOf("拼团", "排行榜", "规则")
            // selected is the view model's tab index. A tap only calls uploadDestination, and the
            // row moves once the flow emits the new index.
            PrimaryTabRow(selectedTabIndex = selected) {
                tabs.forEachIndexed { i, s ->
                    Tab(selected = selected == i, onClick = { viewModel.uploadDestination(i) }, text = { Text(s) })
                }
            }
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Only the selected tab's rows are added. Any index other than 0 or 1 shows the
                // rules text, and null text is shown as an empty string.
                when (selected) {
                    0 -> items(rooms.orEmpty()) { room ->
                        GroupBuyingRoomItem(room, onParticipate = { participateRoom = room })
                    }
                    1 -> items(rank.orEmpty()) { dto ->
                        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                            Avatar(avatarUrl = dto.avatar)
                            Spacer(Modifier.width(12.dp))
                            Text(dto.nickname, modifier = Modifier.weight(1f))
                            Text("${dto.totalMoney}", color = Color(0xFFFF9800))
                        }
                    }
                    else -> item {
                        Text(description ?: "", modifier = Modifier.padding(vertical = 8.dp), style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }

    // The dialog is shown only while a room is pending. Confirming clears participateRoom before
    // onParticipate is called, so the dialog closes before the request is made.
    participateRoom?.let { room ->
        AlertDialog(
            onDismissRequest = { participateRoom = null },
            title = GroupBuyingScreenSingletons.noTitle,
            text = { Text("参与「${room.title}」需支付 ${room.price}") },
            confirmButton = {
                TextButton(onClick = {
                    participateRoom = null
                    viewModel.onParticipate(room.id)
                }, content = GroupBuyingScreenSingletons.joinLabel)
            },
            dismissButton = {
                TextButton(onClick = { participateRoom = null }, content = GroupBuyingScreenSingletons.cancelLabel)
            }
        )
    }

    // On success the rooms are reloaded and then reset is called. The effect is keyed on the state
    // object, so it runs once for each new result, not on every recomposition.
    when (val state = resultUiState) {
        is ResultUiState.Success -> {
            GroupBuyingScreenSingletons.paymentSuccessToast()
            LaunchedEffect(state) {
                viewModel.loadGroupBuying()
                viewModel.reset()
            }
        }
        is ResultUiState.Error -> {
            // An error shows its message and then resets, again once per distinct error state.
            showAutoDismissToast(state.message)
            LaunchedEffect(state) { viewModel.reset() }
        }
        else -> {}
    }
}

/**
 * Draws one room card: the creator's avatar, the title, the price prefixed with ¥, and a button.
 * onParticipate can fire only from the enabled button.
 */
@Composable
private fun GroupBuyingRoomItem(room: GroupBuyingRoomEntity, onParticipate: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background, MaterialTheme.shapes.small)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(avatarUrl = room.creatorAvatar)
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(room.title, style = MaterialTheme.typography.labelLarge)
            Text("¥${room.price}", color = Color(0xFFFF9800), style = MaterialTheme.typography.bodySmall)
        }
        // A room this user already joined offers no second participation.
        if (room.claim) {
            Button(onClick = {}, enabled = false, content = GroupBuyingScreenSingletons.joinedLabel)
        } else {
            Button(onClick = onParticipate, content = GroupBuyingScreenSingletons.joinLabel)
        }
    }
}
