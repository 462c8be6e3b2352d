/*
 * Shows a list of friends who can be invited into a group, lets the user tick any of them, and
 * submits the selection for the given group. GroupMemberInvitationScreen loads data for the
 * groupId, renders the list through HandleUiState, and reacts to a separate invitation-result
 * state with a toast. Each row is a GroupMemberItem that only forwards clicks and selection
 * queries to the view model by userId, so selection is kept in the view model and not in the rows.
 */
package com.taltavel.lingwei.ui.screens.group_member_invitation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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

import com.taltavel.lingwei.data.remote.response.FriendRelationshipResponse
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.CircleSelectionIndicator
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.utils.effectiveRemark
import com.taltavel.lingwei.viewmodel.GroupMemberInvitationUiState
import com.taltavel.lingwei.viewmodel.GroupMemberInvitationViewModel

/**
 * Two flows are observed here: uiState drives the list content, while groupMemberInvitationUiState
 * reports the outcome of a submit.
 */
@Composable
fun GroupMemberInvitationScreen(
    groupId: Long,
    onBackClick: () -> Unit,
    viewModel: GroupMemberInvitationViewModel
) {
    val uiState by viewModel.uiState.collectAsState()
    val invitationUiState = viewModel.groupMemberInvitationUiState.collectAsState().value

    // On success, a 500 ms toast is shown and its dismissal calls onBackClick, leaving the screen.
    // On error, the message is shown and dismissal calls reset on the view model so the error
    // state is cleared. Any other state shows nothing.
    when (invitationUiState) {
        is GroupMemberInvitationUiState.Invitation -> {
            showAutoDismissToast(
                message = "操作成功",
                duration = 500,
                onDismiss = onBackClick
            )
        }

        is GroupMemberInvitationUiState.Error -> {
            showAutoDismissToast(
                message = invitationUiState.message,
                onDismiss = viewModel::reset
            )
        }

        else -> {}
    }

    // Keyed on groupId, so loading runs on first composition and again only when a different
    // groupId is passed, not on every recomposition.
    LaunchedEffect(groupId) {
        viewModel.loadData(groupId)
    }

    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            UniversalTopBar(
                title = "邀请新成员",
                onBackClick = onBackClick
            )
        },
        bottomBar = {
            // 提交按钮
            Button(
                onClick = { viewModel.onSubmit(groupId = groupId) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary
                )
            ) {
                // The label adds the count only when something is selected. With 3 selected it
                // reads "邀请 (3)"; with none it reads just "邀请".
                val selectedMemberSize = viewModel.getSelectedMemberSize()
                Text(text = "邀请${if (selectedMemberSize > 0) " ($selectedMemberSize)" else ""}")
            }
        }
    ) {
        // The Scaffold's inner padding is applied so the list is not covered by the top and bottom
        // bars. onSuccess receives the FriendRelationshipResponse entries to list.
        HandleUiState(uiState,
            modifier = Modifier.fillMaxSize().padding(it),
            onSuccess = { groupMembers ->
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Each row gets callbacks bound to its own entity.userId. isSelected is passed
                    // as a lambda, so the row reads the selection itself when it composes.
                    items(groupMembers) { entity ->
                        GroupMemberItem(
                            entity = entity,
                            toggleFriendSelection = { viewModel.toggleFriendSelection(id = entity.userId) },
                            isSelected = { viewModel.isSelected(id = entity.userId) }
                        )
                    }
                }
            }
        )
    }
}

/**
 * The row is stateless. Tapping anywhere in it, or on the circle indicator, calls the same
 * toggleFriendSelection callback. isSelected is queried each time the row composes.
 */
@Composable
fun GroupMemberItem(
    entity: FriendRelationshipResponse,
    toggleFriendSelection: () -> Unit,
    isSelected: () -> Boolean
) {
    Box(
        modifier = Modifier.clickable(
            interactionSource = MutableInteractionSource(),
            indication = null, // 禁用波纹效果
            onClick = { toggleFriendSelection() }
        )
    ) {
        // The indicator, avatar and name sit in one row. The name takes the remaining width via
        // weight(1f) and is cut to one line with an ellipsis. It shows the remark when
        // effectiveRemark yields a non-null value, and otherwise falls back to the name.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 圆形选择框
            CircleSelectionIndicator(
                selected = isSelected(),
                size = 20.dp,
                onSelectionChange = { toggleFriendSelection() }
            )
            Spacer(modifier = Modifier.width(16.dp))

            // 头像
            Avatar(
                avatarUrl = entity.avatar,
                size = 50.dp
            )
            Spacer(modifier = Modifier.width(16.dp))

            // 备注或名字
            Text(
                text = entity.remark.effectiveRemark() ?: entity.name,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
