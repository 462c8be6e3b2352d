/*
 * Hides the sheet through its state; it must run in a coroutine because hide suspends.
 */
package com.taltavel.lingwei.ui.screens.admin

import androidx.compose.material3.SheetState

internal suspend fun hideOperationSheetSecond(sheetState: SheetState) {
    sheetState.hide()
}
