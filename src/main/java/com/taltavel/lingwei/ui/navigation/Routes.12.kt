package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

// Serializable navigation destinations of the app.
sealed class Routes : NavKey {
    @Serializable
    data object SetupBaseInfo : Routes()

    @Serializable
    data object SetupSafety : Routes()

    @Serializable
    data object SetupNotice : Routes()

    @Serializable
    data object SetupUserAvatar : Routes()

    /**
     * Extends NavKey rather than Routes, so it sits outside the sealed hierarchy and a when over
     * Routes never matches it.
     */
    @Serializable
    data object SetupUserNickname : NavKey

    @Serializable
    data object SetupUserPassword : Routes()

    @Serializable
    data object Splash : Routes()

    @Serializable
    data object Team : Routes()

    /**
     * messageId is part of the key, so each message gives a distinct destination.
     */
    @Serializable
    data class TransferDetail(val messageId: Long) : Routes()

    @Serializable
    data object TrafficEngine : Routes()

    @Serializable
    data object UserBalance : NavKey

    @Serializable
    data object UserCenter : NavKey

    @Serializable
    data object UserDividendValue : Routes()

    @Serializable
    data object UserFriendship : NavKey

}
