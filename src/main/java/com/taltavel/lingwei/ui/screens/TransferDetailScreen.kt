/*
 * Shows one points-transfer record, looked up by messageId, and lets the receiver confirm it by
 * paying through a bottom sheet. A LaunchedEffect asks TransferDetailViewModel to load the record.
 * Its uiState goes through HandleUiState, whose onSuccess builds a Scaffold holding the detail
 * column and adds a PaymentModalBottomSheet. A separate resultUiState flow is turned into
 * auto-dismiss toasts that call reset() when they close. The confirm button and the sheet share
 * one PaymentViewModel: the button calls onShow() on it, and the sheet's onSuccess shows a toast
 * and then runs onBackClick to leave the screen.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taltavel.lingwei.R
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.domain.model.PayChannel
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.PaymentModalBottomSheet
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.utils.toChineseDateTimeString
import com.taltavel.lingwei.viewmodel.PaymentViewModel
import com.taltavel.lingwei.viewmodel.TransferDetailViewModel

/**
 * messageId picks the record to load, and onBackClick is used both by the top bar and after a
 * successful payment. The two view models come from the caller, so the payment state lives outside
 * this composable.
 */
@Composable
fun TransferDetailScreen(
    onBackClick: () -> Unit,
    messageId: Long,
    viewModel: TransferDetailViewModel,
    paymentViewModel: PaymentViewModel
) {
    // uiState holds the loaded record, resultUiState holds the outcome of an action, and user is
    // nullable. Each is collected separately, so a change in any one of them recomposes the
    // screen.
    val uiState by viewModel.uiState.collectAsState()
    val resultUiState by viewModel.resultUiState.collectAsState()
    val user by viewModel.user.collectAsState()
    
    // Keyed on messageId, so loadData runs on first composition and again only when the id
    // changes, not on every recomposition.
    LaunchedEffect(messageId) {
        viewModel.loadData(messageId)
    }
    
    // The when is checked on each recomposition. resultUiState is copied into a local val so the
    // Error branch can smart-cast it and read its message. Each toast's onDismiss calls
    // viewModel.reset().
    when (val resultState = resultUiState) {
        is ResultUiState.Success -> {
            // Success gets a fixed short toast lasting 500 ms; Error shows the server message for
            // 2000 ms.
            showAutoDismissToast(
                message = "交易达成",
                duration = 500L,
                onDismiss = {
                    viewModel.reset()
                }
            )
        }

        is ResultUiState.Error -> {
            showAutoDismissToast(
                message = resultState.message,
                duration = 2000L,
                onDismiss = {
                    viewModel.reset()
                }
            )
        }

        else -> {}
    }
    
    // 使用HandleUiState处理状态
    HandleUiState(
        uiState = uiState,
        onSuccess = { data ->
            // 根据状态决定UI布局和内容
            val mainContent = @Composable { modifier: Modifier ->
                Column(
                    modifier = modifier
                        .fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                )
                {
                    // 1: 待接收, 2: 已接收, 3: 超时已退还
                    when (data.status) {
                        // A status outside 1, 2 and 3 matches no branch. No icon or label is
                        // drawn, and the amount and the times still show.
                        1 -> {
                            Icon(
                                painter = painterResource(R.drawable.ic_timing),
                                contentDescription = "图标",
                                tint = Color(0xFFFFC107)
                            )
                            Text(
                                text = "待接收",
                                style = MaterialTheme.typography.bodySmall
                            )
                        }

                        3 -> {
                            Icon(
                                painter = painterResource(R.drawable.ic_revoke_icon),
                                contentDescription = "图标",
                                tint = Color.Red
                            )
                            Text(
                                text = "超时已退还",
                                style = MaterialTheme.typography.bodySmall
                            )
                        }

                        2 -> {
                            Icon(
                                painter = painterResource(R.drawable.ic_success),
                                contentDescription = "图标",
                                tint = Color.Green
                            )
                            Text(
                                text = "已接收，资金进入余额",
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    // money is printed with plain toString(), with no rounding or grouping. The
                    // "积分" label below gives the unit.
                    Text(
                        text = data.money.toString(),
                        modifier = Modifier.padding(top = 16.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 40.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "积分",
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = MaterialTheme.colorScheme.onSurface.copy(
                                alpha = .6f
                            )
                        )
                    )
                    // 分割线
                    HorizontalDivider(
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp,
                            bottom = 8.dp
                        ),
                        color = MaterialTheme.colorScheme
                            .onSurfaceVariant.copy(alpha = .1f)
                    )
                    Row(
                        modifier = Modifier.padding(
                            horizontal = 16.dp,
                        ),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The weighted Spacer pushes the time to the right edge of the padded row.
                        Text(text = "转赠时间")
                        Spacer(Modifier.Companion.weight(1f))
                        // createTime is formatted through the toChineseDateTimeString extension
                        // property.
                        Text(text = data.createTime.toChineseDateTimeString)
                    }
                    // This second when adds a time row only for finished transfers. Statuses 1 and
                    // any unknown value add nothing.
                    when (data.status) {
                        3 -> {
                            Row(
                                modifier = Modifier.padding(
                                    horizontal = 16.dp,
                                ),
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(text = "退还时间")
                                Spacer(Modifier.Companion.weight(1f))
                                // A returned transfer (status 3) takes its return time from
                                // receiveTime. If receiveTime is null, the value is an empty
                                // string, so the label still shows.
                                Text(text = data.receiveTime?.toChineseDateTimeString ?: "")
                            }
                        }

                        2 -> {
                            Row(
                                modifier = Modifier.padding(
                                    horizontal = 16.dp,
                                ),
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(text = "领取时间")
                                Spacer(Modifier.Companion.weight(1f))
                                // A received transfer (status 2) reads the same receiveTime field,
                                // with the same empty-string fallback when it is null.
                                Text(text = data.receiveTime?.toChineseDateTimeString ?: "")
                            }
                        }

                        else -> {

                        }
                    }
                    // This weight works because the column fills the whole size, so the spacer
                    // takes the leftover height and pushes the button and the note to the bottom.
                    Spacer(Modifier.Companion.weight(1f))
                    // While user is null no button is drawn, so the button can appear later, once
                    // the user flow emits.
                    user?.let {
                        // The button shows only to the receiver of a pending transfer. For
                        // example, with user id 42, transferee 42 and status 1 it appears; with
                        // status 2, or with transferee 7, it does not.
                        if (data.transferee == it.id && data.status == 1) {
                            // The same paymentViewModel is passed to the PaymentModalBottomSheet
                            // below, so calling onShow() here is how the button reaches that
                            // sheet.
                            Button(
                                onClick = {
                                    paymentViewModel.onShow()
                                },
                                modifier = Modifier.fillMaxWidth(.8f)
                            ) {
                                // The button shows data.price, which is also the sheet's
                                // totalAmount, while money is the points amount shown in large
                                // text above. The two are separate fields.
                                Text(
                                    text = "￥${data.price} 确认",
                                    style = MaterialTheme.typography.bodyLarge
                                )
                            }
                        }
                    }
                    // This note is always rendered below the button area, whatever the status.
                    Text(
                        text = "1天内未接收，将退还额度",
                        modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = .6f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            //UI布局
            // 主要内容
            Scaffold(
                topBar = {
                    UniversalTopBar(
                        "",
                        onBackClick
                    )
                },
                containerColor = MaterialTheme.colorScheme.surface,
                contentColor = MaterialTheme.colorScheme.onSurface.copy(alpha = .6f)
            ) { paddingValues ->
                mainContent(
                    Modifier.padding(
                        paddingValues
                    )
                )
            }
            PaymentModalBottomSheet(
                bizType = BizType.FRIENDSHIP_WORTH_TRADING_ACHIEVE,
                totalAmount = data.price,
                title = "确认转赠",
                bizId = data.id.toString(),
                currencys = listOf(
                    PayChannel.BALANCE,
                    PayChannel.ALIPAY,
                ),
                onSuccess = {
                    showAutoDismissToast(message ="转赠成功", onDismiss = onBackClick)
                },
                viewModel = paymentViewModel
            )
        }
    )
}
