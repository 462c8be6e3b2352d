/*
 * Builds the chat input bar from slots, along with the pieces that fill them: a send button, a
 * plus icon and a collapsible panel of four function tiles. MessageInputBar places a prefix, a
 * growing content box and a suffix in one row, and stacks the function panel beneath that row. The
 * panel shows or hides only through the showPlusPanel flag, so whichever caller reacts to
 * FunctionIcon clicks must hold and flip that state. Tiles pass their events to the caller's
 * lambdas, and nothing here stores a message or an attachment.
 */
package com.taltavel.lingwei.ui.screens.chat

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taltavel.lingwei.R
import com.taltavel.lingwei.ui.components.MediaPickerButton
import com.taltavel.lingwei.ui.components.FileMediaPickerButton

@Composable
fun MessageInputBar(
    modifier: Modifier = Modifier,
    functionPanel: @Composable ColumnScope.() -> Unit,
    prefix: @Composable RowScope.() -> Unit,
    suffix: @Composable RowScope.() -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    // imePadding lifts the whole bar, panel included, above the soft keyboard.
    Column(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp).imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Bottom alignment keeps the prefix and suffix level with the bottom edge as the content
        // box grows past its 36dp minimum.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            prefix()
            // weight(1f) gives the box the width left after the prefix, the suffix and the two 8dp
            // gaps; heightIn sets only a minimum, so multi-line content makes the row taller.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 36.dp),
                contentAlignment = Alignment.TopStart,
                content = content
            )
            suffix()
        }
        // The panel comes after the row, so it opens beneath the input field.
        functionPanel()
    }
}

@Composable
fun SendButton(onClick: () -> Unit) {
    // Background and clickable are applied before the padding, so both the coloured shape and the
    // touch area include the 8dp by 4dp inset around the text.
    Text(
        text = "发送",
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        modifier = Modifier
            .background(
                MaterialTheme.colorScheme.primary,
                MaterialTheme.shapes.small
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    )
}

@Composable
fun FunctionIcon(onClick: () -> Unit) {
    // The touch area is only the 24dp icon itself.
    Icon(
        painter = painterResource(R.drawable.ic_plus),
        contentDescription = "更多功能",
        modifier = Modifier
            .size(24.dp)
            .clickable { onClick() }
    )
}

/**
 * The modifier parameter has no default, so callers must always pass one; it is applied to the
 * grid, not to the AnimatedVisibility wrapper.
 */
@Composable
fun PlusFunctionPanel(
    showPlusPanel: Boolean,
    onImage: (Uri) -> Unit,
    onFileImage: (Uri) -> Unit,
    onPhoto: () -> Unit,
    onRedEnvelope: () -> Unit,
    modifier: Modifier
) {

    // The panel expands from the top and shrinks back towards it, so its upper edge stays fixed
    // under the input row while it animates.
    AnimatedVisibility(
        visible = showPlusPanel,
        enter = expandVertically(expandFrom = Alignment.Top),
        exit = shrinkVertically(shrinkTowards = Alignment.Top)
    ) {
        // With four fixed columns, the four items fill one row.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = modifier.animateContentSize(
                animationSpec = tween(300, easing = LinearOutSlowInEasing)
            ).fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 12.dp)
        ) {
            // The Uri from this tile goes to onImage, and the Uri from the next tile goes to
            // onFileImage, so callers can tell the two sources apart.
            item {
                MediaPickerButton(onImage) {
                    ComposableSingletonsMessageInputBar.photoAlbumIcon(it)
                }
            }
            item {
                FileMediaPickerButton(onFileImage) {
                    ComposableSingletonsMessageInputBar.fileIcon(it)
                }
            }
            // The camera and red-envelope tiles carry no data; they only call their no-argument
            // callbacks.
            item {
                PlusFunctionIcon(R.drawable.ic_camera_icon, "拍摄", onClick = onPhoto)
            }

            item {
                PlusFunctionIcon(
                    R.drawable.ic_red_envelope_solid,
                    "红包",
                    onClick = onRedEnvelope
                )
            }
        }
    }
}

@Composable
fun PlusFunctionIcon(
    icon: Int,
    label: String,
    onClick: () -> Unit
) {
    // The whole column is the touch target, so tapping the label also triggers onClick.
    Column(
        // Clickable without a ripple indication
        modifier = Modifier.clickable(
            interactionSource = null,
            indication = null,
            onClick = onClick
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The size is set before the padding, so the tile is 60dp square: the 4dp bottom gap sits
        // outside the surface background, which leaves a 60 by 56dp backdrop, and the inner 8dp
        // padding leaves 44 by 40dp for the drawable.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .size(60.dp)
                .padding(bottom = 4.dp)
                .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.small)
                .padding(8.dp)
        )
        // The icon's content description is null; this label is the only text that names the
        // action.
        Text(label, style = MaterialTheme.typography.bodyMedium)
    }
}
