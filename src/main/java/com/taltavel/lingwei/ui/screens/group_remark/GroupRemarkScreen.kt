/*
 * Shows an editor for a group's remark, with all state held in EditGroupRemarkViewModel. The
 * screen loads the group by id, binds the text field to the view model's remark flow, and sends
 * saves through the top bar's button. A separate save-result flow drives toasts: an error toast
 * resets that state, and a success toast returns to the previous screen.
 */
package com.taltavel.lingwei.ui.screens.group_remark

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Card
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.components.ThemedBasicTextField
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.viewmodel.EditGroupRemarkViewModel
import com.taltavel.lingwei.viewmodel.GroupRemarkUiState

@Composable
fun GroupRemarkScreen(
    groupId: Long,
    onBackClick: () -> Unit,
    viewModel: EditGroupRemarkViewModel,
) {
    val uiState by viewModel.uiState.collectAsState()
    val remark by viewModel.remark.collectAsState()
    // This flow reports the outcome of a save and is kept apart from uiState, which covers loading
    // the group.
    val editGroupRemarkUiState by viewModel.groupRemarkUiState.collectAsState()

    // The branch runs during composition, so the toast is requested again on each recomposition
    // while the state stays the same.
    when (val state = editGroupRemarkUiState) {
        is GroupRemarkUiState.Error -> {
            // On dismiss, reset is called so the screen can leave the Error branch.
            showAutoDismissToast(
                message = state.message,
                onDismiss = viewModel::reset,
            )
        }

        is GroupRemarkUiState.EditGroupRemark -> {
            // After the 500 ms toast, dismissing calls onBackClick, so a successful save closes
            // the screen.
            showAutoDismissToast(
                message = "修改成功",
                500L,
                onDismiss = onBackClick,
            )
        }

        else -> { }
    }

    // Keyed on groupId, so the load runs once per id rather than on every recomposition.
    LaunchedEffect(groupId) { viewModel.loadData(groupId) }

    //主体
    Scaffold(
        topBar = {
            //顶栏
            UniversalTopBar(
                title = "修改备注",
                onBackClick = onBackClick,
                actions = {
                    TextButton(
                        onClick = { viewModel.onSaveClick(groupId) }
                    ) { Text("保存") }
                }
            )
        }
    ){ innerPadding ->
        HandleUiState(
            uiState = uiState,
        ) { group ->
            Card(
                modifier = Modifier
                    .padding(innerPadding)
                    .padding(16.dp)
                    .fillMaxWidth(),
                shape = MaterialTheme.shapes.small,
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                elevation = CardDefaults.elevatedCardElevation(defaultElevation = 4.dp),
            ) {
                // The field shows the view model's remark, and each edit goes back through
                // updateRemark, so the text shown always comes from that flow.
                ThemedBasicTextField(
                    value = remark,
                    onValueChange = viewModel::updateRemark,
                    placeholder = { Text("备注") },
                )
            }
        }
    }

}
