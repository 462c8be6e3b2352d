/*
 * Adds a bearer access token to outgoing OkHttp requests. When a protected request gets a 401, it
 * asks the token refresher for new tokens and replays the request once. Token reads and the
 * refresh run inside runBlocking because intercept is synchronous, so the OkHttp calling thread
 * waits on them.
 */
package com.taltavel.lingwei.di.interceptor

import com.taltavel.lingwei.data.local.secure.SecureTokenStorage
import com.taltavel.lingwei.data.repository.TokenRefresher

import jakarta.inject.Inject

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 鉴权拦截器
 * 
 * 1. 从安全存储读取 AccessToken 并添加到请求头
 * 2. 跳过公开接口（/auth/ 路径）
 * 3. 检测 401 响应，自动刷新 Token 并重试请求
 */
class AuthInterceptor @Inject constructor(
    private val secureTokenStorage: SecureTokenStorage,
    private val tokenRefresher: TokenRefresher
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // With a null token, the request goes out without Authorization, and a 401 is returned
        // without any refresh attempt.
        val accessToken = runBlocking { secureTokenStorage.getAccessToken() }

        val requestBuilder = originalRequest.newBuilder()

        if (accessToken != null && !isPublicApi(originalRequest)) {
            requestBuilder.addHeader("Authorization", "Bearer $accessToken")
        }

        val response = chain.proceed(requestBuilder.build())

        if (response.code == 401 && accessToken != null && !isPublicApi(originalRequest)) {
            // Token 过期，尝试刷新后重试

            // If refresh fails, the earlier 401 response, still open, is what reaches the return
            // below; it is closed only when a retry replaces it.
            val refreshSuccess = runBlocking { tokenRefresher.refreshToken() }
            if (refreshSuccess) {
                response.close()
                val newAccessToken = runBlocking { secureTokenStorage.getAccessToken() }
                // Rebuilds from originalRequest, and header() sets the single new token value.
                val newRequest = originalRequest.newBuilder()
                    .header("Authorization", "Bearer $newAccessToken")
                    .build()
                // The request is retried at most once. The retried response is returned as is,
                // even if it is also a 401.
                return chain.proceed(newRequest)
            }
        }

        return response
    }

    private fun isPublicApi(request: Request): Boolean {
        val path = request.url.encodedPath
        // Only encoded paths beginning with "/auth/" skip the token. "/auth" without the trailing
        // slash still gets it.
        return path.startsWith("/auth/")
    }
}
