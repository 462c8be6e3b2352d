/*
 * Shows a list of friends that can be ticked and a button that creates a group chat from the
 * ticked ones. Two view-model flows drive the screen: one supplies the friend list and the other
 * reports the outcome of creating the group. The screen asks the view model whether each row is
 * selected, and a tap on a row asks the view model to toggle it. FriendItem draws one row and does
 * not hold its own selection state.
 */
package com.taltavel.lingwei.ui.screens.group_create

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.CircleSelectionIndicator
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.utils.effectiveRemark
import com.taltavel.lingwei.viewmodel.GroupCreateUiState
import com.taltavel.lingwei.viewmodel.GroupCreateViewModel

@Composable
fun GroupCreateScreen(
    onBackClick: () -> Unit,
    viewModel: GroupCreateViewModel
) {
    // Both flows are collected as Compose state, so any new value recomposes the screen. The first
    // holds the friend-list state and the second holds the group-creation result.
    val uiState by viewModel.uiState.collectAsState()
    val groupCreateUiState by viewModel.groupCreateUiState.collectAsState()

    //处理建群状态
    when (val currentState = groupCreateUiState) {
        is GroupCreateUiState.Error -> showAutoDismissToast(currentState.message) {
            // On an error, reset runs from the toast's callback after the message has been handed
            // to the toast. On success, onBackClick is passed to the toast with a 500 ms duration
            // instead, so the screen leaves.
            viewModel.reset()
        }

        is GroupCreateUiState.GroupCreate -> showAutoDismissToast("建群成功", 500L, onBackClick)

        else -> Unit
    }

    // HandleUiState passes the friend list into this lambda, and the scaffold is built only inside
    // it.
    HandleUiState(uiState) { friends ->
        Scaffold(
            topBar = {
                UniversalTopBar(
                    title = "创建群聊",
                    onBackClick = onBackClick
                )
            },
            bottomBar = {
                Button(
                    onClick = { viewModel.createGroup() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary
                    )
                ) {
                    // The button sends no arguments because the selection is kept in the view
                    // model, which createGroup reads.
                    Text("创建群聊")
                }
            }
        ) { padding ->
            LazyColumn(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize(),
                contentPadding = PaddingValues(8.dp)
            ) {
                // Selection is looked up by userId for every friend as the list composes. The
                // Boolean that FriendItem passes back is ignored, because toggling goes by userId.
                items(friends) { friend ->
                    //每一个好友枚举的时候确定其是否被选中
                    val isSelected = viewModel.isSelected(friend.userId)
                    FriendItem(
                        entity = friend,
                        isSelected = isSelected,
                        onSelectionChange = {
                            viewModel.toggleFriendSelection(friend.userId)
                        }
                    )
                }
            }
        }
    }
}

/**
 * The whole row is clickable with no ripple. A tap on the row and a tap on the circle indicator
 * both call the same onSelectionChange. The row tap passes the row's current isSelected value.
 */
@Composable
fun FriendItem(
    entity: FriendEntity,
    isSelected: Boolean = false,
    onSelectionChange: (Boolean) -> Unit = {}
) {
    Box(
        modifier = Modifier.clickable(
            interactionSource = MutableInteractionSource(),
            indication = null
        ) { onSelectionChange(isSelected) },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(PaddingValues(8.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircleSelectionIndicator(
                selected = isSelected,
                onSelectionChange = onSelectionChange
            )
            Spacer(modifier = Modifier.width(8.dp))
            Avatar(
                avatarUrl = entity.avatarUrl,
                size = 30.dp
            )
            Spacer(modifier = Modifier.width(12.dp))
            // The remark is shown when effectiveRemark returns a non-null value. When it returns
            // null, the nickname is shown.
            val displayName = entity.remark.effectiveRemark() ?: entity.nickname
            // weight(1f) gives the name all the width left after the indicator, the 30 dp avatar
            // and the spacers. This keeps a long name on one line, cut off with an ellipsis.
            Text(
                text = displayName,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
