/*
 * Suspends while the given sheet state hides its sheet, then returns.
 */
package com.taltavel.lingwei.ui.screens.admin

import androidx.compose.material3.SheetState

suspend fun wechatMomentsSetupHideSheet2(sheetState: SheetState) { sheetState.hide() }
