/*
 * Deserializes a token payload and maps it to a local User, adding a phone number from the caller.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.User
import kotlinx.serialization.Serializable

@Serializable
data class TokenResponse(
    val userId: Long,
    val accessToken: String,
    val refreshToken: String,
    val nickname: String,
    val avatarUrl: String,
    val code: String,
    val role: Boolean,
) {
    /**
     * The payload has no balance, friendship or dividend values, so they start at 0.0; neither
     * token is stored on the User.
     */
    fun toEntity(phone: String): User {
        return User(
            id = userId,
            nickname = nickname,
            avatarUrl = avatarUrl,
            phone = phone,
            code = code,
            balance = 0.0,
            friendshipValue = 0.0,
            dividendValue = 0.0,
            role = role
        )
    }
}
