/*
 * Wraps the suspending tooltip dismissal as a suspending function that takes a coroutine scope.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.material3.TooltipState
import kotlinx.coroutines.CoroutineScope

internal class TooltipDismissAction(private val tooltipState: TooltipState) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        tooltipState.dismiss()
    }
}
