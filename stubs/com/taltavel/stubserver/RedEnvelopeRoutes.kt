/*
 * Stands in for the app's backend, which can't be had here: red envelopes and the transfers of
 * dividend value sent in chat (RedEnvelopeService, TransferService's per-message endpoints).
 * Paying for them goes through payment/create: [sendRedEnvelope] and [acceptTransfer] give the
 * amount to charge and what to do once it is paid; the money moves through [credit], the wallet's
 * ledger (WalletState.move of the wallet routes). Both businesses are registered with
 * WalletRoutes.businesses from [install].
 */
package com.taltavel.stubserver

import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.remote.request.CreatePaymentOrderRequest
import com.taltavel.lingwei.data.remote.request.OpenRedEnvelopeRequest
import com.taltavel.lingwei.data.remote.response.MessageRedEnvelopeRecordResponse
import com.taltavel.lingwei.data.remote.response.OpenRedEnvelopeResponse
import com.taltavel.lingwei.data.remote.response.RedEnvelopeDetailsResponse
import com.taltavel.lingwei.data.remote.response.RedEnvelopeResponse
import com.taltavel.lingwei.data.remote.response.TransferDataResponse
import com.taltavel.lingwei.data.remote.response.TransferSuccessResponse
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.model.RedEnvelopeType
import com.taltavel.lingwei.domain.usecase.TransferStatus
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDateTime
import java.util.WeakHashMap

class RedEnvelopeRecord(
    val id: Long,
    val senderId: Long,
    val conversationId: String,
    val type: RedEnvelopeType,
    val remark: String?,
    val exclusiveId: Long?,
    val total: BigDecimal,
    /** The shares not yet taken, in the order they will be handed out. */
    val shares: ArrayDeque<BigDecimal>,
    val quantity: Int,
) {
    var messageId = 0L
    val taken = ArrayList<Triple<Long, BigDecimal, LocalDateTime>>()
    val remaining: BigDecimal get() = shares.fold(BigDecimal.ZERO, BigDecimal::add)
}

class TransferRecord(
    val id: Long,
    val senderId: Long,
    val transferee: Long,
    val money: Double,
    val price: Double,
    val createTime: LocalDateTime,
) {
    var messageId = 0L
    var status = 1
    var receiveTime: LocalDateTime? = null
    val orderNo = "TR$id"
}

class RedEnvelopeState {
    val envelopes = LinkedHashMap<Long, RedEnvelopeRecord>()
    val transfers = LinkedHashMap<Long, TransferRecord>()
    var nextId = 1L
}

/** What a payment buys: its name, the amount charged, and what happens once it is paid. */
class PaidBusiness(val name: String, val amount: Double, val onPaid: () -> Unit)

object RedEnvelopeRoutes {
    private val states = WeakHashMap<StubServer, RedEnvelopeState>()

    fun envelopes(server: StubServer): RedEnvelopeState = synchronized(states) { states.getOrPut(server) { RedEnvelopeState() } }

    /** Moves an asset of a user by an amount (negative = debit) in the wallet's ledger. */
    var credit: (server: StubServer, userId: Long, type: AssetType, amount: Double, name: String, bizId: String) -> Unit =
        { server, userId, type, amount, name, bizId ->
            val flowType = if (type == AssetType.BALANCE) BizType.SEND_RED_ENVELOPES else BizType.FRIENDSHIP_WORTH_TRADING_ACHIEVE
            WalletRoutes.wallet(server).move(userId, type, amount, name, flowType.name, bizId)
        }

    /** payment/create with bizType SEND_RED_ENVELOPES: the envelope described by "other", checked. */
    fun sendRedEnvelope(server: StubServer, userId: Long, req: CreatePaymentOrderRequest): PaidBusiness {
        val other = req.other?.let { Json.parseToJsonElement(it).jsonObject } ?: throw ApiError(400, "红包参数缺失")
        fun text(key: String) = other[key]?.takeIf { it !is kotlinx.serialization.json.JsonNull }?.jsonPrimitive?.content
        val type = text("redEnvelopeType")?.let { runCatching { RedEnvelopeType.valueOf(it) }.getOrNull() }
            ?: throw ApiError(400, "不支持的红包类型")
        val money = text("redEnvelopeMoney")?.toBigDecimalOrNull()?.setScale(2, RoundingMode.HALF_UP)
            ?.takeIf { it > BigDecimal.ZERO } ?: throw ApiError(400, "请输入红包金额")
        val conversationType = text("conversationType")?.let { ConversationType.valueOf(it) } ?: throw ApiError(400, "会话类型缺失")
        val targetId = other["targetId"]?.jsonPrimitive?.longOrNull ?: throw ApiError(400, "会话缺失")
        val exclusiveId = other["exclusiveId"]?.takeIf { it !is kotlinx.serialization.json.JsonNull }?.jsonPrimitive?.longOrNull
        val conversationId = MessagingRoutes.conversationIdOf(userId, conversationType, targetId)
        val people = MessagingRoutes.participants(server.state, conversationId)
        if (people == null || userId !in people) throw ApiError(403, "无法在该会话发红包")
        val quantity = when (type) {
            RedEnvelopeType.EXCLUSIVE -> 1
            else -> text("redEnvelopeQuantity")?.toIntOrNull()?.takeIf { it > 0 } ?: throw ApiError(400, "请输入红包个数")
        }
        if (type == RedEnvelopeType.EXCLUSIVE && (exclusiveId == null || exclusiveId !in people || exclusiveId == userId)) {
            throw ApiError(400, "请选择专属红包的领取人")
        }
        val total = if (type == RedEnvelopeType.ORDINARY) money.multiply(BigDecimal(quantity)) else money
        val cents = total.movePointRight(2).toLong()
        if (cents < quantity) throw ApiError(400, "单个红包金额不能低于0.01")
        return PaidBusiness("发红包", total.toDouble()) {
            val state = envelopes(server)
            val envelope = RedEnvelopeRecord(
                state.nextId++, userId, conversationId, type, text("remark")?.ifBlank { null },
                exclusiveId, total, ArrayDeque(split(type, cents, quantity)), quantity,
            )
            state.envelopes[envelope.id] = envelope
            envelope.messageId = MessagingRoutes.post(server, userId, conversationId, MessageContentType.RED_ENVELOPE, content(server, envelope, 1).toString()).id
        }
    }

    /** Shares in cents: equal for ORDINARY, random for PIECE_TOGETHER (at least one cent each), the whole for EXCLUSIVE. */
    private fun split(type: RedEnvelopeType, cents: Long, quantity: Int): List<BigDecimal> {
        val parts = when (type) {
            RedEnvelopeType.ORDINARY -> List(quantity) { cents / quantity }
            RedEnvelopeType.EXCLUSIVE -> listOf(cents)
            RedEnvelopeType.PIECE_TOGETHER -> {
                val cuts = (1 until cents).shuffled().take(quantity - 1).sorted()
                (listOf(0L) + cuts + cents).zipWithNext { a, b -> b - a }
            }
        }
        return parts.map { BigDecimal(it).movePointLeft(2) }
    }

    private fun content(server: StubServer, envelope: RedEnvelopeRecord, status: Int): JsonObject = buildJsonObject {
        put("type", AssetType.BALANCE.name)
        put("status", status)
        put("redEnvelopeType", envelope.type.name)
        put("id", envelope.id)
        put("remark", envelope.remark)
        put("exclusiveId", envelope.exclusiveId)
        put("exclusiveName", envelope.exclusiveId?.let { server.state.users[it]?.nickname })
        put("money", envelope.total.toDouble())
    }

    /**
     * 1 = [userId] may open it, 2 = they took a share (or sent it to one person: they see its
     * details), 3 = all shares are gone, 4 = not theirs to open.
     */
    private fun statusFor(envelope: RedEnvelopeRecord, userId: Long): Int = when {
        envelope.taken.any { it.first == userId } -> 2
        envelope.shares.isEmpty() -> 3
        isOwnPrivate(envelope, userId) -> 2
        envelope.exclusiveId != null && envelope.exclusiveId != userId -> 4
        else -> 1
    }

    private fun isOwnPrivate(envelope: RedEnvelopeRecord, userId: Long) =
        envelope.senderId == userId && !envelope.conversationId.startsWith("g_")

    /** payment/create with bizType FRIENDSHIP_WORTH_TRADING_ACHIEVE: the transferee pays the price and receives the dividend value. */
    fun acceptTransfer(server: StubServer, userId: Long, req: CreatePaymentOrderRequest): PaidBusiness {
        val transfer = envelopes(server).transfers[req.bizId.toLongOrNull() ?: -1] ?: throw ApiError(404, "转赠不存在")
        if (transfer.transferee != userId) throw ApiError(403, "该转赠不是给你的")
        if (transfer.status != 1) throw ApiError(400, "该转赠已领取")
        return PaidBusiness("接收转赠", transfer.price) { claim(server, userId, transfer) }
    }

    /** A transfer of [money] dividend value from [senderId] to [transferee], shown in their chat; the transferee pays [price]. */
    fun createTransfer(server: StubServer, senderId: Long, transferee: Long, money: Double, price: Double): TransferRecord {
        val state = envelopes(server)
        val transfer = TransferRecord(state.nextId++, senderId, transferee, money, price, LocalDateTime.now())
        state.transfers[transfer.id] = transfer
        val conversationId = MessagingRoutes.conversationIdOf(senderId, ConversationType.FRIEND, transferee)
        transfer.messageId = MessagingRoutes.post(server, senderId, conversationId, MessageContentType.TRANSFER, transferContent(transfer).toString()).id
        return transfer
    }

    private fun transferContent(transfer: TransferRecord): JsonObject = buildJsonObject {
        put("id", transfer.id)
        put("money", transfer.money.toString())
        put("status", if (transfer.status == 1) TransferStatus.DEFAULT.name else TransferStatus.CLAIMED.name)
    }

    private fun claim(server: StubServer, userId: Long, transfer: TransferRecord): TransferSuccessResponse {
        if (transfer.transferee != userId) throw ApiError(403, "该转赠不是给你的")
        if (transfer.status != 1) throw ApiError(400, "该转赠已领取")
        credit(server, userId, AssetType.DIVIDEND_VALUE, transfer.money, "收到转赠积分", transfer.orderNo)
        transfer.status = 2
        transfer.receiveTime = LocalDateTime.now()
        val content = transferContent(transfer).toString()
        listOf(transfer.senderId, transfer.transferee).forEach {
            server.sockets.sendTo(it, server.sockets.event("transfer_receive_message", buildJsonObject {
                put("messageId", transfer.messageId)
                put("content", content)
            }))
        }
        return TransferSuccessResponse(transfer.receiveTime!!, transfer.status)
    }

    fun install(routes: Routes) {
        WalletRoutes.businesses[BizType.SEND_RED_ENVELOPES] = { server, userId, req ->
            sendRedEnvelope(server, userId, req).let { PaymentBusiness(it.name, it.amount, it.onPaid) }
        }
        WalletRoutes.businesses[BizType.FRIENDSHIP_WORTH_TRADING_ACHIEVE] = { server, userId, req ->
            acceptTransfer(server, userId, req).let { PaymentBusiness(it.name, it.amount, it.onPaid) }
        }
        routes.get("red_envelope/details/{id}") { call ->
            val envelope = envelopes(call.server).envelopes[call.pathLong("id")] ?: throw ApiError(404, "红包不存在")
            if (call.userId !in MessagingRoutes.participants(call.server.state, envelope.conversationId).orEmpty()) throw ApiError(403, "无权查看该红包")
            val sender = call.server.state.user(envelope.senderId)
            val mine = envelope.taken.firstOrNull { it.first == call.userId }
            Wire.ok(
                RedEnvelopeDetailsResponse.serializer(),
                RedEnvelopeDetailsResponse(
                    id = envelope.id, userId = sender.id, avatar = sender.avatar, nickname = sender.nickname,
                    remark = envelope.remark, amount = mine?.second?.toDouble(),
                    totalQuantity = envelope.quantity, claimedQuantity = envelope.taken.size,
                    remainingAmount = envelope.remaining.toDouble(), totalAmount = envelope.total.toDouble(),
                    status = if (envelope.shares.isEmpty()) 2 else 1, assetType = AssetType.BALANCE,
                    records = envelope.taken.mapIndexed { i, (userId, amount, at) ->
                        val user = call.server.state.user(userId)
                        MessageRedEnvelopeRecordResponse(i + 1L, userId, user.avatar, user.nickname, AssetType.BALANCE, amount.toDouble(), at)
                    },
                )
            )
        }

        routes.get("red_envelope/{id}") { call ->
            val envelope = envelopes(call.server).envelopes[call.pathLong("id")] ?: throw ApiError(404, "红包不存在")
            if (call.userId !in MessagingRoutes.participants(call.server.state, envelope.conversationId).orEmpty()) throw ApiError(403, "无权查看该红包")
            val sender = call.server.state.user(envelope.senderId)
            val status = statusFor(envelope, call.userId)
            val exclusive = envelope.exclusiveId?.let { call.server.state.users[it] }
            Wire.ok(
                RedEnvelopeResponse.serializer(),
                RedEnvelopeResponse(
                    id = envelope.id, userId = sender.id, avatar = sender.avatar, nickname = sender.nickname,
                    status = status, remark = envelope.remark, messageId = envelope.messageId,
                    messageContent = if (status == 3 || envelope.taken.any { it.first == call.userId }) content(call.server, envelope, status).toString() else null,
                    exclusiveId = exclusive?.id, exclusiveName = exclusive?.nickname, exclusiveAvatar = exclusive?.avatar,
                )
            )
        }

        routes.post("red_envelope/open") { call ->
            val req = call.body(OpenRedEnvelopeRequest.serializer())
            val envelope = envelopes(call.server).envelopes[req.rid] ?: throw ApiError(404, "红包不存在")
            if (call.userId !in MessagingRoutes.participants(call.server.state, envelope.conversationId).orEmpty()) throw ApiError(403, "无权领取该红包")
            if (isOwnPrivate(envelope, call.userId)) throw ApiError(400, "不能领取自己发出的红包")
            when (statusFor(envelope, call.userId)) {
                2 -> throw ApiError(400, "你已领取过该红包")
                3 -> throw ApiError(400, "红包已被领完")
                4 -> throw ApiError(400, "该红包不能由你领取")
            }
            val share = envelope.shares.first()
            credit(call.server, call.userId, AssetType.BALANCE, share.toDouble(), "领取红包", envelope.id.toString())
            envelope.shares.removeFirst()
            envelope.taken += Triple(call.userId, share, LocalDateTime.now())
            Wire.ok(OpenRedEnvelopeResponse.serializer(), OpenRedEnvelopeResponse(content(call.server, envelope, 2).toString()))
        }

        routes.get("transfer/{messageId}") { call ->
            val messageId = call.pathLong("messageId")
            val transfer = envelopes(call.server).transfers.values.firstOrNull { it.messageId == messageId } ?: throw ApiError(404, "转赠不存在")
            if (call.userId != transfer.senderId && call.userId != transfer.transferee) throw ApiError(403, "无权查看该转赠")
            Wire.ok(
                TransferDataResponse.serializer(),
                TransferDataResponse(
                    id = transfer.id, money = transfer.money, price = transfer.price, createTime = transfer.createTime,
                    status = transfer.status, receiveTime = transfer.receiveTime, orderNo = transfer.orderNo, transferee = transfer.transferee,
                )
            )
        }

        routes.post("transfer/{orderNo}") { call ->
            val orderNo = call.vars.getValue("orderNo")
            val transfer = envelopes(call.server).transfers.values.firstOrNull { it.orderNo == orderNo } ?: throw ApiError(404, "转赠不存在")
            Wire.ok(TransferSuccessResponse.serializer(), claim(call.server, call.userId, transfer))
        }
    }
}
