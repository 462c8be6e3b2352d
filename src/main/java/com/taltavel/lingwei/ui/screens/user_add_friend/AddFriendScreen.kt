/*
 * Renders the add-friend form for one target user: it loads that user through AddFriendViewModel,
 * shows the user's card, a verification-message field and a remark field, and then sends the
 * request either directly or through a payment sheet. All screen state comes from the view model's
 * flows, which are collected at the top. Edits go back through updateMessage and updateRemark, so
 * the fields hold no text of their own. The Send button picks the path from user.payment, and a
 * confirmation dialog appears whenever the view model raises showDialog. A successful direct send
 * and a successful payment both show a toast and then navigate back.
 */
package com.taltavel.lingwei.ui.screens.user_add_friend

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.google.gson.JsonObject
import com.taltavel.lingwei.data.remote.request.FriendApplyResponse
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.ThemedBasicTextField
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.ui.screens.PaymentConfirmBottomSheet
import com.taltavel.lingwei.viewmodel.AddFriendUiState
import com.taltavel.lingwei.viewmodel.AddFriendViewModel
import com.taltavel.lingwei.viewmodel.PaymentViewModel

@Composable
fun AddFriendScreen(
    userId: Long,
    source: String,
    groupId: Long? = null,
    onBackScreen: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: AddFriendViewModel,
    paymentViewModel: PaymentViewModel,
) {
    // uiState is passed to HandleUiState, whose content lambda receives the loaded user record;
    // the whole form below reads from that record (payment, price, nickname, userId).
    val uiState by viewModel.uiState.collectAsState()
    val message by viewModel.message.collectAsState()
    val remark by viewModel.remark.collectAsState()
    val addFriendUiState by viewModel.addFriendUiState.collectAsState()
    val showDialog by viewModel.showDialog.collectAsState()

    // The when is evaluated on every recomposition while addFriendUiState is Error or
    // SendFriendRequest. On Error, the toast's completion calls resetState. On SendFriendRequest,
    // the completion leaves the screen.
    when (val state = addFriendUiState) {
        is AddFriendUiState.Error -> {
            showAutoDismissToast(state.message) {
                viewModel.resetState()
            }
        }
        is AddFriendUiState.SendFriendRequest -> {
            // The 1000L duration is passed explicitly here, while the Error branch uses the
            // helper's default.
            showAutoDismissToast("请求发送成功", 1000L) {
                onBackScreen.invoke()
            }
        }
        else -> {}
    }

    // 一次性加载
    LaunchedEffect(userId, source) {
        // The load is keyed on userId and source, so it reruns only when one of them changes and
        // not on recomposition; a change to groupId alone does not reload.
        viewModel.loadData(userId, source)
    }
    Scaffold(
        topBar = {
            UniversalTopBar(
                "添加好友",
                onBackScreen
            )
        }
    ) { innerPadding ->
        HandleUiState(
            uiState = uiState
        ) { user ->
            // --- 正常主内容 ---
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 1. 用户基本信息
                UserInfoCard(response = user)

                Spacer(modifier = Modifier.height(24.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "验证消息",
                        style = MaterialTheme.typography.bodyMedium,
                        color = Color.Black,
                        modifier = Modifier.padding(bottom = 8.dp)
                    )
                    // The message field is multi-line, with up to 5 lines and a 120dp height cap.
                    // Its text lives in the view model's message flow, which is what onSubmit and
                    // the payment payload below both read.
                    ThemedBasicTextField(
                        value = message,
                        onValueChange = viewModel::updateMessage,
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(
                                1.dp,
                                MaterialTheme.colorScheme.primary,
                                shape = MaterialTheme.shapes.small
                            )
                            .heightIn(max = 120.dp),
                        placeholder = {
                            Text("请输入验证消息")
                        },
                        textStyle = MaterialTheme.typography.bodyMedium,
                        singleLine = false,
                        maxLines = 5
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // 3. 备注输入框
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "备注",
                        style = MaterialTheme.typography.bodyMedium,
                        color = Color.Black,
                        modifier = Modifier.padding(bottom = 8.dp)
                    )
                    // The remark field uses the text field's defaults apart from the border. Its
                    // value comes from the remark flow and goes into the payment payload under the
                    // key "remarks".
                    ThemedBasicTextField(
                        value = remark,
                        onValueChange = viewModel::updateRemark,
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(
                                1.dp,
                                MaterialTheme.colorScheme.primary,
                                shape = MaterialTheme.shapes.small
                            ),
                        placeholder = {
                            Text("请输入备注")
                        }
                    )
                }

                // The Send button below branches on user.payment. For a paid target it only calls
                // paymentViewModel.onShow and leaves sending to the payment sheet. For a free
                // target it calls onSubmit with userId, source and groupId.
                Spacer(modifier = Modifier.height(32.dp))

                // 4. 提交按钮
                Button(
                    onClick = {
                        if (user.payment) paymentViewModel.onShow()
                        else viewModel.onSubmit(userId, source, groupId)
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text("发送")
                }
            }

            // A request from a group is sent once confirmed (AddFriendViewModel.onSubmit).
            if (showDialog) {
                // Dismissing or cancelling clears the dialog and resets the view-model state.
                // Confirming calls onSubmit first and clears the dialog afterwards, so the submit
                // runs while showDialog is still set.
                androidx.compose.material3.AlertDialog(
                    onDismissRequest = { viewModel.clearDialog(); viewModel.resetState() },
                    confirmButton = {
                        androidx.compose.material3.TextButton(onClick = {
                            viewModel.onSubmit(userId, source, groupId)
                            viewModel.clearDialog()
                        }) { Text("确定") }
                    },
                    dismissButton = {
                        androidx.compose.material3.TextButton(onClick = { viewModel.clearDialog(); viewModel.resetState() }) { Text("取消") }
                    },
                    text = { Text("确定向${user.nickname}发送好友申请？") }
                )
            }

            //支付组件
            val jsonCallbackData = JsonObject().apply {
                // The payload is rebuilt on each recomposition, so it always carries the current
                // message and remark text. When groupId is null, Gson's addProperty stores a JSON
                // null for it, and "applySource" is the same source string used for loading.
                addProperty("applyReason", message)
                addProperty("remarks", remark)
                addProperty("groupId", groupId)
                addProperty("applySource", source)
            }
            val title = "添加“${user.nickname}”"
            // The sheet is composed whenever a user is loaded and shares paymentViewModel with the
            // Send button. Its bizId is the target's userId as a string, and totalAmount is
            // user.price.
            PaymentConfirmBottomSheet(
                viewModel = paymentViewModel,
                title = title,
                bizType = BizType.ADD_FRIEND,
                bizId = user.userId.toString(),
                other = jsonCallbackData,
                onSuccess = {
                    showAutoDismissToast("请求发送成功", 1000L) {
                        // Navigation back is triggered before reState is called on the payment
                        // view model, and both run only after the success toast finishes.
                        onBackScreen.invoke()
                        paymentViewModel.reState()
                    }
                },
                totalAmount = user.price
            )
        }
    }
}

// 精美的 UserInfoCard
@Composable
private fun UserInfoCard(response: FriendApplyResponse) {
    // The avatar sits on the left at 48dp, with the nickname and ID stacked beside it. The ID
    // shown is response.code, not the numeric userId used for requests.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 头像
        Avatar(
            avatarUrl = response.avatar,
            size = 48.dp
        )
        Spacer(modifier = Modifier.width(16.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 昵称
            Text(
                text = response.nickname,
                style = MaterialTheme.typography.bodyLarge,
                color = Color.Black
            )
            Spacer(modifier = Modifier.height(4.dp))
            // ID
            Text(
                text = "ID: ${response.code}",
                style = MaterialTheme.typography.bodyMedium,
                color = Color.Gray
            )
        }
    }
}
