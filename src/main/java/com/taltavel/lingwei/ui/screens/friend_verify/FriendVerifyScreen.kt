package com.taltavel.lingwei.ui.screens.friend_verify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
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
import com.taltavel.lingwei.data.local.entity.ApplyStatus
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.TCard
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.viewmodel.FriendVerifyUiState
import com.taltavel.lingwei.viewmodel.FriendVerifyViewModel

/**
 * Handles one incoming friend request: the applicant, the message they sent, an optional remark,
 * and the reject / accept buttons. Accepting sends status 1, rejecting the refused status; after
 * either succeeds the screen closes.
 */
@Composable
fun FriendVerifyScreen(
    userId: Long,
    onBackClick: () -> Unit,
    viewModel: FriendVerifyViewModel
) {
    val uiState by viewModel.uiState.collectAsState()
    val remark by viewModel.remark.collectAsState()
    val friendVerifyUiState by viewModel.friendVerifyUiState.collectAsState()

    LaunchedEffect(userId) {
        viewModel.loadData(userId)
    }

    when (val state = friendVerifyUiState) {
        is FriendVerifyUiState.Error -> showAutoDismissToast(state.message) { viewModel.reset() }
        FriendVerifyUiState.FriendVerify -> showAutoDismissToast("操作成功", 1000L) {
            viewModel.reset()
            onBackClick()
        }
        else -> {}
    }

    Scaffold(
        topBar = { UniversalTopBar(title = "好友验证", onBackClick = onBackClick) }
    ) { paddingValues ->
        HandleUiState(uiState = uiState, modifier = Modifier.padding(paddingValues)) { apply ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                TCard {
                    Row(
                        modifier = Modifier.padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Avatar(apply.avatarUrl, size = 48.dp)
                        Spacer(Modifier.width(16.dp))
                        Column {
                            Text(apply.nickname, style = MaterialTheme.typography.bodyLarge)
                            Text(
                                "ID: ${apply.code}",
                                style = MaterialTheme.typography.bodyMedium,
                                color = Color.Gray
                            )
                        }
                    }
                    Text(
                        apply.message,
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                OutlinedTextField(
                    value = remark,
                    onValueChange = viewModel::updateRemark,
                    modifier = Modifier.fillMaxWidth(),
                    label = remarkLabel,
                    singleLine = true
                )
                Spacer(Modifier.height(16.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    OutlinedButton(
                        onClick = { viewModel.onSubmit(ApplyStatus.REFUSE.value, apply) },
                        modifier = Modifier.weight(1f),
                        content = rejectButtonLabel
                    )
                    Button(
                        onClick = { viewModel.onSubmit(1, apply) },
                        modifier = Modifier.weight(1f),
                        content = acceptButtonLabel
                    )
                }
            }
        }
    }
}
