/*
 * Shows a withdrawal screen where the user types an amount, picks a payout account and confirms
 * the withdrawal in a bottom sheet that shows the service fee. UserWithdrawScreen reads the
 * amount, balance and result state from WithdrawViewModel and the selected account from
 * AccountListDialogViewModel, and writes each filtered edit back through updateMoney. The main
 * button only calls onOpen. WithdrawBottomSheet then reads isShow and the fee model, and its
 * confirm button sends the parsed amount and the account id to onWithdraw. The result comes back
 * through withdrawUiState as a toast, which hands control back to onReset. The private helpers
 * below build an account picker, an amount card with a balance check, and digit and two-decimal
 * input filtering.
 */
package com.taltavel.lingwei.ui.screens.user_withdraw

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.taltavel.lingwei.R
import com.taltavel.lingwei.data.local.entity.AlipayAccountEntity
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.model.getDataOrNull
import com.taltavel.lingwei.ui.components.AdBannerScreen
import com.taltavel.lingwei.ui.components.AmountReminder
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.components.ThemedBasicTextField
import com.taltavel.lingwei.ui.components.ThemedModalBottomSheet
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.ui.screens.AccountCard
import com.taltavel.lingwei.ui.screens.AccountListDialog
import com.taltavel.lingwei.utils.MoneyHelper
import com.taltavel.lingwei.viewmodel.AccountListDialogViewModel
import com.taltavel.lingwei.viewmodel.AdBannerViewModel
import com.taltavel.lingwei.viewmodel.AmountReminderViewModel
import com.taltavel.lingwei.viewmodel.WithdrawViewModel

/**
 * 提现主界面
 * @param onBackClick 返回按钮点击回调
 * @param onNavigationScreen 页面跳转
 * @param withdrawViewModel 提现界面ViewModel
 * @param accountViewModel 支付宝账户界面ViewModel
 * @param adBannerViewModel 广告Banner界面ViewModel
 * @param amountReminderViewModel 实名认证提醒ViewModel
 */
@Composable
fun UserWithdrawScreen(
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    withdrawViewModel: WithdrawViewModel,
    accountViewModel: AccountListDialogViewModel,
    adBannerViewModel: AdBannerViewModel,
    amountReminderViewModel: AmountReminderViewModel,
) {
    // 提现金额
    val money by withdrawViewModel.money.collectAsState()
    // Selected payout account; it can be null, so each withdrawal call passes accountState?.id and
    // the ViewModel receives a null id when no account is chosen.
    val accountState by accountViewModel.currentAccount.collectAsState()
    // 提现页面
    val withdrawUiState by withdrawViewModel.withdrawUiState.collectAsState()
    // Balance as last emitted by the ViewModel; it is shown in the text and copied into the amount
    // by the "全部提现" action.
    val balance by withdrawViewModel.balance.collectAsState()

    // 自动聚焦
    val focusRequester = remember { FocusRequester() }

    // Used by the background click handler to drop focus, which closes the soft keyboard when the
    // user taps outside the amount field.
    val localFocus = LocalFocusManager.current
    // 是否支持交易
    val isWithdraw by withdrawViewModel.isTradable.collectAsState()

    // With the Unit key this runs once when the screen enters composition, not on recompositions.
    // It runs after the first frame is composed, so the focusRequester is already attached to the
    // text field when requestFocus is called.
    LaunchedEffect(Unit) {
        // 输入框自动获取焦点
        focusRequester.requestFocus()
        // 请求余额接口
        withdrawViewModel.loadBalance()
        // 判断是否支持交易
        withdrawViewModel.isTradableFun()
    }

    // This is checked on every recomposition. Success shows a 500 ms toast and Error a 1000 ms
    // toast, and both pass onReset as the callback that runs when the toast closes.
    when (withdrawUiState) {
        is ResultUiState.Success -> {
            // The method reference is passed, not called, so the reset happens only when the toast
            // helper invokes it.
            showAutoDismissToast("提现成功", 500L, withdrawViewModel::onReset)
        }

        is ResultUiState.Error -> {
            // The explicit cast is needed because withdrawUiState is a delegated property, and
            // Kotlin cannot smart-cast delegated properties after an is check.
            showAutoDismissToast(
                (withdrawUiState as ResultUiState.Error).message,
                1000L,
                withdrawViewModel::onReset
            )
        }

        else -> {}
    }

    // The content padding from the Scaffold is applied to the outer column so the content starts
    // below the top bar.
    Scaffold(
        topBar = {
            // 顶栏
            UniversalTopBar(
                "提现",
                onBackClick,
            )

        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // The tap handler has indication set to null and its own remembered
                    // interaction source, so tapping the background clears focus without a ripple.
                    localFocus.clearFocus()
                },
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // 账户选择区域
            AccountCard(viewModel = accountViewModel)

            // The column fills the remaining height, so the weighted Spacer below pushes the
            // button and the banner to the bottom of the screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colorScheme.surface)
                    .padding(horizontal = 16.dp, vertical = 24.dp)
            ) {
                // 提现金额输入区域
                Text("提现金额", style = MaterialTheme.typography.bodySmall)

                ThemedBasicTextField(
                    value = money,
                    onValueChange = { input ->
                        // 过滤非数字和多余的小数点
                        val filtered = MoneyHelper.filterAmountInput(input)
                        // 格式化为两位小数
                        val formatted = MoneyHelper.formatToTwoDecimalPlaces(filtered, 2)
                        // 只有在格式化后的值与当前值不同时才更新
                        if (formatted != money) {
                            // The field shows only what comes back through the money flow, so a
                            // rejected edit leaves the visible text unchanged.
                            withdrawViewModel.updateMoney(formatted)
                        }
                    },
                    modifier = Modifier.focusRequester(focusRequester),
                    placeholder = { Text("0.00") },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            withdrawViewModel.onWithdraw(
                                money.toDoubleOrNull(),
                                accountState?.id,
                            )
                        }
                    ),
                    textStyle = MaterialTheme.typography.headlineLarge.copy(
                        fontWeight = FontWeight.Bold
                    )
                )
                // A thin line under the input, drawn in onSurface at 10% alpha.
                HorizontalDivider(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))

                // 当前余额
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The balance is inserted with its default string form, followed by the unit
                    // and a comma.
                    Text(
                        "当前余额$balance" + "元,",
                        style = MaterialTheme.typography.bodySmall
                    )
                    // Tapping "全部提现" fills in the whole balance. It converts the balance with
                    // toString and sends it through the same filter and two-decimal formatting as
                    // typed input, so the amount follows the same format rules.
                    Text(
                        "全部提现",
                        modifier = Modifier.clickable {
                            // 提现全部余额
                            val filtered = MoneyHelper.filterAmountInput(balance.toString())
                            val formatted = MoneyHelper.formatToTwoDecimalPlaces(filtered, 2)
                            // 只有在格式化后的值与当前值不同时才更新
                            if (formatted != money) {
                                withdrawViewModel.updateMoney(formatted)
                            }
                        },
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = MaterialTheme.colorScheme.primary
                        )
                    )
                }

                // 占用剩余空间
                Spacer(Modifier.weight(1f))

                // 打开提现确认
                Button(
                    onClick = { withdrawViewModel.onOpen() },
                    modifier = Modifier
                        .fillMaxWidth(fraction = 0.8f)
                        .align(Alignment.CenterHorizontally),
                    shape = MaterialTheme.shapes.small
                ) {
                    // This button only asks the ViewModel to open the confirmation sheet. The
                    // withdrawal itself is sent from WithdrawBottomSheet.
                    Text("提现")
                }

                // 按钮和广告间距
                Spacer(
                    modifier = Modifier.height(32.dp)
                )
                // Banner广告调用
                AdBannerScreen(adBannerViewModel)
            }
        }
    }

    // 提现二次确认界面
    WithdrawBottomSheet(accountState?.id, withdrawViewModel)

    // 账户选择界面
    AccountListDialog(accountViewModel)

    // 实名认证提醒
    AmountReminder(amountReminderViewModel, onBackClick) {
        // Navigation to the real-name route is started from here. AmountReminder also receives
        // onBackClick.
        onNavigationScreen(Routes.RealName)
    }
}

/**
 * Builds the confirmation sheet from the fee model in uiState, the amount and the isShow flag. The
 * confirm button sends the parsed amount and the given account id to onWithdraw.
 */
@Composable
fun WithdrawBottomSheet(accountId: Long?, withdrawViewModel: WithdrawViewModel) {

    // 开启提现页面状态
    val uiState = withdrawViewModel.uiState.collectAsState()
    // 提现确认弹窗是否显示
    val isShow = withdrawViewModel.isShow.collectAsState()
    // 提现金额
    val money = withdrawViewModel.money.collectAsState()

    // getDataOrNull gives null when uiState holds no data, and in that case the let block below is
    // skipped and no sheet is composed, whatever the value of isShow.
    val model = uiState.value.getDataOrNull()

    // 获取服务费
    model?.let { model ->
        val serviceFee = model.minFee
        // Text that does not parse, such as an empty field, counts as 0.0. This parsed value, not
        // the text, is what the confirm button sends.
        val moneyValue = money.value.toDoubleOrNull() ?: 0.0
        // 按费率计算服务费，不低于最低服务费
        val fixedServiceFee = model.feeRate
        // Fee rate as a percent, keeping any fraction, e.g. 0.05 gives 5, 0.015 gives 1.5.
        val fixed = fixedServiceFee.toString().toBigDecimal().movePointRight(2).stripTrailingZeros().toPlainString()
        // The fee is the amount times feeRate, but the minimum fee is used unless that product is
        // strictly greater. For example, with a rate of 0.006 and a minimum of 1.0, an amount of
        // 100 gives 0.6, so the fee is 1.0. An amount of 500 gives 3.0, which is higher, so the
        // fee is 3.0.
        val money2 = (moneyValue * model.feeRate).takeIf { it > serviceFee } ?: serviceFee

        // The sheet's visibility comes from isShow. Dismissing it by a swipe or an outside tap
        // calls onDismiss on the ViewModel.
        ThemedModalBottomSheet(
            show = isShow.value,
            onDismissRequest = {
                // 关闭提现二次确认界面
                withdrawViewModel.onDismiss()
            }
        ) {
            // 标题
            Spacer(Modifier.height(24.dp))
            Text("提现", modifier = Modifier.align(Alignment.CenterHorizontally))
            Spacer(modifier = Modifier.height(8.dp))
            // The amount is shown as the raw input string, for example "￥12.5", not as the parsed
            // Double.
            Text(
                "￥${money.value}",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.titleLarge
            )

            Spacer(Modifier.height(40.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                Text("服务费", style = MaterialTheme.typography.bodyMedium)
                // The computed fee is shown with Kotlin's default Double formatting, with no
                // rounding step.
                Text("￥$money2", style = MaterialTheme.typography.bodySmall)
            }

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                Text("费率", style = MaterialTheme.typography.bodyMedium)
                // The rate is shown as the percent string built above, followed by the minimum
                // fee, for example "0.6%（最低1.0元）" for a rate of 0.006 and a minimum of 1.0.
                Text(
                    "$fixed%（最低${serviceFee}元）",
                    style = MaterialTheme.typography.bodySmall
                )
            }

            Spacer(Modifier.height(16.dp))
            // The row holds only the confirm button, so its weight of 2f makes it fill the row.
            // Its click sends moneyValue and the accountId passed to this function, which can be
            // null.
            Row(
                modifier = Modifier.padding(
                    horizontal = 16.dp,
                    vertical = 12.dp
                ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // 确认提现按钮
                Button(
                    onClick = {
                        withdrawViewModel.onWithdraw(
                            moneyValue,
                            accountId
                        )
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF2196F3)
                    ),
                    modifier = Modifier.weight(
                        2f
                    )
                ) {
                    Text(
                        text = "确认提现",
                    )
                }
            }
        }
    }
}

/**
 * A private account picker that is driven by parameters: the caller owns the visibility flag, the
 * account list and the callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AccountBottomSheet(
    showAccount: Boolean,
    accounts: List<AlipayAccountEntity>,
    onAccountClose: () -> Unit,
    onAccountChange: (Long) -> Unit,
    onAccountNew: () -> Unit
) {
    // skipPartiallyExpanded opens the sheet fully expanded, skipping the half-height state.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // The sheet state is remembered outside this check, so it persists while showAccount is
    // toggled, and the sheet is composed only while the flag is true.
    if (showAccount) {
        ModalBottomSheet(
            onDismissRequest = onAccountClose,
            sheetState = sheetState,
            containerColor = Color.White,
            tonalElevation = 8.dp
        ) {
            Text(
                "选择支付宝账户",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
            )
            // The list is limited to 400 dp, so a long account list scrolls inside the sheet and
            // keeps the "新增账户" button visible.
            LazyColumn(
                modifier = Modifier.heightIn(max = 400.dp)
            ) {
                // Choosing an account first reports its id and then closes the sheet, so the
                // selection is recorded before the close callback runs.
                items(accounts) { account ->
                    AccountItem(account) { id ->
                        onAccountChange(id)
                        onAccountClose()
                    }
                }
            }
            // This button only calls onAccountNew and does not close the sheet, so closing is left
            // to the caller.
            OutlinedButton(
                onClick = {
                    onAccountNew()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = Color(0xFF2196F3))
            ) { Text("新增账户") }
        }
    }
}

// 账户选项
@Composable
fun AccountItem(
    entity: AlipayAccountEntity,
    onAccountChange: (Long) -> Unit
) {
    // The row is tinted light blue when the entity is selected, and a tap reports entity.id to the
    // callback.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (entity.isSelected)
                    Color(0xFF2196F3).copy(alpha = 0.1f) else Color.White
            )
            .clickable {
                onAccountChange(entity.id)
            }
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The weighted Spacer pushes the check mark to the right edge. The row draws no account
        // text, only the check mark for the selected entry.
        Spacer(Modifier.weight(1f))
        if (entity.isSelected) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = "选择",
                modifier = Modifier.size(20.dp),
                tint = Color(0xFF2196F3)
            )
        }
    }
}

/**
 * A private amount card that takes its balance, amount and update callback as parameters and uses
 * the file's own filter and formatting helpers instead of MoneyHelper.
 */
@Composable
private fun AmountInputSection(
    balance: Double,
    updateMoney: (String) -> Unit,
    money: String
) {
    // Empty or non-numeric text counts as 0.0 here, so it never triggers the over-balance warning.
    val amount = money.toDoubleOrNull() ?: 0.0
    // The check uses a strict greater-than, so an amount equal to the balance is allowed. For
    // example, with a balance of 50, "50.00" passes and "50.01" shows the error.
    val isExceed = amount > balance
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Text(
            text = "提现金额",
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
        )

        // 只允许输入数字
        ThemedBasicTextField(
            value = money,
            onValueChange = { value ->
                // 过滤非数字和多余的小数点
                val filtered = filterAmountInput(value)
                // 格式化为两位小数
                val formatted = formatToTwoDecimalPlaces(filtered)
                if (formatted != money) {
                    // As in the main screen, the amount is written only when formatting changed
                    // it, so edits that have no effect cause no update.
                    updateMoney(formatted)
                }
            },
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .border(
                    width = 1.dp,
                    color = Color.Black.copy(alpha = 0.6f),
                    shape = MaterialTheme.shapes.small
                )
                .padding(horizontal = 12.dp),
            leadingIcon = { Text("￥") },
            placeholder = { Text("0.00") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal
            ),
            visualTransformation = VisualTransformation.None,
            cursorColor = Color(0xFF2196F3)
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 余额提示
            if (isExceed) {
                // The warning replaces the balance hint, so only one of the two texts is shown at
                // a time.
                Text(
                    text = "提现金额不能超过余额",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.error
                )
            } else {
                Text(
                    text = "当前余额${balance}元",
                    style = MaterialTheme.typography.labelMedium.copy(
                        Color.Black.copy(
                            alpha = 0.6f
                        )
                    )
                )
            }
            // 全部提现按钮
            TextButton(
                onClick = { updateMoney(balance.toString()) },
                colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFF2196F3))
            ) {
                // "全部" writes balance.toString() directly, without the filtering and formatting
                // used for typed input.
                Text("全部")
            }
        }
    }
}

// 过滤金额输入，只允许数字和一个小数点
private fun filterAmountInput(input: String): String {
    val result = StringBuilder()
    var hasDecimalPoint = false

    for (char in input) {
        if (char.isDigit()) {
            result.append(char)
        } else if (char == '.' && !hasDecimalPoint) {
            result.append(char)
            hasDecimalPoint = true
        }
    }

    return result.toString()
}

// 格式化金额为两位小数
private fun formatToTwoDecimalPlaces(input: String): String {
    // An empty result stays empty, which lets the user clear the field instead of having it filled
    // with 0.
    if (input.isEmpty()) return ""

    // After filterAmountInput there is at most one dot, so the split gives two parts. A missing
    // integer part becomes "0", and the decimals are cut to two. For example, ".567" gives "0.56"
    // and "3.1" stays "3.1".
    return if (input.contains('.')) {
        val parts = input.split('.')
        val integerPart = parts[0].takeIf { it.isNotEmpty() } ?: "0"
        // A trailing dot gives an empty decimal part, so "12." stays "12." and the user can go on
        // typing decimals.
        val decimalPart = parts.getOrElse(1) { "" }

        // 只取前两位小数
        val validDecimal = decimalPart.take(2)

        "$integerPart.$validDecimal"
    } else {
        // Input without a dot is returned unchanged, so leading zeros such as "007" are kept.
        input
    }
}

/**
 * A blue gradient account card with no ripple. Tapping anywhere on it calls onAccountOpen, and a
 * null entity is shown with the default logo and a placeholder name.
 */
@Composable
private fun AccountCardSheet(
    entity: AlipayAccountEntity?,
    onAccountOpen: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        Modifier
            .fillMaxWidth()
            .shadow(8.dp, MaterialTheme.shapes.small)
            .background(
                Brush.verticalGradient(listOf(Color(0xFF2196F3), Color(0xFF1976D2))),
                MaterialTheme.shapes.small
            )
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = onAccountOpen
            )
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The remote avatar is loaded only when the URL is non-null and not blank. Otherwise
            // the bundled logo is drawn at the same size and with the same white background.
            if (entity?.accountAvatar?.isNotBlank() == true) {
                AsyncImage(
                    model = entity.accountAvatar,
                    contentDescription = "头像",
                    modifier = Modifier
                        .size(40.dp)
                        .background(Color.White, MaterialTheme.shapes.small)
                        .padding(2.dp)
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.zfb_logo),
                    contentDescription = "支付宝图标",
                    modifier = Modifier
                        .size(40.dp)
                        .background(Color.White, MaterialTheme.shapes.small)
                        .padding(2.dp)
                )
            }
            Text(
                "提现到支付宝",
                style = MaterialTheme.typography.titleMedium,
                color = Color.White,
            )
            Spacer(Modifier.weight(1f))
            Icon(
                painter = painterResource(R.drawable.ic_switch_icon),
                contentDescription = "切换",
                tint = Color.White,
                modifier = Modifier.size(18.dp)
            )
        }
        Spacer(Modifier.height(8.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "姓名",
                style = MaterialTheme.typography.bodyMedium,
                color = Color.White
            )
            // A null entity or a null account name falls back to "未设置".
            Text(
                entity?.accountName ?: "未设置",
                style = MaterialTheme.typography.bodyMedium,
                color = Color.White
            )
        }
    }
}
