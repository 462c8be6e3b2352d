/*
 * Builds the lending form, where the user picks a friend, enters an amount and chooses a repayment
 * option, then confirms to open a payment sheet. The chosen friend comes from
 * FriendSelectorViewModel's currentUser flow, which this screen only reads. Tapping the recipient
 * row navigates to the friend selector route rather than selecting in place. The amount text and
 * the selected option index are local Compose state. They feed both the confirm button's enabled
 * check and the arguments passed to PaymentModalBottomSheet. Confirming only calls
 * paymentViewModel.onShow(), and the same view model drives the sheet, which is composed below the
 * Scaffold.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.google.gson.JsonObject
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.domain.model.PayChannel
import com.taltavel.lingwei.ui.components.AdBannerScreen
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.PaymentModalBottomSheet
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.utils.UnsignedDigitOnlyInputTransformation
import com.taltavel.lingwei.viewmodel.AdBannerViewModel
import com.taltavel.lingwei.viewmodel.FriendSelectorViewModel
import com.taltavel.lingwei.viewmodel.PaymentViewModel

/**
 * 出借页面
 */
@Composable
fun LendScreen(
    target: Long = 0,
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    adBannerViewModel: AdBannerViewModel,
    friendSelectorViewModel: FriendSelectorViewModel,
    paymentViewModel: PaymentViewModel,
) {
    // 出借金额输入状态
    val lendAmountState = rememberTextFieldState()
    // Null until a friend has been chosen; while null, the row shows no avatar or name and the
    // confirm button stays disabled.
    val selectedFriendEntity by friendSelectorViewModel.currentUser.collectAsState()

    // 还款方式选项
    val options = listOf("仅现金", "仅积分", "两者都要")
    // Holds an index into options, so 0, 1 and 2 follow the list order, and this index is what
    // gets sent as repayment_method. Plain remember keeps it only across recompositions; unlike
    // the saveable text field state, it is not written to instance state.
    var selectedOption by remember { mutableStateOf(0) }

    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "出借",
                onBackClick = onBackClick
            )
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth(),
                shape = MaterialTheme.shapes.small,
                color = MaterialTheme.colorScheme.background,
                contentColor = MaterialTheme.colorScheme.onBackground
            ) {
                // The whole row is the click target, and it only navigates away; the selection
                // result comes back through friendSelectorViewModel.currentUser.
                Row(
                    modifier = Modifier
                        .clickable { onNavigationScreen(Routes.FriendListSelector) }
                        .padding(horizontal = 16.dp, vertical = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text("发给谁")
                    // The weighted spacer pushes the avatar, name and arrow to the row's right
                    // edge.
                    Spacer(Modifier.weight(1f))
                    selectedFriendEntity?.let {
                        Avatar(
                            avatarUrl = it.avatarUrl,
                            size = 24.dp,
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(it.originalName)
                    }
                    Text(">")
                }
            }
            Spacer(Modifier.height(16.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        MaterialTheme.colorScheme.background,
                        MaterialTheme.shapes.small
                    )
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text("出借金额", style = MaterialTheme.typography.bodySmall)
                HorizontalDivider(color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f))
                BasicTextField(
                    state = lendAmountState,
                    inputTransformation = UnsignedDigitOnlyInputTransformation(),
                    textStyle = MaterialTheme.typography.labelLarge,
                    // 输入框装饰器
                    decorator = object : TextFieldDecorator {
                        // Box stacks its children in order, so the hint text is drawn first and
                        // the real input is laid over it in the same space.
                        @Composable
                        override fun Decoration(input: @Composable () -> Unit) {
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                // Reads the live text state, so the hint disappears as soon as any
                                // non-blank character is typed.
                                if (lendAmountState.text.isBlank()) {
                                    Text(
                                        text = "输入出借金额",
                                        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                                        style = MaterialTheme.typography.labelLarge
                                    )
                                }
                                input()
                            }
                        }
                    }
                )
            }
            Spacer(Modifier.height(16.dp))
            Surface(
                modifier = Modifier
                    .fillMaxWidth(),
                shape = MaterialTheme.shapes.small,
                color = MaterialTheme.colorScheme.background,
                contentColor = MaterialTheme.colorScheme.onBackground
            ) {
                Column(
                    modifier = Modifier.selectableGroup(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each Row is selectable with the radio role, so tapping anywhere on the 56dp
                    // row sets selectedOption to that index.
                    options.forEachIndexed { index, text ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp)
                                .selectable(
                                    selected = (index == selectedOption),
                                    onClick = { selectedOption = index },
                                    role = Role.RadioButton
                                )
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The button only mirrors the Row's selected state and takes no clicks
                            // of its own.
                            RadioButton(
                                selected = (index == selectedOption),
                                onClick = null // null recommended for accessibility with screen readers
                            )
                            Text(
                                text = text,
                                style = MaterialTheme.typography.bodyLarge,
                                modifier = Modifier.padding(start = 16.dp)
                            )
                        }
                    }
                }
            }
            // This weight and the 0.4f weight below share the leftover height in a 1 to 0.4 ratio.
            // For example, 140dp of free space puts 100dp above the button and 40dp between it and
            // the banner.
            Spacer(Modifier.weight(1f))
            // Requires both a non-blank amount and a selected friend, so this screen only opens
            // the payment sheet once both exist.
            val enableOk = (lendAmountState.text.isNotBlank() && selectedFriendEntity != null)
            Button(
                onClick = {
                    paymentViewModel.onShow()
                },
                modifier = Modifier.fillMaxWidth(0.8f),
                enabled = enableOk,
            ) {
                Text("确定")
            }
            Spacer(Modifier.weight(0.4f))
            AdBannerScreen(adBannerViewModel)
        }
    }

    // Sits outside the Scaffold so it can overlay the whole screen. Its visibility is driven by
    // paymentViewModel rather than by a flag held here.
    PaymentModalBottomSheet(
        title = "出借",
        totalAmount = lendAmountState.text.toString().toDoubleOrNull() ?: .0,
        bizType = BizType.LOAN,
        bizId = selectedFriendEntity?.userId.toString(),
        other = JsonObject().also {
            // Parsed the same way as totalAmount, so for example "150" sends 150.0 in both places,
            // and text that does not parse falls back to 0.0.
            it.addProperty("amount", lendAmountState.text.toString().toDoubleOrNull() ?: .0)
            // Sent as the raw option index, 0, 1 or 2, not as the label text.
            it.addProperty("repayment_method", selectedOption)
        },
        currencys = listOf(
            PayChannel.BALANCE,
            PayChannel.ALIPAY,
        ),
        onSuccess = {
            showAutoDismissToast(
                message = "操作成功",
                duration = 1000L,
                onDismiss = onBackClick
            )
        },
        viewModel = paymentViewModel
    )
}
