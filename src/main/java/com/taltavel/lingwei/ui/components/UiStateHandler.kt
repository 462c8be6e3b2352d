/*
 * Draws one of four slots for a UiState inside a Box padded for the navigation bar. The loading,
 * empty and error slots default to shared presentation components, while the success content
 * always comes from the caller. The error slot gets the state's message together with the caller's
 * onRetry, which may be null. Callers pass the current uiState on each recomposition, so a change
 * of state swaps the content shown.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.presentation.components.EmptyState
import com.taltavel.lingwei.presentation.components.ErrorMessage
import com.taltavel.lingwei.presentation.components.FullScreenLoading

/**
 * The caller's modifier comes first and navigationBarsPadding after it, so caller padding or
 * sizing sits outside the navigation-bar inset.
 */
@Composable
fun <T> HandleUiState(
    uiState: UiState<T>,
    onRetry: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    loading: @Composable () -> Unit = { FullScreenLoading() },
    empty: @Composable () -> Unit = { EmptyState() },
    error: @Composable (message: String, onRetry: (() -> Unit)?) -> Unit = { msg, retry ->
        ErrorMessage(message = msg, onRetry = retry)
    },
    onSuccess: @Composable BoxScope.(data: T) -> Unit
) {
    // onSuccess runs in this BoxScope, so its content can align itself within the Box.
    Box(
        modifier = modifier
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // Only the branch that matches the current state is composed; content from the previous
        // branch leaves the composition when the state changes.
        when (uiState) {
            is UiState.Loading -> loading()

            is UiState.Empty -> empty()

            is UiState.Error -> error(
                uiState.message,
                onRetry
            )

            is UiState.Success -> onSuccess(uiState.data)
        }
    }
}
