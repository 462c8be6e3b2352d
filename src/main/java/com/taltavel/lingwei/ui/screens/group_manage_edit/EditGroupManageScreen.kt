/*
 * Shows the members of one group as a tappable list and makes the tapped member a manager by
 * calling the view model's onSetManage with the member id and group id. Two view model flows drive
 * the screen. uiState supplies the member list through HandleUiState. groupManageEditUiState
 * reports the result of the set-manager request: an error shows a toast and then resets, and
 * success shows a toast and then navigates back.
 */
package com.taltavel.lingwei.ui.screens.group_manage_edit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.utils.effectiveRemark
import com.taltavel.lingwei.viewmodel.EditGroupManageViewModel
import com.taltavel.lingwei.viewmodel.GroupManageEditUiState

@Composable
fun EditGroupManageScreen(
    groupId: Long,
    onBackClick: () -> Unit,
    viewModel: EditGroupManageViewModel
) {
    // Both flows are collected as Compose state, so any new emission recomposes the screen and
    // runs the when block below again.
    val uiState by viewModel.uiState.collectAsState()
    val groupManageEditUiState by viewModel.groupManageEditUiState.collectAsState()
    // This runs on every recomposition while the state is unchanged. The Error branch passes
    // viewModel.reset as the toast callback, and the success branch passes 500 and onBackClick.
    when (val state = groupManageEditUiState) {
        is GroupManageEditUiState.Error -> {
            showAutoDismissToast(state.message) { viewModel.reset() }
        }

        is GroupManageEditUiState.GroupManageEdit -> {
            showAutoDismissToast("操作成功", 500, onBackClick)
        }

        else -> {}
    }
    // Keyed on groupId, so loading runs on first composition and again only when groupId changes,
    // not on every recomposition.
    LaunchedEffect(groupId) {
        viewModel.loadData(groupId)
    }
    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "添加管理员",
                onBackClick = onBackClick
            )
        }
    ) { paddingValues ->
        HandleUiState(
            uiState = uiState,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(MaterialTheme.colorScheme.surface)
        ) { data ->
            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                // Index-based items over data.size, so each row reads its member by position.
                items(data.size) { index ->
                    val member = data[index]
                    // Each row's lambda captures that row's member.id together with the screen's
                    // groupId.
                    UserItem(
                        member,
                        onSetManage = {
                            viewModel.onSetManage(member.id, groupId)
                        }
                    )
                }
            }
        }
    }

}

/**
 * One member row: avatar, spacer, then name, with the whole row clickable.
 */
@Composable
private fun UserItem(entity: GroupMemberEntity, onSetManage: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .clickable(onClick = { onSetManage.invoke() })
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Avatar(entity.avatarUrl, size = 30.dp)
        Spacer(Modifier.width(16.dp))
        // effectiveRemark yields a nullable value, and when it is null the nickname is shown
        // instead, clipped to one ellipsized line.
        Text(
            entity.remark.effectiveRemark() ?: entity.nickname,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
