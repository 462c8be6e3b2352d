/*
 * Searches users page by page as the keyword changes. It lets the user ask one of them to lend a
 * coupon, or offer to lend one to them. Each keystroke updates the local field and calls
 * uploadKeyword, and the results come from pageBorrowUsers as lazy paging items. Tapping a row's
 * button puts a BorrowState or LendUiState into the view model. The when at the bottom turns that
 * state into a confirm dialog, while a Message state shows a toast and returns to Idle.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.taltavel.lingwei.data.local.entity.PingUserSearchEntity
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.viewmodel.PingCouponBorrowUiState
import com.taltavel.lingwei.viewmodel.PingCouponBorrowViewModel

/**
 * 搜索用户：status 1 求借，2 出借。出借要付款，付款由 onLend 接手（未给时不显示出借按钮）。
 */
@Composable
fun PingUserSearchScreen(
    status: Int,
    onBackClick: () -> Unit,
    viewModel: PingCouponBorrowViewModel,
    onLend: ((Long) -> Unit)? = null
) {
    // The field's text is held here, and the view model is told of every change through
    // uploadKeyword.
    var keyword by remember { mutableStateOf("") }
    val users = viewModel.pageBorrowUsers.collectAsLazyPagingItems()
    val price by viewModel.price.collectAsState()
    val uiState by viewModel.pingCouponBorrowUiState.collectAsState()
    // Any status other than 1 is treated as lending.
    val action = if (status == 1) "求借" else "出借"

    Scaffold(
        topBar = { UniversalTopBar(title = "搜索用户", onBackClick = onBackClick) },
        containerColor = MaterialTheme.colorScheme.surface
    ) { padding ->
        Column(modifier = Modifier.padding(padding).padding(horizontal = 16.dp)) {
            OutlinedTextField(
                value = keyword,
                onValueChange = {
                    keyword = it
                    viewModel.uploadKeyword(it)
                },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text("输入用户号或昵称") }
            )
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // A null item, which is a page not loaded yet, draws nothing. Reading users[index]
                // is also how paging learns which pages to fetch.
                items(count = users.itemCount) { index ->
                    val user = users[index] ?: return@items
                    // Borrowing is always offered. Lending needs onLend, so without it the row's
                    // button is hidden.
                    PingUserItem(user, action, enabled = status == 1 || onLend != null) {
                        // The remark name is used when set, otherwise the nickname, both in the
                        // row and in the dialog text.
                        val name = user.remarkName ?: user.nickname
                        viewModel.uploadBorrowState(
                            if (status == 1) PingCouponBorrowUiState.BorrowState(user.id, name)
                            else PingCouponBorrowUiState.LendUiState(user.id, name)
                        )
                    }
                    HorizontalDivider()
                }
            }
        }
    }

    // The dialog comes from the view model's state, so it survives recomposition, and cancelling
    // any dialog sets Idle. Confirming a borrow leaves the state change to onBorrow. Confirming a
    // lend first returns to Idle and then hands the user id to onLend for payment, with price as
    // the amount shown.
    when (val state = uiState) {
        is PingCouponBorrowUiState.Message -> {
            showAutoDismissToast(state.message)
            viewModel.uploadBorrowState(PingCouponBorrowUiState.Idle)
        }
        is PingCouponBorrowUiState.BorrowState -> ConfirmDialog(
            text = "向 ${state.name} 求借拼拼券？",
            onConfirm = { viewModel.onBorrow(state.id) },
            onDismiss = { viewModel.uploadBorrowState(PingCouponBorrowUiState.Idle) }
        )
        is PingCouponBorrowUiState.LendUiState -> ConfirmDialog(
            text = "出借给 ${state.name}，需支付 $price",
            onConfirm = {
                viewModel.uploadBorrowState(PingCouponBorrowUiState.Idle)
                onLend?.invoke(state.id)
            },
            onDismiss = { viewModel.uploadBorrowState(PingCouponBorrowUiState.Idle) }
        )
        PingCouponBorrowUiState.Idle -> {}
    }
}

/**
 * Draws one search result: avatar, display name and user code, plus the action button when enabled
 * is true.
 */
@Composable
private fun PingUserItem(user: PingUserSearchEntity, action: String, enabled: Boolean, onClick: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Avatar(avatarUrl = user.avatar)
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(text = user.remarkName ?: user.nickname, style = MaterialTheme.typography.bodyMedium)
            Text(text = user.code, style = MaterialTheme.typography.bodySmall)
        }
        if (enabled) Button(onClick = onClick) { Text(action) }
    }
}

/**
 * Used by both the borrow prompt and the lend prompt. Tapping outside the dialog counts as cancel.
 */
@Composable
private fun ConfirmDialog(text: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(text) },
        confirmButton = { TextButton(onClick = onConfirm) { Text("确定") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } }
    )
}
