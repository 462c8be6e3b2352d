/*
 * Loads friendship settings and submits friendship payments through the remote service, then
 * mirrors the returned figures onto the locally saved current user. Each call unwraps the network
 * reply first, takes one snapshot of the user flow, and saves a copy only when a user exists;
 * without one the Result still succeeds. Any thrown exception becomes a failed Result.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.api.FriendshipService
import com.taltavel.lingwei.data.remote.request.FriendshipPaymentRequest
import com.taltavel.lingwei.data.remote.response.FriendshipConfigResponse
import com.taltavel.lingwei.domain.repository.FriendshipRepository
import com.taltavel.lingwei.utils.unwrap
import jakarta.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * 好友度 Repository 实现。
 */
class FriendshipRepositoryImpl @Inject constructor(
    private val friendshipService: FriendshipService,
    private val userManager: UserManager,
) : FriendshipRepository {

    override suspend fun getFriendshipConfig(): Result<FriendshipConfigResponse> {
        return runCatching {
            val body = friendshipService.getFriendshipConfig().unwrap()
            val user = userManager.getCurrentUser().first()
            if (user != null) {
                // The server's balance overwrites the stored balance outright.
                userManager.save(user.copy(balance = body.balance))
            }
            body
        }
    }

    override suspend fun paymentFriendship(num: Int): Result<Unit> {
        return runCatching {
            val response = friendshipService.paymentFriendship(FriendshipPaymentRequest(num = num)).unwrap()
            val user = userManager.getCurrentUser().first()
            if (user != null) {
                // Friendship is added and the reply's balance subtracted, e.g. 50 friendship and
                // 200 balance stored with a reply of 10 and 30 saves 60 and 170.
                userManager.save(
                    user.copy(
                        friendshipValue = user.friendshipValue + response.friendship,
                        balance = (user.balance - response.balance),
                    )
                )
            }
        }
    }
}
