/*
 * Wraps the Material3 ModalBottomSheet with a white container, tonal elevation and no drag handle,
 * and drives it from a boolean. A LaunchedEffect moves the sheet state toward show, and the sheet
 * is composed only while that state reports it is visible. Dismiss gestures call onDismissRequest,
 * so the caller is expected to set show to false in response.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * 自定义主题 ModalBottomSheet，统一样式与状态管理。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThemedModalBottomSheet(
    show: Boolean,
    onDismissRequest: () -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    modifier: Modifier = Modifier,
    shape: Shape = BottomSheetDefaults.ExpandedShape,
    content: @Composable ColumnScope.() -> Unit
) {
    // Reruns only when show changes. If it stays true after a swipe dismissal, the
    // sheet is not shown again until the caller flips it.
    LaunchedEffect(show) {
        if (show) {
            // With the default state, skipPartiallyExpanded makes show() open the sheet fully
            // expanded rather than at half height.
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }

    // Gating on the state instead of on show keeps the sheet composed while hide() runs, so it can
    // finish sliding out before it leaves composition.
    if (sheetState.isVisible) {
        ModalBottomSheet(
            onDismissRequest = { onDismissRequest() },
            modifier = modifier,
            sheetState = sheetState,
            shape = shape,
            containerColor = Color.White,         // ← 主内容区域的颜色（白色）
            tonalElevation = 8.dp,                // ← 微弱的阴影叠层（可选）
            dragHandle = null
        ) {
            content()
        }
    }
}
