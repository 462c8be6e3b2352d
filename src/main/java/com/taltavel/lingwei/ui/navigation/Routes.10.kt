package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

sealed class Routes: NavKey {
    @Serializable
    data object Login : Routes()
    /**
     * Implements NavKey directly rather than Routes, so a when over Routes never matches it.
     */
    @Serializable
    data object RegisterStepOne : NavKey
    @Serializable
    data class RegisterStepThree(
        val token: String,
    ) : NavKey

    @Serializable
    data class PingUserSearch(
        val status: Int
    ) : Routes()

    @Serializable
    data class Chat(val id: Long) : Routes()

    @Serializable
    data class UserData(val userId: Long) : Routes()

    @Serializable
    data object Notifications : Routes()

    @Serializable
    data object LuckyBag : Routes()

    @Serializable
    data object Lottery : Routes()

    @Serializable
    data class RedEnvelopeDetails(val id: Long) : Routes()

    @Serializable
    data object Wallet : Routes()

    @Serializable
    data object Poster : Routes()

    /**
     * Also outside the Routes hierarchy.
     */
    @Serializable
    data object Register : NavKey

    @Serializable
    data object RealName : Routes()
}
