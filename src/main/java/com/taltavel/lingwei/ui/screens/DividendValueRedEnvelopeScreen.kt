/*
 * Compose screen for giving dividend value points to a friend. The amount typed in the field is
 * turned into a selling price and an amount paid, using the unit price and service fee in the view
 * model's transferResponse. The recipient is the userId argument if one is given; otherwise it is
 * the friend held by friendSelectorViewModel. The button only opens the payment sheet, which is
 * then given the amount to pay and a JSON payload. The view model's uiState decides whether a
 * success or an error toast is shown.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.google.gson.JsonObject
import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.domain.model.PayChannel
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.AdBannerScreen
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.PaymentModalBottomSheet
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.utils.AmountInputTransformation
import com.taltavel.lingwei.viewmodel.AdBannerViewModel
import com.taltavel.lingwei.viewmodel.DividendValueRedEnvelopeViewModel
import com.taltavel.lingwei.viewmodel.FriendSelectorViewModel
import com.taltavel.lingwei.viewmodel.PaymentDialogViewModel
import com.taltavel.lingwei.viewmodel.PaymentViewModel

import java.math.BigDecimal

/**
 * 分红权转赠红包界面
 */
@Composable
fun DividendValueRedEnvelopeScreen(
    userId: Long? = null,
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: DividendValueRedEnvelopeViewModel,
    paymentDialogViewModel: PaymentDialogViewModel,
    paymentViewModel: PaymentViewModel,
    adBannerViewModel: AdBannerViewModel,
    friendSelectorViewModel: FriendSelectorViewModel
) {
    val quota by viewModel.quota.collectAsState()
    val recipient by viewModel.recipient.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    // When no userId is passed in, this is the recipient shown in the card and sent in the payment
    // payload.
    val currentUser by friendSelectorViewModel.currentUser.collectAsState()
    val transferResponse by viewModel.transferResponse.collectAsState()


    // Raw amount text. It is the only input to the calculation effect below, so every edit
    // recomputes the derived values.
    val dividendValueState = rememberTextFieldState()

    // These three values are written only by the keyed effect below. They are kept in remembered
    // state so that recomposition does not reset them to zero.
    var totalMoney by remember { mutableStateOf(0.0) }
    var sellingPrice by remember { mutableStateOf(0.0) }
    var amountPaid by remember { mutableStateOf(0.0) }

    // The Unit key makes initialization run once while the screen stays in composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.initialization()
    }

    // This is keyed on the field text and transferResponse, so all three values are recomputed
    // after each edit and whenever new rates arrive.
    LaunchedEffect(dividendValueState.text, transferResponse) {
        // Empty or non-numeric text gives 0.0, so selling price and amount paid also show 0.0.
        totalMoney = dividendValueState.text.toString().toDoubleOrNull() ?: 0.0
        // Each double goes through toString before becoming a BigDecimal, so 0.1 is multiplied as
        // exactly 0.1 and not as its binary expansion. For example, 100 with unitPrice 0.5 gives
        // 50.0.
        sellingPrice = BigDecimal(totalMoney.toString()).multiply(BigDecimal(transferResponse.unitPrice.toString())).toDouble()
        // The amount paid is the total plus total times serviceFee. For example, 100 with
        // serviceFee 0.05 gives 5 + 100 = 105.0.
        amountPaid = BigDecimal(totalMoney.toString()).multiply(BigDecimal(transferResponse.serviceFee.toString())).add(BigDecimal(totalMoney.toString())).toDouble()
    }


    // This check runs on every recomposition, so a toast is shown while uiState stays Success or
    // Error. On success, dismissing the toast calls onBackClick. On error, dismissing it calls
    // viewModel.reset.
    when (val state = uiState) {
        is ResultUiState.Success -> {
            showAutoDismissToast("转账成功", 500L, onDismiss = onBackClick)
        }

        is ResultUiState.Error -> {
            showAutoDismissToast(state.message, onDismiss = viewModel::reset)
        }

        else -> {}
    }

    Scaffold(
        topBar = {
            UniversalTopBar(title = "转赠积分", onBackClick = onBackClick)
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .padding(top = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The recipient picker appears only when the caller did not fix a recipient through
            // userId.
            if (userId == null) {
                if (currentUser == null) {
                    CardItem(
                        label = "发给谁",
                        onClick = { onNavigationScreen(Routes.FriendListSelector) },
                        suffix = {
                            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
                        }
                    )
                } else {
                    // The !! is needed because a delegated property cannot be smart-cast, even
                    // right after the null check above.
                    UserCardItem(friend = currentUser!!, onClick = { onNavigationScreen(Routes.FriendListSelector) })
                }
                Spacer(Modifier.height(16.dp))
            }
            Column(modifier = Modifier
                .padding(horizontal = 16.dp)
                .background(color = MaterialTheme.colorScheme.surface, shape = MaterialTheme.shapes.small)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalAlignment = Alignment.Start) {
                Text("转赠积分数量")
                // Edits to this field change dividendValueState.text, which restarts the
                // calculation effect.
                BasicTextField(
                    state = dividendValueState,
                    inputTransformation = AmountInputTransformation(),
                    textStyle = MaterialTheme.typography.labelLarge,
                    lineLimits = TextFieldLineLimits.SingleLine
                )
            }
            Spacer(Modifier.height(8.dp))
            // The fee label shows serviceFeeStr() followed by a percent sign. The calculation
            // above uses the numeric serviceFee instead.
            Text(
                text = "手续费${transferResponse.serviceFeeStr()}%",
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .align(Alignment.Start),
                style = MaterialTheme.typography.bodySmall
            )

            Spacer(Modifier.height(16.dp))
            Column(modifier = Modifier
                .padding(horizontal = 16.dp)
                .background(color = MaterialTheme.colorScheme.surface, shape = MaterialTheme.shapes.small)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalAlignment = Alignment.Start) {
                Text("出售的价格")
                // Double.toString prints whole results with a trailing .0, for example 50.0.
                Text(sellingPrice.toString(), style = MaterialTheme.typography.labelLarge)
            }
            Spacer(Modifier.height(16.dp))
            Column(modifier = Modifier
                .padding(horizontal = 16.dp)
                .background(color = MaterialTheme.colorScheme.surface, shape = MaterialTheme.shapes.small)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalAlignment = Alignment.Start) {
                Text("实际支付积分")
                Text(amountPaid.toString(), style = MaterialTheme.typography.labelLarge)
            }
            Spacer(Modifier.height(32.dp))
            // The button does not transfer anything by itself. It only asks paymentViewModel to
            // show the payment sheet declared at the end of this function.
            Button(onClick = { paymentViewModel.onShow() }, modifier = Modifier.fillMaxWidth(0.6f)) {
                DividendValueRedEnvelopeScreenSingletons.transferButtonText(this)
            }
            Spacer(Modifier.weight(1f))
            // The ad banner is the last item in the scrolling column.
            AdBannerScreen(adBannerViewModel)
        }
    }

    // ===== 支付弹窗 =====
    val payload = JsonObject().apply {
        // The payload carries the entered total, not the fee-inclusive amountPaid.
        addProperty("money", totalMoney)
        // An explicit userId wins over the selected friend. If both are null, Gson stores a JSON
        // null for this key.
        addProperty("userId", userId ?: currentUser?.userId)
    }

    // The sheet charges amountPaid, offers only the DIVIDEND_VALUE channel, and passes the entered
    // total as bizId, for example "100.0".
    PaymentModalBottomSheet(
        title = "交易积分",
        totalAmount = amountPaid,
        bizType = BizType.FRIENDSHIP_WORTH_TRADING,
        bizId = totalMoney.toString(),
        other = payload,
        currencys = listOf(
            PayChannel.DIVIDEND_VALUE,
        ),
        viewModel = paymentViewModel,
        onSuccess = {
        }
    )
}

/**
 * Row showing a friend's avatar, name and code. Because clickable sits between the background and
 * the inner padding, a tap anywhere on the card, padding included, triggers onClick.
 */
@Composable
fun UserCardItem(friend: FriendEntity, onClick: () -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(color = MaterialTheme.colorScheme.surface, shape = MaterialTheme.shapes.small)
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Avatar(friend.avatarUrl, size = 40.dp)
        Column {
            // The name is limited to one line and ends in an ellipsis, so a long name cannot push
            // the row taller.
            Text(
                text = "转账给 ${friend.originalName}",
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = "UID: ${friend.code}",
                style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
            )
        }
    }
}

/**
 * Generic tappable row with a label and an optional trailing slot. Here clickable comes before
 * background, so the click area covers the whole padded card.
 */
@Composable
private fun CardItem(label: String, onClick: () -> Unit, suffix: @Composable (() -> Unit)? = null) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clickable { onClick() }
            .background(color = MaterialTheme.colorScheme.surface, shape = MaterialTheme.shapes.small)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(label)
        // The weighted spacer pushes the suffix to the end of the row.
        Spacer(Modifier.weight(1f))
        // When suffix is null, nothing is drawn after the label.
        suffix?.invoke()
    }
}
