/*
 * Shows an account-security screen with a password-change entry and an account-deletion entry that
 * asks for confirmation first. Confirming calls the view model's logoff, and its outcome comes
 * back through resultUiState. An error shows its message as a toast, and success shows a toast and
 * then calls onLogout.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.components.TList
import com.taltavel.lingwei.ui.components.TItem
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.viewmodel.SetupViewModel

@Composable
fun SetupSafetyScreen(
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    onLogout: () -> Unit,
    setupViewModel: SetupViewModel
) {

    // Kept by remember, so the dialog's visibility survives recomposition but starts hidden
    // whenever the screen re-enters composition.
    var showLogoutDialog by remember { mutableStateOf(false) }

    // Collecting the flow as state makes this function recompose each time the view model emits a
    // new result.
    val resultState by setupViewModel.resultUiState.collectAsState()

    when (resultState) {
        is ResultUiState.Error -> {
            // The explicit cast is needed because a delegated property cannot be smart-cast by the
            // when branch.
            val message = (resultState as ResultUiState.Error).message
            // onReset is passed as the dismiss callback, tying the end of the toast to the view
            // model's reset.
            showAutoDismissToast(message, onDismiss = setupViewModel::onReset)
        }
        is ResultUiState.Success -> {
            // Any state other than Error or Success shows nothing.
            showAutoDismissToast("登出成功", 500L, onLogout)
        }
        else -> {}
    }

    Scaffold(
        topBar = {
            UniversalTopBar(title = "账号安全", onBackClick = onBackClick)
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TList {
                TItem(
                    text = "修改密码",
                    onClick = { onNavigationScreen(Routes.SetupUserPassword) }
                )
                // This entry only opens the confirmation dialog; logoff is called from the
                // dialog's confirm button.
                TItem(
                    text = "注销账号",
                    onClick = { showLogoutDialog = true },
                )
            }
        }
    }

    if (showLogoutDialog) {
        // The empty onDismissRequest means tapping outside or pressing back does not close the
        // dialog; only Cancel clears the flag.
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(
                    onClick = {
                        setupViewModel.logoff()
                    }
                ) { Text("确认") }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showLogoutDialog = false
                    }
                ) { Text("取消") }
            },
            title = { Text("注销账号") },
            text = { Text("确定要注销账号吗？") }
        )
    }
}
