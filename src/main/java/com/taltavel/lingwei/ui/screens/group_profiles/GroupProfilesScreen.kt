package com.taltavel.lingwei.ui.screens.group_profiles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.TCard
import com.taltavel.lingwei.ui.components.TItem
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.viewmodel.GroupProfileUiState
import com.taltavel.lingwei.viewmodel.GroupProfilesViewModel

/**
 * A group's public profile: avatar, name, code, owner and member count. A member gets "发消息",
 * which opens the group chat; anyone else gets "加入群聊".
 */
@Composable
fun GroupProfilesScreen(
    groupId: Long,
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: GroupProfilesViewModel
) {
    val uiState by viewModel.uiState.collectAsState()
    val groupProfileUiState by viewModel.groupProfileUiState.collectAsState()

    LaunchedEffect(groupId) {
        viewModel.loadGroupInfo(groupId)
    }

    when (val state = groupProfileUiState) {
        is GroupProfileUiState.Error -> showAutoDismissToast(state.message) { viewModel.resetState() }
        GroupProfileUiState.JoinGroup -> showAutoDismissToast("加入成功") { viewModel.resetState() }
        else -> {}
    }

    Scaffold(
        topBar = { UniversalTopBar(title = "群聊资料", onBackClick = onBackClick) }
    ) { paddingValues ->
        HandleUiState(uiState = uiState, modifier = Modifier.padding(paddingValues)) { group ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Avatar(group.avatarUrl, size = 72.dp)
                Text(group.groupName, style = MaterialTheme.typography.titleMedium)
                Text("ID: ${group.groupId}", style = MaterialTheme.typography.bodyMedium, color = Color.Gray)
                group.groupDescription?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
                TCard(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                        TItem(text = "群主", trailing = { Text(group.ownerName) }, clickable = false)
                        TItem(text = "群成员", trailing = { Text("${group.memberCount}人") }, clickable = false)
                    }
                }
                Spacer(Modifier.height(24.dp))
                if (group.isJoined) {
                    Button(
                        onClick = { onNavigationScreen(Routes.Chat(group.id, ConversationType.GROUP)) },
                        modifier = Modifier.fillMaxWidth(),
                        content = ComposableSingletonsGroupProfilesScreen.sendMessageLabel
                    )
                } else {
                    Button(
                        onClick = { viewModel.joinGroup(group.id) },
                        modifier = Modifier.fillMaxWidth(),
                        content = ComposableSingletonsGroupProfilesScreen.joinGroupLabel
                    )
                }
            }
        }
    }
}
