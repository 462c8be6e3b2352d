/*
 * Implements the user repository by pairing remote user, auth, config and general API calls with
 * local state: a database obtained per call from the provider for the current user, and the
 * current user record held by UserManager. Most operations unwrap a network response inside
 * runCatching and return a Result, so thrown errors reach the caller as a failure rather than an
 * exception. Successful responses are then mirrored locally: friend info, the relation to another
 * user with a timestamp, the synced user entity and the inviter id. Profile edits update the
 * UserManager record by copying it and saving it back.
 */
package com.taltavel.lingwei.data.repository

import android.content.Context

import com.taltavel.lingwei.data.local.entity.FriendRelationType
import com.taltavel.lingwei.data.local.entity.UserRelationCache
import com.taltavel.lingwei.data.local.entity.toRelationType
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.secure.SecureTokenStorage
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.api.ApiService
import com.taltavel.lingwei.data.remote.api.AuthService
import com.taltavel.lingwei.data.remote.api.BindRequest
import com.taltavel.lingwei.data.remote.api.ConfigService
import com.taltavel.lingwei.data.remote.api.UserService
import com.taltavel.lingwei.data.remote.request.BindClosureRequest
import com.taltavel.lingwei.data.remote.request.ForgotPasswordRequest
import com.taltavel.lingwei.data.remote.request.ForgotPasswordSmsRequest
import com.taltavel.lingwei.data.remote.request.ResetPasswordRequest
import com.taltavel.lingwei.data.remote.response.UserInfoResponse
import com.taltavel.lingwei.data.remote.response.UserProfileRepository
import com.taltavel.lingwei.domain.repository.UserRepository
import com.taltavel.lingwei.utils.DeviceUtils
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.lingwei.utils.unwrapOrNull

import jakarta.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class UserRepositoryImpl @Inject constructor(
    private val userDatabaseProvider: UserDatabaseProvider,
    private val userService: UserService,
    private val configService: ConfigService,
    private val secureTokenStorage: SecureTokenStorage,
    private val userManager: UserManager,
    private val api: ApiService,
    private val authService: AuthService
) : UserRepository {
    /**
     * Only friends are cached, and the write runs on the IO dispatcher; an error from unwrap or
     * from the database write makes the whole Result a failure.
     */
    override suspend fun getUserInfo(userId: Long): Result<UserInfoResponse> {
        return runCatching {
            val resp = userService.getUserInfo(userId).unwrap()
            if (resp.isFriend) {
                withContext(Dispatchers.IO) {
                    val db = userDatabaseProvider.getDatabaseForCurrentUser()
                    db.friendDao().upsert(resp.toEntity()) // 只缓存好友
                }
            }

            resp
        }
    }

    /**
     * Every successful profile load overwrites the cached relation for this userId and stamps it
     * with the current wall-clock time, so the cache reflects the latest fetch.
     */
    override suspend fun getUserProfile(userId: Long): Result<UserProfileRepository> =
        runCatching {
            val resp = userService.getUserProfile(userId).unwrap()
            // 缓存关系状态和更新时间
            val db = userDatabaseProvider.getDatabaseForCurrentUser()
            withContext(Dispatchers.IO) {
                db.userRelationDao().upsert(
                    UserRelationCache(
                        userId = userId,
                        relation = resp.friendRelation,
                        updatedAt = System.currentTimeMillis()
                    )
                )
            }
            resp

        }


    /**
     * The database is chosen when this is called, so the flow stays tied to whichever user was
     * current then. It emits null while no relation row exists for userId.
     */
    override fun observeLocalRelation(userId: Long): Flow<FriendRelationType?> {
        val db = userDatabaseProvider.getDatabaseForCurrentUser()
        return db.userRelationDao()
            .getRelationFlow(userId)
            .map { it?.toRelationType() }
    }

    /**
     * The balance is changed only locally, with a read-add-save on the current user. If no user is
     * logged in, nothing happens. For example, a balance of 10.0 with money 2.5 is saved as 12.5.
     */
    override suspend fun increaseBalance(money: Double) {
        val user = userManager.currentUser.first() ?: return
        val updated = user.copy(balance = user.balance + money)
        userManager.save(updated)
    }

    /**
     * The local avatarUrl is set to the same avatar string that was uploaded, and only after the
     * upload unwraps successfully.
     */
    override suspend fun changeAvatar(avatar: String): Result<Unit> {
        return runCatching {
            val result = userService.uploadAvatar(avatar).unwrap()
            val userId =
                userManager.currentUser.firstOrNull()?.id ?: error("User not logged in")
            val user = userManager.currentUser.firstOrNull()
                ?: error("User data missing")
            Logger.d("user_avatar", "新头像：$avatar")
            userManager.save(user.copy(avatarUrl = avatar))
        }
    }

    /**
     * The server reply is discarded. The local nickname is saved only when a current user exists;
     * with no user, this still succeeds without changing anything.
     */
    override suspend fun changeNickname(nickname: String): Result<Unit> {
        return runCatching {
            userService.changeNickname(nickname).unwrapOrNull()
            val user = userManager.currentUser.first()
            if (user != null) {
                userManager.save(user.copy(nickname = nickname))
            }
        }
    }

    override suspend fun resetPassword(
        originalPassword: String,
        newPassword: String
    ): Result<Unit> {
        return runCatching {
            val request = ResetPasswordRequest(originalPassword, newPassword)
            userService.resetPassword(request).unwrapOrNull()
        }
    }

    /**
     * The order is server logout, then token clearing, then local user logout. If one step throws,
     * the later steps are skipped and the Result carries the error.
     */
    override suspend fun logout(): Result<Unit> {
        return runCatching {
            userService.logout().unwrapOrNull()
            secureTokenStorage.clear()
            userManager.logout()
        }
    }

    override suspend fun getMemberPoster(): Result<String> {
        return runCatching {
            userService.getMemberPoster().unwrap()
        }
    }

    /**
     * An inviter counts as bound whenever any inviter id is stored in the current user's config
     * table.
     */
    override suspend fun hasBoundInviter(): Boolean {
        val db = userDatabaseProvider.getDatabaseForCurrentUser()
        val dao = db.userConfigDao()
        return dao.getInviterId() != null
    }

    /**
     * The Result from runCatching is dropped, so a failed bind is never reported to the caller.
     */
    override suspend fun bindInviterAfterLogin(inviterId: String) {
        runCatching {
            configService.bindRelation(
                BindClosureRequest(inviterId)
            ).unwrap()
        }
    }

    /**
     * Unlike most methods here, this one has no runCatching, so network and database errors
     * propagate to the caller.
     */
    override suspend fun syncUserInfo() {
        val resp = userService.syncUserInfo().unwrap()
        withContext(Dispatchers.IO) {
            val db = userDatabaseProvider.getDatabaseForCurrentUser()
            db.userDao().upsetUser(resp.toEntity())
        }
    }

    override suspend fun sendSms(
        request: ForgotPasswordSmsRequest
    ): Result<Unit> = runCatching {
        authService.sendForgotSms(request).unwrapOrNull()
    }

    override suspend fun forgotPassword(
        request: ForgotPasswordRequest
    ): Result<Unit> = runCatching {
        authService.forgotPassword(request).unwrapOrNull()
    }

    /**
     * Returns null either when an inviter is already stored or when the request or the save fails.
     * Otherwise the server's inviter is saved locally and returned, which makes later calls return
     * null early. The device id sent is the one DeviceUtils keeps or creates.
     */
    override suspend fun tryBindInviter(context: Context): String? {
        val hasInviter = hasBoundInviter()
        if (hasInviter) return null
        val deviceId = DeviceUtils.getOrCreateDeviceId(context)
        try {
            val inviter = api.bindInviter(BindRequest(deviceId)).unwrap()
            val db = userDatabaseProvider.getDatabaseForCurrentUser()
            val dao = db.userConfigDao()
            dao.saveInviter(inviter)
            return inviter
        } catch (e: Throwable) {
            // 绑定失败时静默忽略
            return null
        }


    }

    /**
     * Stores the inviter locally without any server call, so hasBoundInviter reports true from
     * then on.
     */
    override suspend fun savePendingInviter(inviter: String) {
        val db = userDatabaseProvider.getDatabaseForCurrentUser()
        db.userConfigDao().saveInviter(inviter)
    }
}
