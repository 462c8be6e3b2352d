/*
 * Stands in for the app's backend, which can't be had here: conversations and messages
 * (ConversationService, MessageService) and the WebSocket frames recall_message / delete_message.
 * Every user has their own side of a conversation (pinned, muted, deleted, read up to a message,
 * and a version that grows with each change, for conversations/by-sync). Conversation ids are
 * u_<small id>_<big id> for two users and g_<group id> for a group, as the app builds them.
 */
package com.taltavel.stubserver

import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.remote.request.ConversationVO
import com.taltavel.lingwei.data.remote.request.EditGroupToTopRequest
import com.taltavel.lingwei.data.remote.request.MessageConversationVo
import com.taltavel.lingwei.data.remote.response.ChatMessageResponse
import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.response.MessageConversationResponse
import com.taltavel.lingwei.data.remote.websocket.OutgoingMessage
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.model.RoomRole
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.time.LocalDateTime
import java.util.WeakHashMap

/** [userId]'s side of a conversation. */
class ConversationSide(val userId: Long, val conversationId: String, val createdAt: LocalDateTime) {
    var isTop = false
    var isDisturb = false
    var deleted = false
    var readUpTo = 0L
    var version = 0L
}

/** Who took a message back, and when. */
class Recall(val operatorId: Long, val operatorName: String, val at: LocalDateTime)

class MessagingState {
    val sides = LinkedHashMap<Pair<Long, String>, ConversationSide>()
    val recalls = HashMap<Long, Recall>()

    /** Message ids each user deleted for themselves. */
    val deletedFor = HashMap<Long, MutableSet<Long>>()
}

object MessagingRoutes {
    private const val REVOKE_WINDOW_MILLIS = 2 * 60 * 1000L
    private val states = WeakHashMap<StubServer, MessagingState>()

    fun messaging(server: StubServer): MessagingState = synchronized(states) { states.getOrPut(server) { MessagingState() } }

    fun install(routes: Routes, server: StubServer) {
        // A message sent over the socket brings the conversation back (and up) for everyone in it.
        val send = server.sockets.handlers.getValue(OutgoingMessage.SendMessage::class)
        server.sockets.handlers[OutgoingMessage.SendMessage::class] = { conn, msg ->
            send(conn, msg)
            val conversationId = (msg as OutgoingMessage.SendMessage).conversationId
            participants(server.state, conversationId)?.takeIf { conn.userId in it }?.let { touch(server, conversationId, it) }
        }
        server.sockets.handlers[OutgoingMessage.RecallMessage::class] = { conn, msg ->
            runCatching { recall(server, conn.userId, (msg as OutgoingMessage.RecallMessage).messageId) }
                .onFailure { server.log("socket: recall refused: ${it.message}") }
        }
        server.sockets.handlers[OutgoingMessage.DeleteMessage::class] = { conn, msg ->
            deleteFor(server, conn.userId, (msg as OutgoingMessage.DeleteMessage).id)
        }

        routes.get("conversations/by-sync") { call ->
            val mine = messaging(call.server).sides.values.filter { it.userId == call.userId && !it.deleted }
            val page = SyncRoutes.versionPage(call, mine) { it.version }
            val records = page.records.map { conversationVO(call.server, it) }
            Wire.ok(CursorResponse.serializer(ConversationVO.serializer()), CursorResponse(records, page.nextCursor, page.hasNext))
        }

        routes.get("conversations/by-target") { call ->
            val type = ConversationType.valueOf(call.requireQuery("type"))
            val targetId = call.query("targetId")?.toLongOrNull() ?: throw ApiError(400, "参数 targetId 无效")
            val conversationId = conversationIdOf(call.userId, type, targetId)
            val people = participants(call.server.state, conversationId)
            if (people == null || call.userId !in people) throw ApiError(403, "无权访问该会话")
            val side = side(call.server, call.userId, conversationId)
            if (side.deleted) {
                side.deleted = false
                side.version = call.server.state.nextVersion()
            }
            val vo = conversationVO(call.server, side)
            Wire.ok(
                MessageConversationVo.serializer(),
                MessageConversationVo(
                    id = vo.id, conversationId = vo.conversationId, conversationType = vo.conversationType,
                    targetId = vo.targetId, lastMessagePreview = vo.lastMessagePreview, unreadCount = vo.unreadCount,
                    lastActivityTime = vo.lastActivityTime, avatar = vo.avatar, name = vo.name, remark = vo.remark,
                    memberCount = vo.memberCount, version = vo.version, isTop = vo.isTop, isDisturb = vo.isDisturb,
                    role = role(call.server.state, call.userId, conversationId), isMute = false, temporary = vo.temporary,
                )
            )
        }

        routes.get("conversations/pull/{conversationId}") { call ->
            val side = mySide(call, call.vars.getValue("conversationId"))
            Wire.ok(ConversationVO.serializer(), conversationVO(call.server, side))
        }

        routes.get("conversations/{conversationId}") { call ->
            val conversationId = call.vars.getValue("conversationId")
            mySide(call, conversationId)
            val state = call.server.state
            val (type, targetId) = typeAndTarget(call.userId, conversationId)
            val group = if (type == ConversationType.GROUP) state.groups[targetId] else null
            Wire.ok(
                MessageConversationResponse.serializer(),
                MessageConversationResponse(
                    name = group?.name ?: state.user(targetId).nickname,
                    conversationType = type,
                    targetId = targetId,
                    memberCount = participants(state, conversationId)?.size ?: 0,
                    role = role(state, call.userId, conversationId),
                    isMute = false,
                    nonFriends = type == ConversationType.FRIEND &&
                        state.friendships.none { it.ownerId == call.userId && it.friendId == targetId },
                    temporary = group?.temporary ?: false,
                )
            )
        }

        routes.post("conversations/mark/{id}") { call ->
            markRead(call, call.vars.getValue("id"))
            Wire.ok()
        }
        routes.post("conversations/mark-read/{conversationId}") { call ->
            markRead(call, call.vars.getValue("conversationId"))
            Wire.ok()
        }

        routes.delete("conversations/{id}") { call ->
            val side = mySide(call, call.vars.getValue("id"))
            side.deleted = true
            side.version = call.server.state.nextVersion()
            Wire.ok()
        }

        routes.post("conversations/to-top") { call ->
            val req = call.body(EditGroupToTopRequest.serializer())
            val side = mySide(call, conversationIdOf(call.userId, req.type, req.targetId))
            side.isTop = req.change
            side.version = call.server.state.nextVersion()
            Wire.ok()
        }

        routes.post("conversations/disturb") { call ->
            val req = call.body(EditGroupToTopRequest.serializer())
            val side = mySide(call, conversationIdOf(call.userId, req.type, req.targetId))
            side.isDisturb = req.change
            side.version = call.server.state.nextVersion()
            Wire.ok()
        }

        // History, newest first: "cursor" is the id of the oldest message already held.
        routes.get("messages") { call ->
            val conversationId = call.requireQuery("conversationId")
            mySide(call, conversationId)
            val before = call.query("cursor")?.toLongOrNull() ?: Long.MAX_VALUE
            val size = call.query("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: 30
            val older = visibleMessages(call.server, call.userId, conversationId).filter { it.id < before }.sortedByDescending { it.id }
            val records = older.take(size)
            Wire.ok(
                CursorResponse.serializer(ChatMessageResponse.serializer()),
                CursorResponse(records.map { response(call.server, call.userId, it) }, records.lastOrNull()?.id, older.size > records.size)
            )
        }

        routes.get("messages/{id}") { call ->
            val message = call.server.state.messages[call.pathLong("id")] ?: throw ApiError(404, "消息不存在")
            if (call.userId !in participants(call.server.state, message.conversationId).orEmpty()) throw ApiError(403, "无权查看该消息")
            Wire.ok(ChatMessageResponse.serializer(), response(call.server, call.userId, message))
        }

        routes.post("messages/revoke/{id}") { call ->
            recall(call.server, call.userId, call.pathLong("id"))
            Wire.ok()
        }

        routes.post("messages/delete/{id}") { call ->
            deleteFor(call.server, call.userId, call.pathLong("id"))
            Wire.ok()
        }

        // A contact or group shared as a card into the chat (conversationType, id).
        routes.post("messages/send/business_card") { call ->
            val req = call.body(OutgoingMessage.BusinessCard.serializer())
            val state = call.server.state
            val conversationId = conversationIdOf(call.userId, req.conversationType, req.id)
            val people = participants(state, conversationId)
            if (people == null || call.userId !in people) throw ApiError(403, "无法发送到该会话")
            val (name, avatar) = when (req.sendType) {
                ConversationType.GROUP -> state.groups[req.sendId]?.let { it.name to it.avatar } ?: throw ApiError(404, "群组不存在")
                ConversationType.FRIEND -> state.user(req.sendId).let { it.nickname to it.avatar }
            }
            val card = buildJsonObject {
                put("avatar", avatar)
                put("name", name)
                put("type", req.sendType.name)
                put("id", req.sendId)
            }
            post(call.server, call.userId, conversationId, MessageContentType.CARD, card.toString())
            Wire.ok(Boolean.serializer(), true)
        }
    }

    /** Stores a message the server itself makes (cards, red envelopes, transfers) and tells everyone in the conversation. */
    fun post(server: StubServer, senderId: Long, conversationId: String, type: MessageContentType, content: String): MessageRecord {
        val state = server.state
        val record = MessageRecord(
            id = state.nextMessageId(), conversationId = conversationId, senderId = senderId, type = type,
            content = content, mediaPath = null, mediaName = null, thumbnailUrl = null, duration = null,
            mediaSize = 0, localId = "", createdAt = LocalDateTime.now(),
        )
        state.messages[record.id] = record
        val people = participants(state, conversationId).orEmpty()
        touch(server, conversationId, people)
        val sender = state.user(senderId)
        people.forEach { receiver ->
            server.sockets.sendTo(receiver, server.sockets.event("new_message", buildJsonObject {
                put("msgId", record.id)
                put("conversationId", conversationId)
                put("senderId", senderId)
                put("senderName", sender.nickname)
                put("msgType", type.name)
                put("preview", server.sockets.preview(record))
                put("isDisturb", isDisturb(server, receiver, conversationId))
            }))
        }
        return record
    }

    fun isDisturb(server: StubServer, userId: Long, conversationId: String): Boolean =
        messaging(server).sides[userId to conversationId]?.isDisturb ?: false

    /** [userId]'s side of the conversation with [targetId] (its pin and mute), if one was made. */
    fun sideWith(server: StubServer, userId: Long, type: ConversationType, targetId: Long): ConversationSide? =
        messaging(server).sides[userId to conversationIdOf(userId, type, targetId)]

    fun conversationIdOf(userId: Long, type: ConversationType, targetId: Long): String = when (type) {
        ConversationType.GROUP -> "g_$targetId"
        ConversationType.FRIEND -> "u_${minOf(userId, targetId)}_${maxOf(userId, targetId)}"
    }

    /** Everyone in [conversationId], or null if it names no conversation. */
    fun participants(state: ServerState, conversationId: String): Set<Long>? {
        Regex("""^u_(\d+)_(\d+)$""").matchEntire(conversationId)?.let { m ->
            val (a, b) = m.destructured.toList().map { it.toLong() }
            return if (a < b && state.users.containsKey(a) && state.users.containsKey(b)) setOf(a, b) else null
        }
        Regex("""^g_(\d+)$""").matchEntire(conversationId)?.let { m ->
            return state.groupMembers[m.groupValues[1].toLong()]?.toSet()
        }
        return null
    }

    private fun typeAndTarget(userId: Long, conversationId: String): Pair<ConversationType, Long> {
        if (conversationId.startsWith("g_")) return ConversationType.GROUP to conversationId.removePrefix("g_").toLong()
        val (a, b) = conversationId.removePrefix("u_").split('_').map { it.toLong() }
        return ConversationType.FRIEND to (if (a == userId) b else a)
    }

    private fun role(state: ServerState, userId: Long, conversationId: String): RoomRole? {
        if (!conversationId.startsWith("g_")) return null
        val group = state.groups[conversationId.removePrefix("g_").toLong()] ?: return null
        return if (group.ownerId == userId) RoomRole.OWNER else RoomRole.MEMBER
    }

    private fun side(server: StubServer, userId: Long, conversationId: String): ConversationSide =
        messaging(server).sides.getOrPut(userId to conversationId) {
            ConversationSide(userId, conversationId, LocalDateTime.now()).also { it.version = server.state.nextVersion() }
        }

    /** The caller's side of a conversation they belong to. */
    private fun mySide(call: Call, conversationId: String): ConversationSide {
        val people = participants(call.server.state, conversationId)
        if (people == null || call.userId !in people) throw ApiError(403, "无权访问该会话")
        return side(call.server, call.userId, conversationId)
    }

    private fun touch(server: StubServer, conversationId: String, people: Collection<Long>) {
        people.forEach { userId ->
            val side = side(server, userId, conversationId)
            side.deleted = false
            side.version = server.state.nextVersion()
        }
    }

    private fun markRead(call: Call, conversationId: String) {
        val side = mySide(call, conversationId)
        val last = call.server.state.messages.values.filter { it.conversationId == conversationId }.maxOfOrNull { it.id } ?: 0L
        if (last > side.readUpTo) {
            side.readUpTo = last
            side.version = call.server.state.nextVersion()
        }
    }

    private fun visibleMessages(server: StubServer, userId: Long, conversationId: String): List<MessageRecord> {
        val deleted = messaging(server).deletedFor[userId].orEmpty()
        return server.state.messages.values.filter { it.conversationId == conversationId && it.id !in deleted }
    }

    private fun conversationVO(server: StubServer, side: ConversationSide): ConversationVO {
        val state = server.state
        val (type, targetId) = typeAndTarget(side.userId, side.conversationId)
        val messages = visibleMessages(server, side.userId, side.conversationId)
        val last = messages.maxByOrNull { it.id }
        val group = if (type == ConversationType.GROUP) state.groups[targetId] else null
        val friend = if (type == ConversationType.FRIEND) state.user(targetId) else null
        return ConversationVO(
            id = side.version,
            conversationId = side.conversationId,
            conversationType = type,
            targetId = targetId,
            lastMessagePreview = last?.let { preview(server, it) },
            unreadCount = messages.count { it.id > side.readUpTo && it.senderId != side.userId },
            lastActivityTime = last?.createdAt ?: side.createdAt,
            avatar = group?.avatar ?: friend?.avatar.orEmpty(),
            name = group?.name ?: friend?.nickname.orEmpty(),
            remark = if (group != null) state.groupRemarks[group.id]?.get(side.userId)
            else state.friendships.firstOrNull { it.ownerId == side.userId && it.friendId == targetId }?.remark,
            memberCount = participants(state, side.conversationId)?.size,
            version = side.version,
            isTop = side.isTop,
            isDisturb = side.isDisturb,
            deleted = side.deleted,
            temporary = group?.temporary ?: false,
        )
    }

    private fun preview(server: StubServer, message: MessageRecord): String =
        messaging(server).recalls[message.id]?.let { "${it.operatorName}撤回了一条消息" } ?: server.sockets.preview(message)

    private fun response(server: StubServer, userId: Long, message: MessageRecord): ChatMessageResponse {
        val sender = server.state.user(message.senderId)
        val vo = conversationVO(server, side(server, userId, message.conversationId))
        val recall = messaging(server).recalls[message.id]
        return ChatMessageResponse(
            id = message.id,
            conversationId = message.conversationId,
            content = content(message),
            msgType = message.type,
            createAt = message.createdAt,
            localId = if (message.senderId == userId) message.localId.ifEmpty { null } else null,
            senderId = sender.id,
            senderName = sender.nickname,
            senderAvatar = sender.avatar,
            withdrawnBy = recall?.operatorId,
            withdrawnName = recall?.operatorName,
            withdrawnAt = recall?.at,
            duration = message.duration ?: 0,
            mediaSize = message.mediaSize,
            conversationType = vo.conversationType,
            targetId = vo.targetId,
            title = vo.name,
            avatarUrl = vo.avatar,
            top = vo.isTop,
            disturb = vo.isDisturb,
            preview = vo.lastMessagePreview.orEmpty(),
        )
    }

    /** The content as the app reads it: text as sent; media as the FileMessage / voice JSON with the uploaded URL. */
    private fun content(message: MessageRecord): String = when (message.type) {
        MessageContentType.IMAGE, MessageContentType.VIDEO, MessageContentType.FILE, MessageContentType.VOICE ->
            buildJsonObject {
                if (message.type != MessageContentType.VOICE) put("name", message.mediaName ?: message.content)
                put("fileKey", message.mediaPath)
                if (message.type != MessageContentType.VOICE) put("thumbnailUrl", message.thumbnailUrl)
                put("duration", message.duration)
                put("size", message.mediaSize)
                put("type", message.type.name)
            }.toString()
        else -> message.content.orEmpty()
    }

    /** Takes a message back: its sender within two minutes, or the owner of its group at any time. */
    fun recall(server: StubServer, userId: Long, messageId: Long) {
        val state = server.state
        val message = state.messages[messageId] ?: throw ApiError(404, "消息不存在")
        val people = participants(state, message.conversationId).orEmpty()
        if (userId !in people) throw ApiError(403, "无权撤回该消息")
        val isOwner = role(state, userId, message.conversationId) == RoomRole.OWNER
        val inTime = System.currentTimeMillis() - message.createdAt.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() <= REVOKE_WINDOW_MILLIS
        if (!isOwner && (message.senderId != userId || !inTime)) throw ApiError(400, "超过2分钟的消息不能撤回")
        val operator = state.user(userId)
        messaging(server).recalls[messageId] = Recall(userId, operator.nickname, LocalDateTime.now())
        touch(server, message.conversationId, people)
        people.forEach { receiver ->
            server.sockets.sendTo(receiver, server.sockets.event("recall_message", buildJsonObject {
                put("messageId", messageId)
                put("operatorId", userId)
                put("operatorName", operator.nickname)
                put("conversationId", message.conversationId)
                put("conversationPreview", "${operator.nickname}撤回了一条消息")
            }))
        }
    }

    private fun deleteFor(server: StubServer, userId: Long, messageId: Long) {
        val message = server.state.messages[messageId] ?: return
        if (userId !in participants(server.state, message.conversationId).orEmpty()) return
        messaging(server).deletedFor.getOrPut(userId) { HashSet() }.add(messageId)
        side(server, userId, message.conversationId).version = server.state.nextVersion()
    }
}
