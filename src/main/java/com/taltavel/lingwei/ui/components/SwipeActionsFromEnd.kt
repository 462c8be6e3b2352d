/*
 * Shows a drawer at the end edge over the main content: dragging the content horizontally opens
 * it, and tapping a dimming overlay closes it. One AnchoredDraggableState holds the drag offset in
 * pixels. The content's drag modifier writes that offset, the drawer's translation reads it, and
 * the overlay's visibility and alpha come from it. The anchors are set in an effect after the
 * first composition, so the offset is NaN until then.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.launch

@Composable
fun RightDrawer(
    modifier: Modifier = Modifier,
    drawerWidth: Dp = 300.dp,
    drawerContent: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // The anchors and offset are in pixels, so the width is converted first; for example, 300dp at
    // density 2 gives 600px.
    val drawerWidthPx = with(LocalDensity.current) { drawerWidth.toPx() }

    // animateTo suspends, and a click callback is not a coroutine, so the overlay's tap launches
    // the close animation in this scope.
    val scope = rememberCoroutineScope()

    // 拖拽手势状态管理
    val drawerState = remember {
        // 使用 foundation 的 AnchoredDraggableState 创建状态对象
        // 每个抽屉都有自己独立的状态，互不干扰
        AnchoredDraggableState(
            DrawerValue.Closed,
        )
    }

    // 更新锚点
    LaunchedEffect(drawerWidthPx) {
        // 更新锚点
        // 第一个参数：锚点的值，第二个参数：当前锚点对应的值
        drawerState.updateAnchors(
            // 锚点构建器作用域，提供 at 函数来设置锚点
            DraggableAnchors {
                // 当偏移数值为 0 的时候，对应关闭抽屉状态
                DrawerValue.Closed at 0f
                // 当偏移数值为 drawerWidthPx 的时候，对应打开抽屉状态
                DrawerValue.Open at drawerWidthPx
            }
        )
    }

    // Children stack in declaration order, so the overlay, declared last, covers the content,
    // while zIndex 1 keeps the drawer above the overlay.
    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        // 右侧抽屉
        Box(
            modifier = Modifier
                .fillMaxHeight()   // 填满高度
                .width(drawerWidth)    // 宽度为设置大小
                .align(Alignment.CenterEnd)     // 对齐右边
                .zIndex(1f)
                .graphicsLayer {
                    // 移动动画：改变x轴；锚点设好之前（首帧）抽屉按关闭处理
                    translationX = drawerWidthPx - drawerState.offset.let { if (it.isNaN()) 0f else it }
                }
        ) {
            // The drawer is shifted right by the width minus the offset; an offset of 150 of 600px
            // gives translationX 450, so 150px of the drawer shows.
            drawerContent()
        }

        // 主要实际内容
        Box(
            modifier = Modifier
                .fillMaxSize()
                .anchoredDraggable(
                    // 拖拽状态
                    state = drawerState,
                    // 反转方向
                    reverseDirection = true,
                    // 拖动方向
                    orientation = Orientation.Horizontal,
                )
        ) {
            // Drags on the content move the state; with reverseDirection, a leftward drag raises
            // the offset toward Open.
            content()
        }

        // The overlay exists only while the target is Open, so it disappears as soon as a close
        // begins, not when the close ends.
        if (drawerState.targetValue == DrawerValue.Open) {
            // 更新透明度
            val targetAlpha = (drawerState.offset / drawerWidthPx) * 0.5f

            // An offset of 300 of 600px gives a target alpha of 0.25, and fully open gives 0.5;
            // the animation smooths sudden jumps.
            val overlayAlpha by animateFloatAsState(
                targetValue = targetAlpha,
                label = "overlayAlpha"
            )

            // Taps are enabled only once the drawer has settled at Open, so a tap during opening
            // does nothing.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = overlayAlpha))
                    .clickable(enabled = drawerState.currentValue == DrawerValue.Open) {
                        // 动画
                        scope.launch {
                            // This moves the offset back to 0, which restores a translation of the
                            // full width and hides the drawer.
                            drawerState.animateTo(DrawerValue.Closed)
                        }
                    }
            )
        }

    }
}
