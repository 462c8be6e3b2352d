/*
 * Shows a voice-wave Lottie animation from a raw resource, recolored to one color, that loops
 * while isPlaying is true. isPlaying is copied into local isAnimating state, which starts and
 * stops animateLottieCompositionAsState. The same color is applied to every element under three
 * named outline layers. When not animating, the drawn frame is pinned at progress 0.5 instead of
 * the animator's value.
 */
package com.taltavel.lingwei.ui.screens.chat

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.taltavel.lingwei.R

/**
 * 语音波形动画组件
 * 基于 Lottie 动画实现，支持动态颜色
 *
 * @param color 动画颜色
 * @param isPlaying 是否播放
 * @param modifier Modifier
 * @param lottieResId Lottie 动画资源 ID，默认使用 voice_wave
 */
@Composable
fun VoiceWaveLottie(
        color: Int,
        isPlaying: Boolean,
        modifier: Modifier = Modifier,
        lottieResId: Int = R.raw.voice_wave
) {
    // The composition value is null until the raw resource is parsed, and both the animator and
    // LottieAnimation receive that nullable value.
    val composition by
            rememberLottieComposition(
                    spec = LottieCompositionSpec.RawRes(lottieResId),
            )

    // Remembered across recompositions and starts false, so the first frame with isPlaying false
    // shows progress 0.5 straight away.
    var isAnimating by remember { mutableStateOf(false) }

    // 当 isPlaying 变化时更新状态
    if (isPlaying && !isAnimating) {
        // This state is written during composition, which schedules another recomposition. It is
        // only written when it differs from isPlaying, so that pass changes nothing and the loop
        // stops.
        isAnimating = true
    } else if (!isPlaying && isAnimating) {
        // When isAnimating turns false, currentProgress switches to 0.5 at once, even though
        // OnIterationFinish lets the animator's own progress run to the end of its loop.
        isAnimating = false
    }

    // 使用 animateLottieCompositionAsState 控制播放
    val progress by
            animateLottieCompositionAsState(
                    composition = composition,
                    isPlaying = isAnimating,
                    iterations = LottieConstants.IterateForever,
                    speed = 0.9f,
                    reverseOnRepeat = false,
                    cancellationBehavior = LottieCancellationBehavior.OnIterationFinish
            )

    // 动态颜色属性，支持自定义颜色
    val dynamicProperties =
            rememberLottieDynamicProperties(
                    rememberLottieDynamicProperty(
                            property = LottieProperty.COLOR,
                            keyPath = arrayOf("1 Outlines", "**"),
                            callback = { color },
                    ),
                    rememberLottieDynamicProperty(
                            property = LottieProperty.COLOR,
                            keyPath = arrayOf("2 Outlines", "**"),
                            callback = { color },
                    ),
                    rememberLottieDynamicProperty(
                            property = LottieProperty.COLOR,
                            keyPath = arrayOf("3 Outlines", "**"),
                            callback = { color },
                    ),
            )

    // 未播放时停在中间帧
    val currentProgress = if (isAnimating) progress else 0.5f

    // The caller's modifier is applied before size(30.dp), so a size constraint from the caller
    // wins over 30.dp.
    LottieAnimation(
            composition = composition,
            progress = { currentProgress },
            dynamicProperties = dynamicProperties,
            modifier = modifier.size(30.dp),
    )
}
