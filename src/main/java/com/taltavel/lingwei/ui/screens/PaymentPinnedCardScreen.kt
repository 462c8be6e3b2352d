/*
 * Renders a purchase screen for a pinned-card prop, driven by the PropResponse that HandleUiState
 * unwraps from PinnedCardViewModel's state. One text field state holding the quantity is shared by
 * the bottom bar's NumTextField, the remembered total price and the JSON extras sent with the
 * payment. Tapping the buy button calls PaymentViewModel.onShow, and PaymentModalBottomSheet,
 * bound to the same PaymentViewModel, carries the total, the PROP business type and the prop id.
 * On success a toast is shown and onBackClick is handed to it as its callback.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.google.gson.JsonObject
import com.taltavel.lingwei.data.remote.response.PropResponse
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.NumTextField
import com.taltavel.lingwei.ui.components.PaymentModalBottomSheet
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.viewmodel.AdBannerViewModel
import com.taltavel.lingwei.viewmodel.PaymentViewModel
import com.taltavel.lingwei.viewmodel.PinnedCardViewModel
import java.math.BigDecimal

/**
 * 购买置顶卡界面
 * @param onBackClick 返回点击
 * @param viewModel ViewModel
 */

@Composable
fun PaymentPinnedCardScreen(
    onBackClick: () -> Unit,
    viewModel: PinnedCardViewModel,
    paymentViewModel: PaymentViewModel,
    adBannerViewModel: AdBannerViewModel
) {
    // collectAsState recomposes the screen whenever the view model's uiState flow emits, so the
    // content below always follows the latest state.
    val uiState = viewModel.uiState.collectAsState()
    // The quantity starts as the text "1" and is remembered across recompositions; every reader
    // below parses or forwards this same text.
    val quantityState = rememberTextFieldState("1")

    HandleUiState(
        uiState = uiState.value
    ) { result: PropResponse ->

        val price = remember(quantityState.text) {
            // Empty or non-numeric text falls back to 0.0, which gives a total of 0 instead of
            // throwing.
            val quantity = quantityState.text.toString().toDoubleOrNull() ?: 0.0
            // Both factors go through toString before BigDecimal, so the decimal text rather than
            // the binary double is multiplied; e.g. quantity "3" and price 9.9 give 3.0 × 9.9 =
            // 29.70, returned as 29.7. The block reruns only when the quantity text changes.
            BigDecimal(quantity.toString()).multiply(BigDecimal(result.price.toString())).toDouble()
        }

        Scaffold(
            topBar = {
                UniversalTopBar(
                    "购买道具",
                    onBackClick = onBackClick
                )
            },
            bottomBar = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    HorizontalDivider(color = MaterialTheme.colorScheme.background)
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The field edits quantityState directly, and that change is what triggers
                        // the price recomputation above.
                        NumTextField(quantityState, 1, 99)
                        // The button only opens the payment sheet; the purchase itself goes
                        // through PaymentModalBottomSheet via the shared PaymentViewModel.
                        Button(
                            onClick = { paymentViewModel.onShow() }
                        ) {
                            // The label shows result.price, the per-unit figure used as the
                            // multiplier above.
                            Text("￥${result.price} 立即购买")
                        }
                    }
                }
            },
            containerColor = MaterialTheme.colorScheme.surface
        ) { paddingValues ->
            Column(
                modifier = Modifier.padding(paddingValues).padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 置顶卡标题
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val iconSize = 54
                    // The same 8 value serves both as the gap after the icon and as the icon's
                    // corner radius.
                    val spacerSize = 8
                    AsyncImage(
                        model = result.icon,
                        contentDescription = "图标",
                        modifier = Modifier.size(iconSize.dp).clip(RoundedCornerShape(spacerSize.dp))
                    )
                    Spacer(modifier = Modifier.width(spacerSize.dp))
                    Column {
                        Text(
                            text = result.title,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = "有效期：${result.deadline}天",
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                // 分割线
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = MaterialTheme.colorScheme.background
                )
                // 描述
                result.description?.let {
                    // The rules block is composed only when the prop has a non-null description.
                    RulesDescriptionItem(rules = it)
                }
            }
        }

        // The sheet is composed alongside the Scaffold inside the success content and receives the
        // remembered total as totalAmount.
        PaymentModalBottomSheet(
            title = "购买${result.title}",
            totalAmount = price,
            bizType = BizType.PROP,
            bizId = result.id.toString(),
            other = JsonObject().apply {
                // The quantity is sent as the raw field text, not as the parsed number used for
                // the price.
                addProperty("quantity", quantityState.text.toString())
            },
            onSuccess = {
                // 1. 显示吐司
                // 2. 自动退出
                showAutoDismissToast("购买成功", 1000L, onBackClick)
            },
            viewModel = paymentViewModel
        )
    }
}
