/*
 * Draws a dark, rounded, horizontal menu of action buttons that floats centred above a message
 * bubble, whose bounds arrive as rect. There are two versions with the same look and placement.
 * MessageBubbleMenu shows the row in a Popup window that dismisses itself on back press or an
 * outside tap. MessageBubbleMenuSharedElement draws it inside the current layout with a fade, a
 * full-size tap-to-dismiss layer and its own back handler. Both fill the row with PopupMenuItem
 * cells, each 60dp wide.
 */
package com.taltavel.lingwei.ui.screens.chat

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

@Composable
fun MessageBubbleMenu(
    expanded: Boolean,
    rect: IntRect?,
    actionItems: List<ActionItem>,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    // Half the row's width, since each PopupMenuItem is 60dp wide; three items give 3*60/2 = 90dp,
    // moving the row left so its centre meets rect's top centre. 60 times any count is even, so
    // the integer division never truncates.
    val xOffsetPx = with(density) { (actionItems.size * 60 / 2).dp.roundToPx() }
    // Lifts the menu 78dp above the bubble's top edge; with 70dp tall items this leaves an 8dp gap
    // between the menu and the bubble.
    val yOffsetPx = with(density) { (-78).dp.roundToPx() }
    // Nothing is shown while collapsed or before the bubble's bounds are known, and this version
    // has no enter or exit animation.
    if (expanded && rect != null) {
        // The Popup offset is measured from the composable that hosts it, so rect must be in that
        // same coordinate space.
        Popup(
            offset = rect.topCenter - IntOffset(
                xOffsetPx,
                0
            ) + IntOffset(0, yOffsetPx),
            onDismissRequest = onDismiss,
            properties = PopupProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
            )
        ) {
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = Color.Black.copy(alpha = 0.8f),
                shadowElevation = 4.dp,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                    actionItems.forEach { item ->
                        PopupMenuItem(item)
                    }
                }
            }
        }
    }
}

@Composable
fun MessageBubbleMenuSharedElement(
    expanded: Boolean,
    rect: IntRect?,
    actionItems: List<ActionItem>,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    val xOffsetPx = with(density) { (actionItems.size * 60 / 2).dp.roundToPx() }
    val yOffsetPx = with(density) { (-78).dp.roundToPx() }

    // AnimatedVisibility keeps the content composed while fading out, so the menu stays at its
    // last offset until the fade ends.
    AnimatedVisibility(
        visible = expanded,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // Covers the whole area so that a tap anywhere outside the menu calls onDismiss, much like
        // dismissOnClickOutside in the Popup version.
        Box(modifier = modifier
            .fillMaxSize()
            .clickable { onDismiss() }
        ) {
            Surface(
                modifier = modifier.offset {
                    if (rect != null) {
                        rect.topCenter - IntOffset(
                            xOffsetPx,
                            0
                        ) + IntOffset(0, yOffsetPx)
                    } else {
                        // With no bounds yet, the menu sits at the top-left of the covering box.
                        IntOffset.Zero
                    }
                },
                shape = RoundedCornerShape(12.dp),
                color = Color.Black.copy(alpha = 0.8f),
                shadowElevation = 4.dp,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                    actionItems.forEach { item ->
                        PopupMenuItem(item)
                    }
                }
            }
        }
    }
    // Registered only while expanded, so a back press closes the menu rather than leaving the
    // screen. It sits outside AnimatedVisibility, so it stops catching back presses as soon as
    // expanded turns false, even during the fade-out.
    if (expanded) {
        BackHandler(onBack = { onDismiss() })
    }
}

/**
 * A single 60x70dp cell with a white icon over a label. Its 60dp width is the figure the offset
 * maths in both menus rely on, and a disabled item is still drawn but ignores taps.
 */
@Composable
fun PopupMenuItem(item: ActionItem, modifier: Modifier = Modifier) {
    // 每次重新进入组合，都重新创建一个全新的交互源
    val interactionSource = remember { MutableInteractionSource() }
    // 获取当前主题的默认水波纹效果
    val indication = LocalIndication.current
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .width(60.dp)
            .height(70.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = indication, // ✅ 显式传入水波纹
                enabled = item.enabled,
                onClick = { item.action() }
            )
    ) {
        // No content description is needed because the label Text below already names the action.
        Icon(
            painter = item.icon,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color.White
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = item.label,
            style = MaterialTheme.typography.bodyMedium,
            color = Color.White
        )
    }
}
