/*
 * Shows a centred translucent card for voice recording with the elapsed time as MM:SS, a
 * microphone icon beside an amplitude meter, and a hint whose text depends on isCancelZone. The
 * caller holds all state and recomposes the overlay with new amplitude, seconds and cancel flag;
 * the overlay only renders them. AudioVisualizerBar eases the clamped amplitude and stacks one to
 * five rounded bars up from the canvas bottom, using lerp to make the bars wider toward the top.
 */
package com.taltavel.lingwei.ui.screens.chat

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taltavel.lingwei.R
import kotlin.math.pow

/**
 * 语音录制遮罩层组件
 * 全屏居中的圆角卡片，展示录音状态
 * 包含录音时长显示、录音指示器(麦克风图标+音频波形跳动柱状)、状态提示文字
 *
 * @param isCancelZone 当前手指是否在取消区域
 * @param currentAmplitude 当前音频振幅 (0f~1f)
 * @param recordedSeconds 已录制秒数
 */
@Composable
fun VoiceRecordOverlay(
    isCancelZone: Boolean,
    currentAmplitude: Float,
    recordedSeconds: Int,
    modifier: Modifier = Modifier
) {
    // 格式化录制时长显示: 秒 → 分钟:秒 (MM:SS)
    val formattedTime = remember(recordedSeconds) {
        // Minutes are not capped at 59, so 125 becomes 02:05 and 3600 becomes 60:00; remember
        // reruns this block only when recordedSeconds changes.
        val minutes = recordedSeconds / 60
        val seconds = recordedSeconds % 60
        String.format("%02d:%02d", minutes, seconds)
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // 卡片背景色
        val cardColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.85f)

        // 中央卡片
        Column(
            modifier = Modifier
                .background(cardColor, RoundedCornerShape(20.dp))
                .padding(horizontal = 24.dp, vertical = 20.dp)
                .width(IntrinsicSize.Min),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 录制时长显示
            Text(
                text = formattedTime,
                color = MaterialTheme.colorScheme.surfaceVariant,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(bottom = 12.dp)
            )

            // 麦克风图标 + 音频波形动画区域
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 麦克风图标
                Icon(
                    painter = painterResource(id = R.drawable.ic_microphone),
                    contentDescription = "录音中",
                    modifier = Modifier.size(60.dp),
                    tint = MaterialTheme.colorScheme.surfaceVariant
                )

                Spacer(modifier = Modifier.width(4.dp))

                // A fixed size is passed because all of the bar geometry below is computed as
                // fractions of the canvas width and height.
                AudioVisualizerBar(
                    amplitude = currentAmplitude,
                    isCancel = isCancelZone,
                    modifier = Modifier
                        .width(50.dp)
                        .height(80.dp)
                )
            }

            Spacer(modifier = Modifier.height(12.dp))

            // 状态提示文字
            Text(
                text = if (isCancelZone) "松开手指取消" else "松开手指发送",
                color = MaterialTheme.colorScheme.surfaceVariant,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * 音频可视化柱状图组件
 * 柱状条从底部向上堆叠，数量随振幅增加
 */
@Composable
fun AudioVisualizerBar(
    amplitude: Float,
    isCancel: Boolean,
    modifier: Modifier = Modifier
) {
    // 平滑的振幅过渡动画
    val animatedAmplitude by animateFloatAsState(
        targetValue = amplitude.coerceIn(0f, 1f),
        animationSpec = tween(durationMillis = 100, easing = LinearEasing),
        label = "amplitude"
    )
    // The bars read the same surfaceVariant as the card text, so the two always match;
    // animateColorAsState eases over 300 ms only when that theme value changes.
    val onSurfaceVariant = MaterialTheme.colorScheme.surfaceVariant
    // 柱状条颜色的过渡动画
    val barColor by animateColorAsState(
        targetValue = onSurfaceVariant,
        animationSpec = tween(300),
        label = "bar color"
    )

    Canvas(modifier = modifier) {
        val canvasWidth = size.width
        val canvasHeight = size.height
        val minBarHeight = 6.dp.toPx()
        val maxBars = 5
        val minHeight = canvasHeight * 0.2f
        val baseWidth = canvasWidth * 0.3f
        val maxWidth = canvasWidth * 0.4f

        // 计算有效柱状数量，随振幅增加
        val activeBars = (animatedAmplitude * maxBars).toInt().coerceAtLeast(1)
        // From the line above, amplitude 0.5 gives 2 bars, 1.0 gives 5, and anything below 0.2
        // still gives 1. On an 80 dp tall canvas each bar is (80 - 16) / 5 = 12.8 dp with 4 dp
        // gaps, so five bars plus four gaps fill exactly 80 dp; this holds only while barHeight is
        // not raised to minBarHeight.
        val barHeight = ((canvasHeight - minHeight) / maxBars).coerceAtLeast(minBarHeight)
        val spacing = minHeight / 4
        val thinBarMinHeight = barHeight

        for (i in 0 until activeBars) {
            // 从底部向上反向绘制 (i=0 是最下面的矩形，最窄)
            val barIndex = i
            // progress runs from 1 at the bottom bar to 0 at the top, for example 1, 0.5, 0 with
            // three bars. The divisor is at least 1, so a single bar divides by 1 and gets
            // progress 0.
            val progress = (activeBars - 1 - barIndex).toFloat() / (activeBars - 1f).coerceAtLeast(1f)
            val widthFactor = progress.pow(0.7f)

            // Factor 1 gives baseWidth (30% of the width) and 0 gives maxWidth (40%), so the bars
            // widen upward. On a 50 dp canvas the middle of three bars gets 0.5^0.7 ≈ 0.62 and a
            // width of about 20 - 5 × 0.62 ≈ 16.9 dp.
            val actualWidth = lerp(maxWidth, baseWidth, widthFactor)

            // Bar i sits i steps of bar height plus spacing above the bottom edge, so bar 0
            // touches the canvas bottom; the x offset below centres each bar.
            val barTop = canvasHeight - barIndex * (thinBarMinHeight + spacing) - thinBarMinHeight

            drawRoundRect(
                color = barColor,
                topLeft = Offset(
                    (canvasWidth - actualWidth) / 2,
                    barTop
                ),
                size = Size(actualWidth, thinBarMinHeight)
            )
        }
    }
}

// 线性插值辅助函数
fun lerp(start: Float, stop: Float, fraction: Float): Float {
    // Clamping fraction keeps the result between start and stop; stop may be less than start, as
    // in the width calculation.
    return start + (stop - start) * fraction.coerceIn(0f, 1f)
}
