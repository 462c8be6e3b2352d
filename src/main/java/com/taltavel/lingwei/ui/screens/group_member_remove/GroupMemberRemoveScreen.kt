/*
 * Shows a screen for picking group members to remove and then submitting the removal, with all
 * state held in GroupMemberRemoveViewModel. loadData fills uiState with the owner id and the
 * member list. Each row reads and toggles its selection in the view model by member id. The bottom
 * button calls onSubmit, and the separate removal state drives a toast: an error resets that state
 * when the toast is dismissed, and success returns to the previous screen.
 */
package com.taltavel.lingwei.ui.screens.group_member_remove

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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

import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.domain.model.RoomRole
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.CircleSelectionIndicator
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.utils.effectiveRemark
import com.taltavel.lingwei.viewmodel.GroupMemberRemoveViewModel
import com.taltavel.lingwei.viewmodel.RemoveMemberUiState

@Composable
fun GroupMemberRemoveScreen(
    groupId: Long,
    onBackClick: () -> Unit,
    viewModel: GroupMemberRemoveViewModel,
) {
    val uiState by viewModel.uiState.collectAsState()
    val removeMemberUiState by viewModel.removeMemberUiState.collectAsState()
    // The removal state is checked on every recomposition. An Error toast calls reset when
    // dismissed, a RemoveMember result shows a 500 duration toast and then calls onBackClick, and
    // any other state shows nothing.
    when (val ui = removeMemberUiState) {
        is RemoveMemberUiState.Error -> showAutoDismissToast(
            ui.message, onDismiss = viewModel::reset
        )

        is RemoveMemberUiState.RemoveMember -> showAutoDismissToast(
            "操作成功", duration = 500, onDismiss = onBackClick
        )

        else -> {}
    }
    // The effect is keyed on groupId, so loading runs again only when the group changes, not on
    // every recomposition.
    LaunchedEffect(groupId) {
        viewModel.loadData(groupId)
    }

    Scaffold(topBar = {
        UniversalTopBar(
            "移除群成员",
            onBackClick,
        )
    }, bottomBar = {
        Button(
            onClick = { viewModel.onSubmit(groupId) },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary
            )
        ) {
            // The count comes from the view model during composition. With three members selected
            // the label reads "移除用户 (3)"; at zero it has no suffix.
            val selectedMemberSize = viewModel.getSelectedMemberSize()
            Text(
                "移除用户"
                        + (if (selectedMemberSize > 0) " ($selectedMemberSize)" else ""),
                color = MaterialTheme.colorScheme.onPrimary
            )
        }
    }) { paddingValues ->
        HandleUiState(uiState) {
            // The loaded value splits into the owner's user id and the full member list, which the
            // filter below uses.
            val (ownerId, members) = it
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Hide the group owner from the list
                items(members.filterNot { m -> m.userId == ownerId && m.role == RoomRole.OWNER.value }) {
                    // Selection is keyed by the member entity's id, not by its userId.
                    GroupMemberItem(it, toggleFriendSelection = {
                        viewModel.toggleFriendSelection(it.id)
                    }, isSelected = {
                        viewModel.isSelected(it.id)
                    })
                }
            }
        }
    }
}

@Composable
private fun GroupMemberItem(
    entity: GroupMemberEntity,
    toggleFriendSelection: () -> Unit,
    isSelected: () -> Boolean,
) {
    val interactionSource = MutableInteractionSource()
    // A null indication makes the whole row clickable with no ripple or other visual feedback.
    Box(
        Modifier.clickable(interactionSource, null) {
            toggleFriendSelection()
        }) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The indicator and the surrounding row both call the same toggle, so a tap on either
            // flips the selection once.
            CircleSelectionIndicator(isSelected(), 20.dp, {
                toggleFriendSelection()
            })
            Spacer(Modifier.width(16.dp))
            Avatar(entity.avatarUrl, size = 50.dp)
            Spacer(Modifier.width(16.dp))
            // The name is the result of effectiveRemark when that is non-null and the nickname
            // otherwise. It is cut to one line with an ellipsis, and weight(1f) gives it whatever
            // width is left after the fixed 20, 50 and two 16 dp pieces.
            Text(
                entity.remark.effectiveRemark() ?: entity.nickname,
                Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
