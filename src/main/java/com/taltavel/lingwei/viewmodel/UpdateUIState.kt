/*
 * States of an app update flow, from checking through download progress to a ready install file,
 * plus cases for needing install permission, no update, or an error message.
 */
package com.taltavel.lingwei.viewmodel

import java.io.File

sealed class UpdateUIState {
    object Idle : UpdateUIState()
    object Checking : UpdateUIState()
    data class UpdateAvailable(val info: UpdateInfo) : UpdateUIState()
    data class Downloading(val progress: Float) : UpdateUIState()
    data class InstallReady(val file: File) : UpdateUIState()
    object NeedInstallPermission : UpdateUIState()
    object NoUpdate : UpdateUIState()
    data class Error(val message: String) : UpdateUIState()
}
