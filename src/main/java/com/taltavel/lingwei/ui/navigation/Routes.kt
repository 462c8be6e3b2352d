package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

// Navigation keys for the app's screens, such as adding a friend, the admin and
// agent screens, agent revenue details and the application agent screen.
sealed class Routes : NavKey {

    /**
     * Implements NavKey directly rather than Routes, so a `when` over Routes never covers it;
     * groupId defaults to null.
     */
    @Serializable
    data class AddFriend(
        val userId: Long,
        val source: String,
        val groupId: Long? = null
    ) : NavKey

    @Serializable
    data object ApplicationAgent : Routes()

    @Serializable
    data object Agent : Routes()

    @Serializable
    data object Admin : Routes()

    @Serializable
    data class AgentRevenueDetails(val bizId: Long) : Routes()

}
