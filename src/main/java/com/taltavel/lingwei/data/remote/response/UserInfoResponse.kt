package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.utils.effectiveRemark
import kotlinx.serialization.Serializable

/**
 * remarkName, isFriend, isTop and isDisturb have defaults, so a payload may omit them.
 */
@Serializable
data class UserInfoResponse(
    val userId: Long,
    val nickname: String,
    val avatarUrl: String,
    val code: String,
    val remarkName: String? = null,
    val isFriend: Boolean = false,
    val isTop: Boolean = false,
    val isDisturb: Boolean = false,
){
    // The effective remark if there is one, otherwise the nickname
    val originalName:String = remarkName.effectiveRemark() ?: nickname
    /**
     * status is always zero here, whatever the response holds.
     */
    fun toEntity(): FriendEntity {
        // remark gets the raw remarkName, and originalName gets the resolved name.
        return FriendEntity(
            userId = this.userId,
            code = this.code,
            nickname = this.nickname,
            remark = this.remarkName,
            avatarUrl = this.avatarUrl,
            status = 0,
            isTop = this.isTop,
            isDisturb = this.isDisturb,
            originalName = originalName
        )
    }
}
