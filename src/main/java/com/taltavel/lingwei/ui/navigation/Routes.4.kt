package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Navigation routes of the app, including the routes for friend details, friend settings,
 * friend verification and group buying.
 */
sealed class Routes : NavKey {
    /**
     * Implements NavKey directly instead of extending Routes, so a when over Routes does not cover
     * it.
     */
    @Serializable
    data class FriendVerify(val userId: Long) : NavKey

    @Serializable
    data class FriendSetting(val userId: Long) : Routes(), NavKey

    @Serializable
    data class FriendDetailedSetting(val userId: Long) : Routes(), NavKey

    /**
     * Takes no arguments, so one shared object serves every visit.
     */
    @Serializable
    data object GroupBuying : Routes(), NavKey

    @Serializable
    data object FriendListSelector : Routes(), NavKey

    @Serializable
    data class GroupBuyingBenefits(val groupId: Long) : Routes(), NavKey

}
