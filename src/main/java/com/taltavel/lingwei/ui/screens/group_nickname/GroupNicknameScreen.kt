/*
 * Renders a screen for editing a group nickname, driven by GroupNicknameViewModel. It collects
 * three state flows from the view model and asks it to load data for the group when shown. Text
 * edits and the save tap go back to the view model. A separate result state shows a toast: after
 * an error toast it resets that state, and after the success toast it leaves through onBackClick.
 */
package com.taltavel.lingwei.ui.screens.group_nickname

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.ThemedBasicTextField
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.viewmodel.GroupNicknameUiState
import com.taltavel.lingwei.viewmodel.GroupNicknameViewModel

/**
 * 群昵称屏幕
 *
 * @param groupId 群聊 ID
 * @param onBackClick 返回按钮点击时的回调
 * @param viewModel 关联的 GroupNicknameViewModel
 * @return [Unit]
 */
@Composable
fun GroupNicknameScreen(
    groupId: Long,
    onBackClick: () -> Unit,
    viewModel: GroupNicknameViewModel,
) {
    // The three flows have separate jobs: uiState decides whether the page content is shown,
    // nickname feeds the text field, and groupNicknameUiState drives the result toasts.
    val uiState by viewModel.uiState.collectAsState()
    val nickname by viewModel.nickname.collectAsState()
    val groupNicknameUiState by viewModel.groupNicknameUiState.collectAsState()
    // Binding the state to a local val lets the smart cast expose message in the Error branch; any
    // other state shows no toast.
    when (val currentGroupNicknameUiState = groupNicknameUiState) {
        is GroupNicknameUiState.Error ->
            showAutoDismissToast(
                message = currentGroupNicknameUiState.message,
                onDismiss = viewModel::reset,
            )

        is GroupNicknameUiState.EditGroupNickname ->
            showAutoDismissToast(
                message = "修改成功",
                duration = 500L,
                onDismiss = onBackClick,
            )

        else -> {
        }
    }
    // 加载数据
    LaunchedEffect(key1 = groupId) {
        // Keyed on groupId, the load runs on first composition and again only if groupId changes,
        // not on every recomposition.
        viewModel.loadData(groupId)
    }
    // The save action passes the same groupId used for loading, so the save targets the group
    // whose data was fetched.
    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "修改群昵称",
                onBackClick = onBackClick,
                actions = {
                    TextButton(onClick = { viewModel.onSaveClick(groupId = groupId) }) { Text(text = "保存", color = MaterialTheme.colorScheme.primary) }
                },
            )
        },
    ) { paddingValues ->
        HandleUiState(
            uiState = uiState,
            onSuccess = {
                Card(
                    modifier =
                        Modifier
                            .padding(paddingValues)
                            .padding(16.dp)
                            .fillMaxWidth(),
                    shape = MaterialTheme.shapes.small,
                    colors =
                        CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surface,
                        ),
                    elevation =
                        CardDefaults.elevatedCardElevation(
                            defaultElevation = 4.dp,
                        ),
                ) {
                    // The card is the onSuccess content of HandleUiState; the field shows the
                    // collected nickname, and each edit is sent to updateNickname.
                    ThemedBasicTextField(
                        value = nickname,
                        onValueChange = viewModel::updateNickname,
                        placeholder = { Text(text = "设置群昵称") },
                    )
                }
            },
        )
    }
}
