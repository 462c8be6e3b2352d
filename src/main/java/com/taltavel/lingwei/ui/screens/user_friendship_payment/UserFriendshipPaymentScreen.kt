/*
 * Lets the user buy friendship value. uiState supplies a config with the unit price and preset
 * options, while quantity and the confirm flag are local state. The dialog either starts payment
 * through viewModel.onPayment or routes to recharge when the balance is too low.
 * friendshipPaymentUiState reports the outcome as a toast, and on success the screen is left once
 * that toast is dismissed.
 */
package com.taltavel.lingwei.ui.screens.user_friendship_payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.ui.components.BackActions
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.viewmodel.FriendshipPaymentUiState
import com.taltavel.lingwei.viewmodel.UserFriendshipPaymentViewModel

/**
 * 购买交友值：数量、确认，余额不足时去充值
 */
@Composable
fun UserFriendshipPaymentScreen(
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: UserFriendshipPaymentViewModel
) {
    val uiState by viewModel.uiState.collectAsState()
    val paymentState by viewModel.friendshipPaymentUiState.collectAsState()
    val balance by viewModel.balance.collectAsState()
    // quantity is kept as text so the field and the chips share one value; it is held by remember,
    // not rememberSaveable, so it is lost when the activity is recreated.
    var quantity by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf(false) }

    // Runs on every composition: a Payment state shows a success toast whose dismissal calls
    // onBackClick, an Error state shows its message with no dismiss action, and any other state
    // shows nothing.
    when (val state = paymentState) {
        is FriendshipPaymentUiState.Payment -> showAutoDismissToast("购买成功") { onBackClick() }
        is FriendshipPaymentUiState.Error -> showAutoDismissToast(state.message)
        else -> {}
    }

    Scaffold(
        topBar = { UniversalTopBar(title = "购买交友值", onBackClick = onBackClick, backActions = { BackActions(it) }) },
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues).fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Only a Success config draws the form; an Error shows its message, and any other
            // state leaves the column empty.
            when (val state = uiState) {
                is UiState.Success -> {
                    val config = state.data
                    Text("单价：${config.unitPrice}", style = MaterialTheme.typography.bodyLarge)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // A chip is selected when the text equals its value exactly, so typing 10
                        // selects the option with value 10, while 010 selects none.
                        config.options.forEach { option ->
                            FilterChip(
                                selected = quantity == option.value.toString(),
                                onClick = { quantity = option.value.toString() },
                                label = { Text("${option.value}（${option.money}）") }
                            )
                        }
                    }
                    // Non-digits are dropped from each edit: typing 12a3 stores 123, and a minus
                    // sign can never be entered.
                    OutlinedTextField(
                        value = quantity,
                        onValueChange = { quantity = it.filter { c -> c.isDigit() } },
                        label = UserFriendshipPaymentScreenSingletons.enterPurchaseQuantityLabel,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Only opens the dialog; disabled while a payment is Loading, so a second
                    // purchase can't start from here.
                    Button(
                        onClick = { confirm = true },
                        enabled = paymentState !is FriendshipPaymentUiState.Loading,
                        modifier = Modifier.fillMaxWidth(),
                        shape = MaterialTheme.shapes.small,
                        content = UserFriendshipPaymentScreenSingletons.buyNowButtonLabel
                    )
                    if (confirm) {
                        // Empty text, or a number beyond the Int range such as 99999999999,
                        // becomes 0, and the dialog then shows 0 items and a total of 0.
                        val num = quantity.toIntOrNull() ?: 0
                        // With 5 entered and a unit price of 2, total is 10, which is then
                        // compared against the balance.
                        val total = num * config.unitPrice
                        AlertDialog(
                            onDismissRequest = { confirm = false },
                            title = { Text("购买${num}个交友值") },
                            text = { Text("需支付：$total，余额：$balance") },
                            confirmButton = {
                                if (balance < total) {
                                    // When balance is below total, the confirm action only closes
                                    // the dialog and navigates to recharge; it never calls
                                    // onPayment.
                                    Button(
                                        onClick = { confirm = false; onNavigationScreen(Routes.UserRecharge) },
                                        content = UserFriendshipPaymentScreenSingletons.alipayRechargeContent
                                    )
                                } else {
                                    // Otherwise the dialog closes first and num goes to onPayment;
                                    // the result comes back through friendshipPaymentUiState.
                                    OutlinedButton(
                                        onClick = { confirm = false; viewModel.onPayment(num) },
                                        content = UserFriendshipPaymentScreenSingletons.buyNowOutlinedButtonLabel
                                    )
                                }
                            },
                            dismissButton = {
                                OutlinedButton(
                                    onClick = { confirm = false },
                                    content = UserFriendshipPaymentScreenSingletons.cancelButtonLabel
                                )
                            }
                        )
                    }
                }
                is UiState.Error -> Text(state.message)
                else -> {}
            }
        }
    }
}
