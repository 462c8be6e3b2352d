/*
 * Loads one moment by id and shows its author, time, text and pictures, with a button to message
 * the author. The button opens a dialog holding a text field. Sending calls onSubmitTask with the
 * moment id and the typed text, and resultUiState comes back as a toast. Dismissing the success
 * toast marks the moment as contacted and resets the result, while an error toast only resets it.
 * contacted lives only in this screen's remembered state and is not read from the loaded data.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.utils.formatYMDHM
import com.taltavel.lingwei.viewmodel.WechatMomentsDetailsViewModel

/**
 * 朋友圈详情：作者、内容与图片；「联系我」弹出发消息窗口，发送后按钮变为「已联系」，名额用完显示「已截止」。
 */
@Composable
fun WechatMomentsDetailsScreen(
    id: Long,
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: WechatMomentsDetailsViewModel
) {
    // uiState carries the loaded moment and is unwrapped by HandleUiState. resultUiState reports
    // the outcome of the send request.
    val uiState by viewModel.uiState.collectAsState()
    val resultUiState by viewModel.resultUiState.collectAsState()
    // showMessage opens the send dialog, and contacted disables the contact button after a
    // successful send.
    var showMessage by remember { mutableStateOf(false) }
    var contacted by remember { mutableStateOf(false) }

    // Reloads whenever id changes, so the same screen instance can show another moment.
    LaunchedEffect(id) {
        viewModel.loadData(id)
    }

    // The success toast lasts 1000 ms, and contacted is set only in its onDismiss callback. The
    // error toast keeps its default duration and only resets the result.
    when (val result = resultUiState) {
        is ResultUiState.Success -> showAutoDismissToast("发送成功", 1000L, onDismiss = {
            contacted = true
            viewModel.reset()
        })
        is ResultUiState.Error -> showAutoDismissToast(result.message, onDismiss = { viewModel.reset() })
        else -> {}
    }

    Scaffold(
        topBar = { UniversalTopBar(title = "详情", onBackClick = onBackClick) },
        containerColor = MaterialTheme.colorScheme.surface
    ) { padding ->
        HandleUiState(uiState = uiState) { data ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Tapping the avatar opens the author's profile, with "wm" passed as the
                    // second argument of Routes.UserProfile.
                    Avatar(avatarUrl = data.avatar, size = 40.dp) {
                        onNavigationScreen(Routes.UserProfile(data.userId, "wm"))
                    }
                    Column(Modifier.weight(1f)) {
                        Text(data.nickname, style = MaterialTheme.typography.titleSmall)
                        Text(formatYMDHM(data.createTime), style = MaterialTheme.typography.bodySmall)
                    }
                    // A moment with no places left can no longer be contacted.
                    Button(
                        onClick = { showMessage = true },
                        enabled = !contacted && data.remaining > 0,
                        content = when {
                            // The label follows the same order as enabled: contacted first, then
                            // remaining places, then the closed label. contacted therefore wins
                            // even when remaining is 0, and remaining 0 without contact gives a
                            // disabled button with the third label.
                            contacted -> WechatMomentsDetailsScreenSingletons.`lambda$_143058459`
                            data.remaining > 0 -> WechatMomentsDetailsScreenSingletons.`lambda$_835645124`
                            else -> WechatMomentsDetailsScreenSingletons.`lambda$_972707452`
                        }
                    )
                }
                Text(data.content, style = MaterialTheme.typography.bodyMedium)
                // pictures may be null. Each URL is drawn full width at its own aspect ratio
                // because of FillWidth.
                data.pictures?.forEach { url ->
                    AsyncImage(
                        model = url,
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.background),
                        contentScale = ContentScale.FillWidth
                    )
                }
            }
            if (showMessage) {
                // The field state is created inside the if, so the typed text is dropped whenever
                // the dialog closes and starts empty the next time.
                val message = rememberTextFieldState()
                // Sending closes the dialog before onSubmitTask is called. The text is passed as a
                // plain String and is not checked here.
                AlertDialog(
                    onDismissRequest = { showMessage = false },
                    title = WechatMomentsDetailsScreenSingletons.`lambda$_662196593` as @Composable () -> Unit,
                    text = { OutlinedTextField(state = message, modifier = Modifier.fillMaxWidth()) },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                showMessage = false
                                viewModel.onSubmitTask(data.id, message.text.toString())
                            },
                            content = WechatMomentsDetailsScreenSingletons.`lambda$950220839`
                        )
                    },
                    dismissButton = {
                        TextButton(
                            onClick = { showMessage = false },
                            content = WechatMomentsDetailsScreenSingletons.`lambda$_281056336`
                        )
                    }
                )
            }
        }
    }
}
