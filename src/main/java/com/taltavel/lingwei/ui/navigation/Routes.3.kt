package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey
import com.taltavel.lingwei.data.local.entity.ConversationType

/**
 * Serializable so a back stack holding these keys can be saved and restored.
 */
@kotlinx.serialization.Serializable
sealed class Routes : NavKey {

    @kotlinx.serialization.Serializable
    data object ForgotPassword : Routes()

    /** 转发 */
    @kotlinx.serialization.Serializable
    data class Forward(val id: Long, val type: ConversationType) : Routes()

    /** 朋友 申请 */
    @kotlinx.serialization.Serializable
    data object FriendApply : NavKey

    /** 群管理 */
    @kotlinx.serialization.Serializable
    data class EditGroupManage(val groupId: Long) : NavKey

    /** 收益记录 */
    @kotlinx.serialization.Serializable
    data object EarningsRecord : Routes()

    /** 编辑资料 */
    @kotlinx.serialization.Serializable
    data object EditProfile : Routes()

    /** 编辑朋友圈 */
    @kotlinx.serialization.Serializable
    data class EditWechatMoment(val id: Long) : Routes()

}
