/*
 * A suspending call that hides the bottom sheet in the held sheet state.
 */
package com.taltavel.lingwei.ui.screens.agent

import androidx.compose.material3.SheetState

internal class HideSetupSheetFirst(private val sheetState: SheetState) {
    suspend fun invoke() {
        sheetState.hide()
    }
}
