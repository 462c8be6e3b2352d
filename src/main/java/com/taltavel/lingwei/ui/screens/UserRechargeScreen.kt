/*
 * Renders a top-up screen where the user types an amount and submits it as a recharge through
 * UserRechargeViewModel. The amount text lives in the view model's money flow: each keystroke is
 * filtered and formatted, then written back, and the field shows the collected value. Pressing the
 * keyboard's Done key or the button sends that same text, parsed to a Double, to onRecharge. The
 * view model's resultUiState is observed during composition, and an error or success state
 * produces a timed toast whose callback calls reState.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.domain.model.RechargeOrderState
import com.taltavel.lingwei.ui.components.AdBannerScreen
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.components.ThemedBasicTextField
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.utils.MoneyHelper
import com.taltavel.lingwei.viewmodel.AdBannerViewModel
import com.taltavel.lingwei.viewmodel.UserRechargeViewModel

@Composable
fun UserRechargeScreen(
    onBackClick: () -> Unit,
    viewModel: UserRechargeViewModel,
    adBannerViewModel: AdBannerViewModel
) {
    // Collected as Compose state, so each updateMoney call recomposes the field and supplies the
    // text that both submit paths parse.
    val money by viewModel.money.collectAsState()
    val resultUiState by viewModel.resultUiState.collectAsState()

    // 🔥 自动让用户呼出键盘
    val requester = remember { FocusRequester() }
    val manager = LocalFocusManager.current
    // With a Unit key the effect runs once when the screen enters composition, not on every
    // recomposition. The effect runs after composition, so the focusRequester modifier on the text
    // field below is already attached when focus is requested.
    LaunchedEffect(Unit) { requester.requestFocus() }

    // This check runs on every recomposition. Only Error and Success show a toast, and both pass
    // reState as the toast's trailing callback. Any other state shows nothing.
    when (resultUiState) {
        is RechargeOrderState.Error -> {
            // The explicit cast is needed because resultUiState is a delegated property, and
            // Kotlin cannot smart-cast a delegated property after the is check. Errors stay on
            // screen for 2000 ms.
            showAutoDismissToast(
                message = (resultUiState as RechargeOrderState.Error).message,
                duration = 2000L
            ) {
                viewModel.reState()
            }
        }
        is RechargeOrderState.Success -> {
            // Success uses a shorter 500 ms toast with a fixed message.
            showAutoDismissToast(
                message = "充值成功",
                duration = 500L
            ) {
                viewModel.reState()
            }
        }
        else -> {}
    }

    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "充值",
                onBackClick = onBackClick
            )
        }
    ) { padding ->
        Column (
            modifier = Modifier.padding(padding)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { manager.clearFocus() }
                ), // 点击空白处收起键盘
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The inner column fills the whole padded area. This gives the weighted Spacer below
            // free height to absorb, so the button ends up at the bottom.
            Column(
                modifier = Modifier.fillMaxSize()
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    text = "充值金额",
                    style = MaterialTheme.typography.bodySmall
                )

                // ---- 上面：金额输入 ----
                ThemedBasicTextField(
                    value = money,
                    onValueChange = {
                        val cleanInput = MoneyHelper.filterAmountInput(it)
                        val formattedInput = MoneyHelper.formatToTwoDecimalPlaces(cleanInput, 2)
                        if (formattedInput != money){
                            // The raw input is filtered by filterAmountInput, then formatted with
                            // a precision argument of 2. The view model is updated only when the
                            // result differs from the current money, so a keystroke that the
                            // filter or formatter undoes causes no write.
                            viewModel.updateMoney(formattedInput)
                        }
                    },
                    placeholder = {
                        Text("0.00")
                    },
                    textStyle = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.Bold),
                    modifier = Modifier.focusRequester(requester),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = {
                        viewModel.onRecharge(money.toDoubleOrNull())
                    })
                )

                HorizontalDivider(
                    color = MaterialTheme.colorScheme.onSurface.copy(0.1f)
                )
                // The banner is driven by its own view model and does not share state with the
                // recharge logic.
                AdBannerScreen(adBannerViewModel)

                Spacer(Modifier.weight(1f)) // 把按钮推到底部

                Button(
                    onClick = { viewModel.onRecharge(money.toDoubleOrNull()) },
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .align(Alignment.CenterHorizontally),
                    shape = MaterialTheme.shapes.small
                )
                {
                    Text("充值")
                }
                // Keeps a fixed 32 dp gap between the button and the bottom edge.
                Spacer(Modifier.height(32.dp))
            }
        }
    }
}
