/*
 * Stands in for the app's backend, which can't be had here: the wallet endpoints (assets and their
 * flows, the transactions history, recharge orders, payments by business type, withdrawals and
 * Alipay accounts, membership, friendship value, dividend-value transfers) and the
 * activate_membership WebSocket event. Amounts move for real in memory. An order paid through
 * Alipay stays unpaid: the Alipay service can't be had, and only a test's own call to
 * WalletState.markPaid(orderNo) settles one.
 */
package com.taltavel.stubserver

import com.taltavel.lingwei.data.remote.api.TransactionDto
import com.taltavel.lingwei.data.remote.request.AlipayAuthorizationRequest
import com.taltavel.lingwei.data.remote.request.CreatePaymentOrderRequest
import com.taltavel.lingwei.data.remote.request.FriendshipPaymentRequest
import com.taltavel.lingwei.data.remote.request.RechargeRequest
import com.taltavel.lingwei.data.remote.request.TransferRequest
import com.taltavel.lingwei.data.remote.request.WithdrawRequest
import com.taltavel.lingwei.data.remote.response.AlipayAccountResponse
import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.response.FriendshipConfigResponse
import com.taltavel.lingwei.data.remote.response.FriendshipOption
import com.taltavel.lingwei.data.remote.response.FriendshipPaymentResponse
import com.taltavel.lingwei.data.remote.response.MemberProductResponse
import com.taltavel.lingwei.data.remote.response.RechargeOrderResponse
import com.taltavel.lingwei.data.remote.response.TransferResponse
import com.taltavel.lingwei.data.remote.response.UserAssetFlowRepository
import com.taltavel.lingwei.data.remote.response.UserAssetFlowStatistics
import com.taltavel.lingwei.data.remote.response.UserAssetsResponse
import com.taltavel.lingwei.data.remote.response.UserMembershipCardResponse
import com.taltavel.lingwei.data.remote.response.WithdrawApplyResponse
import com.taltavel.lingwei.data.remote.response.WithdrawResponse
import com.taltavel.lingwei.domain.model.AssetFlowDirection
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.domain.model.PayChannel
import com.taltavel.lingwei.ui.components.AmountReminderData
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDateTime
import java.time.YearMonth
import java.util.WeakHashMap

class AssetFlowRecord(
    val id: Long,
    val userId: Long,
    val assetType: AssetType,
    val name: String,
    val flowType: String,
    val changeAmount: Double,
    val bizId: String,
    val remark: String,
    val createTime: LocalDateTime,
)

class AlipayAccountRecord(
    val id: Long,
    val userId: Long,
    val avatar: String?,
    val name: String?,
    val createTime: LocalDateTime,
    var selected: Boolean,
    var version: Long,
)

/** An order paid in cash through Alipay; [onPaid] runs once, when the order is settled. */
class CashOrder(val orderNo: String, val userId: Long, val amount: Double, val onPaid: () -> Unit) {
    var paid = false
}

class WithdrawalRecord(val id: Long, val userId: Long, val accountId: Long, val amount: Double, val fee: Double)

class MembershipRecord(val effectiveTime: LocalDateTime, val expirationTime: LocalDateTime, var cumulativeReturn: Double = 0.0)

/** A business a payment can be for: what it costs, and what happens once it is paid. */
class PaymentBusiness(val name: String, val amount: Double, val onPaid: () -> Unit)

class WalletState {
    val balances = HashMap<Long, Double>()
    val friendship = HashMap<Long, Double>()
    val dividendValues = HashMap<Long, Double>()
    val flows = ArrayList<AssetFlowRecord>()
    val alipayAccounts = ArrayList<AlipayAccountRecord>()
    val cashOrders = LinkedHashMap<String, CashOrder>()
    val withdrawals = ArrayList<WithdrawalRecord>()
    val memberships = HashMap<Long, MembershipRecord>()

    /** Role ids of users (1 admin, 2 agent); users not here may apply to become an agent (3). */
    val roles = HashMap<Long, List<Int>>()

    /** Users whose real name is verified. */
    val realNamed = HashSet<Long>()

    val feeRate = 0.01
    val minFee = 1.0
    val friendshipUnitPrice = 1.0
    val transferConfig = TransferResponse(money = 0.0, minTransfer = 10.0, serviceFee = 0.3, unitPrice = 0.8)
    val memberProduct = MemberProductResponse(1, "年度会员", 199.0, 365, "会员专属权益，有效期365天", "会员已开通", false)

    private var nextId = 1L
    fun nextId(): Long = nextId++

    fun asset(userId: Long, type: AssetType): Double = when (type) {
        AssetType.BALANCE -> balances[userId]
        AssetType.FRIENDSHIP -> friendship[userId]
        AssetType.DIVIDEND_VALUE -> dividendValues[userId]
    } ?: 0.0

    /** Moves [type] of [userId] by [change] and records the flow; a debit beyond what is held is refused. */
    fun move(userId: Long, type: AssetType, change: Double, name: String, flowType: String, bizId: String, remark: String = "") {
        val now = round(asset(userId, type) + change)
        if (now < 0) throw ApiError(400, when (type) {
            AssetType.BALANCE -> "余额不足"
            AssetType.FRIENDSHIP -> "交友值不足"
            AssetType.DIVIDEND_VALUE -> "积分不足"
        })
        when (type) {
            AssetType.BALANCE -> balances[userId] = now
            AssetType.FRIENDSHIP -> friendship[userId] = now
            AssetType.DIVIDEND_VALUE -> dividendValues[userId] = now
        }
        flows += AssetFlowRecord(nextId(), userId, type, name, flowType, round(change), bizId, remark, LocalDateTime.now())
    }

    fun newCashOrder(userId: Long, amount: Double, onPaid: () -> Unit): CashOrder {
        val order = CashOrder("LW" + System.currentTimeMillis() + nextId(), userId, round(amount), onPaid)
        cashOrders[order.orderNo] = order
        return order
    }

    /** For tests only: settles an Alipay order as if Alipay had reported it paid. */
    fun markPaid(orderNo: String) {
        val order = cashOrders[orderNo] ?: throw ApiError(404, "订单不存在")
        if (order.paid) return
        order.paid = true
        order.onPaid()
    }

    companion object {
        fun round(v: Double): Double = BigDecimal(v.toString()).setScale(2, RoundingMode.HALF_UP).toDouble()
    }
}

object WalletRoutes {
    private val states = WeakHashMap<StubServer, WalletState>()
    private val lenient = Json(Wire.json) { explicitNulls = false }

    /** Other areas add the businesses they sell from their install(): bizType -> (server, userId, request) -> business. */
    val businesses = java.util.concurrent.ConcurrentHashMap<BizType, (StubServer, Long, CreatePaymentOrderRequest) -> PaymentBusiness>()

    /** The wallet of [server] (read and changed under the lock of server.state). */
    fun wallet(server: StubServer): WalletState = synchronized(states) { states.getOrPut(server) { WalletState() } }

    /**
     * Only a plain query string with the order number and amount; the order string taken by
     * Alipay's app payment API carries these fields inside biz_content, together with the method,
     * charset and a sign.
     */
    private fun orderInfo(order: CashOrder) =
        "app_id=lingwei&out_trade_no=${order.orderNo}&total_amount=${order.amount}"

    private fun activateMembership(server: StubServer, userId: Long) {
        val w = wallet(server)
        val now = LocalDateTime.now()
        val current = w.memberships[userId]
        val start = if (current != null && current.expirationTime.isAfter(now)) current.effectiveTime else now
        val end = (if (current != null && current.expirationTime.isAfter(now)) current.expirationTime else now)
            .plusDays(w.memberProduct.durationDays.toLong())
        w.memberships[userId] = MembershipRecord(start, end, current?.cumulativeReturn ?: 0.0)
        server.state.user(userId).role = true
        server.sockets.sendTo(userId, server.sockets.event("activate_membership", JsonObject(mapOf("isActivated" to JsonPrimitive(true)))))
    }

    private fun business(server: StubServer, userId: Long, req: CreatePaymentOrderRequest): PaymentBusiness {
        val w = wallet(server)
        return when (req.bizType) {
            BizType.MEMBER -> {
                if (req.bizId != w.memberProduct.id.toString()) throw ApiError(400, "会员商品不存在")
                PaymentBusiness(w.memberProduct.name, w.memberProduct.price) { activateMembership(server, userId) }
            }
            BizType.FRIENDSHIP_WORTH_TRADING -> {
                val money = req.bizId.toDoubleOrNull() ?: throw ApiError(400, "转赠数量无效")
                val other = req.other?.let { Json.parseToJsonElement(it).jsonObject }
                val target = other?.get("userId")?.jsonPrimitive?.longOrNull ?: throw ApiError(400, "请选择转赠对象")
                if (money < w.transferConfig.minTransfer) throw ApiError(400, "最低转赠${w.transferConfig.minTransfer}")
                if (target == userId) throw ApiError(400, "不能转赠给自己")
                server.state.user(target)
                val total = WalletState.round(money * (1 + w.transferConfig.serviceFee))
                PaymentBusiness("转赠积分", total) {
                    w.move(target, AssetType.DIVIDEND_VALUE, money, "收到转赠积分", "TRANSFER_IN", req.bizId)
                }
            }
            else -> businesses[req.bizType]?.invoke(server, userId, req) ?: throw ApiError(400, "不支持的业务类型")
        }
    }

    fun install(routes: Routes) {
        routes.get("asset/all") { call ->
            val w = wallet(call.server)
            val id = call.userId
            Wire.ok(
                UserAssetsResponse.serializer(),
                UserAssetsResponse(id, w.asset(id, AssetType.BALANCE), w.asset(id, AssetType.FRIENDSHIP), w.asset(id, AssetType.DIVIDEND_VALUE))
            )
        }

        routes.get("asset/balance/{type}") { call ->
            val type = AssetType.valueOf(call.vars.getValue("type"))
            Wire.ok(Double.serializer(), wallet(call.server).asset(call.userId, type))
        }

        // The latest 20 flows of the type, newest first.
        routes.get("asset/flow/summary/{type}") { call ->
            val type = AssetType.valueOf(call.vars.getValue("type"))
            val list = wallet(call.server).flows.filter { it.userId == call.userId && it.assetType == type }
                .sortedByDescending { it.id }.take(20)
                .map { UserAssetFlowRepository(it.id, it.assetType, it.name, it.flowType, it.changeAmount, it.bizId, it.remark, it.createTime) }
            Wire.ok(ListSerializer(UserAssetFlowRepository.serializer()), list)
        }

        // Income and expense of the type in the current month.
        routes.get("asset/flow/statistics") { call ->
            val type = AssetType.valueOf(call.requireQuery("type"))
            val month = YearMonth.now()
            val mine = wallet(call.server).flows.filter {
                it.userId == call.userId && it.assetType == type && YearMonth.from(it.createTime) == month
            }
            Wire.ok(
                UserAssetFlowStatistics.serializer(),
                UserAssetFlowStatistics(
                    WalletState.round(mine.filter { it.changeAmount > 0 }.sumOf { it.changeAmount }),
                    WalletState.round(-mine.filter { it.changeAmount < 0 }.sumOf { it.changeAmount }),
                    month.toString()
                )
            )
        }

        // All flows of the user, newest first; the cursor is the last id of the previous page.
        routes.get("asset/flow/transactions") { call ->
            val cursor = call.query("cursor")?.toLongOrNull()
            val size = call.query("pageSize")?.toIntOrNull()?.coerceIn(1, 100) ?: 20
            val all = wallet(call.server).flows.filter { it.userId == call.userId && (cursor == null || it.id < cursor) }
                .sortedByDescending { it.id }
            val page = all.take(size)
            val records = page.map {
                TransactionDto(
                    it.id, it.assetType, it.name, kotlin.math.abs(it.changeAmount), it.remark, it.createTime,
                    if (it.changeAmount >= 0) AssetFlowDirection.INCOME else AssetFlowDirection.EXPENSE
                )
            }
            Wire.ok(
                CursorResponse.serializer(TransactionDto.serializer()),
                CursorResponse(records, page.lastOrNull()?.id, all.size > page.size)
            )
        }

        routes.get("membership_card") { call ->
            val m = wallet(call.server).memberships[call.userId]
            val active = m != null && m.expirationTime.isAfter(LocalDateTime.now())
            val card = UserMembershipCardResponse(
                title = "会员权益卡",
                cumulativeReturn = m?.cumulativeReturn ?: 0.0,
                equityType = 1,
                status = if (active) 1 else 0,
                effectiveTime = m?.effectiveTime,
                expirationTime = m?.expirationTime,
            )
            Wire.ok(ListSerializer(UserMembershipCardResponse.serializer()), listOf(card))
        }

        routes.get("user/role") { call ->
            Wire.ok(ListSerializer(Int.serializer()), wallet(call.server).roles[call.userId] ?: listOf(3))
        }

        routes.get("member_product") { call ->
            val w = wallet(call.server)
            val m = w.memberships[call.userId]
            val active = m != null && m.expirationTime.isAfter(LocalDateTime.now())
            Wire.ok(MemberProductResponse.serializer(), w.memberProduct.copy(isActivated = active))
        }

        // A recharge is paid in cash through Alipay; the balance grows only once the order is paid.
        routes.post("recharge/create") { call ->
            val req = call.body(RechargeRequest.serializer())
            if (!(req.amount > 0)) throw ApiError(400, "请输入要充值的金额")
            val w = wallet(call.server)
            val userId = call.userId
            lateinit var order: CashOrder
            order = w.newCashOrder(userId, req.amount) {
                w.move(userId, AssetType.BALANCE, order.amount, "充值", "RECHARGE", order.orderNo)
            }
            Wire.ok(RechargeOrderResponse.serializer(), RechargeOrderResponse(true, orderInfo(order)))
        }

        // Balance and dividend-value payments are done here at once; an Alipay payment becomes a
        // cash order.
        routes.post("payment/create") { call ->
            // The app leaves out a null "other".
            val req = lenient.decodeFromString(CreatePaymentOrderRequest.serializer(), call.request.body.clone().readUtf8())
            val w = wallet(call.server)
            val userId = call.userId
            val business = business(call.server, userId, req)
            when (req.payChannel) {
                PayChannel.BALANCE, PayChannel.DIVIDEND_VALUE -> {
                    val type = if (req.payChannel == PayChannel.BALANCE) AssetType.BALANCE else AssetType.DIVIDEND_VALUE
                    w.move(userId, type, -business.amount, business.name, req.bizType.name, req.bizId)
                    business.onPaid()
                    Wire.ok(RechargeOrderResponse.serializer(), RechargeOrderResponse(false, null))
                }
                PayChannel.ALIPAY -> {
                    val order = w.newCashOrder(userId, business.amount, business.onPaid)
                    Wire.ok(RechargeOrderResponse.serializer(), RechargeOrderResponse(true, orderInfo(order)))
                }
            }
        }

        routes.get("withdraw") { call ->
            val w = wallet(call.server)
            Wire.ok(WithdrawResponse.serializer(), WithdrawResponse(w.asset(call.userId, AssetType.BALANCE), w.feeRate, w.minFee))
        }

        // The fee (amount x rate, at least the minimum) comes out of the amount withdrawn.
        routes.post("withdraw/apply") { call ->
            val req = call.body(WithdrawRequest.serializer())
            val w = wallet(call.server)
            val userId = call.userId
            if (!(req.amount > 0)) throw ApiError(400, "请输入提现金额")
            w.alipayAccounts.firstOrNull { it.id == req.accountId && it.userId == userId }
                ?: throw ApiError(400, "提现账户不存在")
            val fee = WalletState.round(maxOf(req.amount * w.feeRate, w.minFee))
            if (req.amount <= fee) throw ApiError(400, "提现金额须大于手续费$fee")
            if (req.amount > w.asset(userId, AssetType.BALANCE)) throw ApiError(400, "余额不足")
            val record = WithdrawalRecord(w.nextId(), userId, req.accountId, WalletState.round(req.amount), fee)
            w.move(userId, AssetType.BALANCE, -record.amount, "提现", "WITHDRAW", record.id.toString(), "手续费$fee")
            w.withdrawals += record
            Wire.ok(WithdrawApplyResponse.serializer(), WithdrawApplyResponse(record.amount))
        }

        routes.get("user/alipay_account/list") { call ->
            val list = wallet(call.server).alipayAccounts.filter { it.userId == call.userId }.map { it.toResponse() }
            Wire.ok(ListSerializer(AlipayAccountResponse.serializer()), list)
        }

        // Binding needs an auth code issued by Alipay, which can't be had here: every code is refused.
        routes.post("alipay_auth") { call ->
            call.body(AlipayAuthorizationRequest.serializer())
            throw ApiError(400, "支付宝授权无效")
        }

        routes.get("friendship/config") { call ->
            val w = wallet(call.server)
            val p = w.friendshipUnitPrice
            Wire.ok(
                FriendshipConfigResponse.serializer(),
                FriendshipConfigResponse(p, listOf(10, 50, 100).map { FriendshipOption(it, WalletState.round(it * p)) }, w.asset(call.userId, AssetType.BALANCE))
            )
        }

        // Friendship value is bought with the balance.
        routes.post("friendship") { call ->
            val req = call.body(FriendshipPaymentRequest.serializer())
            if (req.num <= 0) throw ApiError(400, "至少购买一个交友值")
            val w = wallet(call.server)
            val cost = WalletState.round(req.num * w.friendshipUnitPrice)
            w.move(call.userId, AssetType.BALANCE, -cost, "购买交友值", "FRIENDSHIP", req.num.toString())
            w.move(call.userId, AssetType.FRIENDSHIP, req.num.toDouble(), "购买交友值", "FRIENDSHIP", req.num.toString())
            Wire.ok(FriendshipPaymentResponse.serializer(), FriendshipPaymentResponse(req.num, cost))
        }

        routes.get("transfer") { call ->
            val w = wallet(call.server)
            Wire.ok(TransferResponse.serializer(), w.transferConfig.copy(money = w.asset(call.userId, AssetType.DIVIDEND_VALUE)))
        }

        // The price of a transfer of dividend value: the amount plus the service fee.
        routes.post("transfer/pre-order") { call ->
            val req = call.body(TransferRequest.serializer())
            val w = wallet(call.server)
            if (!(req.money >= w.transferConfig.minTransfer)) throw ApiError(400, "最低转赠${w.transferConfig.minTransfer}")
            call.server.state.user(req.target)
            val total = WalletState.round(req.money * (1 + w.transferConfig.serviceFee))
            Wire.ok(TransferResponse.serializer(), w.transferConfig.copy(money = total))
        }

        routes.get("transfer/tradable") { call ->
            val w = wallet(call.server)
            Wire.ok(AmountReminderData.serializer(), AmountReminderData(realName = call.userId in w.realNamed))
        }
    }

    private fun AlipayAccountRecord.toResponse() = AlipayAccountResponse(id, avatar, name, createTime, selected, version)
}
