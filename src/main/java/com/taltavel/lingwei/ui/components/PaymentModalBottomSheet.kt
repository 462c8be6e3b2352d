/*
 * Renders a payment bottom sheet that shows the amount due, lists the offered pay channels and
 * starts a payment for the chosen one. Visibility, the user's funds and the payment result come as
 * flows from PaymentViewModel, while the selected channel is held locally. A LaunchedEffect picks
 * a default channel whenever the user or the amount changes. Tapping pay passes the selection to
 * onPayment, then hides the sheet and calls onDismiss. The result is read in every composition,
 * even while the sheet is hidden: Success composes onSuccess and Error shows a toast, and both end
 * in reState.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import com.taltavel.lingwei.ui.screens.PaymentConfirmBottomSheetSingletons
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.gson.JsonObject
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.domain.model.PayChannel
import com.taltavel.lingwei.domain.model.RechargeOrderState
import com.taltavel.lingwei.ui.screens.PaymentItem
import com.taltavel.lingwei.viewmodel.PaymentViewModel

import kotlinx.coroutines.launch

/**
 * currencys must not be empty, because both the initial selection and the fallback default read
 * currencys[0]. onSuccess is composable, so it is composed here rather than invoked as a one-off
 * callback.
 */
@Composable
fun PaymentModalBottomSheet(
    title: String?,
    totalAmount: Double,
    bizType: BizType,
    bizId: String,
    other: JsonObject? = null,
    currencys: List<PayChannel> = listOf(
        PayChannel.DIVIDEND_VALUE,
        PayChannel.BALANCE,
        PayChannel.ALIPAY
    ),
    onSuccess: @Composable () -> Unit,
    viewModel: PaymentViewModel
) {
    // Skipping the partially expanded state makes the sheet open at full height, and hide() goes
    // straight to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // Each emission from the view model's flows recomposes the sheet.
    val isVisible by viewModel.isVisible.collectAsState()
    val user by viewModel.user.collectAsState()
    val paymentState by viewModel.paymentUiState.collectAsState()
    // remember has no key, so this initial pick is kept across recompositions until the effect
    // below or a tap changes it.
    var payChannel by remember { mutableStateOf<PayChannel>(currencys[0]) }

    /**
     * 自动选择类型
     */
    LaunchedEffect(user, totalAmount){
       for (currency in currencys) {
          val pc: PayChannel = when {
              currency == PayChannel.DIVIDEND_VALUE && user.dividendValue >= totalAmount -> PayChannel.DIVIDEND_VALUE
              currency == PayChannel.BALANCE && user.balance >= totalAmount -> PayChannel.BALANCE
              currency == PayChannel.ALIPAY -> PayChannel.BALANCE
              else -> continue
          }

           payChannel = pc

       }
        /**
         * 用户支付方式由：积分-余额-支付宝填补默认
         */
        payChannel = when{
            // Runs again on every new user value or amount and overwrites any channel the user tapped.
            // Dividend wins when both cover the amount: for a total of 50 with dividend 60 and
            // balance 100, DIVIDEND_VALUE is chosen.
            // Only the channels in currencys are picked; when none covers the amount and Alipay is
            // not offered, the first offered channel is picked.
            PayChannel.DIVIDEND_VALUE in currencys && user.dividendValue >= totalAmount -> PayChannel.DIVIDEND_VALUE
            PayChannel.BALANCE in currencys && user.balance >= totalAmount  -> PayChannel.BALANCE
            // When neither stored value covers the amount, Alipay is chosen with no funds check.
            // For a total of 50 with dividend 10 and balance 30 under the default list, ALIPAY is
            // selected.
            PayChannel.ALIPAY in currencys -> PayChannel.ALIPAY
            else -> currencys[0]
        }
    }




    // 监听支付结果
    when (val state = paymentState) {
        is RechargeOrderState.Success -> {
            onSuccess()
            viewModel.reState()
        }
        is RechargeOrderState.Error->{
            // reState is handed to showAutoDismissToast as its callback.
            showAutoDismissToast(state.message) { viewModel.reState() }
        }

        else -> {}
    }


    // The sheet is composed only while the view model reports it visible. A swipe or a scrim tap
    // reaches onDismissRequest and is forwarded to onDismiss.
    if (isVisible) {
        ModalBottomSheet(
            onDismissRequest = { viewModel.onDismiss() },
            sheetState = sheetState,
            shape = MaterialTheme.shapes.small
        ) {
            IconButton(
                onClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            viewModel.onDismiss()
                        }
                    }
                },
                modifier = Modifier.padding(8.dp)
            ) {
                PaymentConfirmBottomSheetSingletons.`lambda$_1720040469`()
            }
            title?.let {
                Text(
                    it,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // The Double is printed with its default toString, so an amount of 50 shows as 50.0.
            Text(
                text = "${totalAmount}",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontWeight = FontWeight.Bold,
                fontSize = 36.sp
            )
            Text(
                "付款方式",
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 16.dp,
                    bottom = 8.dp
                )
                ,
                style = MaterialTheme.typography.bodySmall
                    .copy(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
            )

            // One row is drawn per offered channel, in list order. subtxt starts as the service
            // line and is replaced by a shortfall note for a channel that cannot cover the amount.
            currencys.forEach {
                var subtxt = "由领微支付提供服务"
                when(it){
                    PayChannel.ALIPAY -> {
                        // The Alipay row is always passed true as its enabled flag and never gets
                        // a shortfall note.
                        PaymentItem(
                            "支付宝支付",
                            null,
                            Color(0xFF03A9F4).copy(alpha = 0.06f),
                            true,
                            payChannel == PayChannel.ALIPAY,
                            {
                                payChannel = PayChannel.ALIPAY
                            }
                        ){ }
                        Spacer(Modifier.height(8.dp))
                    }

                    PayChannel.BALANCE -> {
                        val title =  "余额支付(剩余：${user.balance})"
                        // The shortfall text and the fourth argument (enabled) come from the same balance check.
                        if (user.balance < totalAmount) subtxt = "额度不足, 剩余${user.balance}"

                        // With a balance of 30 and a total of 50, the row shows the shortfall text
                        // and is passed false. Only rows that cover the amount can then be tapped
                        // to change the selection.
                        PaymentItem(title, subtxt, Color(0xFFFF9800).copy(alpha = 0.06f), user.balance >= totalAmount, payChannel == PayChannel.BALANCE, {
                            payChannel = PayChannel.BALANCE
                        }) { }
                        Spacer(Modifier.height(8.dp))
                    }

                    PayChannel.DIVIDEND_VALUE -> {
                        val title = "积分支付(剩余：${user.dividendValue})"
                        if (user.dividendValue < totalAmount) subtxt = "额度不足, 剩余${user.dividendValue}"

                        // This is the same coverage rule as the balance row, checked against
                        // dividendValue.
                        PaymentItem(title, subtxt ,MaterialTheme.colorScheme.error.copy(alpha = 0.06f), user.dividendValue >= totalAmount , payChannel == PayChannel.DIVIDEND_VALUE, {
                            payChannel = PayChannel.DIVIDEND_VALUE
                        }) { }
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }

            // onPayment is called before the hide starts. Its outcome still reaches the
            // paymentState handling above, because that code runs outside the isVisible block.
            Button(
                onClick = {
                    viewModel.onPayment(payChannel,bizType,bizId,other)
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            viewModel.onDismiss()
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 16.dp, bottom = 16.dp)
            ) {
                PaymentConfirmBottomSheetSingletons.`lambda$424117118`(this)
            }


        }
    }

}
