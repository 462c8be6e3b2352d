/*
 * Renders a paged list of group-buying rooms and lets the user start a draw or open results and
 * profiles from each row. Rows come from the view model's paging flow. Each row goes to
 * GroupBuyingRoomItem, which chooses its status label and action button from the claim flag first
 * and the status code second. Draw clicks call back into the view model with the room's id and
 * title, and every other click is passed to onNavigationScreen as a Routes value. A footer row
 * follows the pager's append state, and CountdownTimer and BlinkingText are the animated pieces
 * inside each row.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.taltavel.lingwei.R
import com.taltavel.lingwei.data.local.entity.GroupBuyingRoomEntity
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.viewmodel.GroupBuyingListViewModel
import kotlinx.coroutines.delay

/**
 * 拼团列表界面。
 * 提供了开奖的功能
 * @param onNavigationScreen  Routes.GroupBuyingResult  Routes.UserProfile
 */
@Composable
fun GroupBuyingListScreen(
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: GroupBuyingListViewModel
) {

    // Collecting the paging flow here makes itemCount and loadState observable state, so new pages
    // or load-state changes recompose the list.
    val groupBuyingRooms = viewModel.groupBuyingRooms.collectAsLazyPagingItems()
    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "参与记录",
                onBackClick = onBackClick
            )
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.padding(innerPadding)
        ) {
            // Rows are read by index so the pager can load more pages; placeholders are never
            // rendered as rows.
            items(
                count = groupBuyingRooms.itemCount,
                key = groupBuyingRooms.itemKey { it.id }
            ) { index ->
                val room = groupBuyingRooms[index] ?: return@items
                // The draw callback captures this room's id and title, so the row itself never
                // touches the view model.
                GroupBuyingRoomItem(
                    room,
                    onLettoryDraw = { viewModel.lettoryDraw(room.id, room.title) },
                    onNavigationScreen,
                    modifier = Modifier.padding(top = 16.dp)
                )
            }
            // 底部附加项（加载/提示/错误）
            item {
                // Only the append state drives this footer, so a loading or failed first page
                // (refresh) puts nothing in this slot.
                when (groupBuyingRooms.loadState.append) {
                    is LoadState.Loading -> {
                        // The 48dp box keeps the footer a fixed height around the 20dp spinner.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                strokeWidth = 2.dp
                            )
                        }
                    }

                    is LoadState.NotLoading -> {
                        // 是否到底
                        val endReached =
                            groupBuyingRooms.loadState.append.endOfPaginationReached &&
                                    groupBuyingRooms.itemCount > 0
                        // Requiring itemCount > 0 means an empty result with
                        // endOfPaginationReached true renders nothing here instead of the
                        // end-of-list text.
                        if (endReached) {
                            Text(
                                text = "—— 没有更多拼团啦 ——",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 16.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.labelMedium
                            )
                        }
                    }

                    is LoadState.Error -> {
                        Text(
                            text = "加载失败，请重试",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 12.dp),
                            color = MaterialTheme.colorScheme.error,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

        }
    }
}

/**
 * Draws one room as a card: a header with title and status, a divider, and a row with two avatars
 * around a blinking VS plus at most one action pill on the right.
 */
@Composable
fun GroupBuyingRoomItem(
    entity: GroupBuyingRoomEntity,
    onLettoryDraw: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    modifier: Modifier = Modifier
) {
    // Statuses 2 and 3 both count as waiting for a draw, matching the 2, 3 branch in the header,
    // and only these statuses show the draw button.
    val isWaitingDraw = listOf(2, 3).contains(entity.status)

    // Padding before background insets the card 16dp from the screen edges; padding after
    // background adds 16dp of space inside the card.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colorScheme.surface,
                shape = MaterialTheme.shapes.small
            )
            .padding(16.dp)
    ) {
        Row {
            Text(
                text = entity.title,
                style = MaterialTheme.typography.labelLarge
            )
            // The weighted spacer takes the remaining width, pushing the status text to the end of
            // the row.
            Spacer(modifier = Modifier.weight(1f))
            // The claim flag wins over status: a claimed room shows the claimed label whatever its
            // status code is.
            if (entity.claim) {
                Text(
                    text = "已领取",
                    color = Color(0xFF4CAF50),
                    style = MaterialTheme.typography.bodySmall
                )
            } else {
                // Status 1 shows a countdown, 2 and 3 show waiting, and any other value, 0 or an
                // unknown code included, shows the timed-out label.
                when (entity.status) {
                    1 -> {
                        // With a null endBy the timer returns without drawing anything, so the
                        // header's right side stays empty.
                        CountdownTimer(entity.endBy)
                    }

                    2, 3 -> Text(
                        text = "等待开奖",
                        color = Color(0xFFF44336),
                        style = MaterialTheme.typography.bodySmall
                    )

                    else -> Text(
                        text = "已超时",
                        color = Color(0xFFF44336),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }

        HorizontalDivider(
            modifier = Modifier.padding(vertical = 4.dp),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
        )
        Row(
            modifier = Modifier.padding(top = 12.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The creator avatar only navigates when creator is non-null; otherwise the click
                // does nothing.
                Avatar(
                    avatarUrl = entity.creatorAvatar,
                    placeholder = painterResource(R.drawable.ic_plus_circle_gray_fill),
                    size = 42.dp,
                    onClick = {
                        entity.creator?.let {
                            onNavigationScreen(
                                Routes.UserProfile(it, "GB")
                            )
                        }
                    }
                )
                BlinkingText(
                    text = "VS",
                    modifier = Modifier.padding(horizontal = 12.dp)
                )
                // The helper avatar navigates only when helpUserId is non-null, using the same
                // route shape as the creator's.
                Avatar(
                    avatarUrl = entity.helpUserAvatar,
                    placeholder = painterResource(R.drawable.ic_plus_circle_gray_fill),
                    size = 42.dp,
                    onClick = {
                        entity.helpUserId?.let {
                            onNavigationScreen(
                                Routes.UserProfile(it, "GB")

                            )
                        }
                    }
                )
            }
            Spacer(modifier = Modifier.weight(1f))

            // Claimed rooms get the result pill with the room id, unclaimed waiting rooms get the
            // draw pill, and every other room gets no button.
            if (entity.claim){
                // Background and clickable come before padding, so both the coloured pill and its
                // touch area include the 8dp by 2dp inset.
                Text(
                    text = "查看结果",
                    color = Color.White,
                    fontSize = 12.sp,
                    modifier = Modifier
                        .background(Color(0xFF4CAF50), RoundedCornerShape(12.dp))
                        .clickable {
                            onNavigationScreen(Routes.GroupBuyingResult(entity.id))
                        }
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                )

            }else{
                if (isWaitingDraw) {
                    Text(
                        text = "点击开奖",
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .background(
                                MaterialTheme.colorScheme.primary,
                                RoundedCornerShape(12.dp)
                            )
                            .clickable {
                                onLettoryDraw()
                            }
                            .padding(horizontal = 8.dp, vertical = 2.dp)

                    )
                }
            }
        }
    }
}

/**
 * 倒计时文本：
 * @param endTimeMillis 截止时间（毫秒时间戳，System.currentTimeMillis）
 * @param onFinished 倒计时归零时回调
 * @param modifier Modifier
 */
@Composable
private fun CountdownTimer(
    endTimeMillis: Long?,
    onFinished: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Returning before any remember or effect means a null deadline draws nothing and starts no
    // ticking.
    if (endTimeMillis == null) return

    // 初始值 + 记忆
    var secondsLeft by remember {
        // The start value is computed once and clamped at zero. Integer division truncates it: a
        // deadline 90,500 ms ahead starts at 90, and a past deadline starts at 0.
        mutableIntStateOf(
            maxOf(0L, (endTimeMillis - System.currentTimeMillis()) / 1000).toInt()
        )
    }

    // 记忆格式化后的时间文本
    val timeText = remember(secondsLeft) {
        // Hours are not capped at 24. For 3725 seconds: 3725/3600 = 1, 125/60 = 2, 3725%60 = 5,
        // giving 01:02:05.
        val h = secondsLeft / 3600
        val m = (secondsLeft % 3600) / 60
        val s = secondsLeft % 60
        // Recomputed only when secondsLeft changes, since the remember is keyed on it.
        String.format("%02d:%02d:%02d", h, m, s)
    }

    // 副作用跟随 endTimeMillis 生命周期：入页启动，离页/重组且 key 变化时自动取消 → 自动停止
    LaunchedEffect(endTimeMillis) {
        // 如果一进入就是 0，直接回调并结束
        if (secondsLeft <= 0) {
            // A deadline already reached fires onFinished once and never starts the loop; the
            // default callback does nothing.
            onFinished()
            return@LaunchedEffect
        }
        while (true) {
            // Each tick rereads the clock instead of decrementing the counter, so delays longer
            // than a second do not add up to drift.
            delay(1000)
            val diffSec = ((endTimeMillis - System.currentTimeMillis()) / 1000)
            // Truncation makes anything under one second count as zero: 900 ms left gives diffSec
            // 0, so the timer shows 00:00:00 and finishes.
            if (diffSec <= 0) {
                secondsLeft = 0
                onFinished()
                break
            } else {
                // Writing the state triggers the keyed remember above to reformat the text.
                secondsLeft = diffSec.toInt()
            }
        }
    }

    // Only the time part is red; the label prefix keeps the style's own colour.
    Text(
        text = buildAnnotatedString {
            append("剩余时间：")
            withStyle(style = SpanStyle(color = Color.Red)) {
                append(timeText)
            }
        },
        style = MaterialTheme.typography.bodySmall
    )
}

/** Text whose opacity pulses between full and faint for as long as it is shown. */
@Composable
private fun BlinkingText(text: String, modifier: Modifier = Modifier) {
    // Alpha runs from 1 to 0.2 in 600 ms and then reverses, so one full blink takes 1200 ms.
    val alpha by rememberInfiniteTransition(label = "blink").animateFloat(
        initialValue = 1f,
        targetValue = 0.2f,
        animationSpec = infiniteRepeatable(tween(600), RepeatMode.Reverse),
        label = "blinkAlpha"
    )
    // The animated alpha is applied to the orange text colour, so the modifier passed in is left
    // free for layout.
    Text(text = text, modifier = modifier, color = Color(0xFFFF5722).copy(alpha = alpha), fontSize = 18.sp)
}
