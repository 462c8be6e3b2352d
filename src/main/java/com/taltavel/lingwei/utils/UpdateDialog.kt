/*
 * Drives the app-update flow as Compose dialogs chosen from the view model's update UI state. The
 * stateful UpdateDialog collects that state, initializes the downloader once, and maps each state
 * to a view. Those views are an offer dialog whose buttons reset or start the download, a progress
 * dialog the user cannot close, a prompt that opens the system setting for installing unknown apps
 * for this package, or a toast that resets the state when dismissed. Any other state shows
 * nothing.
 */
package com.taltavel.lingwei.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.viewmodel.AppConfigViewModel
import com.taltavel.lingwei.viewmodel.UpdateInfo
import com.taltavel.lingwei.viewmodel.UpdateUIState

@Composable
fun UpdateDialog(viewModel: AppConfigViewModel) {

    val appConfig by viewModel.appConfig.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // 初始化下载器（确保 context 可用）
    LaunchedEffect(Unit) {
        // Keying the effect on Unit runs it once per entry into composition rather than on every
        // recomposition, so the downloader is not set up again each time the state changes.
        viewModel.initDownloader(context)
    }

    // 根据 UI 状态展示不同对话框
    when (val state = uiState) {
        is UpdateUIState.UpdateAvailable -> {
            // The named arguments select the stateless overload below, and the download URL is
            // taken from the same state that supplied the info.
            UpdateDialog(
                info = state.info,
                onDismiss = { viewModel.resetDownloadState() },
                onUpdate = { viewModel.startDownload(state.info.updateUrl) }
            )
        }

        is UpdateUIState.Downloading -> {
            // The progress value is on a 0 to 100 scale, which DownloadProgressDialog relies on
            // when it divides by 100.
            DownloadProgressDialog(progress = state.progress)
        }

        is UpdateUIState.NeedInstallPermission -> {
            InstallPermissionView(
                onRequestPermission = { requestInstallPermission(context) }
            )
        }

        is UpdateUIState.Error -> {
            val message = state.message
            // Resetting in onDismiss moves the state out of Error, so this branch stops composing
            // and the toast is not raised again.
            showAutoDismissToast(
                message = message,
                onDismiss = { viewModel.resetDownloadState() } // 错误后重置状态
            )
        }

        else -> {}
    }
}

/**
 * 安装权限引导对话框
 */
@Composable
fun InstallPermissionView(onRequestPermission: () -> Unit) {
    // The empty handler ignores back presses and outside taps, so the dialog stays until the state
    // leaves NeedInstallPermission.
    AlertDialog(
        onDismissRequest = {}, // 不可手动关闭
        confirmButton = {
            Button(
                onClick = onRequestPermission
            ) {
                Text("去授权")
            }
        },
        title = {
            Text("需要安装权限")
        },
        text = {
            Text("安装新版本需要您授予安装权限，请在设置中开启“允许安装未知应用”。")
        }
    )
}

/**
 * 请求安装权限
 */
private fun requestInstallPermission(context: Context) {
    // The package URI opens this app's own "install unknown apps" toggle rather than a general
    // settings list.
    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
        data = Uri.parse("package:${context.packageName}")
    }
    context.startActivity(intent)
}

@Composable
fun UpdateDialog(
    info: UpdateInfo,
    onDismiss: () -> Unit,
    onUpdate: () -> Unit
) {
    // Back, outside taps and the cancel button all go through onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onUpdate) { Text("立即更新") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("取消") }
        },
        title = { Text("发现新版本 v${info.version}") },
        text = {
            Column {
                Text("新版本特性：")
                Spacer(Modifier.height(8.dp))
                Text(
                    text = info.versionContent ?: "暂无更新说明",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Start,
                )
            }
        }
    )
}

@Composable
fun DownloadProgressDialog(progress: Float) {
    AlertDialog(
        onDismissRequest = {},
        title = { Text("下载更新") },
        text = {
            Column {
                // Dividing by 100 turns the percentage into a fraction. For example, 42.7 gives a
                // bar at 0.427, and the label reads "42%" because toInt truncates.
                LinearProgressIndicator(
                    progress = { progress / 100f },
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(8.dp))
                Text("${progress.toInt()}%")
            }
        },
        confirmButton = {}
    )
}
