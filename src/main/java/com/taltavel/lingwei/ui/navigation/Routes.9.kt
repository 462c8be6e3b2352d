package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey
import com.taltavel.lingwei.ui.screens.OpenFileData
import kotlinx.serialization.Serializable

sealed class Routes: NavKey {

    /**
     * Not a Routes subtype, so a when over Routes never covers it.
     */
    @Serializable
    data object Login : NavKey

    @Serializable
    data class LoanTransaction(val id: Long): Routes(), NavKey
    @Serializable
    data class MassiveCrowd(val groupId: Long): Routes(), NavKey

    /**
     * OpenFileData must be serializable for this to compile.
     */
    @Serializable
    data class OpenFile(
        val data: OpenFileData
    ): Routes(), NavKey

    @Serializable
    data object PaymentPinnedCard : Routes(), NavKey

    @Serializable
    data object PingPingCoupon : Routes(), NavKey

}
