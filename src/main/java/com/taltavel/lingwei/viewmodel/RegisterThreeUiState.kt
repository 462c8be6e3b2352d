/*
 * Sealed set of states for the third registration screen; Crop and Error carry the data that state
 * needs.
 */
package com.taltavel.lingwei.viewmodel

import android.net.Uri

sealed interface RegisterThreeUiState {
    object Idle : RegisterThreeUiState
    object Loading : RegisterThreeUiState
    data class Crop(val uri: Uri) : RegisterThreeUiState
    data class Error(val message: String) : RegisterThreeUiState
    object CompleteInfo : RegisterThreeUiState

}
