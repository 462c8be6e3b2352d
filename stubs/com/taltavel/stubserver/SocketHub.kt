/*
 * Stands in for the app's backend, which can't be had here: the WebSocket at /apichat-v3/ws.
 * Frames are the app's OutgoingMessage JSON one way and WebSocketEvent JSON ("type" names the
 * event) the other: heartbeat is answered by pong; send_message is kept, answered by ack with the
 * sender's local id (a test may hold the acks back), and pushed to the other side of the
 * conversation as new_message;
 * force_logout goes to the sockets of logins that were ended; system_notification tells a user of
 * what another did (systemNotification), and its tap opens the app's screen named by fromRoutes.
 */
package com.taltavel.stubserver

import com.taltavel.lingwei.data.remote.websocket.OutgoingMessage
import com.taltavel.lingwei.domain.model.MessageContentType
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.time.LocalDateTime
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class SocketHub(private val server: StubServer) {
    /** One open socket: the user and the login (session) it was opened with. */
    class Connection(val socket: WebSocket, val userId: Long, val sessionId: Long)

    private val open = ConcurrentHashMap<WebSocket, Connection>()

    /** Acks kept back while a test holds them (the network's delay, under the test's control). */
    private var heldAcks: MutableList<() -> Unit>? = null

    /** From now on acks are kept until [releaseAcks]. */
    fun holdAcks() = synchronized(this) { heldAcks = ArrayList() }

    /** Sends the acks kept back, and no longer keeps any. */
    fun releaseAcks() = synchronized(this) { heldAcks.also { heldAcks = null } }?.forEach { it() }

    /** The app leaves out a null field of its frames (load_friend_apply's time): read as null. */
    private val frames = kotlinx.serialization.json.Json(Wire.json) { explicitNulls = false }

    /** Handlers of the client's frames by message class; other issues add theirs here. */
    val handlers = HashMap<KClass<out OutgoingMessage>, (Connection, OutgoingMessage) -> Unit>()

    init {
        handlers[OutgoingMessage.Heartbeat::class] = { conn, _ -> send(conn.socket, event("pong")) }
        handlers[OutgoingMessage.Ping::class] = { conn, _ -> send(conn.socket, event("pong")) }
        handlers[OutgoingMessage.SendMessage::class] = { conn, msg -> sendMessage(conn, msg as OutgoingMessage.SendMessage) }
    }

    fun listener(userId: Long, sessionId: Long): WebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            open[webSocket] = Connection(webSocket, userId, sessionId)
            server.log("socket open: user $userId")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val conn = open[webSocket] ?: return
            val message = runCatching { frames.decodeFromString(OutgoingMessage.serializer(), text) }
                .getOrElse { server.log("socket: unreadable frame from user $userId: $text"); return }
            val handler = handlers[message::class]
                ?: run { server.log("socket: no handler for ${message::class.simpleName}"); return }
            synchronized(server.state) {
                if (server.state.sessions.containsKey(sessionId)) handler(conn, message)
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            open.remove(webSocket)
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            open.remove(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            open.remove(webSocket)
        }
    }

    fun event(type: String, fields: JsonObject = JsonObject(emptyMap())): JsonObject =
        JsonObject(mapOf("type" to kotlinx.serialization.json.JsonPrimitive(type)) + fields)

    fun send(socket: WebSocket, event: JsonObject) {
        socket.send(Wire.json.encodeToString(JsonObject.serializer(), event))
    }

    /** Sends [event] to every open socket of [userId]. */
    fun sendTo(userId: Long, event: JsonObject) {
        open.values.filter { it.userId == userId }.forEach { send(it.socket, event) }
    }

    private var nextNotificationId = 1L

    /** Sends [userId] a system_notification: the app shows it, and its tap opens [fromRoutes]'s screen. */
    fun systemNotification(userId: Long, title: String, content: String, fromRoutes: String) {
        val id = synchronized(this) { nextNotificationId++ }
        sendTo(userId, event("system_notification", buildJsonObject {
            put("id", id)
            put("title", title)
            put("content", content)
            put("fromRoutes", fromRoutes)
        }))
    }

    /** Whether [userId] has a socket open: an event sent before it opens is lost, as for a user offline. */
    fun isOpen(userId: Long): Boolean = open.values.any { it.userId == userId }

    /** Tells the sockets of the ended logins to log out, then closes them. */
    fun forceLogout(sessionIds: Collection<Long>) {
        open.values.filter { it.sessionId in sessionIds }.forEach {
            send(it.socket, event("force_logout"))
            it.socket.close(1000, "force logout")
            open.remove(it.socket)
        }
    }

    fun close(sessionIds: Collection<Long>) {
        open.values.filter { it.sessionId in sessionIds }.forEach {
            it.socket.close(1000, "logout")
            open.remove(it.socket)
        }
    }

    fun closeAll() {
        open.values.forEach { it.socket.close(1001, "server stopping") }
        open.clear()
    }

    /** The users who receive a message in [conversationId] besides [senderId]; null if the sender is not in it. */
    private fun receivers(conversationId: String, senderId: Long): List<Long>? {
        val state = server.state
        Regex("""^u_(\d+)_(\d+)$""").matchEntire(conversationId)?.let { m ->
            val (a, b) = m.destructured.toList().map { it.toLong() }
            if (a > b || senderId != a && senderId != b) return null
            val other = if (senderId == a) b else a
            return if (state.users.containsKey(other)) listOf(other) else null
        }
        Regex("""^g_(\d+)$""").matchEntire(conversationId)?.let { m ->
            val members = state.groupMembers[m.groupValues[1].toLong()] ?: return null
            return if (senderId in members) members.filter { it != senderId } else null
        }
        return null
    }

    private fun sendMessage(conn: Connection, msg: OutgoingMessage.SendMessage) {
        val state = server.state
        val receivers = receivers(msg.conversationId, conn.userId)
            ?: return server.log("socket: user ${conn.userId} may not send to ${msg.conversationId}")
        val record = MessageRecord(
            id = state.nextMessageId(),
            conversationId = msg.conversationId,
            senderId = conn.userId,
            type = msg.contentType,
            content = msg.content,
            mediaPath = msg.mediaPath,
            mediaName = msg.mediaName,
            thumbnailUrl = msg.thumbnailUrl,
            duration = msg.duration,
            mediaSize = msg.mediaSize,
            localId = msg.messageId,
            createdAt = LocalDateTime.now(),
        )
        state.messages[record.id] = record
        val ack = { send(conn.socket, event("ack", buildJsonObject {
            put("localId", msg.messageId)
            put("messageId", record.id)
            put("conversationId", msg.conversationId)
        })) }
        synchronized(this) { heldAcks?.add { ack() } } ?: ack()
        val sender = state.user(conn.userId)
        receivers.forEach { receiver ->
            sendTo(receiver, event("new_message", buildJsonObject {
                put("msgId", record.id)
                put("conversationId", record.conversationId)
                put("senderId", sender.id)
                put("senderName", sender.nickname)
                put("msgType", record.type.name)
                put("preview", preview(record))
                put("isDisturb", server.isDisturb(receiver, record.conversationId))
            }))
        }
    }

    /** The one-line text shown for a message in notifications and conversation lists. */
    fun preview(message: MessageRecord): String = when (message.type) {
        MessageContentType.TEXT, MessageContentType.SYSTEM -> message.content.orEmpty()
        MessageContentType.IMAGE -> "[图片]"
        MessageContentType.VIDEO -> "[视频]"
        MessageContentType.VOICE -> "[语音]"
        MessageContentType.CARD -> "[名片]"
        MessageContentType.TRANSFER -> "[转账]"
        MessageContentType.FILE -> "[文件] ${message.mediaName ?: message.content.orEmpty()}".trim()
        MessageContentType.RED_ENVELOPE -> "[红包]"
        MessageContentType.LOAN -> "[借款]"
        MessageContentType.AD -> "[广告]"
    }
}
