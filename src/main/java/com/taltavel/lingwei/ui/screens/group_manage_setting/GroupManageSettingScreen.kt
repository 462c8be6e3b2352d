/*
 * Renders a group's owner and administrators, lets the user switch an edit mode for removing
 * administrators, and links to another screen for adding one. The screen collects two flows from
 * the view model: uiState carries the member list, drawn through HandleUiState, and
 * groupManageSettingUiState carries removal results, shown as a toast. A LaunchedEffect keyed on
 * groupId starts loading, and delete taps are passed back to the view model as onRemoveAdmin with
 * the member id and group id. UserItem draws one member row and adds a delete icon only when edit
 * mode is on.
 */
package com.taltavel.lingwei.ui.screens.group_manage_setting

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircle
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.domain.model.RoomRole
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.utils.effectiveRemark
import com.taltavel.lingwei.viewmodel.GroupManageSettingUiState
import com.taltavel.lingwei.viewmodel.GroupManageSettingViewModel

/**
 * @Desc: 群聊管理员设置界面
 */
@Composable
fun GroupManageSettingScreen(
    groupId: Long,
    onBackClick: () -> Unit,
    onEditGroupManageScreen: (Long) -> Unit,
    viewModel: GroupManageSettingViewModel,
) {
    val uiState by viewModel.uiState.collectAsState()
    val groupManageSettingUiState by viewModel.groupManageSettingUiState.collectAsState()
    // Held with remember rather than rememberSaveable, so edit mode starts off again whenever the
    // screen re-enters composition.
    var isEdit by remember { mutableStateOf(false) }
    // This check runs on every recomposition. Both result branches pass viewModel::reset as the
    // dismiss callback, and every other state shows no toast.
    when (groupManageSettingUiState) {
        is GroupManageSettingUiState.RemoveAdmin -> {
            showAutoDismissToast("操作成功", 500L, viewModel::reset)
        }

        is GroupManageSettingUiState.Error -> {
            // The explicit cast is needed because a property delegated with by cannot be smart
            // cast inside the is branch.
            val errorMessage = (groupManageSettingUiState as GroupManageSettingUiState.Error).message
            showAutoDismissToast(errorMessage, onDismiss = viewModel::reset)
        }

        else -> {}
    }
    // Keyed on groupId, so data loads once per group id and not on each recomposition.
    LaunchedEffect(groupId) {
        viewModel.loadData(groupId)
    }
    val backgroundColor = MaterialTheme.colorScheme.surface
    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "设置管理员",
                onBackClick = onBackClick,
                actions = {
                    Text(
                        text = if (isEdit) "完成" else "编辑",
                        modifier = Modifier.clickable {
                            isEdit = !isEdit
                        })
                }
            )
        },
        containerColor = backgroundColor
    ) { innerPadding ->
        HandleUiState(
            uiState,
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(innerPadding),
        ) { data ->
            val ownerList = data.filter { it.role == RoomRole.OWNER.value }
            // Members whose role matches neither OWNER nor ADMIN are dropped. For example, one
            // owner, two admins and five plain members give one owner row and two admin rows.
            val adminList = data.filter { it.role == RoomRole.ADMIN.value }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // 群主
                item {
                    Text("群主", modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp))
                }
                // The owner row always gets isEdit false, so the owner never shows a delete icon.
                items(ownerList) { user ->
                    UserItem(user, false)
                }
                item {
                    Text("群管理员", modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp))
                }
                items(adminList) { user ->
                    UserItem(user, isEdit, {
                        // The lambda captures this row's user.id together with the screen's
                        // groupId.
                        viewModel.onRemoveAdmin(user.id, groupId)
                    })
                }
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.surface)
                            .clickable {
                                // The whole row is clickable and sends groupId to the
                                // add-administrator navigation callback.
                                onEditGroupManageScreen(groupId)
                            }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.AddCircle,
                            contentDescription = "添加",
                            modifier = Modifier.size(26.dp)
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                        Text("添加管理员")
                    }
                }
            }
        }
    }
}

@Composable
private fun UserItem(
    user: GroupMemberEntity,
    isEdit: Boolean,
    onRemoveAdmin: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 是否显示编辑图标
        if (isEdit) {
            // Only the 20dp icon takes the click, so a tap elsewhere on the row does not remove
            // the member.
            Icon(
                modifier = Modifier
                    .size(20.dp)
                    .clickable {
                        onRemoveAdmin()
                    },
                imageVector = Icons.Outlined.Delete,
                contentDescription = "删除",
                tint = MaterialTheme.colorScheme.error
            )
            Spacer(modifier = Modifier.width(16.dp))
        }
        Avatar(avatarUrl = user.avatarUrl, size = 30.dp)
        Spacer(modifier = Modifier.width(16.dp))
        // The elvis operator shows the nickname when effectiveRemark returns null, and one line is
        // kept with an ellipsis for long names.
        Text(user.remark.effectiveRemark() ?: user.nickname, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
