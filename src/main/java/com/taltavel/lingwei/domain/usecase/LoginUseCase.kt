/*
 * Signs a user in with phone and password and then sets up their session: tokens from the server
 * are stored first, then the user record is saved, remote config is fetched and the WebSocket is
 * connected. The whole sequence runs inside runCatching, so an exception from any step comes back
 * as a failed Result, and the steps after it are skipped.
 */
package com.taltavel.lingwei.domain.usecase

import android.content.Context
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.secure.SecureTokenStorage
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.api.AuthService
import com.taltavel.lingwei.data.remote.request.LoginRequest
import com.taltavel.lingwei.data.remote.websocket.WebSocketManager
import com.taltavel.lingwei.domain.repository.AppConfigRepository
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject

/**
 * 登录用例。
 */
class LoginUseCase @Inject constructor(
    @param:ApplicationContext
    private val context: Context,
    private val authService: AuthService,
    private val secureTokenStorage: SecureTokenStorage,
    private val userDatabaseProvider: UserDatabaseProvider,
    private val userManager: UserManager,
    private val webSocketManager: WebSocketManager,
    private val appConfigRepository: AppConfigRepository,
) {
    /**
     * 执行登录流程并在成功后初始化用户会话。
     */
    suspend operator fun invoke(phone: String, password: String): Result<Unit> =
        runCatching {
            Logger.d("user_manager", "开始登录")
            // Tokens are saved only after unwrap returns. If it throws, nothing below runs.
            val response = authService
                .login(
                    LoginRequest(
                        phone = phone,
                        password = password,
                    ),
                ).unwrap()
            // 保存 token
            secureTokenStorage.saveTokens(
                userId = response.userId,
                accessToken = response.accessToken,
                refreshToken = response.refreshToken,
            )
            Logger.d("user_manager", "保存用户数据:${response.userId}")
            // The entered phone is passed along with the response to build the stored user entity.
            userManager.save(response.toEntity(phone))
            appConfigRepository.fetchAndSaveRemoteConfig()
            // Connecting last means the socket opens only after the token, user and config steps
            // have all succeeded.
            webSocketManager.connect()
        }
}
