package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

// Navigation keys. GroupProfiles is a Routes subtype, while the other group keys
// are plain NavKeys nested here; each group key holds a group id.
sealed class Routes : NavKey {
    @Serializable
    data class ChatDetail(
        val chatId: Long,
        val startMsgId: Long? = null
    ) : Routes()

    @Serializable
    data class GroupProfiles(val groupId: Long) : Routes()

    /**
     * As plain NavKeys, this and the next two keys sit outside the sealed hierarchy, so an
     * exhaustive when over Routes never covers them.
     */
    @Serializable
    data class GroupRemark(val groupId: Long) : NavKey

    @Serializable
    data class GroupName(val groupId: Long) : NavKey

    @Serializable
    data class GroupNickname(val groupId: Long) : NavKey
}
