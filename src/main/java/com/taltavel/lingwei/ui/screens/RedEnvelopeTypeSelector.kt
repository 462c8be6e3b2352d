/*
 * Shows a modal bottom sheet listing every RedEnvelopeType plus a cancel row, composed only while
 * the UI state flag is set. Each way out (scrim tap or swipe, picking a type, cancel) first
 * animates the sheet closed in a coroutine and reports to the caller only after that hide finishes
 * and the sheet is no longer visible. Visibility itself comes from isBottomSheetVisible, which
 * this code reads but never changes.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.domain.model.RedEnvelopeType
import kotlinx.coroutines.launch

/**
 * 红包类型选择器
 * 底部弹出的选项选择界面
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RedEnvelopeTypeSelector(
    uiState: RedEnvelopeTypeUiState,
    onTypeSelected: (RedEnvelopeType) -> Unit,
    onDismiss: () -> Unit
) {
    // With partial expansion allowed, the sheet can rest half open before being dragged to full
    // height.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )
    // hide() is a suspend call, so the click and dismiss callbacks launch it in this
    // composition-bound scope.
    val coroutineScope = rememberCoroutineScope()

    if (uiState.isBottomSheetVisible) {
        ModalBottomSheet(
            onDismissRequest = {
                coroutineScope.launch {
                    sheetState.hide()
                }.invokeOnCompletion {
                    // invokeOnCompletion also runs when the hide is cancelled, so the isVisible
                    // check keeps onDismiss from firing while the sheet is still showing.
                    if (!sheetState.isVisible) {
                        onDismiss()
                    }
                }
            },
            sheetState = sheetState,
            shape = MaterialTheme.shapes.small,
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface
        ) {
            // 各类型选项
            RedEnvelopeType.values().forEach { type ->
                Text(
                    text = type.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            coroutineScope.launch {
                                sheetState.hide()
                            }.invokeOnCompletion {
                                if (!sheetState.isVisible) {
                                    // The type is reported before onDismiss, so the caller has the
                                    // choice before it clears the visibility flag.
                                    onTypeSelected(type)
                                    onDismiss()
                                }
                            }
                        }
                        .padding(vertical = 12.dp),
                    textAlign = TextAlign.Center
                )
            }
            
            // 分隔线
            HorizontalDivider(
                thickness = 2.dp,
                color = MaterialTheme.colorScheme.background
            )
            
            // 取消按钮
            Text(
                text = "取消",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Cancel uses the same hide-then-notify sequence as a scrim dismissal, so
                        // both close the sheet the same way.
                        coroutineScope.launch {
                            sheetState.hide()
                        }.invokeOnCompletion {
                            if (!sheetState.isVisible) {
                                onDismiss()
                            }
                        }
                    }
                    .padding(vertical = 12.dp),
                textAlign = TextAlign.Center
            )
        }
    }
}
