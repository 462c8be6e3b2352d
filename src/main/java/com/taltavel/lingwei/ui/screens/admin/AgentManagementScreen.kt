/*
 * Renders an admin screen with two tabs, one listing agent applications and one listing current
 * agents, all driven by flows on the view model. The screen collects the two record lists, the
 * selected tab index and a result state from the view model. The tab row reports a tap back
 * through onIndex, and the new index decides which list the LazyColumn shows. Tapping the action
 * button on a pending application stores its id, which opens a bottom sheet with agree and refuse
 * options; choosing refuse passes the id on to a separate refuse dialog that collects a message.
 * Each result appears as a toast, and dismissing the toast calls reState.
 */
package com.taltavel.lingwei.ui.screens.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.data.remote.response.AgentApplyRecordResponse
import com.taltavel.lingwei.data.remote.response.AgentResponse
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.components.OperationRefuseScreen
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.utils.toChineseDateTimeString
import com.taltavel.lingwei.viewmodel.AgentManagementViewModel
import kotlinx.coroutines.launch

@Composable
fun AgentManagementScreen(
    viewModel: AgentManagementViewModel,
    onNavigationScreen: (Routes) -> Unit,
    modifier: Modifier = Modifier
) {
    val agentApplyRecords by viewModel.agentApplyRecords.collectAsState()
    val agentRecords by viewModel.agentRecords.collectAsState()
    // A non-null operationId shows the action sheet for that application, and null hides it.
    var operationId by remember { mutableStateOf<Long?>(null) }
    // Drives OperationRefuseScreen in the same way; it is set only from the sheet's refuse option
    // and cleared when that dialog is dismissed.
    var refuseId by remember { mutableStateOf<Long?>(null) }
    val index by viewModel.index.collectAsState()
    val resultUiState by viewModel.resultUiState.collectAsState()

    // Error shows the returned message and Success shows a fixed text; any other state shows no
    // toast.
    when (val state = resultUiState) {
        is ResultUiState.Error -> {
            showAutoDismissToast(state.message, onDismiss = { viewModel.reState() })
        }

        is ResultUiState.Success -> {
            showAutoDismissToast("操作成功", onDismiss = { viewModel.reState() })
        }

        else -> {}
    }

    LazyColumn(modifier = modifier) {
        // stickyHeader keeps the tab row pinned at the top while the list scrolls under it.
        stickyHeader {
            AgentTabRow(index) {
                viewModel.onIndex(it)
            }
        }
        // Index 1 lists agents and index 0 lists applications; any other value leaves only the
        // header.
        if (index == 1) {
            items(agentRecords.size) { i ->
                AgentItem(agentRecords[i], onNavigationScreen)
            }
        } else if (index == 0) {
            items(agentApplyRecords.size) { i ->
                val item = agentApplyRecords[i]
                AgentApplyItem(item, {
                    operationId = item.id
                }, onNavigationScreen)
            }
        }
    }
    // Agree goes straight to viewModel.onAgree with the id, while refuse only records the id so
    // that the refuse dialog can ask for a reason before onRefuse is called.
    OperationScreen(
        operationId,
        {
            operationId = null
        },
        viewModel::onAgree) {
        refuseId = it
    }

    OperationRefuseScreen(refuseId, {
        refuseId = null
    }) { id, message ->
        viewModel.onRefuse(id, message)
    }

}

@Composable
private fun OperationScreen(
    id: Long?, onDismiss: () -> Unit, onAgree: (Long) -> Unit, onRefuse: (Long) -> Unit
) {
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded opens the sheet fully instead of stopping at a half-height state.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Nothing is composed while id is null, so the caller controls the sheet's visibility through
    // id alone.
    if (id != null) {
        ModalBottomSheet(
            onDismissRequest = {
                onDismiss()
            }, sheetState = state,
            shape = MaterialTheme.shapes.small
        ) {
            Column {
                Text(
                    "同意",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onAgree(id)
                            // The callback runs first and then the sheet animates out; onDismiss
                            // runs only after the hide finishes and the sheet is no longer
                            // visible, so clearing the caller's id does not remove the sheet in
                            // the middle of the animation.
                            scope.launch {
                                state.hide()
                            }.invokeOnCompletion {
                                if (!state.isVisible) {
                                    onDismiss()
                                }
                            }
                        }
                        .padding(vertical = 8.dp),
                    textAlign = TextAlign.Center,

                    )
                Text(
                    "拒绝",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // By the time the sheet hides and onDismiss clears operationId,
                            // refuseId has already been set, so the refuse dialog takes over from
                            // the sheet.
                            onRefuse(id)
                            scope.launch {
                                state.hide()
                            }.invokeOnCompletion {
                                if (!state.isVisible) {
                                    onDismiss()
                                }
                            }
                        }
                        .padding(vertical = 8.dp),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}


@Composable
internal fun AgentItem(response: AgentResponse, onNavigationScreen: (Routes) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .clickable {
                // Tapping the row opens the user's profile with the "kf" argument, the same as an
                // application row.
                onNavigationScreen(Routes.UserProfile(response.userId, "kf"))
            }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(response.avatar)
        Spacer(modifier = Modifier.width(8.dp))
        Column {
            Text(response.nickname, style = MaterialTheme.typography.bodyLarge)
            // Shows when the user became an agent, formatted by toChineseDateTimeString.
            Text(
                response.agentTime.toChineseDateTimeString,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}


@Composable
internal fun AgentApplyItem(response: AgentApplyRecordResponse, function: () -> Unit, onNavigationScreen: (Routes) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .clickable {
                onNavigationScreen(Routes.UserProfile(response.userId, "kf"))
            }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(response.avatar)
        Spacer(modifier = Modifier.width(8.dp))
        Column {
            Text(response.nickname, style = MaterialTheme.typography.bodyLarge)
            Text(
                response.createTime.toChineseDateTimeString,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The weighted spacer fills the free width so the status control sits at the end of the
        // row.
        Spacer(modifier = Modifier.weight(1f))
        // Status 0 shows an action button that calls function, which the screen uses to set
        // operationId; 1 and 2 show fixed labels; any other value shows nothing.
        when (response.status) {
            0 -> {
                Button(onClick = function) {
                    Text("操作")
                }
            }

            1 -> {
                Text("通过")
            }

            2 -> {
                Text("拒绝")
            }
        }

    }
}

@Composable
private fun AgentTabRow(index: Int, onUpdate: (Int) -> Unit) {
    // The tab positions match the index values the screen checks: 0 for applications and 1 for
    // agents.
    val tabs = listOf("代理申请", "代理列表")

    PrimaryTabRow(selectedTabIndex = index) {
        // index2 is the tab's own position, and the tab is selected when it equals the index
        // passed in; a tap reports index2 through onUpdate.
        tabs.forEachIndexed { index2, title ->
            Tab(
                selected = index == index2,
                onClick = {
                    onUpdate(index2)
                },
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(top = 8.dp, bottom = 8.dp)
                )
            }
        }
    }

}
