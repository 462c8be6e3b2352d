package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

sealed class Routes : NavKey {

    // 群成员选择器
    @Serializable
    data class GroupMemberListSelector(
        val groupId: Long
    ) : Routes()

    // 群成员移出
    @Serializable
    data class GroupMemberRemove(
        val groupId: Long
    ) : NavKey

    // 群成员
    @Serializable
    data class GroupMembers(
        val groupId: Long
    ) : NavKey

    // 群禁言
    @Serializable
    data class GroupMute(
        val groupId: Long
    ) : Routes()

}
