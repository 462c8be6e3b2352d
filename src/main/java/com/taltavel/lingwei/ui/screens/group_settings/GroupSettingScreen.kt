/*
 * Shows one group chat's settings from two view model flows: uiState supplies the group and its
 * members, and groupSettingUiState carries errors. Loading is started from groupId, and every row
 * reads from the loaded group. Each row or switch either navigates through onNavigationScreen with
 * a route keyed by an id or calls a view model update. An error is shown as a toast whose
 * dismissal calls reset on the view model.
 */
package com.taltavel.lingwei.ui.screens.group_settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.domain.model.RoomRole
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.TCard
import com.taltavel.lingwei.ui.components.TItem
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import androidx.navigation3.runtime.NavKey
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.viewmodel.GroupSettingUiState
import com.taltavel.lingwei.viewmodel.GroupSettingsViewModel

/**
 * Settings of one group chat: the header and member preview, the name, remark and my nickname in
 * the group, group management for the owner and admins, and the pin and mute switches.
 */
@Composable
fun GroupSettingScreen(
    groupId: Long,
    onBackClick: () -> Unit,
    onUserProfileScreen: (Long) -> Unit,
    onNavigationScreen: (NavKey) -> Unit,
    viewModel: GroupSettingsViewModel
) {
    // uiState feeds all the content below, while groupSettingUiState is read only for its Error
    // case.
    val uiState by viewModel.uiState.collectAsState()
    val groupSettingUiState by viewModel.groupSettingUiState.collectAsState()

    // Keyed on groupId, so the load runs when the screen enters composition and again whenever a
    // different groupId is passed; recompositions with the same id do not reload.
    LaunchedEffect(groupId) {
        viewModel.loadGroupData(groupId)
    }

    (groupSettingUiState as? GroupSettingUiState.Error)?.let { state ->
        showAutoDismissToast(state.message) { viewModel.reset() }
    }

    // HandleUiState picks what to draw from uiState; its content lambda receives a value
    // destructured into the group and its member list, and everything inside reads only from those
    // two.
    androidx.compose.material3.Scaffold(
        topBar = { UniversalTopBar(title = "聊天信息", onBackClick = onBackClick) }
    ) { paddingValues ->
        HandleUiState(uiState = uiState, modifier = Modifier.padding(paddingValues)) { (group, members) ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                GroupHeaderScreen(groupAvatar = group.avatarUrl, groupName = group.groupName)
                // The member list and invitation routes take their id from the argument
                // GroupMemberScreen passes back, while the removal route always uses group.id.
                GroupMemberScreen(
                    groupInfo = group,
                    onUserProfileScreen = onUserProfileScreen,
                    onGroupMemberRemove = { onNavigationScreen(Routes.GroupMemberRemove(group.id)) },
                    onGroupMemberScreen = { onNavigationScreen(Routes.GroupMembers(it)) },
                    onGroupMemberInvitationScreen = { onNavigationScreen(Routes.GroupMemberInvitation(it)) },
                    groupMembers = members
                )
                TCard {
                    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                        TItem(
                            text = "群聊名称",
                            trailing = { Text(group.groupName) },
                            onClick = { onNavigationScreen(Routes.GroupName(group.id)) }
                        )
                        // A null remark here, or a null nickname in the next row, shows as an
                        // empty trailing text rather than the word null.
                        TItem(
                            text = "备注",
                            trailing = { Text(group.groupRemark ?: "") },
                            onClick = { onNavigationScreen(Routes.GroupRemark(group.id)) }
                        )
                        TItem(
                            text = "我在本群的昵称",
                            trailing = { Text(group.groupNickname ?: "") },
                            onClick = { onNavigationScreen(Routes.GroupNickname(group.id)) }
                        )
                        // The management entry shows for every role other than RoomRole.MEMBER, so
                        // plain members never see it.
                        if (group.role != RoomRole.MEMBER) {
                            TItem(
                                text = "群管理",
                                onClick = { onNavigationScreen(Routes.GroupManage(group.id)) }
                            )
                        }
                    }
                }
                TCard {
                    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                        // Both switches are controlled: checked comes from the loaded group, so a
                        // tap only calls the view model with group.id and the new value. The
                        // switch flips once uiState emits a group holding that value; if the
                        // change never reaches uiState, the switch stays where it was.
                        TItem(
                            text = "置顶聊天",
                            trailing = {
                                Switch(
                                    checked = group.toTop,
                                    onCheckedChange = { viewModel.updateGroupToTop(group.id, it) }
                                )
                            },
                            showArrow = false
                        )
                        TItem(
                            text = "消息免打扰",
                            trailing = {
                                Switch(
                                    checked = group.isDisturb,
                                    onCheckedChange = { viewModel.updateGroupDisturb(group.id, it) }
                                )
                            },
                            showArrow = false
                        )
                    }
                }
            }
        }
    }
}
