/*
 * Hides the sheet for the given state and suspends until hiding completes.
 */
package com.taltavel.lingwei.ui.screens.admin

import androidx.compose.material3.SheetState

suspend fun wechatMomentsSetupHideSheet3(sheetState: SheetState) { sheetState.hide() }
