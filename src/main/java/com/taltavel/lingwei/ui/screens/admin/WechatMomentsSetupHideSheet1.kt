/*
 * Suspends until the given sheet state has finished hiding its sheet.
 */
package com.taltavel.lingwei.ui.screens.admin

import androidx.compose.material3.SheetState

suspend fun wechatMomentsSetupHideSheet1(sheetState: SheetState) { sheetState.hide() }
