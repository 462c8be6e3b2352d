/*
 * Shows a modal bottom sheet that confirms a payment of totalAmount and lets the user choose
 * between dividend value, balance and Alipay before handing the choice to PaymentViewModel. Sheet
 * visibility, the user's account figures and the payment result all come from view model flows
 * collected as Compose state. The default channel is recomputed whenever the user value changes,
 * and a Success or Error result is answered with onSuccess or a toast, each followed by reState. A
 * private row composable lays out a label, an optional icon and a two-decimal amount.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.gson.JsonObject
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.domain.model.PayChannel
import com.taltavel.lingwei.domain.model.RechargeOrderState
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.components.ThemedModalBottomSheet
import com.taltavel.lingwei.viewmodel.PaymentViewModel

@Composable
fun PaymentConfirmBottomSheet(
    viewModel: PaymentViewModel,
    title: String,
    bizType: BizType,
    bizId: String,
    other: JsonObject? = null,
    paymentFront: () -> Unit = {},
    onSuccess: @Composable () -> Unit,
    totalAmount: Double = 199.0
) {
    // Control bottom sheet show/hide
    val show by viewModel.isVisible.collectAsState()
    // Kept as State rather than delegated, so every read goes through user.value and recomposes
    // the rows when the flow emits.
    val user = viewModel.user.collectAsState()
    // The effect below runs only after the first composition, so the first frame always shows
    // DIVIDEND_VALUE selected.
    var selectedPay by remember { mutableStateOf(PayChannel.DIVIDEND_VALUE) }

    // 根据账户余额选择默认支付方式
    LaunchedEffect(user.value) {
        // Priority is dividend value, then balance, then Alipay: with totalAmount 199,
        // dividendValue 150 and balance 200 the choice is BALANCE. Because the effect is keyed on
        // user.value, each new user value replaces any manual choice.
        if (user.value.dividendValue >= totalAmount) {
            selectedPay = PayChannel.DIVIDEND_VALUE
        } else if (user.value.balance >= totalAmount) {
            selectedPay = PayChannel.BALANCE
        } else {
            selectedPay = PayChannel.ALIPAY
        }
    }

    // 支付状态监听
    val paymentUiState by viewModel.paymentUiState.collectAsState()

    // 使用统一的状态处理组件
    when (val state = paymentUiState) {
        is RechargeOrderState.Success -> {
            // onSuccess is composable, so its UI is emitted only while the state is Success.
            // reState then moves the state on, once, after onSuccess's own effects have started.
            onSuccess()
            // 重置状态
            LaunchedEffect(Unit) { viewModel.reState() }
        }

        is RechargeOrderState.Error -> {
            // reState is called only from onDismiss, so the state stays Error, and this call stays
            // in composition, until the toast dismisses.
            showAutoDismissToast(
                message = state.message,
                onDismiss = {
                    viewModel.reState()
                }
            )
        }

        else -> {
            // 不显示任何提示
        }
    }

    // Both the close button and the sheet's own dismiss request go through onDismiss; the sheet
    // hides only when isVisible changes.
    ThemedModalBottomSheet(
        show = show,
        onDismissRequest = { viewModel.onDismiss() }
    ) {
        // 关闭按钮
        IconButton(
            onClick = { viewModel.onDismiss() },
            modifier = Modifier.padding(8.dp),
            content = PaymentConfirmBottomSheetSingletons.`lambda$_1720040469`
        )
        // 标题
        Text(title, style = MaterialTheme.typography.bodySmall, modifier = Modifier.align(Alignment.CenterHorizontally))
        // 金额
        Text(totalAmount.toString(), fontSize = 36.sp, fontWeight = FontWeight.Bold, modifier = Modifier.align(Alignment.CenterHorizontally))
        // 支付明细
        Text(
            "付款方式",
            style = MaterialTheme.typography.bodySmall.copy(
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f) // 灰色
            ),
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp)
        )

        // The subtitle test and enabled agree at equality: dividendValue 199 against totalAmount
        // 199 is enabled with the service subtitle.
        PaymentItem(
            title = "积分支付(剩余：${user.value.dividendValue})",
            subtitle = when {
                // The comparison matches enabled: a remaining value equal to totalAmount is enough.
                totalAmount <= user.value.dividendValue -> "由领微支付提供服务"
                else -> "额度不足, 剩余${user.value.dividendValue}"
            },
            color = MaterialTheme.colorScheme.error.copy(alpha = 0.06f),
            enabled = user.value.dividendValue >= totalAmount,
            selected = selectedPay == PayChannel.DIVIDEND_VALUE,
            onClick = { selectedPay = PayChannel.DIVIDEND_VALUE },
            content = PaymentConfirmBottomSheetSingletons.`lambda$_648634538`
        )
        Spacer(modifier = Modifier.height(8.dp))
        PaymentItem(
            title = "余额支付(剩余：${user.value.balance})",
            subtitle = when {
                // Same rule for balance: balance 198.5 against 199 gives "额度不足, 剩余198.5" and a
                // disabled row.
                totalAmount <= user.value.balance -> "由领微支付提供服务"
                else -> "额度不足, 剩余${user.value.balance}"
            },
            color = Color(0xFFFF9800).copy(alpha = 0.06f),
            enabled = user.value.balance >= totalAmount,
            selected = selectedPay == PayChannel.BALANCE,
            onClick = { selectedPay = PayChannel.BALANCE },
            content = PaymentConfirmBottomSheetSingletons.`lambda$822717197`
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Always enabled with no subtitle, so it is the fallback the default-selection effect
        // picks when neither account covers totalAmount.
        PaymentItem(
            title = "支付宝支付",
            subtitle = null,
            color = Color(0xFF03A9F4).copy(alpha = 0.06f),
            enabled = true,
            selected = selectedPay == PayChannel.ALIPAY,
            onClick = { selectedPay = PayChannel.ALIPAY },
            content = PaymentConfirmBottomSheetSingletons.`lambda$_242250034`
        )

        // selectedPay is read at click time, and paymentFront runs before onPayment starts the
        // request.
        Button(
            onClick = {
                paymentFront()
                viewModel.onPayment(
                    payChannel = selectedPay,
                    bizType = bizType,
                    bizId = bizId,
                    other = other
                )
            },
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .align(Alignment.CenterHorizontally)
                .padding(top = 16.dp, bottom = 16.dp),
            content = PaymentConfirmBottomSheetSingletons.`lambda$424117118`
        )
    }
}

@Composable
private fun PaymentRow(label: String, amount: Double, icon: Int? = null) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            icon?.let {
                // The content description is fixed, whatever drawable id is passed.
                Image(painterResource(it), contentDescription = "支付宝", Modifier.size(32.dp))
                Spacer(Modifier.width(6.dp))
            }
            Text(label, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
        }
        // Formats with the default locale, so 199.0 shows as ¥199.00, unlike the toString amount
        // in the sheet header, which shows 199.0.
        Text("¥${"%.2f".format(amount)}", fontWeight = FontWeight.Medium, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
    }
}
