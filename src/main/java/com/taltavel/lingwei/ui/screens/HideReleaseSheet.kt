/*
 * Suspends until the given sheet state has animated its sheet to hidden.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.material3.SheetState

suspend fun hideReleaseSheet(
    sheetState: SheetState
) {
    sheetState.hide()
}
