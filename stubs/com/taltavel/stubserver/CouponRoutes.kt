/*
 * Stands in for the app's backend, which can't be had here: the PingPing coupon endpoints — the
 * coupons on sale (ping_ping_coupon), the price of lending one (ping_ping_coupon/price), the
 * caller's own coupons and borrow requests (ping_ping_coupon/page), the search for a user to
 * borrow from (ping_ping_coupon/user_search), asking a user to lend one
 * (ping_ping_coupon/borrow/{userId}) and refusing such a request (ping_ping_coupon/refuse/{id}).
 * A request is status 1 (求借中) until the asked user lends (lend(), called when that payment is
 * made) or refuses it (status 7, 已拒绝). The asked user is told of a request (system_notification
 * borrow_apply), the borrower of the coupon lent (received_coupon). Buying a coupon
 * (PING_PING_COUPON) and lending one (LEND_PING_PING_COUPON) are payment businesses of the wallet.
 */
package com.taltavel.stubserver

import com.taltavel.lingwei.data.remote.response.PingPingCouponResponse
import com.taltavel.lingwei.data.remote.response.PingUserSearchResponse
import com.taltavel.lingwei.data.remote.response.UserPingPingCouponResponse
import com.taltavel.lingwei.domain.model.BizType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import java.time.LocalDateTime
import java.util.WeakHashMap

/** A coupon a borrower asked a lender for (and, once lent, holds), or one a user bought (no lender). */
class CouponRecord(
    val id: Long,
    val borrowerId: Long,
    val lenderId: Long?,
    var status: Int,
    var payedAt: LocalDateTime? = null,
    val category: Int = 1,
)

class CouponState {
    val records = ArrayList<CouponRecord>()
    var nextId = 1L
}

object CouponRoutes {
    const val NAME = "拼权益卡"

    /** What lending one coupon costs the lender, and what the borrower repays in points. */
    const val LEND_PRICE = 49.0

    val catalog = listOf(
        PingPingCouponResponse(1, "普通拼权益卡", "用余额购买的拼权益卡", 1, 49.0),
        PingPingCouponResponse(2, "积分拼权益卡", "用积分购买的拼权益卡", 2, 490.0),
    )

    private const val DEFAULT_PAGE = 20

    private val states = WeakHashMap<ServerState, CouponState>()

    fun coupons(state: ServerState): CouponState = states.getOrPut(state) { CouponState() }

    fun install(routes: Routes) {
        // Buying a coupon of the catalog (bizId: its id): the buyer holds it, to be used (待使用).
        WalletRoutes.businesses[BizType.PING_PING_COUPON] = { server, userId, req ->
            val coupon = catalog.firstOrNull { it.id.toString() == req.bizId } ?: throw ApiError(400, "拼权益卡不存在")
            PaymentBusiness(coupon.name, coupon.price) {
                val c = coupons(server.state)
                c.records += CouponRecord(c.nextId++, userId, null, 2, LocalDateTime.now(), coupon.category)
            }
        }
        // Lending the coupon a borrower asked for (bizId: the request's id), at LEND_PRICE.
        WalletRoutes.businesses[BizType.LEND_PING_PING_COUPON] = { server, userId, req ->
            val id = req.bizId.toLongOrNull() ?: throw ApiError(400, "求借记录不存在")
            request(server.state, id, userId)
            PaymentBusiness(NAME, LEND_PRICE) { lend(server, id, userId) }
        }

        routes.get("ping_ping_coupon") { _ ->
            Wire.ok(ListSerializer(PingPingCouponResponse.serializer()), catalog)
        }

        routes.get("ping_ping_coupon/price") { _ ->
            Wire.ok(Double.serializer(), LEND_PRICE)
        }

        // Other users whose code or nickname contains the keyword, by id; the cursor is the last id shown.
        routes.get("ping_ping_coupon/user_search") { call ->
            val keyword = call.query("keyword")?.trim().orEmpty()
            val after = call.query("cursor")?.toLongOrNull() ?: 0L
            val size = call.query("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: DEFAULT_PAGE
            val found = if (keyword.isEmpty()) emptyList() else call.server.state.users.values
                .filter { it.id != call.userId && it.id > after }
                .filter { it.code.contains(keyword, ignoreCase = true) || it.nickname.contains(keyword) }
                .sortedBy { it.id }
                .take(size)
                .map { PingUserSearchResponse(it.id, it.code, it.nickname, it.avatar, null) }
            Wire.ok(ListSerializer(PingUserSearchResponse.serializer()), found)
        }

        routes.post("ping_ping_coupon/borrow/{id}") { call ->
            borrow(call.server, call.userId, call.pathLong("id"))
            Wire.ok()
        }

        // Only the asked user refuses, and only a request still waiting.
        routes.post("ping_ping_coupon/refuse/{id}") { call ->
            val record = coupons(call.server.state).records.firstOrNull { it.id == call.pathLong("id") }
            if (record == null || record.lenderId != call.userId) throw ApiError(400, "求借记录不存在")
            if (record.status != 1) throw ApiError(400, "该求借已处理")
            record.status = 7
            Wire.ok()
        }

        // The caller's coupons and requests in either direction (1: asked by me, 2: asked of me),
        // by status then newest first; the cursor is the id of the last one shown.
        routes.get("ping_ping_coupon/page") { call ->
            val state = call.server.state
            val size = call.query("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: DEFAULT_PAGE
            // biz 0: the regular coupons (requests too), 1: the points coupons, otherwise all.
            val biz = call.query("biz")?.toIntOrNull()
            val mine = coupons(state).records
                .filter { it.borrowerId == call.userId || it.lenderId == call.userId }
                .filter { biz !in 0..1 || it.category == biz!! + 1 }
                .sortedWith(compareBy<CouponRecord> { it.status }.thenByDescending { it.id })
            val cursor = call.query("cursor")?.toLongOrNull()
            val start = if (cursor == null) 0 else mine.indexOfFirst { it.id == cursor } + 1
            val page = mine.drop(start).take(size).map { r ->
                val asked = r.lenderId == call.userId
                val other = (if (asked) r.borrowerId else r.lenderId)?.let { state.user(it) }
                val price = catalog.first { it.category == r.category }.price
                UserPingPingCouponResponse(
                    id = r.id, userId = r.borrowerId, name = NAME, price = if (other == null) price else LEND_PRICE,
                    lender = other?.id, lenderName = other?.nickname, lenderAvatar = other?.avatar, lenderCode = other?.code,
                    totalRepayment = other?.let { LEND_PRICE }, repaid = other?.let { 0.0 }, status = r.status, payedAt = r.payedAt,
                    direction = if (asked) 2 else 1,
                )
            }
            Wire.ok(ListSerializer(UserPingPingCouponResponse.serializer()), page)
        }
    }

    /** [borrowerId] asks [lenderId] to lend a coupon; the asked user is told (borrow_apply). */
    fun borrow(server: StubServer, borrowerId: Long, lenderId: Long) {
        if (lenderId == borrowerId) throw ApiError(400, "不能向自己求借")
        server.state.user(lenderId)
        val c = coupons(server.state)
        if (c.records.any { it.borrowerId == borrowerId && it.lenderId == lenderId && it.status == 1 }) {
            throw ApiError(400, "已向该用户求借，请等待对方处理")
        }
        c.records += CouponRecord(c.nextId++, borrowerId, lenderId, 1)
        server.sockets.systemNotification(lenderId, NAME, "${server.state.user(borrowerId).nickname}向你求借$NAME", "borrow_apply")
    }

    /** The asked user paid for the coupon (LEND_PING_PING_COUPON): the borrower holds it, and is told (received_coupon). */
    fun lend(server: StubServer, recordId: Long, lenderId: Long) {
        val record = request(server.state, recordId, lenderId)
        record.status = 2
        record.payedAt = LocalDateTime.now()
        server.sockets.systemNotification(record.borrowerId, NAME, "${server.state.user(lenderId).nickname}借给你一张$NAME", "received_coupon")
    }

    /** The request [recordId] still waiting for [lenderId]. */
    private fun request(state: ServerState, recordId: Long, lenderId: Long): CouponRecord {
        val record = coupons(state).records.firstOrNull { it.id == recordId && it.lenderId == lenderId }
            ?: throw ApiError(400, "求借记录不存在")
        if (record.status != 1) throw ApiError(400, "该求借已处理")
        return record
    }
}
