/*
 * Screen states are loading, empty, an error with a message, or success with data; getDataOrNull
 * returns data only for Success.
 */
package com.taltavel.lingwei.domain.model

sealed interface UiState<out T> {
    data object Loading : UiState<Nothing>

    data object Empty : UiState<Nothing>

    data class Error(val message: String) : UiState<Nothing>

    data class Success<T>(val data: T) : UiState<T>
}

fun <T> UiState<T>.getDataOrNull(): T? = (this as? UiState.Success)?.data
