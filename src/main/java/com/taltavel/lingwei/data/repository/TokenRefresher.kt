/*
 * Refreshes the stored access token so that only one refresh runs at a time, guarded by a mutex. A
 * caller that finds a refresh in progress waits for it and then reports whether an access token is
 * stored. The caller that holds the lock exchanges the refresh token, saves the new token pair for
 * the current user and returns true. On any other failure it clears stored tokens, asks for a new
 * login and returns false.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.secure.SecureTokenStorage
import com.taltavel.lingwei.data.remote.api.AuthService
import com.taltavel.lingwei.data.remote.request.RefreshTokenRequest
import com.taltavel.lingwei.utils.AuthManager
import com.taltavel.lingwei.utils.unwrap
import jakarta.inject.Inject
import jakarta.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex

@Singleton
class TokenRefresher @Inject constructor(
    private val authService: AuthService,
    private val secureTokenStorage: SecureTokenStorage,
    private val authManager: AuthManager
) {
    private var isRefreshing = false
    private val refreshingMutex = Mutex()

    suspend fun refreshToken(): Boolean {
        // Another refresh is already running: wait for it to finish and report whether a token is present
        if (!refreshingMutex.tryLock()) {
            // Locking and then unlocking at once only waits for the running refresh to release the
            // mutex. The result comes from storage, not from that refresh.
            refreshingMutex.lock()
            refreshingMutex.unlock()
            return secureTokenStorage.getAccessToken() != null
        }
        return try {
            isRefreshing = true
            val refreshToken = secureTokenStorage.getRefreshToken()
                ?: throw Exception("No refresh token")
            val result = authService.refreshToken(RefreshTokenRequest(refreshToken)).unwrap()
            val userId = secureTokenStorage.getCurrentUserId() ?: throw Exception("No user ID")
            secureTokenStorage.saveTokens(
                userId,
                result.accessToken,
                result.refreshToken
            )
            true
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not mistaken for a failed refresh that
            // would log the user out.
            throw e
        } catch (e: Exception) {
            secureTokenStorage.clear()
            authManager.requireLogin(true)
            false
        } finally {
            isRefreshing = false
            // Unlocking in finally wakes waiting callers on success, on failure and on
            // cancellation alike.
            refreshingMutex.unlock()
        }
    }
}
