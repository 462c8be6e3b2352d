/*
 * Renders a screen for editing the user's nickname, backed by SetupUserNicknameViewModel. The text
 * field shows the view model's nickname flow and sends each edit back through updateNickname. The
 * save button in the top bar calls onSubmit. The screen reads the view model's UI state and shows
 * a toast for Success or Error; on Success it also passes onBackClick as the toast's dismiss
 * callback. A counter under the field compares the nickname's length with maxLength.
 */
package com.taltavel.lingwei.ui.screens.setup_user_nickname

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.components.TCard
import com.taltavel.lingwei.ui.components.ThemedBasicTextField
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.viewmodel.SetupUserNicknameUiState
import com.taltavel.lingwei.viewmodel.SetupUserNicknameViewModel

//------------------------------------------------------------
//  SetupUserNicknameScreen
//------------------------------------------------------------

@Composable
fun SetupUserNicknameScreen(
    onBackClick: () -> Unit,
    viewModel: SetupUserNicknameViewModel
) {
    // Both flows are collected as Compose state, so a change in either one recomposes this whole
    // function.
    val nickname by viewModel.nickname.collectAsState()
    val uiState by viewModel.setupUserNicknameUiState.collectAsState()

    val maxLength = viewModel.maxLength
    // Only the counter colour uses this value; this screen does not block typing or saving past
    // the limit.
    val isOverLimit = nickname.length > maxLength

    // Side effects for success and error states
    when (val state = uiState) {
        is SetupUserNicknameUiState.Success -> {
            // Because the when runs during composition, this call is made again on every
            // recomposition while the state stays Success. The screen exits through onBackClick
            // once the toast is dismissed.
            showAutoDismissToast(
                message = "修改成功",
                duration = 500,
                onDismiss = onBackClick
            )
        }
        is SetupUserNicknameUiState.Error -> {
            // Error uses the default duration and has no dismiss callback, so the user stays on
            // the screen and can edit again.
            showAutoDismissToast(message = state.message)
        }
        else -> {}
    }

    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "设置新昵称",
                onBackClick = onBackClick,
                actions = {
                    TextButton(onClick = viewModel::onSubmit) {
                        Text(
                            "保存",
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            )
        },
    ) { padding ->
        TCard(
            modifier = Modifier
                .padding(padding)
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
        ) {
            ThemedBasicTextField(
                value = nickname,
                onValueChange = viewModel::updateNickname,
                placeholder = {
                    Text(
                        text = "请输入新昵称"
                    )
                }
            )
            // Only the current-length span changes colour. For example, a length of 12 with
            // maxLength 10 shows "12" in the error colour and "/10" in the neutral colour.
            val textColor = if (isOverLimit)
                MaterialTheme.colorScheme.error
            else
                MaterialTheme.colorScheme.onSurfaceVariant

            val counterText = buildAnnotatedString {
                withStyle(style = SpanStyle(color = textColor)) {
                    append("${nickname.length}")
                }
                withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.onSurfaceVariant)) {
                    append("/${maxLength}")
                }
            }

            Text(
                text = counterText,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            )
        }
    }
}
