/*
 * Keeps one authenticated WebSocket open to the backend, queues outgoing messages until it opens,
 * and passes each decoded incoming event to the global handler on a coroutine. connect calls
 * attemptConnect, which reads the access token, opens the socket and registers a listener. onOpen
 * flushes the queue and starts a 30-second heartbeat. onClosed and onFailure stop the heartbeat
 * and then either schedule a backed-off reconnect or, on HTTP 401, refresh the token and connect
 * again. The flags, the attempt counter and the queue are shared between public calls and listener
 * callbacks, and disconnect resets all of them.
 */
package com.taltavel.lingwei.data.remote.websocket

import com.taltavel.lingwei.data.local.secure.SecureTokenStorage
import com.taltavel.lingwei.data.repository.TokenRefresher
import com.taltavel.lingwei.utils.Logger

import jakarta.inject.Inject
import jakarta.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import com.taltavel.lingwei.di.AppJson
import kotlinx.serialization.json.Json

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * 管理应用全局的 WebSocket 长连接。
 *
 * 核心功能:
 * - 建立与后端 WebSocket 服务器的连接(`connect`/`disconnect`)。
 * - 自动处理连接生命周期（心跳保持、自动重连）。
 * - 接收并解析来自服务器的消息事件。
 * - 提供发送消息的接口（`send`）。
 *
 * @param json Json 实例，用于 WebSocket 消息的序列化和反序列化。
 * @param tokenStorage 用于获取用户访问令牌，以进行身份验证。
 * @param tokenRefresher 用于在令牌过期时刷新令牌。
 * @param globalMessageHandler 处理从服务器接收到的、与特定会话无关的全局性消息事件。
 */
@Singleton
class WebSocketManager @Inject constructor(
    @AppJson private val json: Json,
    private val tokenStorage: SecureTokenStorage,
    private val tokenRefresher: TokenRefresher,
    private val globalMessageHandler: GlobalMessageHandler
) {
    /**
     * SupervisorJob keeps a failing child, such as a throwing event handler, from cancelling the
     * heartbeat, reconnect and flush coroutines that share this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var webSocket: WebSocket? = null
    private var isConnected = false
    private var isConnecting = false
    /**
     * Besides holding messages sent while offline, this list's lock also guards the isConnected
     * write in onOpen and the check in send. A message is therefore either queued before the flush
     * snapshot or sent directly, never stranded.
     */
    private val pendingMessages = mutableListOf<OutgoingMessage>()
    private var reconnectAttempts = 0
    /**
     * With the 2000 ms base below, the ten allowed attempts wait 2 s, 4 s, 8 s and so on up to
     * 2000 × 512 = 1,024,000 ms (about 17 minutes) before giving up.
     */
    private val maxReconnectAttempts = 10
    private val reconnectDelayMs = 2000L
    private var heartbeatJob: Job? = null
    /**
     * 启动与后端的 WebSocket 连接。
     * 如果连接已存在或正在连接中，则此方法不做任何操作。
     */
    fun connect() {
        // Prevents a second socket from being opened while one is already pending or open.
        if (isConnecting || isConnected) return
        attemptConnect()
    }
    /**
     * 断开 WebSocket 连接并重置所有相关状态。
     * 此方法会清除待发送消息、重置重连尝试次数并取消心跳任务。
     */
    fun disconnect() {
        // Nulling webSocket before its close callback arrives makes onClosed's identity check
        // return early, so a deliberate logout schedules no reconnect.
        stopHeartbeat()
        reconnectAttempts = 0
        isConnecting = false
        isConnected = false
        pendingMessages.clear()
        webSocket?.close(1000, "Client logout")
        webSocket = null
    }

    /**
     * 尝试建立到 WebSocket 服务器的连接。
     * 使用当前存储的访问令牌构建请求，并设置事件监听器。
     */
    private fun attemptConnect() {
        // 获取 token
        val token = tokenStorage.getAccessToken()
        // Returns without setting isConnecting or scheduling a retry, so nothing reconnects until
        // connect is called again.
        if (token == null) {
            Logger.w("web_socket", message = "WebSocket: Token unavailable, cannot connect")
            return
        }
        isConnecting = true
        val request = Request.Builder()
            .url(com.taltavel.lingwei.di.ServerAddress.of("wss://m.example/apichat-v3/ws"))
            .addHeader("Authorization", "Bearer $token")
            .build()
        val client = OkHttpClient()
        // newWebSocket returns at once; the listener callbacks below run later on OkHttp's
        // threads.
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Logger.d("web_socket", message = "WebSocket connected")
                synchronized(pendingMessages) { isConnected = true }
                isConnecting = false
                // Resetting here makes the next drop start its backoff again at 2 s.
                reconnectAttempts = 0

                // ⬇ 连接成功后逐条发送所有缓存消息，每条间隔 10ms
                if (pendingMessages.isNotEmpty()) {
                    // The snapshot and clear happen under one lock, so messages queued after this
                    // point are neither lost nor sent twice.
                    val messagesToSend = synchronized(pendingMessages) {
                        pendingMessages.toList().also { pendingMessages.clear() }
                    }
                    // Each message goes through send, which re-checks isConnected; if the socket
                    // drops mid-flush, the remaining messages return to the queue.
                    scope.launch {
                        messagesToSend.forEach {
                            delay(10)
                            send(it)
                        }
                    }
                }
                startHeartbeat()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    // An unparseable frame is logged and dropped, and the connection stays open.
                    val event = json.decodeFromString<WebSocketEvent>(text)
                    scope.launch { globalMessageHandler.handleEvent(event) }
                } catch (e: Throwable) {
                    Logger.e(
                        "web_socket",
                        message = "Failed to parse WebSocket message: $text",
                        throwable = e
                    )
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                Logger.d("web_socket", message = "WebSocket closed: $reason (code=$code)")
                // Ignores the closing of a socket that is no longer current, for example one
                // nulled by disconnect or replaced by a newer attempt.
                if (webSocket !== this@WebSocketManager.webSocket) return
                stopHeartbeat()
                isConnected = false
                scheduleReconnect()
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Logger.e("web_socket", message = "WebSocket connection failed", throwable = t)
                stopHeartbeat()
                isConnected = false
                isConnecting = false
                when {
                    // A 401 handshake response leads to a token refresh instead of backoff.
                    // Network errors carry a null response and fall through to scheduleReconnect.
                    response?.code == 401 -> {
                        // Token expired or invalid
                        handleTokenExpired()
                    }
                    else -> {
                        scheduleReconnect()
                    }
                }
            }
        })
    }

    /**
     * 处理 WebSocket 连接因认证问题而失败的情况（通常是 Token 过期）。
     * 它会尝试刷新访问令牌；如果成功，则使用新令牌重新连接；
     * 如果失败，则只记录日志。
     */
    private fun handleTokenExpired() {
        scope.launch {
            try {
                // Blocks this IO coroutine until the refresh result is known.
                val refreshed = runBlocking {
                    tokenRefresher.refreshToken()
                }
                if (refreshed) {
                    Logger.d("web_socket", message = "🔑 Token refreshed, reconnecting...")
                    // A fresh token starts a new retry budget.
                    reconnectAttempts = 0
                    delay(500) // Wait a bit before reconnecting
                    attemptConnect()
                } else {
                    // No reconnect is scheduled on this path, so the socket stays down until
                    // connect is called again.
                    Logger.w("web_socket", message = "Failed to refresh token, forcing logout")
                }
            } catch (e: Exception) {
                Logger.e("web_socket", message = "Token refresh failed", throwable = e)
            }
        }
    }

    /**
     * 在连接断开后安排一次重连尝试。
     * 使用指数退避策略来增加重连间隔，并检查最大重连尝试次数与用户登录状态。
     */
    private fun scheduleReconnect() {
        if (reconnectAttempts >= maxReconnectAttempts) {
            Logger.w("web_socket", message = "Max reconnect attempts reached. Stop retrying.")
            return
        }

        // The shift doubles the wait per attempt; for example, three earlier attempts give 2000 ×
        // 8 = 16,000 ms. The counter is incremented before the wait, so the log shows a 1-based
        // attempt number.
        val delay = reconnectDelayMs * (1L shl reconnectAttempts) // 指数退避
        reconnectAttempts++
        scope.launch {
            delay(delay)
            // Skips the retry if a connection was made meanwhile or the user has logged out.
            if (!isConnected && !isConnecting && tokenStorage.isLoggedIn()) {
                Logger.d("web_socket", message = "Attempting WebSocket reconnect... (attempt $reconnectAttempts)")
                attemptConnect()
            }
        }
    }

    /**
     * 启动一个定期的心跳任务，以保持 WebSocket 连接处于活动状态。
     * 定期向服务器发送心跳消息，防止因不活动而导致连接被关闭。
     */
    private fun startHeartbeat() {
        heartbeatJob?.cancel()
        heartbeatJob = scope.launch {
            // The first beat is sent 30 s after opening, and the loop ends when stopHeartbeat
            // cancels the job.
            while (isActive) {
                delay(30_000) // 每30秒发送一次心跳
                if (isConnected) {
                    sendHeartbeat()
                    Logger.d("web_socket", message = "Sent heartbeat")
                }
            }
        }
    }
    /**
     * 停止心跳定时任务。
     */
    private fun stopHeartbeat() {
        heartbeatJob?.cancel()
        heartbeatJob = null
    }
    /**
     * 将一条 `OutgoingMessage` 发送到 WebSocket 服务器。
     *
     * 如果连接尚未建立，消息将被添加到待发送队列中，并在连接成功后发送。
     *
     * @param message 要发送的、类型安全的消息对象。
     */
    fun send(message: OutgoingMessage) {
        // Both the connectivity check and the enqueue happen under the lock shared with onOpen.
        synchronized(pendingMessages) {
            if (!isConnected) {
                Logger.w("web_socket", message = "WebSocket not connected, cannot send message")
                pendingMessages += message
                return
            }
        }

        // Encoding happens outside the lock; the message serialises through OutgoingMessage's
        // polymorphic form.
        val data = json.encodeToString(message)
        webSocket?.send(data)
        Logger.w("web_socket", "发送请求: $message")
    }

    /**
     * 向服务器发送一个心跳消息。
     */
    fun sendHeartbeat() {
        if (!isConnected) {
            Logger.w("web_socket", message = "Skip sending heartbeat: not connected")
            return
        }
        // Unlike send, a heartbeat missed while offline is skipped rather than queued.
        val payload = json.encodeToString(OutgoingMessage.Heartbeat)
        webSocket?.send(payload)
        Logger.d("web_socket", message = "Sent heartbeat")
    }

}
