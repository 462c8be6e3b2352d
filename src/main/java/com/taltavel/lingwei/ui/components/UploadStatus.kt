/*
 * Upload states: idle, uploading with progress (default 0), success carrying a URL, or failure
 * carrying an error message.
 */
package com.taltavel.lingwei.ui.components

sealed interface UploadStatus {
    data object Idle : UploadStatus
    data class Uploading(val progress: Float = 0f) : UploadStatus
    data class Success(val url: String) : UploadStatus
    data class Failed(val error: String) : UploadStatus
}
