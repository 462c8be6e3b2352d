/*
 * Renders the form for sending a red envelope, either into a group or to a single user, and passes
 * the entered values to a payment sheet. Three remembered TextFieldStates hold quantity, amount
 * and remark; LaunchedEffects copy each text change into SendRedEnvelopeViewModel, which supplies
 * the total, the selected envelope type and the Group or User ui state. The Group layout switches
 * its fields on the selected type, while the User layout shows only a per-envelope amount.
 * Pressing the button calls onShow on PaymentViewModel; the payment sheet receives a JsonObject
 * built from the raw field texts, the conversation target and any chosen exclusive recipient. The
 * type selector sheet is composed outside HandleUiState, so it is present whatever the ui state
 * is.
 */
package com.taltavel.lingwei.ui.screens

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.gson.JsonObject
import com.taltavel.lingwei.R
import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.domain.model.PayChannel
import com.taltavel.lingwei.domain.model.RedEnvelopeType
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.PaymentModalBottomSheet
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.utils.AmountInputTransformation
import com.taltavel.lingwei.viewmodel.GroupUserSelectorViewModel
import com.taltavel.lingwei.viewmodel.PaymentViewModel
import com.taltavel.lingwei.viewmodel.SendRedEnvelopeState
import com.taltavel.lingwei.viewmodel.SendRedEnvelopeViewModel

/**
 * Entry screen: groupId wins when both ids are given, the hosting screen owns navigation through
 * onBackClick and onNavigationScreen, and the three view models are shared with other screens.
 */
@Composable
fun SendRedEnvelopeScreen(
    groupId: Long? = null,
    userId: Long? = null,
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: SendRedEnvelopeViewModel,
    paymentViewModel: PaymentViewModel,
    groupUserViewModel: GroupUserSelectorViewModel
) {
    // Field states are remembered across recompositions. They, not the view model, are the values
    // serialised into the payment params further down.
    val redPacketQuantityState = remember { TextFieldState() }
    val redPacketMoneyState = remember { TextFieldState() }
    val remarkState = remember { TextFieldState() }

    // Runs once per distinct (groupId, userId) pair. In the user path the quantity is preset to
    // "1" because the User layout has no quantity field. Without it the params would carry an
    // empty quantity.
    LaunchedEffect(groupId, userId) {
        if (groupId != null) {
            viewModel.loadGroupInfo(groupId)
        } else if (userId != null) {
            redPacketQuantityState.setTextAndPlaceCursorAtEnd("1")
            viewModel.loadUserInfo(userId)
        }
    }
    // Keyed on the text, so every edit restarts this effect and pushes the whole current string.
    // The "1" preset above arrives here as well.
    LaunchedEffect(redPacketQuantityState.text) {
        viewModel.updateRedEnvelopeQuantity(redPacketQuantityState.text.toString())
    }
    LaunchedEffect(redPacketMoneyState.text) {
        viewModel.updateRedEnvelopeMoney(redPacketMoneyState.text.toString())
    }
    LaunchedEffect(remarkState.text) {
        viewModel.updateRemark(remarkState.text.toString())
    }
    // Exclusive recipient picked on the member selector screen, read from a separate view model so
    // the choice survives the round trip to that route. It stays null until a member is chosen.
    val groupMember by groupUserViewModel.currentGroupMember.collectAsState()

    val redEnvelopeType by viewModel.redEnvelopeType.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    // Shown as 0.0 until the flow first emits, so the headline reads "￥0.0" at first.
    val totalAmount by viewModel.totalAmount.collectAsState(initial = 0.0)

    // HandleUiState hands the content lambda a state that the two exhaustive whens below treat as
    // either Group or User.
    HandleUiState(
        uiState = uiState
    ) { state ->
        Scaffold(
            topBar = {
                UniversalTopBar(
                    title = "发红包",
                    onBackClick = onBackClick,
                    colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                        containerColor = MaterialTheme.colorScheme.background
                    )
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Binding to s smart-casts the state so the Group branch can read groupMember.
                when (val s = state) {
                    is SendRedEnvelopeState.Group -> {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Row(
                                modifier = Modifier
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) {
                                        // Only opens the type sheet. indication = null removes the
                                        // press ripple on the label.
                                        viewModel.toggleRedEnvelopeTypeSheet(true)
                                    },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Shows the label of the selected type in orange, followed by a
                                // down arrow.
                                Text(
                                    text = redEnvelopeType.selectedType.value,
                                    style = MaterialTheme.typography.bodySmall.copy(
                                        color = Color(0xFFEF6C00)
                                    )
                                )
                                Icon(
                                    Icons.Filled.KeyboardArrowDown,
                                    contentDescription = "下",
                                    tint = Color(0xFFEF6C00)
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                        // All branches share redPacketMoneyState, so switching type keeps the
                        // typed number while its label changes, for example from per-envelope to
                        // total. Types outside these three render no quantity or amount field.
                        when (redEnvelopeType.selectedType) {
                            RedEnvelopeType.ORDINARY -> {
                                RedPacketQuantitySelector(redPacketQuantityState)
                                // Member count of the group, shown under the quantity field so the
                                // sender can match the envelope count to it.
                                GroupMemberQuantity(s.groupMember)
                                Spacer(modifier = Modifier.height(16.dp))
                                SingleAmountInput(redPacketMoneyState)

                            }

                            // This type asks for a total amount rather than a per-envelope amount.
                            // How that total is split is left to the view model and the server.
                            RedEnvelopeType.PIECE_TOGETHER -> {
                                RedPacketQuantitySelector(redPacketQuantityState)
                                GroupMemberQuantity(s.groupMember)
                                Spacer(modifier = Modifier.height(16.dp))
                                TotalAmountInput(redPacketMoneyState)
                            }

                            RedEnvelopeType.EXCLUSIVE -> {
                                // The picker route needs the screen's groupId parameter, so the
                                // tap does nothing when the screen was opened for a user.
                                SendUser(groupMember) {
                                    if (groupId != null) {
                                        onNavigationScreen(Routes.GroupMemberListSelector(groupId))
                                    }
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                                // Uses the plain "金额" amount field because a single recipient is
                                // targeted.
                                AmountInput(redPacketMoneyState)
                            }

                            else -> {}
                        }
                    }

                    is SendRedEnvelopeState.User -> {
                        // One-to-one envelope: only a single amount is asked for, and quantity
                        // stays at the preset "1".
                        SingleAmountInput(redPacketMoneyState)
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
                RemarkInput(remarkState)
                // With the later weight(1f) spacer, the leftover height splits 0.2 : 1. For 600dp
                // free this gives about 100dp above the total and 500dp below the button.
                Spacer(modifier = Modifier.weight(0.2f))
                Text(
                    "￥${totalAmount}",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    fontWeight = FontWeight.Bold,
                    fontSize = 40.sp
                )
                Spacer(modifier = Modifier.height(24.dp))
                // Only reveals the payment flow. Nothing here validates quantity or amount before
                // the sheet opens.
                Button(
                    onClick = { paymentViewModel.onShow() },
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .align(Alignment.CenterHorizontally),
                    shape = MaterialTheme.shapes.small,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFFF3C00),
                        contentColor = Color.White
                    ),
                    content = { Text("塞钱进红包") }
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }
        // Shadows the groupId parameter inside this lambda. For a User state it holds the userId,
        // so it is really the conversation target sent as targetId.
        val groupId = when (val s = state) {
            is SendRedEnvelopeState.Group -> s.groupId
            is SendRedEnvelopeState.User -> s.userId
        }
        val conversationType = when (val s = state) {
            is SendRedEnvelopeState.Group -> s.conversationType
            is SendRedEnvelopeState.User -> s.conversationType
        }
        // Rebuilt on every recomposition from the current field texts, so the sheet always sees
        // the latest input. Gson's addProperty stores a null exclusiveId as JsonNull. A member
        // chosen earlier is still sent even after switching away from EXCLUSIVE.
        val params = JsonObject().apply {
            addProperty("redEnvelopeType", redEnvelopeType.selectedType.name)
            addProperty("redEnvelopeQuantity", redPacketQuantityState.text.toString())
            addProperty("redEnvelopeMoney", redPacketMoneyState.text.toString())
            addProperty("conversationType", conversationType.name)
            addProperty("targetId", groupId)
            addProperty("remark", remarkState.text.toString())
            addProperty("exclusiveId", groupMember?.userId)
        }
        // Gets the same paymentViewModel the button calls onShow on. On success a toast shows for
        // 500 ms and its dismissal runs onBackClick, leaving the screen.
        PaymentModalBottomSheet(
            title = "发红包",
            totalAmount = totalAmount.toDouble(),
            bizType = BizType.SEND_RED_ENVELOPES,
            bizId = "",
            other = params,
            currencys = listOf(PayChannel.BALANCE, PayChannel.ALIPAY),
            onSuccess = {
                showAutoDismissToast(
                    "发送成功",
                    duration = 500L,
                    onDismiss = onBackClick
                )
            },
            viewModel = paymentViewModel
        )
    }
    // Receives the whole redEnvelopeType state. Choosing a type goes to updateRedEnvelopeType, and
    // dismissing calls toggleRedEnvelopeTypeSheet(false), the counterpart of the opener above.
    RedEnvelopeTypeSelector(
        redEnvelopeType,
        { type -> viewModel.updateRedEnvelopeType(type) },
        { viewModel.toggleRedEnvelopeTypeSheet(false) }
    )
}

/**
 * Single remark field, capped at 20 characters, with a live counter.
 */
@Composable
private fun RemarkInput(
    state: TextFieldState
) {
    // maxLength(20) rejects any edit that would push the text past 20 characters, so the counter
    // never exceeds 20/20.
    BasicTextField(
        state = state,
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.small)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        inputTransformation = InputTransformation.maxLength(20),
        textStyle = TextStyle.Default,
        decorator = {
            if (state.text.isEmpty()) {
                // The placeholder replaces the whole decoration while the text is empty.
                Text(
                    "添加留言",
                    style = TextStyle.Default.copy(color = Color.Gray)
                )
            } else {
                // Once there is text, the inner field sits at the start and the counter at the
                // end. Typing "hello" shows 5/20.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    it()
                    Spacer(Modifier.weight(1f))
                    Text(
                        "${state.text.length}/20",
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = Color.Gray
                        ),
                        modifier = Modifier.padding(horizontal = 8.dp)
                    )
                }
            }
        }
    )
}

/**
 * Amount row for an exclusive envelope. It has the same layout as the total and single amount
 * rows; only the leading label differs.
 */
@Composable
private fun AmountInput(
    state: TextFieldState,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.small)
            .clip(MaterialTheme.shapes.small)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("金额")
        Spacer(modifier = Modifier.weight(1f))
        // Input is filtered by AmountInputTransformation. The text is right-aligned so digits sit
        // next to the unit.
        BasicTextField(
            state = state,
            modifier = Modifier.fillMaxWidth(),
            inputTransformation = AmountInputTransformation(),
            textStyle = TextStyle.Default.copy(textAlign = TextAlign.End),
            lineLimits = TextFieldLineLimits.SingleLine,
            decorator = @Composable {
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A grey "0" stands in while the text is empty, drawn just before the
                    // right-aligned inner field.
                    if (state.text.isEmpty()) {
                        Text("0", color = Color.LightGray)
                    }
                    it()
                    Spacer(Modifier.width(10.dp))
                    Text("元")
                }
            }
        )
    }
}

/**
 * Amount row for the piece-together type, marked with a small olive "拼" badge before its label.
 */
@Composable
private fun TotalAmountInput(
    state: TextFieldState,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.small)
            .clip(MaterialTheme.shapes.small)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge is fixed at 14dp wide with a 14sp line height, so the single 12sp character
        // sits centred in a small square.
        Text(
            "拼",
            Modifier
                .background(
                    Color(0xFF9E9D24),
                    MaterialTheme.shapes.small
                )
                .width(14.dp),
            color = Color.White,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp,
        )
        Spacer(Modifier.width(8.dp))
        Text("总金额")
        Spacer(modifier = Modifier.weight(1f))
        // Same field setup as the other amount rows. Its text feeds the shared money state that
        // becomes redEnvelopeMoney.
        BasicTextField(
            state = state,
            modifier = Modifier.fillMaxWidth(),
            inputTransformation = AmountInputTransformation(),
            textStyle = TextStyle.Default.copy(textAlign = TextAlign.End),
            lineLimits = TextFieldLineLimits.SingleLine,
            decorator = @Composable {
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (state.text.isEmpty()) {
                        Text("0", color = Color.LightGray)
                    }
                    it()
                    Spacer(Modifier.width(10.dp))
                    Text("元")
                }
            }
        )
    }
}

/**
 * Per-envelope amount row, used for the ordinary type and for the one-to-one case.
 */
@Composable
private fun SingleAmountInput(
    state: TextFieldState,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.small)
            .clip(MaterialTheme.shapes.small)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("单个金额")
        Spacer(modifier = Modifier.weight(1f))
        // Bound to the same money state as the other amount rows, so at most one of them is on
        // screen at a time.
        BasicTextField(
            state = state,
            modifier = Modifier.fillMaxWidth(),
            inputTransformation = AmountInputTransformation(),
            textStyle = TextStyle.Default.copy(textAlign = TextAlign.End),
            lineLimits = TextFieldLineLimits.SingleLine,
            decorator = @Composable {
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (state.text.isEmpty()) {
                        Text("0", color = Color.LightGray)
                    }
                    it()
                    Spacer(Modifier.width(10.dp))
                    Text("元")
                }
            }
        )
    }
}

/**
 * Recipient row for an exclusive envelope. Tapping anywhere on the row runs onClick, which opens
 * the member picker.
 */
@Composable
private fun SendUser(
    entity: GroupMemberEntity?,
    onClick: () -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.small)
            .clickable(onClick = onClick)
            .clip(MaterialTheme.shapes.small)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("发给谁")
        // The fixed 16dp spacer before the weighted one keeps at least 16dp between the label and
        // the recipient, even when a long nickname fills the row.
        Spacer(modifier = Modifier.width(16.dp))
        Spacer(modifier = Modifier.weight(1f))
        // Avatar and nickname appear only once a member is chosen; until then the row shows the
        // label and the arrow. Long nicknames are cut to one line with an ellipsis.
        entity?.let {
            Avatar(
                avatarUrl = it.avatarUrl,
                size = 24.dp
            )
            Text(
                it.nickname,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = ">",
        )
    }
}

/**
 * Group size hint, for example "本群共8人" for num = 8. It is indented 16dp to line up with the fields
 * above.
 */
@Composable
private fun GroupMemberQuantity(num: Int) {
    Text(
        text = "本群共${num}人",
        modifier = Modifier.padding(start = 16.dp),
        style = MaterialTheme.typography.bodySmall.copy(
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f)
        )
    )
}

/**
 * Quantity row. Only digit strings reach the state; the unit "个" follows the field.
 */
@Composable
private fun RedPacketQuantitySelector(state: TextFieldState) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.small)
            .clip(MaterialTheme.shapes.small)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Red envelope icon tinted dark red and sized to 16dp so it lines up with the label text.
        val painter = painterResource(id = R.drawable.ic_red_envelope_solid)
        Icon(
            painter,
            contentDescription = "红包",
            modifier = Modifier.size(16.dp),
            tint = Color(0xFFC62828)
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text("红包个数")
        Spacer(modifier = Modifier.weight(1f))
        // Accepts digits only; any other edit is reverted
        val transformation = remember {
            InputTransformation {
                // The check runs on the proposed text. An empty string passes, so the field can be
                // cleared, and typing "a" after "12" reverts to "12". Leading zeros such as "007"
                // are kept and there is no upper limit.
                if (!TextUtils.isDigitsOnly(asCharSequence())) {
                    revertAllChanges()
                }
            }
        }
        // Unlike the amount rows, this transformation instance is remembered, so the same filter
        // object is reused on recomposition.
        BasicTextField(
            state = state,
            modifier = Modifier.fillMaxWidth(),
            inputTransformation = transformation,
            textStyle = TextStyle.Default.copy(textAlign = TextAlign.End),
            lineLimits = TextFieldLineLimits.SingleLine,
            decorator = @Composable {
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Same grey "0" placeholder as the amount rows. Here it stands for zero
                    // envelopes until a count is typed.
                    if (state.text.isEmpty()) {
                        Text("0", color = Color.LightGray)
                    }
                    it()
                    Spacer(Modifier.width(10.dp))
                    Text("个")
                }
            }
        )
    }
}
