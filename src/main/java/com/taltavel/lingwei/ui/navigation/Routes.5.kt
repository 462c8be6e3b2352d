package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
sealed class Routes : NavKey {

    // 添加目的地
    @Serializable
    data object GroupBuyingList : Routes()

    /**
     * Arguments travel inside the key itself.
     */
    @Serializable
    data class GroupBuyingResult(val id: Long) : Routes()

    @Serializable
    data object GroupCreate : Routes()

    @Serializable
    data class GroupManage(
        val groupId: Long
    ) : NavKey

    @Serializable
    data class GroupManageSetting(val groupId: Long) : Routes()

    @Serializable
    data class GroupMemberInvitation(
        val groupId: Long,
    ) : NavKey

}
