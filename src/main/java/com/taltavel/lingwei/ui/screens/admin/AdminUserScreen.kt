/*
 * Builds an admin screen for looking up a user by the text typed into a search box and freezing or
 * unfreezing that user. SearchBox sends each text change to the view model through onValue, and
 * the screen reads searchText, user and resultUiState back from the view model as Compose state.
 * When a user is shown, its 管理 button sets showSheet, and OperationScreen then opens a bottom
 * sheet offering one status change. The chosen change goes to viewModel.onStatus and closes the
 * sheet. An Error or Success result shows a toast whose dismissal calls reState.
 */
package com.taltavel.lingwei.ui.screens.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.data.remote.response.AdminUserSearchResponse
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.viewmodel.AdminUserViewModel
import kotlinx.coroutines.launch

/**
 * 后台用户管理
 *
 * 查询用户并提供对应操作
 *
 */
@Composable
fun AdminUserScreen(padding: PaddingValues, viewModel: AdminUserViewModel) {

    // SearchBox reads this value only as initial text when its field state is first remembered, so
    // later changes here do not rewrite what the field shows.
    val searchText = viewModel.searchText.collectAsState() // UID进行搜索
    val user = viewModel.user.collectAsState() // 用户信息

    val showSheet = remember { mutableStateOf(false) } // 控制是否显示管理用户弹窗


    // 更新用户状态
    when (val uiState = viewModel.resultUiState.collectAsState().value) {
        is ResultUiState.Error -> {
            // The toast is started during composition while the state is Error, and reState runs
            // only once the toast is dismissed.
            showAutoDismissToast(uiState.message, onDismiss = { viewModel.reState() })
        }
        is ResultUiState.Success -> {
            showAutoDismissToast("操作成功", onDismiss = { viewModel.reState() })
        }
        else -> {}
    }


    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
            .padding(padding)
            .fillMaxSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 搜索UID
        SearchBox(text = searchText.value, onValueChange = viewModel::onValue)

        Spacer(modifier = Modifier.height(16.dp))

        // 查询用户
        if (user.value == null) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "未查询到对应记录",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurface.copy(0.8f),
                textAlign = TextAlign.Center,
            )
        } else {
            // This branch is reached only when user.value is non-null. The button only raises
            // showSheet, and the sheet itself is drawn by OperationScreen below.
            AdminUserItem(user.value!!) {
                // 操作用户
                showSheet.value = true
            }
        }

        // 操作列表
        OperationScreen(
            isVisible = showSheet.value,
            user = user.value,
            onStatus = { id, status ->
                viewModel.onStatus(id, status)
                showSheet.value = false
            },
            onDismiss = { showSheet.value = false }
        )
    }
}

/**
 *
 * 操作界面
 *
 */
@Composable
private fun OperationScreen(
    isVisible: Boolean,
    user: AdminUserSearchResponse?,
    onStatus: (Long, Int) -> Unit,
    onDismiss: () -> Unit
) {
    // skipPartiallyExpanded = true keeps the sheet from stopping at a half-open state, so it opens
    // fully and hide() takes it straight to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    // Callers must make isVisible true only while user is non-null, or this assertion throws. It
    // also smart-casts user to non-null for the rest of the block.
    if (isVisible) {
        user!!
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            shape = MaterialTheme.shapes.small
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 状态：1 为已冻结，提供解冻，否则提供冻结
                if (user.status == 1) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The sheet's hide animation runs first, and the status callback
                                // waits until that coroutine completes. invokeOnCompletion also
                                // fires on cancellation, so the isVisible check skips the callback
                                // if the hide did not finish. For example, a user with status 1
                                // sends (user.id, 0) here.
                                scope
                                    .launch {
                                        sheetState.hide() // 关闭操作屏
                                    }
                                    .invokeOnCompletion {
                                        if (!sheetState.isVisible) {
                                            onStatus(user.id, 0)
                                        }
                                    }
                            }
                            .padding(vertical = 12.dp),
                        text = "解冻",
                        textAlign = TextAlign.Center,
                    )
                } else {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // This mirrors the unfreeze path: any status other than 1 sends
                                // (user.id, 1), again only after the sheet has finished hiding.
                                scope
                                    .launch {
                                        sheetState.hide() // 关闭操作屏
                                    }
                                    .invokeOnCompletion {
                                        if (!sheetState.isVisible) {
                                            onStatus(user.id, 1)
                                        }
                                    }
                            }
                            .padding(vertical = 12.dp),
                        text = "冻结",
                        textAlign = TextAlign.Center,
                    )
                }

                // The divider uses the background colour to separate the status action from the
                // cancel row.
                HorizontalDivider(color = MaterialTheme.colorScheme.background)

                // 取消
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // 关闭显示
                            scope
                                .launch { sheetState.hide() }
                                .invokeOnCompletion {
                                    // onDismiss clears showSheet in the parent, which removes
                                    // ModalBottomSheet from composition. The call is made only
                                    // after the hide animation has actually left the sheet hidden.
                                    if (!sheetState.isVisible) {
                                        onDismiss()
                                    }
                                }
                        }
                        .padding(vertical = 12.dp),
                    text = "取消",
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}


/**
 *
 * 用户信息
 *
 */
@Composable
fun AdminUserItem(entity: AdminUserSearchResponse, onClick: () -> Unit) {
    // Avatar, name column, a flexible spacer and the button sit in one row, so the button ends up
    // at the row's far end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 头像
        Avatar(entity.avatar)
        // 用户名称和ID
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = entity.nickname,
                fontWeight = FontWeight.Bold
            )
            // The row shows entity.code, while OperationScreen passes entity.id to onStatus, so
            // the number the admin sees is not the one sent with a status change.
            Text(text = "id: ${entity.code}")
        }

        // The weight takes all the width left after the avatar and the text, which pushes the 管理
        // button to the end of the row.
        Spacer(modifier = Modifier.weight(1f)) // 占满剩余空间

        // 操作
        Button(onClick = onClick) {
            Text("管理")
        }
    }
}


// 对内容进行搜索
@Composable
fun SearchBox(text: String, onValueChange: (String) -> Unit) {
    // The field state is remembered once, so initialText is applied only on the first composition.
    val state = rememberTextFieldState(initialText = text)

    // The effect is keyed on the current text, so it restarts on every edit and forwards the new
    // value. It also runs once on first composition, which sends the initial text straight back to
    // onValueChange.
    LaunchedEffect(state.text) {
        if (state.text.isEmpty()) {
            onValueChange("")
        } else {
            onValueChange(state.text.toString())
        }
    }

    // BasicTextField draws no frame of its own, and the decorator supplies the rounded surface,
    // the icon and the placeholder around the inner field.
    BasicTextField(
        state = state,
        decorator = { inner ->
            Surface(
                modifier = Modifier.padding(12.dp, 8.dp),
                shape = CircleShape,
                color = MaterialTheme.colorScheme.background
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp, 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Default.Search, contentDescription = "搜索")
                    Box(contentAlignment = Alignment.TopStart) {
                        // The UID hint is shown only while the field is empty. Box stacks it under
                        // the inner field at the same top-start position, so the hint sits where
                        // the typed text will appear.
                        if (state.text.isEmpty()) {
                            Text(
                                text = "UID",
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                            )
                        }
                        inner()
                    }
                }
            }
        }
    )
}
