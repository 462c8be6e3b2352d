package com.taltavel.lingwei.ui.navigation

import android.net.Uri
import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class Routes : NavKey {
    /**
     * Implements NavKey directly, so it is not a Routes subtype.
     */
    @Serializable
    data object Home : NavKey

    @Serializable
    data object Loan : Routes()

    @Serializable
    data object Lend : Routes()

    @Serializable
    data class GroupSetting(val groupId: Long) : Routes() {
    }

    @Serializable
    data class LoanRepaymentRecord(val id: Long) : Routes() {
    }

    /**
     * Holds the URI as a string so the key stays serializable; the serial name pins the stored
     * field name.
     */
    @Serializable
    data class ImageCrop(@SerialName("uri_string") val uriString: String) : NavKey {
        val uri: Uri
            get() = Uri.parse(uriString)

        companion object {
            fun fromUri(uri: Uri): ImageCrop = ImageCrop(uriString = uri.toString())
        }
    }
}
