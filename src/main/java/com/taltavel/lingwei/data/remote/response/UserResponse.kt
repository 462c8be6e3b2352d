package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.User
import kotlinx.serialization.Serializable

/**
 * 用户响应模型
 *
 * @property id 用户ID
 * @property nickname 用户昵称
 * @property avatar 用户头像
 * @property code 邀请码
 * @property role 用户角色
 * @property phone 电话
 */
@Serializable
data class UserResponse(
    val id: Long,
    val nickname: String,
    val avatar: String,
    val code: String,
    val role: Boolean,
    val phone: String,
){
    /**
     * The response carries no balance, friendship or dividend value, so every converted User
     * starts them at 0.00.
     */
    fun toEntity(): User{
        return User(
            id = id,
            nickname = nickname,
            avatarUrl = avatar,
            phone = phone,
            code = code,
            balance = 0.00,
            friendshipValue = 0.00,
            dividendValue = 0.00,
            role = role,
        )
    }
}
