/*
 * These are the states of the avatar setup screen, where Crop carries the picked image's Uri and
 * Error carries a message to display.
 */
package com.taltavel.lingwei.viewmodel

import android.net.Uri

sealed interface SetupUserAvatarUiState {
    object Idle : SetupUserAvatarUiState

    object Loading : SetupUserAvatarUiState

    object Success : SetupUserAvatarUiState

    data class Error(
        val message: String
    ) : SetupUserAvatarUiState

    data class Crop(
        val uri: Uri
    ) : SetupUserAvatarUiState
}
