/*
 * Shows a coupon store: a list of coupons to buy, two navigation buttons, a three-tab bar and a
 * paged list of the user's own coupon records. Purchases and loan actions share one payment state
 * held by PingPingCouponViewModel. Each button writes a PaymentUiState into it, and the when block
 * at the end of PingPingCouponScreen turns that state into a payment sheet, a confirm-or-refuse
 * sheet or a toast. Each success callback, and the Success and Error branches, refreshes the paged
 * list and then writes Idle back. Writing Idle takes the overlay out of composition, so it
 * disappears.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.taltavel.lingwei.data.local.entity.UserPingPingCouponEntity
import com.taltavel.lingwei.data.remote.response.PingPingCouponResponse
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.domain.model.PayChannel
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.PaymentModalBottomSheet
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.utils.timestampToLocalDateTime
import com.taltavel.lingwei.utils.toChineseDateTimeString
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.viewmodel.PaymentUiState
import com.taltavel.lingwei.viewmodel.PaymentViewModel
import com.taltavel.lingwei.viewmodel.PingPingCouponViewModel

/**
 * Collects four flows from the view model. paymentState alone decides which overlay, if any, is
 * composed after the Scaffold, so at most one sheet or toast exists at a time.
 */
@Composable
fun PingPingCouponScreen(
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: PingPingCouponViewModel,
    paymentViewModel: PaymentViewModel
) {
    // coupons is a plain list, rendered in full inside the LazyColumn ahead of the paged rows.
    val coupons by viewModel.coupons.collectAsState()
    val paymentState by viewModel.paymentUiState.collectAsState()
        // The paging handle is captured here so that the completion callbacks below can call
        // refresh() on it and reload the user's records after a purchase or loan.
        val pagingItems = viewModel.pageCoupon.collectAsLazyPagingItems()
    // currentIndex is read here only to highlight a tab; changes go back to the view model through
    // uploadIndex.
    val currentIndex by viewModel.currentIndex.collectAsState()
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = { UniversalTopBar(title = "拼权益卡", onBackClick = onBackClick) }
    ) { innerPadding ->
        LazyColumn(modifier = Modifier.padding(innerPadding), verticalArrangement = Arrangement.spacedBy(8.dp)) {

            // Category 1 produces RegularFieldState, whose sheet offers balance and Alipay. Any
            // other value produces IntegralFieldState with the dividend channel, unknown
            // categories included, so category 2 or 5 both take the points path.
            items(coupons, key = { it.id }) { coupon ->
                CouponItem(coupon) { response ->
                    if (response.category == 1) {
                        viewModel.uploadPaymentState(PaymentUiState.RegularFieldState(response.id, response.price))
                    } else {
                        viewModel.uploadPaymentState(PaymentUiState.IntegralFieldState(response.id, response.price))
                    }
                    // onShow is called right after the state is written; the sheet itself is
                    // composed by the when block below once paymentState has the new value.
                    paymentViewModel.onShow()
                }
            }
            // FunctionBar and its spacer share one item, so they scroll and recompose as a unit.
            item {
                FunctionBar(onNavigationScreen)
                Spacer(Modifier.height(16.dp))
            }
            item {
                CategoryBar(currentIndex = currentIndex, uploadIndex = { index ->
                    viewModel.uploadIndex(index)
                })
            }
            // Rows read items through the paging handle, so reaching the end loads the next page;
            // placeholders render nothing.
            // The prefix keeps these keys apart from the raw ids used for the coupon rows above,
            // because keys must be unique across the whole LazyColumn.
            items(
                count = pagingItems.itemCount,
                key = { index -> pagingItems.peek(index)?.let { "user_coupon_${it.id}" } ?: "user_coupon_placeholder_$index" }
            ) { index ->
                val entity = pagingItems[index] ?: return@items
                // The operate button writes a LoanOperationState. A null price becomes 0.0 and a
                // null lenderName becomes an empty string, and that name later appears in the
                // ApplyOperationState sheet title.
                UserCoupon(entity) {
                    viewModel.uploadPaymentState(
                        PaymentUiState.LoanOperationState(entity.id, entity.price ?: 0.0, entity.lenderName ?: "")
                    )
                }
            }
        }
    }
    // Binding the value to state smart-casts each branch so its fields can be read. Idle and any
    // state not listed fall to else and compose nothing.
    when (val state = paymentState) {
        is PaymentUiState.RegularFieldState -> {
            // bizId is the catalogue coupon id converted to a string, and totalAmount is its
            // listed price.
            PaymentModalBottomSheet(
                title = "拼权益卡（普通）",
                totalAmount = state.price,
                bizType = BizType.PING_PING_COUPON,
                bizId = state.id.toString(),
                currencys = listOf(PayChannel.BALANCE, PayChannel.ALIPAY),
                onSuccess = {
                    showAutoDismissToast("购买成功") {
                        // Refresh runs before the reset; writing Idle then drops this branch from
                        // composition, which closes the sheet.
                        pagingItems.refresh()
                        viewModel.uploadPaymentState(PaymentUiState.Idle)
                    }
                            },
                viewModel = paymentViewModel
            )
        }

        is PaymentUiState.IntegralFieldState -> {
            // Same flow as the regular branch, but only the DIVIDEND_VALUE channel is offered,
            // matching the points-priced coupons.
            PaymentModalBottomSheet(
                title = "拼权益卡（积分）",
                totalAmount = state.price,
                bizType = BizType.PING_PING_COUPON,
                bizId = state.id.toString(),
                currencys = listOf(PayChannel.DIVIDEND_VALUE),
                onSuccess = {
                    showAutoDismissToast("购买成功") {
                        pagingItems.refresh()
                        viewModel.uploadPaymentState(PaymentUiState.Idle)
                    }
                },
                viewModel = paymentViewModel
            )
        }

        is PaymentUiState.LoanOperationState -> {
            // Dismissing returns to Idle without a refresh. Confirming replaces the state with
            // ApplyOperationState, carrying over id, price and name, and shows the payment view
            // model. Refusing passes the id to onRefuse and leaves paymentState unchanged here.
            LoanOperation(
                onDismiss = {
                    viewModel.uploadPaymentState(PaymentUiState.Idle)
                },
                onConfirm = {
                    viewModel.uploadPaymentState(PaymentUiState.ApplyOperationState(state.id, state.price,state.name))
                    paymentViewModel.onShow()
                },
                onRefuse = {
                    viewModel.onRefuse(state.id)
                }
            )
        }
        is PaymentUiState.ApplyOperationState -> {
            // This log call runs on every recomposition while the state is ApplyOperationState,
            // not only once.
            Logger.d("ping","进入同意弹窗")
            // currencys is not passed here, so the sheet uses whatever default
            // PaymentModalBottomSheet declares; the business type is LEND_PING_PING_COUPON rather
            // than the purchase type.
            PaymentModalBottomSheet(
                title = "向“${state.name}”赠送礼物",
                totalAmount = state.price,
                bizType = BizType.LEND_PING_PING_COUPON,
                bizId = state.id.toString(),
                onSuccess = {
                    showAutoDismissToast("赠送成功") {
                        pagingItems.refresh()
                        viewModel.uploadPaymentState(PaymentUiState.Idle)
                    }

                },
                viewModel = paymentViewModel
            )
        }
        is PaymentUiState.Success -> {
            // Success and Error have no sheet of their own; the toast's completion callback does
            // the refresh and the reset to Idle.
            showAutoDismissToast("操作成功") {
                pagingItems.refresh()
                viewModel.uploadPaymentState(PaymentUiState.Idle)
            }
        }

        is PaymentUiState.Error -> {
            // The toast text is the message carried by the error state itself.
            showAutoDismissToast(state.message) {
                pagingItems.refresh()
                viewModel.uploadPaymentState(PaymentUiState.Idle)
            }
        }
        else -> {}
    }
}
/**
 * A bottom sheet with two centred, full-width tappable text rows. It only raises its three
 * callbacks and keeps no state beyond the sheet state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoanOperation(onDismiss: () -> Unit, onConfirm: () -> Unit, onRefuse: () -> Unit) {
    // The sheet state is remembered, so it survives recomposition for as long as the
    // LoanOperationState branch stays in composition.
    val sheetState = rememberModalBottomSheetState()
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            shape = MaterialTheme.shapes.small
        ) {
            Column(Modifier.fillMaxWidth()) {
                Text("同意", modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onConfirm)
                    .padding(horizontal = 0.dp, vertical = 8.dp),
                    textAlign = TextAlign.Center)
                Text("拒绝", modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onRefuse)
                    .padding(horizontal = 0.dp, vertical = 8.dp),
                    textAlign = TextAlign.Center)
            }

        }
}

/**
 * Card for one paged record: name and status label on top, an optional lender block, then an
 * optional payment time.
 */
@Composable
fun UserCoupon( entity: UserPingPingCouponEntity, onOperation : () -> Unit) {
    Column(modifier = Modifier
        .padding(horizontal = 8.dp, vertical = 0.dp)
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.small)
        .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Row(verticalAlignment = Alignment.Bottom) {
            // A null name falls back to a fixed default label.
            Text(entity.name ?: "拼权益卡", style = MaterialTheme.typography.bodyLarge)
            Spacer(Modifier.weight(1f))
            // Status codes 1 through 7 each map to their own label; any other value, including 0,
            // shows the fallback label.
            Text(when(entity.status) {
                1 -> "求借中"
                2 -> "待使用"
                3 -> "使用中"
                4 -> "进行中"
                5 -> "已完成"
                6 -> "已退还"
                7 -> "已拒绝"
                else -> "未知"
            }, style = MaterialTheme.typography.bodySmall)
        }
        // The lender block appears only when lender is non-null. The avatar, name and code come
        // from separate fields, and a null lenderName is shown as empty.
        entity.lender?.let {
            HorizontalDivider(modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Avatar(entity.lenderAvatar)
                Column {
                    Text(entity.lenderName ?: "", style = MaterialTheme.typography.bodyLarge)
                    Text("UID:${entity.lenderCode}", style = MaterialTheme.typography.bodySmall)
                }
                Spacer(Modifier.weight(1f))
                // Any status above 1 shows the balance from remaining(). At status 1, the operate
                // button appears only when direction is 2. For example, status 1 with direction 1
                // shows neither a balance nor a button.
                if (entity.status > 1) {
                    Text("剩余：${entity.remaining()}积分", color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.8f),
                        modifier = Modifier
                            .background(
                                MaterialTheme.colorScheme.background,
                                shape = MaterialTheme.shapes.small
                            )
                            .padding(16.dp, 8.dp), style = MaterialTheme.typography.bodySmall)
                } else if (entity.direction == 2) {
                    Button(onClick = onOperation) {
                        Text("操作", color = MaterialTheme.colorScheme.onPrimary)
                    }
                }
            }
        }
        // The payment time row is composed only when payedAt is present, and is converted through
        // the local date-time helpers.
        entity.payedAt?.let {
            Text(
                it.timestampToLocalDateTime().toChineseDateTimeString,
                modifier = Modifier.padding(top = 16.dp),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Three fixed tabs with indexes 0, 1 and 2. Selection comes only from currentIndex, so a tap has
 * no visible effect until the caller feeds the new index back.
 */
@Composable
private fun CategoryBar(currentIndex : Int, uploadIndex : (Int) -> Unit) {
    // tabIndicatorOffset with matchContentSize makes the indicator as wide as the tab's text
    // rather than the whole tab; Dp.Unspecified leaves the width to that offset.
    PrimaryTabRow(
        selectedTabIndex = currentIndex,
        containerColor = Color.Transparent,
        contentColor = Color(0xFF03A9F4),
        indicator = {
            TabRowDefaults.PrimaryIndicator(
                modifier = Modifier.tabIndicatorOffset(
                    currentIndex, matchContentSize = true
                ),
                width = Dp.Unspecified,
                color = Color(0xFF0277BD)
            )
        },
        divider = {}
    ) {
        // Each tab reports its own fixed index through uploadIndex; the height and bottom padding
        // are repeated identically on all three tabs.
        Tab(
            selected = currentIndex == 0,
            onClick = {uploadIndex(0)},
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(bottom = 8.dp),
            selectedContentColor = Color(0xFF0277BD), // 选中时颜色
            unselectedContentColor = Color.Black // 未选中时颜色
        ) {
            Text("普通拼权益卡")
        }
        Tab(
            selected = 1 == currentIndex,
            onClick = {uploadIndex(1)},
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(bottom = 8.dp),
            selectedContentColor = Color(0xFF0277BD), // 选中时颜色
            unselectedContentColor = Color.Black // 未选中时颜色
        ) {
            Text("积分拼权益卡")
        }
        Tab(
            selected = 2 == currentIndex,
            onClick = {uploadIndex(2)},
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(bottom = 8.dp),
            selectedContentColor = Color(0xFF0277BD), // 选中时颜色
            unselectedContentColor = Color.Black // 未选中时颜色
        ) {
            Text("我的拼权益卡")
        }
    }
}

/**
 * Two buttons that navigate to the same route type, differing only in the argument 1 or 2 passed
 * to PingUserSearch.
 */
@Composable
private fun FunctionBar(onNavigationScreen: (Routes) -> Unit) {
    Row(
        Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        Button(
            onClick = { onNavigationScreen(Routes.PingUserSearch(1)) }, // 处理点击事件
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF2E7D32),
                contentColor = Color.White
            )
        ) {
            Text(text = "求借")
        }
        Button(
            onClick = {  onNavigationScreen(Routes.PingUserSearch(2))}, // 处理点击事件
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF2E7D32),
                contentColor = Color.White
            )
        ) {
            Text(text = "出借")
        }
    }
}

/**
 * Card for one catalogue coupon. Category 1 uses the default style; every other category uses the
 * points style, mirroring the payment branch chosen by the caller.
 */
@Composable
internal fun CouponItem(response: PingPingCouponResponse,onPayment: (PingPingCouponResponse) -> Unit) {
    val style = if (response.category == 1) CouponStyle.onDefault() else CouponStyle.onPoints()
    Surface(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
        shape = MaterialTheme.shapes.small,
        color = style.bgColor, // 使用样式中的背景颜色
        contentColor = style.textColor, // 使用样式中的文字颜色
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(response.name, style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.Bold)
                Spacer(Modifier.weight(1f))
                // No spans are added, so this builds plain text. The branch repeats the category
                // test so that the price unit always matches the colours chosen above: a currency
                // prefix for category 1, a points suffix otherwise.
                val annotatedString = buildAnnotatedString {
                    if (response.category == 1) {
                        append("￥${response.price}")
                    } else {
                        append("${response.price}积分")
                    }
                }
                Text(annotatedString, color = style.priceColor, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyLarge)
            }
            Spacer(Modifier.height(4.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The description and the buy button share one row, with the weighted spacer
                // pushing the button to the end.
                Text(response.description, style = MaterialTheme.typography.bodySmall)
                Spacer(modifier = Modifier.weight(1f))
                // The whole response is handed back, so the caller can read category, id and price
                // without another lookup.
                Button(
                    onClick = { onPayment(response) },
                    shape = MaterialTheme.shapes.small,
                    colors = ButtonDefaults.buttonColors(containerColor = style.buttonColor), // 根据 category 设置背景颜色
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp)
                ) {
                    Text("购买")
                }
            }
        }

    }
}
