/*
 * Renders the membership purchase page from two flows of VipPurchaseViewModel: uiState supplies
 * the product and user supplies the membership flag that tints the icon. Once the product is
 * loaded, it shows the name, price, duration and description. Below them it shows either the
 * activated message or a button that opens the payment sheet. The button and
 * PaymentModalBottomSheet share one PaymentViewModel, and a reported payment success calls back
 * into VipPurchaseViewModel.activatedSuccess.
 */
package com.taltavel.lingwei.ui.screens.vip_purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.R
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.ui.components.BackActions
import com.taltavel.lingwei.ui.components.PaymentModalBottomSheet
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.viewmodel.PaymentViewModel
import com.taltavel.lingwei.viewmodel.VipPurchaseViewModel

/**
 * 开通会员
 */
@Composable
fun VipPurchaseScreen(
    onBackClick: () -> Unit,
    viewModel: VipPurchaseViewModel,
    paymentViewModel: PaymentViewModel
) {
    // Both flows are collected here so that each new emission recomposes the screen; uiState
    // drives the body and user only drives the icon tint.
    val uiState by viewModel.uiState.collectAsState()
    val user by viewModel.user.collectAsState()
    Scaffold(
        topBar = { UniversalTopBar(title = "开通会员", onBackClick = onBackClick, backActions = { BackActions(it) }) },
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues).fillMaxSize().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The icon takes the error colour only when user is present and its role is true; a
            // null user, or a role of false or null, gives gray.
            Icon(
                painter = painterResource(R.drawable.vip),
                contentDescription = "VIP",
                modifier = Modifier.size(60.dp),
                tint = if (user?.role == true) MaterialTheme.colorScheme.error else Color.Gray
            )
            // Binding uiState to a local val lets the smart casts below work; any state other than
            // Success or Error shows nothing under the icon.
            when (val state = uiState) {
                is UiState.Success -> {
                    val product = state.data
                    Text(product.name, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                    // Price and days are inserted as their toString() forms, joined by "元 / " and
                    // followed by "天".
                    Text("${product.price}元 / ${product.durationDays}天", style = MaterialTheme.typography.titleMedium)
                    Text(product.description, style = MaterialTheme.typography.bodyMedium)
                    // Takes all the Column's remaining height, which pushes the activated text or
                    // the button to the bottom of the screen.
                    Spacer(Modifier.weight(1f))
                    if (product.isActivated) {
                        Text(product.successDescription, color = MaterialTheme.colorScheme.primary)
                    } else {
                        // The button only calls onShow on the same PaymentViewModel that is passed
                        // to PaymentModalBottomSheet below.
                        Button(
                            onClick = { paymentViewModel.onShow() },
                            modifier = Modifier.fillMaxWidth(),
                            shape = MaterialTheme.shapes.small
                        ) { Text("立即开通") }
                    }
                    // The sheet is composed in every Success state, even when the product is
                    // already activated; bizType MEMBER and the product id as a string tell it
                    // what is paid for. Because onSuccess wraps activatedSuccess in SideEffect,
                    // the call runs after the composition that invoked onSuccess is applied, not
                    // during it.
                    PaymentModalBottomSheet(
                        title = product.name,
                        totalAmount = product.price,
                        bizType = BizType.MEMBER,
                        bizId = product.id.toString(),
                        onSuccess = { SideEffect { viewModel.activatedSuccess() } },
                        viewModel = paymentViewModel
                    )
                }
                is UiState.Error -> Text(state.message)
                else -> {}
            }
        }
    }
}
