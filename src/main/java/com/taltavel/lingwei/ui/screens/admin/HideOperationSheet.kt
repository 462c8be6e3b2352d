/*
 * Suspends while the given sheet state animates the sheet hidden.
 */
package com.taltavel.lingwei.ui.screens.admin

import androidx.compose.material3.SheetState

internal suspend fun hideOperationSheet(sheetState: SheetState) {
    sheetState.hide()
}
