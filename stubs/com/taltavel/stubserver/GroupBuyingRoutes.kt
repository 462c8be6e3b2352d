/*
 * Stands in for the app's backend, which can't be had here: group buying — the open rooms
 * (group_buying/initialit), the day's hours and attempts left (group_buying/initialit/info), the
 * caller's rooms (group_buying/page), joining one, paid at once from the balance or the points
 * (group_buying/registration/{id}, also the GROUP_BUYING payment business), whether a full room
 * waits for the caller's draw (group_buying/is_not_drawn_room), the draw
 * (group_buying/claim_prize/{id}), its result (group_buying/result/{id}), the latest draws
 * (group_buying/push), the rank of rewards (group_buying/rank), and a prize group's revenue: today's
 * sums (group_buying_revenue) and its records, newest first (group_buying_revenue/page), for the
 * group's owner only.
 * A room is two players (creator and helper); the second to join completes it and both get the
 * group_buying_complete event. The first draw picks the winner (拼中), whose prize is a new chat
 * group he owns (answered in his result); the other (未拼中) gets the price back with a bonus, in
 * the room's currency (bid 1 balance, bid 2 points). A room left alone past its end time refunds
 * its creator. Nothing says what earns a prize group revenue: tests add it with [addBenefit].
 */
package com.taltavel.stubserver

import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingBenefitResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingInfoResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingPushResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingResultResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingRevenueResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingRoomResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingUserResult
import com.taltavel.lingwei.data.remote.response.LotteryDrawResponse
import com.taltavel.lingwei.data.remote.response.RankDto
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.domain.model.BizType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.WeakHashMap

/** A kind of room: its price and currency (bid 1 balance, 2 points). */
class GroupBuyingTier(val title: String, val price: Double, val bid: Int)

class GroupBuyingRoom(val id: Long, val tier: GroupBuyingTier) {
    /** Creator first, then the helper. */
    val members = ArrayList<Long>()
    val paidAt = HashMap<Long, LocalDateTime>()
    var endBy: LocalDateTime? = null
    var winnerId: Long? = null
    /** The winner's prize group. */
    var groupId: Long? = null
    /** Members who drew, with the time and the reward they got. */
    val claims = LinkedHashMap<Long, Pair<LocalDateTime, Double>>()
    var timedOut = false

    /** 1 open, 2 full and not drawn, 3 drawn, 4 timed out. */
    val status: Int get() = when {
        timedOut -> 4
        members.size < 2 -> 1
        winnerId == null -> 2
        else -> 3
    }
}

class GroupBuyingState {
    val rooms = ArrayList<GroupBuyingRoom>()
    var nextId = 1L
    /** Prize groups' revenue records (status 1 settled). */
    val benefits = ArrayList<GroupBuyingBenefitResponse>()
    var nextBenefitId = 1L
}

object GroupBuyingRoutes {
    val tiers = listOf(GroupBuyingTier("10元场", 10.0, 1), GroupBuyingTier("100积分场", 100.0, 2))

    /** Rooms a user may join in one day. */
    const val DAILY_ATTEMPTS = 5
    const val START_HOUR = 8
    const val END_HOUR = 22
    const val OPEN_MINUTES = 30L

    /** What the one not drawn gets on top of the price paid back. */
    const val BONUS_RATE = 0.05

    private val states = WeakHashMap<ServerState, GroupBuyingState>()

    fun groupBuying(state: ServerState): GroupBuyingState = states.getOrPut(state) { GroupBuyingState() }

    fun install(routes: Routes) {
        // One open room per tier, opened when none is.
        routes.get("group_buying/initialit") { call ->
            val rooms = tiers.map { openRoom(call.server, it) }.map { r ->
                val creator = r.members.firstOrNull()?.let { call.server.state.user(it) }
                GroupBuyingRoomResponse(r.id, r.tier.title, r.tier.price, r.tier.bid, creator?.id, creator?.avatar, r.endBy, r.status)
            }
            Wire.ok(ListSerializer(GroupBuyingRoomResponse.serializer()), rooms)
        }

        routes.get("group_buying/initialit/info") { call ->
            Wire.ok(
                GroupBuyingInfoResponse.serializer(),
                GroupBuyingInfoResponse(START_HOUR, END_HOUR, DAILY_ATTEMPTS - joinsToday(call.server, call.userId))
            )
        }

        routes.post("group_buying/registration/{id}") { call ->
            join(call.server, call.userId, call.pathLong("id"))
            Wire.ok()
        }

        // The caller's rooms, newest first, by 1-based page.
        routes.get("group_buying/page") { call ->
            val page = call.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            val size = call.query("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
            val state = call.server.state
            val list = mine(call.server, call.userId).drop((page - 1) * size).take(size).map { r ->
                val creator = state.user(r.members[0])
                val helper = r.members.getOrNull(1)?.let { state.user(it) }
                GroupBuyingResponse(
                    r.id, r.tier.title, r.tier.price, r.tier.bid, creator.id, creator.avatar, helper?.id, helper?.avatar,
                    r.endBy!!, r.status, call.userId in r.claims
                )
            }
            Wire.ok(ListSerializer(GroupBuyingResponse.serializer()), list)
        }

        routes.get("group_buying/is_not_drawn_room") { call ->
            Wire.ok(Boolean.serializer(), mine(call.server, call.userId).any { it.members.size == 2 && call.userId !in it.claims })
        }

        routes.post("group_buying/claim_prize/{id}") { call ->
            val r = draw(call.server, call.userId, call.pathLong("id"))
            val state = call.server.state
            val winner = state.user(r.winnerId!!)
            val other = state.user(r.members.first { it != r.winnerId })
            Wire.ok(
                LotteryDrawResponse.serializer(),
                LotteryDrawResponse(r.id, winner.avatar, other.avatar, r.winnerId == call.userId)
            )
        }

        routes.get("group_buying/result/{id}") { call ->
            val r = room(call.server, call.pathLong("id"))
            if (call.userId !in r.members) throw ApiError(400, "拼团不存在")
            val state = call.server.state
            val mine = r.claims[call.userId]
            val prize = r.groupId?.takeIf { r.winnerId == call.userId }?.let { state.groups[it] }
            val results = r.members.map { id ->
                val u = state.user(id)
                GroupBuyingUserResult(u.id, u.nickname, u.avatar, if (r.winnerId == null) 1 else if (id == r.winnerId) 2 else 3)
            }
            Wire.ok(
                GroupBuyingResultResponse.serializer(),
                GroupBuyingResultResponse(
                    r.id, r.id.toString(), r.tier.title, prize?.id, prize?.name,
                    if (mine == null) r.status else if (r.winnerId == call.userId) 2 else 3,
                    mine?.second ?: 0.0, r.tier.bid, r.paidAt[call.userId], r.endBy, mine?.first, results
                )
            )
        }

        // The latest draws, newest first.
        routes.get("group_buying/push") { call ->
            val state = call.server.state
            val list = groupBuying(state).rooms.flatMap { r -> r.claims.map { (id, c) -> Triple(r, id, c) } }
                .sortedByDescending { it.third.first }.take(20)
                .map { (r, id, c) -> state.user(id).let { GroupBuyingPushResponse(it.id, it.avatar, it.nickname, id == r.winnerId, c.second) } }
            Wire.ok(ListSerializer(GroupBuyingPushResponse.serializer()), list)
        }

        // Users by the rewards their draws brought, highest first.
        routes.get("group_buying/rank") { call ->
            val state = call.server.state
            val totals = HashMap<Long, Double>()
            groupBuying(state).rooms.forEach { r -> r.claims.forEach { (id, c) -> totals[id] = (totals[id] ?: 0.0) + c.second } }
            val list = totals.entries.sortedByDescending { it.value }.take(50)
                .map { (id, total) -> state.user(id).let { RankDto(it.avatar, it.nickname, WalletState.round(total)) } }
            Wire.ok(ListSerializer(RankDto.serializer()), list)
        }

        // Today's revenue of the caller's prize group, by currency.
        routes.get("group_buying_revenue") { call ->
            val today = benefits(call).filter { it.createTime.toLocalDate() == LocalDate.now() }
            val (balance, points) = today.partition { it.assetType == AssetType.BALANCE }
            Wire.ok(
                GroupBuyingRevenueResponse.serializer(),
                GroupBuyingRevenueResponse(WalletState.round(balance.sumOf { it.revenue }), WalletState.round(points.sumOf { it.revenue }))
            )
        }

        // Newest first; the cursor is the id of the last record the app holds.
        routes.get("group_buying_revenue/page") { call ->
            val before = call.query("cursor")?.toLongOrNull() ?: Long.MAX_VALUE
            val size = call.query("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
            val older = benefits(call).filter { it.id < before }.sortedByDescending { it.id }
            val page = older.take(size)
            Wire.ok(
                CursorResponse.serializer(GroupBuyingBenefitResponse.serializer()),
                CursorResponse(page, page.lastOrNull()?.id, older.size > page.size)
            )
        }

        // A room paid through payment/create: bizId is the room id; the price is taken there.
        WalletRoutes.businesses[BizType.GROUP_BUYING] = { server, userId, req ->
            val r = room(server, req.bizId.toLongOrNull() ?: throw ApiError(400, "拼团不存在"))
            checkJoin(server, userId, r)
            PaymentBusiness(r.tier.title, r.tier.price) { enter(server, userId, r) }
        }
    }

    /** Joins room [id], paying its price from the balance (bid 1) or the points (bid 2). */
    fun join(server: StubServer, userId: Long, id: Long): GroupBuyingRoom {
        val r = room(server, id)
        checkJoin(server, userId, r)
        val type = if (r.tier.bid == 1) AssetType.BALANCE else AssetType.DIVIDEND_VALUE
        WalletRoutes.wallet(server).move(userId, type, -r.tier.price, r.tier.title, BizType.GROUP_BUYING.name, r.id.toString())
        enter(server, userId, r)
        return r
    }

    private fun checkJoin(server: StubServer, userId: Long, r: GroupBuyingRoom) {
        expire(server, r)
        if (userId in r.members) throw ApiError(400, "已参与该拼团")
        if (r.status != 1) throw ApiError(400, "该拼团已结束")
        if (joinsToday(server, userId) >= DAILY_ATTEMPTS) throw ApiError(400, "今日参与次数已用完")
    }

    private fun enter(server: StubServer, userId: Long, r: GroupBuyingRoom) {
        r.members += userId
        r.paidAt[userId] = LocalDateTime.now()
        if (r.endBy == null) r.endBy = LocalDateTime.now().plusMinutes(OPEN_MINUTES)
        if (r.members.size == 2) r.members.forEach {
            server.sockets.sendTo(
                it, server.sockets.event(
                    "group_buying_complete", JsonObject(mapOf("id" to JsonPrimitive(r.id), "title" to JsonPrimitive(r.tier.title)))
                )
            )
        }
    }

    /** The caller draws once; the first draw of a room picks its winner. */
    fun draw(server: StubServer, userId: Long, id: Long): GroupBuyingRoom {
        val r = room(server, id)
        if (userId !in r.members) throw ApiError(400, "拼团不存在")
        if (r.members.size < 2) throw ApiError(400, "拼团尚未成团")
        if (userId in r.claims) throw ApiError(400, "已开奖")
        if (r.winnerId == null) {
            r.winnerId = r.members.random()
            r.groupId = ContactRoutes.createGroup(server, r.winnerId!!, emptyList()).id
        }
        var reward = 0.0
        if (userId != r.winnerId) {
            reward = WalletState.round(r.tier.price * (1 + BONUS_RATE))
            val type = if (r.tier.bid == 1) AssetType.BALANCE else AssetType.DIVIDEND_VALUE
            WalletRoutes.wallet(server).move(userId, type, reward, "${r.tier.title}未拼中奖励", BizType.GROUP_BUYING.name, r.id.toString())
        }
        r.claims[userId] = LocalDateTime.now() to reward
        return r
    }

    /** Records [revenue] for prize group [groupId] (settled at once) and credits its owner's wallet. */
    fun addBenefit(server: StubServer, groupId: Long, revenue: Double, assetType: AssetType, remark: String): GroupBuyingBenefitResponse {
        val g = groupBuying(server.state)
        val b = GroupBuyingBenefitResponse(g.nextBenefitId++, groupId, revenue, LocalDateTime.now(), 1, remark, assetType)
        WalletRoutes.wallet(server).move(server.state.groups[groupId]!!.ownerId, assetType, revenue, remark, BizType.GROUP_BUYING.name, groupId.toString())
        g.benefits += b
        return b
    }

    /** The records of the "groupId" group, which only its owner may read. */
    private fun benefits(call: Call): List<GroupBuyingBenefitResponse> {
        val groupId = call.requireQuery("groupId").toLongOrNull()
        if (groupId == null || call.server.state.groups[groupId]?.ownerId != call.userId) throw ApiError(403, "无权查看该群收益")
        return groupBuying(call.server.state).benefits.filter { it.groupId == groupId }
    }

    /** The open room of [tier], opened when none is. */
    fun openRoom(server: StubServer, tier: GroupBuyingTier): GroupBuyingRoom {
        val g = groupBuying(server.state)
        g.rooms.filter { it.tier == tier }.forEach { expire(server, it) }
        return g.rooms.firstOrNull { it.tier == tier && it.status == 1 }
            ?: GroupBuyingRoom(g.nextId++, tier).also { g.rooms += it }
    }

    /** A room still alone past its end time times out and refunds its creator. */
    private fun expire(server: StubServer, r: GroupBuyingRoom) {
        val end = r.endBy ?: return
        if (r.status != 1 || LocalDateTime.now().isBefore(end)) return
        r.timedOut = true
        val type = if (r.tier.bid == 1) AssetType.BALANCE else AssetType.DIVIDEND_VALUE
        r.members.forEach {
            WalletRoutes.wallet(server).move(it, type, r.tier.price, "${r.tier.title}超时退回", BizType.GROUP_BUYING.name, r.id.toString())
        }
    }

    private fun room(server: StubServer, id: Long): GroupBuyingRoom =
        groupBuying(server.state).rooms.firstOrNull { it.id == id } ?: throw ApiError(400, "拼团不存在")

    private fun mine(server: StubServer, userId: Long): List<GroupBuyingRoom> =
        groupBuying(server.state).rooms.filter { userId in it.members }.onEach { expire(server, it) }.sortedByDescending { it.id }

    private fun joinsToday(server: StubServer, userId: Long): Int = groupBuying(server.state).rooms
        .count { r -> r.paidAt[userId]?.toLocalDate() == LocalDate.now() }
}
