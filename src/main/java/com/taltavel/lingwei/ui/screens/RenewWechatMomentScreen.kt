/*
 * Builds a Compose screen that takes a purchase count and pays for it, drawing its content only
 * once HandleUiState passes the view model's loaded data to onSuccess. The count is typed into a
 * digits-only field, and its text feeds three things: the computed total, the confirm button's
 * enabled state and the "num" property sent to the payment sheet. The confirm button calls
 * paymentViewModel.onShow() to open PaymentConfirmBottomSheet, which gets the id as bizId and the
 * total as totalAmount. After a successful payment a one-second toast appears, and onBackClick
 * runs when it is dismissed.
 */
package com.taltavel.lingwei.ui.screens

import android.text.TextUtils
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.gson.JsonObject
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.ui.components.AdBannerScreen
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.viewmodel.AdBannerViewModel
import com.taltavel.lingwei.viewmodel.PaymentViewModel
import com.taltavel.lingwei.viewmodel.RenewWechatMomentViewModel
import java.math.BigDecimal

/**
 * Collects the view model's state into uiState, so any new state recomposes the screen; id is only
 * forwarded as the payment's bizId string.
 */
@Composable
fun RenewWechatMomentScreen(
    id: Long,
    onBackClick: () -> Unit,
    viewModel: RenewWechatMomentViewModel,
    adBannerViewModel: AdBannerViewModel,
    paymentViewModel: PaymentViewModel
) {
    val uiState by viewModel.uiState.collectAsState()
    // The field state is created outside HandleUiState's lambda, so it is shared by the field, the
    // button, the price calculation and the sheet's JSON.
    val textState = rememberTextFieldState()
    HandleUiState(
        uiState = uiState,
        onSuccess = { initDto ->
            // Total = unit price * entered count, recomputed when either changes
            val price = remember(initDto.price, textState.text) {
                val numStr = textState.text.toString()
                // Going through toString builds the BigDecimal from the value's printed decimal
                // form, so a price printed as 0.1 stays exactly 0.1 in the multiplication.
                val priceBigDecimal = BigDecimal(initDto.price.toString())
                // A blank field counts as zero. Text that BigDecimal cannot parse also falls back
                // to zero instead of throwing during composition.
                val numBigDecimal = try {
                    if (numStr.isBlank()) {
                        BigDecimal.valueOf(0L)
                    } else {
                        BigDecimal(numStr)
                    }
                } catch (_: NumberFormatException) {
                    BigDecimal.ZERO
                }
                // A count of zero or below gives a total of 0.0. Otherwise, for example, a price
                // of 2.5 and a typed "3" give 2.5 × 3 = 7.5.
                if (numBigDecimal <= BigDecimal.ZERO) {
                    0.0
                } else {
                    priceBigDecimal.multiply(numBigDecimal).toDouble()
                }
            }
            Scaffold(
                topBar = {
                    UniversalTopBar(
                        title = "续费",
                        onBackClick = onBackClick,
                        actions = {
                            Button(
                                onClick = {
                                    paymentViewModel.onShow()
                                },
                                enabled = textState.text.isNotBlank(),
                                content = { Text("确定") }
                            )
                        }
                    )
                },
                containerColor = MaterialTheme.colorScheme.surface
            ) { innerPadding ->
                Column(
                    modifier = Modifier
                        .padding(innerPadding)
                        .padding(horizontal = 16.dp)
                ) {
                    BasicTextField(
                        state = textState,
                        inputTransformation = remember {
                            // Runs on every edit. If the text after the edit holds any non-digit,
                            // revertAllChanges restores the previous text, so typing or pasting
                            // "12a" keeps "12". Empty text passes the check, so the field can
                            // still be cleared.
                            InputTransformation {
                                if (!TextUtils.isDigitsOnly(asCharSequence())) {
                                    revertAllChanges()
                                }
                            }
                        },
                        textStyle = TextStyle.Default.copy(fontSize = 20.sp),
                        decorator = object : TextFieldDecorator {
                            @Composable
                            override fun Decoration(innerTextField: @Composable () -> Unit) {
                                Box(
                                    contentAlignment = Alignment.TopStart,
                                ) {
                                    // The placeholder is drawn only while the field is blank.
                                    // innerTextField is placed after it in the same Box, so the
                                    // cursor is drawn on top of the hint.
                                    if (textState.text.isBlank()) {
                                        Text(
                                            text = "购买条数",
                                            fontSize = 20.sp
                                        )
                                    }
                                    innerTextField()
                                }
                            }
                        }
                    )
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = 6.dp),
                        thickness = 2.dp,
                        color = MaterialTheme.colorScheme.background
                    )
                    // Shows the unit price as the loaded value prints, while the computed total
                    // goes only to the payment sheet.
                    Text(
                        text = "单价：￥${initDto.price}",
                        color = Color.Black.copy(alpha = 0.8f),
                        fontSize = 16.sp
                    )
                    // The weighted spacer takes up the Column's free height, which pushes the ad
                    // banner to the bottom of the padded area.
                    Spacer(modifier = Modifier.weight(1f))
                    AdBannerScreen(
                        adBannerViewModel
                    )
                }
            }
            PaymentConfirmBottomSheet(
                viewModel = paymentViewModel,
                title = "发布朋友圈",
                bizType = BizType.RENEW_WECHAT_MOMENTS,
                bizId = id.toString(),
                other = JsonObject().apply { addProperty("num", textState.text.toString()) },
                onSuccess = {
                    showAutoDismissToast(
                        message = "续费成功",
                        duration = 1000L,
                        onDismiss = onBackClick
                    )
                },
                totalAmount = price
            )
        }
    )
}
