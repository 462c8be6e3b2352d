/*
 * Renders a screen for renaming a group, driven entirely by state flows from GroupNameViewModel.
 * It collects three flows: the edited name text, a load state wrapping the group entity, and an
 * outcome state for the save action. Loading starts through a launched effect keyed on groupId.
 * Typing flows back through updateName, and the save button passes groupId to onSaveClick. The
 * outcome state then chooses between an error toast that resets the view model and a success toast
 * that navigates back.
 */
package com.taltavel.lingwei.ui.screens.group_name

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
import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.ThemedBasicTextField
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.viewmodel.GroupNameUiState
import com.taltavel.lingwei.viewmodel.GroupNameViewModel

/**
 * 编辑群组名称界面。
 *
 * 该界面允许用户编辑当前群组的名称，包含顶部导航栏（带保存按钮）和编辑区域。
 * 保存按钮在名称为空白时处于禁用状态。保存成功后显示 Toast 提示并返回上一界面；
 * 出错时显示错误提示并重置状态。
 *
 * @param groupId 当前要编辑名称的群组 ID。
 * @param onBackClick 点击顶部栏返回按钮或保存成功提示结束后的回调。
 * @param viewModel 管理群组名称编辑逻辑的 `GroupNameViewModel`。
 */
@Composable
fun GroupNameScreen(
    groupId: Long,
    onBackClick: () -> Unit,
    viewModel: GroupNameViewModel,
) {
    // The name is read by both the text field and the save button's enabled check, so
    // whitespace-only input such as "  " keeps saving disabled.
    val name by viewModel.name.collectAsState()
    // The explicit type argument fixes the collected value as UiState<GroupEntity>, which
    // HandleUiState uses to decide whether the card content is shown.
    val uiState by viewModel.uiState.collectAsState<UiState<GroupEntity>>()
    val groupNameUiState by viewModel.groupNameUiState.collectAsState()

    // Binding the state to a local val lets the smart cast expose message in the Error branch;
    // every other state shows nothing.
    when (val state = groupNameUiState) {
        is GroupNameUiState.Error -> showAutoDismissToast(state.message, onDismiss = viewModel::reset)
        is GroupNameUiState.EditName -> showAutoDismissToast("修改成功", 500L, onDismiss = onBackClick)
        else -> {}
    }

    // Keyed on groupId, the effect reruns loadData only when the id changes, not on every
    // recomposition.
    LaunchedEffect(groupId) { viewModel.loadData(groupId) }
    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "修改群名称",
                onBackClick = onBackClick,
                actions = {
                    TextButton(
                        onClick = { viewModel.onSaveClick(groupId) },
                        enabled = name.isNotBlank()
                    ) {
                        Text("保存")
                    }
                }
            )
        }
    ) { paddingValues ->
        HandleUiState(
            uiState = uiState
        ) {
            // The scaffold padding is applied before the extra 16 dp so the card clears the top
            // bar.
            Card(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(16.dp)
                    .fillMaxWidth(),
                shape = MaterialTheme.shapes.small,
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surface
                ),
                elevation = CardDefaults.elevatedCardElevation(defaultElevation = 4.dp)
            ) {
                ThemedBasicTextField(
                    value = name,
                    onValueChange = viewModel::updateName,
                    placeholder = { Text("请输入群名称") }
                )
            }
        }
    }
}
