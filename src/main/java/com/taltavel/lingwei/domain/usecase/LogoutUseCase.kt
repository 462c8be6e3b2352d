/*
 * Logs the user out through the repository and disconnects the WebSocket only if that logout
 * succeeds.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.remote.websocket.WebSocketManager
import com.taltavel.lingwei.domain.repository.UserRepository
import jakarta.inject.Inject

/**
 * 退出登录用例。
 */
class LogoutUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val webSocketManager: WebSocketManager,
) {
    /**
     * 执行退出登录。
     */
    suspend operator fun invoke(): Result<Unit> = runCatching {
        val result = userRepository.logout()
        if (result.isSuccess) {
            webSocketManager.disconnect()
        }
        // Rethrows a logout failure so that runCatching returns it as a failed Result, and in that
        // case the socket stays connected.
        result.getOrThrow()
    }
}
