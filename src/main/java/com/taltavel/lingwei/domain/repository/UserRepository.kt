/*
 * User account contract covering session, profile, password recovery, inviter binding and cached
 * relation state. Most calls return Result, but syncUserInfo, increaseBalance, the inviter methods
 * and observeLocalRelation return Unit, plain values or a Flow, so their failures are not carried
 * in a Result.
 */
package com.taltavel.lingwei.domain.repository

import android.content.Context
import com.taltavel.lingwei.data.local.entity.FriendRelationType
import com.taltavel.lingwei.data.remote.request.ForgotPasswordRequest
import com.taltavel.lingwei.data.remote.request.ForgotPasswordSmsRequest
import com.taltavel.lingwei.data.remote.response.UserInfoResponse
import com.taltavel.lingwei.data.remote.response.UserProfileRepository
import kotlinx.coroutines.flow.Flow

interface UserRepository {
    suspend fun logout(): Result<Unit>

    suspend fun getUserInfo(userId: Long): Result<UserInfoResponse>

    suspend fun resetPassword(originalPassword: String, newPassword: String): Result<Unit>

    suspend fun sendSms(request: ForgotPasswordSmsRequest): Result<Unit>

    suspend fun forgotPassword(forgotPasswordRequest: ForgotPasswordRequest): Result<Unit>

    suspend fun syncUserInfo()

    suspend fun increaseBalance(money: Double)

    suspend fun changeNickname(nickname: String) : Result<Unit>

    suspend fun changeAvatar(avatar: String) : Result<Unit>

    // 推广绑定
    suspend fun savePendingInviter(inviter: String)
    /**
     * Takes the inviter id as a String, the same type savePendingInviter receives, rather than the
     * Long used for user ids elsewhere.
     */
    suspend fun bindInviterAfterLogin(inviterId: String)
    /**
     * The only method here needing a Context; a null return is the sole no-value signal its
     * signature allows.
     */
    suspend fun tryBindInviter(context: Context): String?
    suspend fun hasBoundInviter(): Boolean
    /**
     * The result type is named UserProfileRepository but is imported from the remote response
     * package, so here it is a response payload.
     */
    suspend fun getUserProfile(userId: Long): Result<UserProfileRepository>
    /**
     * 监听特定用户的关系状态
     * @param userId 目标用户ID
     * @return Flow<FriendRelationType?>, null while no relation is cached
     */
    fun observeLocalRelation(userId: Long): Flow<FriendRelationType?>

    suspend fun getMemberPoster(): Result<String>
}
