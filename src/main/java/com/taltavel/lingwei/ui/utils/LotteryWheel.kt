/*
 * Shows a group-buying lottery overlay driven by LotteryWheelViewModel state. The overlay is
 * either a red-packet card whose button asks the view model to draw, or a 16-cell ring of avatars
 * around a 5x5 grid. LotteryWheelFront collects uiState and drawingLoading and picks which to
 * render. On the data state, the wheel starts one animation of a float Animatable counting cell
 * steps. Each avatar compares the integer part of that float mod 16 with its own index to decide
 * highlighting, and mapIndexToGrid places the indices clockwise on the border. When the animation
 * ends, onFinished navigates to the result route and then clears the view model state.
 */
package com.taltavel.lingwei.ui.utils

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.taltavel.lingwei.R
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.ui.screens.chat.Coin3DLottie
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.viewmodel.LotteryWheelUiState
import com.taltavel.lingwei.viewmodel.LotteryWheelViewModel

import kotlinx.coroutines.delay

/**
 * Composable函数：LotteryWheelFront，根据uiState的状态类型进行渲染
 */
@Composable
fun LotteryWheelFront(
    onNavigationScreen: (Routes) -> Unit,
    viewModel: LotteryWheelViewModel
) {
    // collectAsState recomposes this function on every emission, so switching between the
    // red-packet, wheel and error branches is driven entirely by the view model.
    val uiState by viewModel.lotteryWheelUiState.collectAsState()
    val drawingLoading by viewModel.drawingLoading.collectAsState()

    // 根据状态类型进行渲染
    when (val state = uiState) {
        is LotteryWheelUiState.LotteryWheelDataUiState -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.6f)),
                contentAlignment = Alignment.Center
            ) {
                // The avatar list must be non-empty and winPrizeIndex must fall in 0..15, or
                // LotteryWheel's require calls throw during composition; navigation is requested
                // before clearState.
                LotteryWheel(
                    avatars = state.data.listAvatar(),
                    winnerIndex = state.data.winPrizeIndex(),
                    onFinished = {
                        onNavigationScreen(Routes.GroupBuyingResult(state.data.id))
                        viewModel.clearState()
                    }
                )
            }
        }

        is LotteryWheelUiState.LotteryWheelRedPacketUiState -> {
            Logger.d("group_buying", "LotteryWheelRedPacketUiState, $state")
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.6f)),
                contentAlignment = Alignment.Center
            ) {
                // Tapping the open button passes the entity id to lotteryDraw; while the view
                // model reports drawingLoading, the button is swapped for a coin animation so it
                // cannot be tapped again.
                LotteryWheelRedPacket(
                    entity = state.data,
                    drawingLoading = drawingLoading,
                    onClick = {
                        viewModel.lotteryDraw(state.data.id)
                    }
                )
            }
        }

        is LotteryWheelUiState.Error -> {
            // These calls run directly as part of composing this branch, with clearState invoked
            // before the toast shows the message.
            viewModel.clearState()
            showAutoDismissToast(state.message)
        }

        else -> {}
    }
}

@Composable
fun LotteryWheelRedPacket(
    entity: WebSocketEvent.GroupBuyingCompleteResponse,
    drawingLoading: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The envelope image sets the card's look at 80% width; the title column is overlaid at the
    // top and the 100dp button box at the bottom centre, lifted 24dp.
    Box(
        modifier = modifier.fillMaxWidth(0.8f),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(R.drawable.red_envelope_btn),
            contentDescription = "红包"
        )

        Column(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(24.dp))
            Text(
                text = "拼权益卡",
                style = MaterialTheme.typography.bodyMedium
            )

            Spacer(Modifier.height(6.dp))
            Text(
                text = "${entity.title}活动",
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(Modifier.height(30.dp))
            Text(
                text = "组团成功",
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold
            )
        }
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .size(100.dp)
                .offset(y = -24.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Coin3DLottie fills the 100dp box while a draw is in progress; otherwise the
            // clickable envelope image forwards taps to onClick.
            if (drawingLoading) {
                Coin3DLottie(
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.red_envelope_bg),
                    contentDescription = "开",
                    modifier = Modifier
                        .clickable(
                            onClick = onClick
                        )
                )
            }
        }
    }
}

@Composable
fun LotteryWheel(
    avatars: List<String>,
    winnerIndex: Int,
    onFinished: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Both preconditions throw IllegalArgumentException inside composition, so callers must
    // validate the data first.
    require(avatars.isNotEmpty()) { "avatars must not be empty" }
    require(winnerIndex in 0 until 16) { "winnerIndex must be between 0 and 15" }

    // Repeats the given avatars cyclically into 16 slots, e.g. with 3 avatars slot 15 takes
    // avatars[15 % 3] = avatars[0]; it is recomputed only when the avatars list changes.
    val avatarList = remember(avatars) { List(16) { avatars[it % avatars.size] } }
    var isAnimating by remember { mutableStateOf(false) }

    // Progress counts cell steps as a float; remember keeps the same Animatable across
    // recompositions so the running animation is not reset.
    val progress = remember { Animatable(0f) }

    val cellSize = 40.dp
    val padding = 16.dp
    val density = LocalDensity.current
    // One cell pitch is 40dp cell plus 16dp gap = 56dp, converted to pixels; five pitches (280dp)
    // give the square in which the ring cells are placed by col*pitch and row*pitch.
    val cellSizePx = with(density) { (cellSize + padding).toPx() }
    val gridSizePx = 5 * cellSizePx

    // Start animation immediately when composed
    LaunchedEffect(Unit) {
        if (!isAnimating) {
            isAnimating = true
            animateLotterySequence(progress, winnerIndex) {
                isAnimating = false
                onFinished()
            }
        }
    }

    Box(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(16.dp))
            .border(1.dp, Color(0xFFE0E0E0), RoundedCornerShape(16.dp))
            .padding(start = padding, top = padding)
            .size(with(density) { gridSizePx.toDp() }),
        contentAlignment = Alignment.TopStart
    ) {
        repeat(16) { index ->
            val (row, col) = mapIndexToGrid(index)
            val x = col * cellSizePx
            val y = row * cellSizePx
            // Reading progress.value here makes every animation frame recompose the cells, e.g.
            // progress 50.7 gives 50 % 16 = cell 2.
            val currentIndex = progress.value.toInt() % 16

            // The highlight remains on the final cell after the animation ends, while the glow
            // shows only while isAnimating is true.
            AvatarItem(
                avatarUrl = avatarList[index],
                size = cellSize,
                isHighlighted = currentIndex == index,
                showGlow = isAnimating && currentIndex == index,
                modifier = Modifier
                    .absoluteOffset { IntOffset(x.toInt(), y.toInt()) }
                    .size(cellSize)
            )
        }

        // Offset by one pitch and sized 3 cells plus 2 gaps (152dp), this box covers exactly the
        // inner 3x3 area left empty by the ring.
        Box(
            modifier = Modifier
                .absoluteOffset { IntOffset(cellSizePx.toInt(), cellSizePx.toInt()) }
                .size(cellSize * 3 + padding * 2)
                .border(1.dp, Color(0xFFE0E0E0), RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "拼权益卡…",
                modifier = Modifier.align(Alignment.Center),
                color = Color.Gray,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
        }
    }
}

@Composable
fun AvatarItem(
    avatarUrl: String,
    size: Dp,
    isHighlighted: Boolean,
    showGlow: Boolean,
    modifier: Modifier
) {
    // Unlit cells fade to 0.8 alpha and the lit cell rises to 1.0 over 250ms, so the moving
    // highlight leaves a short trail.
    val alpha by animateFloatAsState(
        targetValue = if (isHighlighted) 1.0f else 0.8f,
        animationSpec = tween(250),
        label = "alpha"
    )

    AsyncImage(
        model = avatarUrl,
        contentDescription = null,
        modifier = modifier
            .alpha(alpha)
            .then(if (showGlow) Modifier.glowEffect(24.dp) else Modifier)
            .size(size)
            .shadow(3.dp, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
    )
}

/**
 * Returns (row, col) clockwise from the top-left corner: indices 0–4 fill the top row, 5–8 go down
 * the right column, 9–12 go leftward along the bottom row and 13–15 go up the left column.
 */
private fun mapIndexToGrid(index: Int): Pair<Int, Int> {
    require(index in 0 until 16) { "Index must be between 0 and 15" }
    return when (index) {
        0 -> 0 to 0
        1 -> 0 to 1
        2 -> 0 to 2
        3 -> 0 to 3
        4 -> 0 to 4
        5 -> 1 to 4
        6 -> 2 to 4
        7 -> 3 to 4
        8 -> 4 to 4
        9 -> 4 to 3
        10 -> 4 to 2
        11 -> 4 to 1
        12 -> 4 to 0
        13 -> 3 to 0
        14 -> 2 to 0
        15 -> 1 to 0
        else -> 0 to 0
    }
}

/**
 * drawWithCache converts the radius to pixels once per size change, and the translucent gold
 * circle is drawn after drawContent, so it lies over the avatar and is centred on the cell.
 */
private fun Modifier.glowEffect(radius: Dp): Modifier {
    return this.drawWithCache {
        val radiusPx = radius.toPx()
        onDrawWithContent {
            drawContent()
            drawCircle(
                color = Color(0x99FFD700),
                radius = radiusPx,
                center = Offset(size.width / 2, size.height / 2)
            )
        }
    }
}

private suspend fun animateLotterySequence(
    progress: Animatable<Float, AnimationVector1D>,
    winnerIndex: Int,
    onFinish: () -> Unit
) {
    val totalFullCycles = 3
    val finalIndex = winnerIndex

    // The wheel makes three full laps and then stops on the winner, e.g. winnerIndex 5 gives 48 +
    // 5 = 53 steps, and 53 % 16 = 5 lands on the winning cell.
    val totalSteps = (totalFullCycles * 16) + finalIndex

    progress.snapTo(0f)

    val duration = 3400
    // Progress climbs slowly to step 10 by 1000ms, sweeps to the end of lap three by 1600ms and
    // reaches the winning step by 2000ms. The 2000ms value already equals totalSteps, so the
    // highlight holds still until 3400ms.
    val spec = keyframes<Float> {
        durationMillis = duration
        10f at 1000
        (totalFullCycles * 16f) at 1600
        (totalFullCycles * 16f + finalIndex).coerceAtMost(totalSteps.toFloat()) at 2000
        totalSteps.toFloat() at duration
    }

    // animateTo suspends until the keyframes finish; its target equals the last keyframe, so the
    // final value is exactly totalSteps.
    progress.animateTo(totalSteps.toFloat(), spec)

    // The extra 500ms pause lets the winning cell stay visible before onFinish clears isAnimating
    // and triggers the caller's navigation.
    delay(500)
    onFinish()
}
