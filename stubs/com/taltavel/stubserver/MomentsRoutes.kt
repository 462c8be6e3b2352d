/*
 * Stands in for the app's backend, which can't be had here: the moments endpoints
 * (WechatMomentsService: feed, release, my releases, pin, edit, delete, details, contact, the
 * moments the caller contacted (provider), review queues), the pinned-card prop (prop/init), and
 * the admin and agent consoles of MainService (user search and ban, agent applications and list,
 * moment review, agent revenue and allocation). Roles decide who may review or administer: 1 admin, 2 agent.
 * An agent application is pushed to the admins (system_notification agent_apply).
 */
package com.taltavel.stubserver

import com.taltavel.lingwei.data.remote.request.AllocationRequest
import com.taltavel.lingwei.data.remote.request.CreatePaymentOrderRequest
import com.taltavel.lingwei.data.remote.request.EditWechatMomentsRequest
import com.taltavel.lingwei.data.remote.request.WechatMomentsSubmitTaskRequest
import com.taltavel.lingwei.data.remote.response.AdminUserSearchResponse
import com.taltavel.lingwei.data.remote.response.AgentApplyRecordResponse
import com.taltavel.lingwei.data.remote.response.AgentApplyResponse
import com.taltavel.lingwei.data.remote.response.AgentDivideIntoResponse
import com.taltavel.lingwei.data.remote.response.AgentResponse
import com.taltavel.lingwei.data.remote.response.DivideIntoDetailResponse
import com.taltavel.lingwei.data.remote.response.PropResponse
import com.taltavel.lingwei.data.remote.response.WechatMomentReleaseInfoResponse
import com.taltavel.lingwei.data.remote.response.WechatMomentsCommentResponse
import com.taltavel.lingwei.data.remote.response.WechatMomentsResponse
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.domain.model.BizType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.time.LocalDateTime
import java.util.WeakHashMap

/** Moment statuses as the app shows them: 1 visible, 2 under review, 3 refused (with errorMsg). */
object MomentStatus {
    const val VISIBLE = 1
    const val REVIEW = 2
    const val REFUSED = 3
}

class MomentRecord(
    val id: Long,
    val userId: Long,
    var content: String,
    var pictures: List<String>?,
    var video: String?,
    var remaining: Int,
    var status: Int = MomentStatus.REVIEW,
    var weight: Int = 0,
    var pintop: Boolean = false,
    var errorMsg: String? = null,
    var viewCount: Int = 0,
    var issued: Int = 0,
    /** False keeps the moment out of the feed (a test's, shown in its author's releases only). */
    val inFeed: Boolean = true,
    val createTime: LocalDateTime = LocalDateTime.now(),
)

class MomentCommentRecord(val id: Long, val wid: Long, val senderId: Long, val content: String)

class AgentApplyRecord(val id: Long, val userId: Long, var status: Int, var message: String? = null, val createTime: LocalDateTime = LocalDateTime.now())

class DivideIntoRecord(val id: Long, val agentId: Long, val title: String, val bizId: Long, val amount: Double, val assetType: AssetType, val createTime: LocalDateTime = LocalDateTime.now())

class MomentsState {
    val moments = LinkedHashMap<Long, MomentRecord>()
    val comments = ArrayList<MomentCommentRecord>()

    /** Users frozen by an admin (AdminUserSearchResponse.status 1, as the admin screen reads it). */
    val frozen = HashSet<Long>()
    val pinnedCards = HashMap<Long, Int>()
    val applications = ArrayList<AgentApplyRecord>()
    val agentTimes = HashMap<Long, LocalDateTime>()
    val allocations = HashMap<Long, AllocationRequest>()
    val divideInto = ArrayList<DivideIntoRecord>()

    /** Price of one contact place when releasing, and the pinned-card prop on sale. */
    var releasePrice = 1.0
    val pinnedCardProp = PropResponse(1, "", "置顶卡", 5.0, "置顶卡可将朋友圈置顶展示，每张使用一次。", 30)

    /** What an applicant must reach before applying to become an agent. */
    var targetDirectReferral = 10
    var targetActivate = 10

    private var nextId = 1L
    fun nextId(): Long = nextId++

    fun addMoment(userId: Long, content: String, pictures: List<String>?, video: String?, remaining: Int, status: Int = MomentStatus.REVIEW, inFeed: Boolean = true): MomentRecord {
        val m = MomentRecord(nextId(), userId, content, pictures, video, remaining, status, inFeed = inFeed)
        moments[m.id] = m
        return m
    }

    fun moment(id: Long): MomentRecord = moments[id] ?: throw ApiError(404, "动态不存在")

}

object MomentsRoutes {
    private val states = WeakHashMap<StubServer, MomentsState>()

    fun moments(server: StubServer): MomentsState = synchronized(states) { states.getOrPut(server) { MomentsState() } }

    private val momentList = ListSerializer(WechatMomentsResponse.serializer())

    /** A count sent as text in the payment (bizId or a key of other), at least one. */
    private fun count(text: String?): Int = text?.trim()?.toIntOrNull()?.takeIf { it > 0 } ?: throw ApiError(400, "请输入购买数量")

    private fun other(req: CreatePaymentOrderRequest): JsonObject =
        req.other?.let { Json.parseToJsonElement(it).jsonObject } ?: JsonObject(emptyMap())

    /** The paid businesses of moments: a release with its contact places, more places (renew), and the pinned-card prop. */
    private fun registerBusinesses() {
        // bizId is the number of places; other carries the moment as the app sends it (hasVideo, video or pictures, content).
        WalletRoutes.businesses[BizType.WECHAT_MOMENTS] = { server, userId, req ->
            val m = moments(server)
            val num = count(req.bizId)
            val moment = appJson.decodeFromString(EditWechatMomentsRequest.serializer(), req.other ?: "{}")
            checkContent(moment)
            PaymentBusiness("发布朋友圈", WalletState.round(num * m.releasePrice)) {
                m.addMoment(userId, moment.content.trim(), if (moment.hasVideo) null else moment.pictures, if (moment.hasVideo) moment.video else null, num)
            }
        }
        // bizId is the moment; other.num the places bought.
        WalletRoutes.businesses[BizType.RENEW_WECHAT_MOMENTS] = { server, userId, req ->
            val m = moments(server)
            val moment = m.moment(req.bizId.toLongOrNull() ?: throw ApiError(400, "参数 bizId 无效"))
            if (moment.userId != userId) throw ApiError(403, "无权限")
            val num = count(other(req)["num"]?.jsonPrimitive?.contentOrNull)
            PaymentBusiness("朋友圈续费", WalletState.round(num * m.releasePrice)) { moment.remaining += num }
        }
        // bizId is the prop; other.quantity the cards bought.
        WalletRoutes.businesses[BizType.PROP] = { server, userId, req ->
            val m = moments(server)
            if (req.bizId != m.pinnedCardProp.id.toString()) throw ApiError(400, "道具不存在")
            val quantity = count(other(req)["quantity"]?.jsonPrimitive?.contentOrNull)
            PaymentBusiness(m.pinnedCardProp.title, WalletState.round(quantity * m.pinnedCardProp.price)) {
                m.pinnedCards[userId] = (m.pinnedCards[userId] ?: 0) + quantity
            }
        }
    }

    fun install(routes: Routes) {
        registerBusinesses()
        // The feed: visible moments, highest weight first, paged after the cursor id.
        routes.get("wechat_moments/list") { call ->
            val m = moments(call.server)
            Wire.ok(momentList, page(call, m.moments.values.filter { it.status == MomentStatus.VISIBLE && it.inFeed }).map { response(call, it) })
        }
        // The moments the caller has contacted (已联系的).
        routes.get("wechat_moments/provider") { call ->
            val m = moments(call.server)
            val contacted = m.comments.filter { it.senderId == call.userId }.map { it.wid }.toSet()
            Wire.ok(momentList, pageByNumber(call, sorted(m.moments.values.filter { it.id in contacted })).map { response(call, it) })
        }
        routes.get("wechat_moments/released") { call ->
            val m = moments(call.server)
            Wire.ok(momentList, pageByNumber(call, sorted(m.moments.values.filter { it.userId == call.userId })).map { response(call, it) })
        }
        routes.get("wechat_moments/details") { call ->
            val moment = moments(call.server).moment(call.requireQuery("id").toLong())
            if (moment.status != MomentStatus.VISIBLE && moment.userId != call.userId) throw ApiError(404, "动态不存在")
            moment.viewCount++
            Wire.ok(WechatMomentsResponse.serializer(), response(call, moment))
        }
        routes.get("wechat_moments/release/info") { call ->
            val m = moments(call.server)
            Wire.ok(WechatMomentReleaseInfoResponse.serializer(), WechatMomentReleaseInfoResponse(m.releasePrice, m.pinnedCards[call.userId] ?: 0))
        }
        routes.get("wechat_moments/release/{id}") { call ->
            Wire.ok(WechatMomentsResponse.serializer(), response(call, own(call, call.pathLong("id"))))
        }
        // A new moment waits for review; its contact places are bought separately.
        routes.post("wechat_moments/release") { call ->
            val req = editRequest(call)
            checkContent(req)
            moments(call.server).addMoment(call.userId, req.content.trim(), if (req.hasVideo) null else req.pictures, if (req.hasVideo) req.video else null, 0)
            Wire.ok()
        }
        // An edited moment goes back to review.
        routes.post("wechat_moments/edit") { call ->
            val req = editRequest(call)
            val moment = own(call, req.id)
            checkContent(req)
            moment.content = req.content.trim()
            moment.pictures = if (req.hasVideo) null else req.pictures
            moment.video = if (req.hasVideo) req.video else null
            moment.status = MomentStatus.REVIEW
            moment.errorMsg = null
            Wire.ok()
        }
        routes.delete("wechat_moments/{id}") { call ->
            val m = moments(call.server)
            val moment = own(call, call.pathLong("id"))
            m.moments.remove(moment.id)
            m.comments.removeAll { it.wid == moment.id }
            Wire.ok()
        }
        // Pinning uses up one pinned card and puts the moment above every unpinned one.
        routes.post("wechat_moments/pintop/{id}") { call ->
            val m = moments(call.server)
            val moment = own(call, call.pathLong("id"))
            if (moment.status != MomentStatus.VISIBLE) throw ApiError(400, "审核通过后才能置顶")
            val cards = m.pinnedCards[call.userId] ?: 0
            if (cards <= 0) throw ApiError(400, "置顶卡不足")
            m.pinnedCards[call.userId] = cards - 1
            moment.pintop = true
            moment.weight = (m.moments.values.maxOfOrNull { it.weight } ?: 0) + 1
            Wire.ok()
        }
        // Contacting the author takes one of the moment's places and leaves the message as a comment.
        routes.post("wechat_moments/submit_task") { call ->
            val req = call.body(WechatMomentsSubmitTaskRequest.serializer())
            val m = moments(call.server)
            val moment = m.moment(req.id)
            val message = req.message.trim()
            if (message.isEmpty()) throw ApiError(400, "请输入内容")
            if (moment.status != MomentStatus.VISIBLE) throw ApiError(400, "动态不可用")
            if (moment.userId == call.userId) throw ApiError(400, "不能联系自己")
            if (m.comments.any { it.wid == moment.id && it.senderId == call.userId }) throw ApiError(400, "已联系过")
            if (moment.remaining <= 0) throw ApiError(400, "名额已满")
            moment.remaining--
            moment.issued++
            val comment = MomentCommentRecord(m.nextId(), moment.id, call.userId, message)
            m.comments += comment
            Wire.ok(WechatMomentsCommentResponse.serializer(), comment(call, comment))
        }
        routes.get("prop/init") { call ->
            Wire.ok(PropResponse.serializer(), moments(call.server).pinnedCardProp)
        }

        // Review: admins see every moment under review, agents those of the users they invited.
        routes.get("admin/moments/review") { call ->
            requireRole(call, 1)
            val m = moments(call.server)
            Wire.ok(momentList, page(call, m.moments.values.filter { it.status == MomentStatus.REVIEW }).map { response(call, it) })
        }
        routes.get("agent/moments/review") { call ->
            requireRole(call, 2)
            val m = moments(call.server)
            val state = call.server.state
            Wire.ok(momentList, page(call, m.moments.values.filter { it.status == MomentStatus.REVIEW && state.users[it.userId]?.inviterId == call.userId }).map { response(call, it) })
        }
        routes.post("admin/moments/pass/{id}") { call -> requireRole(call, 1); review(call, null) }
        routes.post("admin/moments/refuse/{id}") { call -> requireRole(call, 1); review(call, call.query("message")) }
        routes.post("agent/moments/pass/{id}") { call -> requireRole(call, 2); review(call, null) }
        routes.post("agent/moments/refuse/{id}") { call -> requireRole(call, 2); review(call, call.query("message")) }

        // Admin: a user is searched by id or invite code; freezing ends the user's logins.
        routes.get("admin/search/user") { call ->
            requireRole(call, 1)
            val keyword = call.requireQuery("keyword").trim()
            val state = call.server.state
            // No match is no record (data null): the admin screen searches on every keystroke and shows "未查询到对应记录".
            val user = keyword.toLongOrNull()?.let { state.users[it] } ?: state.userByCode(keyword)
                ?: return@get Wire.envelope(200, "ok", kotlinx.serialization.json.JsonNull)
            Wire.ok(AdminUserSearchResponse.serializer(), AdminUserSearchResponse(user.id, user.code, user.nickname, user.avatar, if (user.id in moments(call.server).frozen) 1 else 0, user.createdAt))
        }
        routes.post("admin/user/status/{id}") { call ->
            requireRole(call, 1)
            val id = call.pathLong("id")
            val state = call.server.state
            state.user(id)
            val m = moments(call.server)
            when (call.requireQuery("status").toIntOrNull()) {
                1 -> {
                    if (id == call.userId) throw ApiError(400, "不能冻结自己")
                    m.frozen += id
                    call.server.sockets.forceLogout(state.endSessions(id))
                }
                0 -> m.frozen -= id
                else -> throw ApiError(400, "状态无效")
            }
            Wire.ok()
        }
        routes.get("admin/agent/apply/list") { call ->
            requireRole(call, 1)
            val state = call.server.state
            Wire.ok(ListSerializer(AgentApplyRecordResponse.serializer()), moments(call.server).applications.sortedByDescending { it.id }.map {
                val user = state.user(it.userId)
                AgentApplyRecordResponse(it.id, user.avatar, user.id, user.nickname, it.createTime, it.status)
            })
        }
        routes.post("admin/agent/agree/{id}") { call ->
            requireRole(call, 1)
            val m = moments(call.server)
            val apply = pendingApply(m, call.pathLong("id"))
            apply.status = 1
            val roles = WalletRoutes.wallet(call.server).roles
            roles[apply.userId] = (roles[apply.userId].orEmpty() - 3) + 2
            m.agentTimes[apply.userId] = LocalDateTime.now()
            Wire.ok()
        }
        routes.post("admin/agent/refuse/{id}") { call ->
            requireRole(call, 1)
            val message = call.query("message")?.trim().orEmpty()
            if (message.isEmpty()) throw ApiError(400, "请填写拒绝理由")
            val apply = pendingApply(moments(call.server), call.pathLong("id"))
            apply.status = 2
            apply.message = message
            Wire.ok()
        }
        routes.get("admin/agent/list") { call ->
            requireRole(call, 1)
            val m = moments(call.server)
            val state = call.server.state
            Wire.ok(ListSerializer(AgentResponse.serializer()), WalletRoutes.wallet(call.server).roles.filter { 2 in it.value }.keys.sorted().map {
                val user = state.user(it)
                AgentResponse(user.id, user.avatar, user.nickname, m.agentTimes[it] ?: user.createdAt)
            })
        }

        // Applying: 2 already an agent, 1 application pending, 3 may apply, 0 targets not reached.
        routes.get("agent/apply") { call ->
            Wire.ok(AgentApplyResponse.serializer(), applyInfo(call))
        }
        routes.post("agent/apply") { call ->
            val m = moments(call.server)
            if (applyInfo(call).apply != 3) throw ApiError(400, "暂不满足申请条件")
            m.applications += AgentApplyRecord(m.nextId(), call.userId, 0)
            // The admins, who decide applications, are told of it (agent_apply).
            val name = call.server.state.user(call.userId).nickname
            WalletRoutes.wallet(call.server).roles.filter { 1 in it.value }.keys
                .forEach { call.server.sockets.systemNotification(it, "代理申请", "${name}申请成为代理", "agent_apply") }
            Wire.ok()
        }
        routes.get("agent/allocation") { call ->
            requireRole(call, 2)
            Wire.ok(AllocationRequest.serializer(), moments(call.server).allocations[call.userId] ?: AllocationRequest())
        }
        routes.post("agent/allocation") { call ->
            requireRole(call, 2)
            moments(call.server).allocations[call.userId] = call.body(AllocationRequest.serializer())
            Wire.ok()
        }
        routes.get("agent/divide_into") { call ->
            requireRole(call, 2)
            val cursor = call.query("cursor")?.toLongOrNull()
            val size = call.query("pageSize")?.toIntOrNull() ?: 20
            val list = moments(call.server).divideInto.filter { it.agentId == call.userId && (cursor == null || it.id < cursor) }
                .sortedByDescending { it.id }.take(size)
            Wire.ok(ListSerializer(AgentDivideIntoResponse.serializer()), list.map { AgentDivideIntoResponse(it.id, it.title, it.agentId, it.bizId, it.amount, it.createTime, it.assetType) })
        }
        routes.get("agent/divide_into_detail/{id}") { call ->
            requireRole(call, 2)
            val id = call.pathLong("id")
            val record = moments(call.server).divideInto.firstOrNull { it.agentId == call.userId && (it.bizId == id || it.id == id) }
                ?: throw ApiError(404, "记录不存在")
            Wire.ok(DivideIntoDetailResponse.serializer(), DivideIntoDetailResponse(record.id, record.title, record.amount, record.assetType, record.createTime, emptyList()))
        }
    }

    /** Roles are the wallet's (WalletState.roles), the ones the user centre reads through user/role. */
    private fun hasRole(call: Call, userId: Long, role: Int) = WalletRoutes.wallet(call.server).roles[userId]?.contains(role) == true

    private fun requireRole(call: Call, role: Int) {
        if (!hasRole(call, call.userId, role)) throw ApiError(403, "无权限")
    }

    private fun own(call: Call, id: Long): MomentRecord {
        val moment = moments(call.server).moment(id)
        if (moment.userId != call.userId) throw ApiError(403, "无权限")
        return moment
    }

    /** The app leaves null keys out (explicitNulls = false), so a missing video or pictures reads as null. */
    private val appJson = kotlinx.serialization.json.Json { ignoreUnknownKeys = true; explicitNulls = false }

    private fun editRequest(call: Call): EditWechatMomentsRequest =
        appJson.decodeFromString(EditWechatMomentsRequest.serializer(), call.request.body.readUtf8())

    private fun checkContent(req: EditWechatMomentsRequest) {
        if (req.content.isBlank()) throw ApiError(400, "请完善信息")
        if (req.hasVideo && req.video.isNullOrBlank()) throw ApiError(400, "视频未上传")
        if ((req.pictures?.size ?: 0) > 9) throw ApiError(400, "最多9张图片")
    }

    /** Pass when [message] is null, else refuse with it as the reason the author sees. */
    private fun review(call: Call, message: String?): okhttp3.mockwebserver.MockResponse {
        val m = moments(call.server)
        val moment = m.moment(call.pathLong("id"))
        if (moment.status != MomentStatus.REVIEW) throw ApiError(400, "该动态已审核")
        // An agent reviews only the moments of the users it invited.
        if (!hasRole(call, call.userId, 1) && call.server.state.users[moment.userId]?.inviterId != call.userId) throw ApiError(403, "无权限")
        if (message == null) {
            moment.status = MomentStatus.VISIBLE
        } else {
            if (message.isBlank()) throw ApiError(400, "请填写拒绝理由")
            moment.status = MomentStatus.REFUSED
            moment.errorMsg = message.trim()
        }
        return Wire.ok()
    }

    private fun pendingApply(m: MomentsState, id: Long): AgentApplyRecord {
        val apply = m.applications.firstOrNull { it.id == id } ?: throw ApiError(404, "申请不存在")
        if (apply.status != 0) throw ApiError(400, "该申请已处理")
        return apply
    }

    private fun applyInfo(call: Call): AgentApplyResponse {
        val m = moments(call.server)
        val invited = call.server.state.users.values.count { it.inviterId == call.userId }
        val last = m.applications.lastOrNull { it.userId == call.userId }
        val apply = when {
            hasRole(call, call.userId, 2) -> 2
            last?.status == 0 -> 1
            invited >= m.targetDirectReferral && invited >= m.targetActivate -> 3
            else -> 0
        }
        val admin = WalletRoutes.wallet(call.server).roles.entries.firstOrNull { 1 in it.value }?.key
        return AgentApplyResponse(apply, m.targetDirectReferral, invited, m.targetActivate, invited, admin, last?.message)
    }

    private fun sorted(list: Collection<MomentRecord>) = list.sortedWith(compareByDescending<MomentRecord> { it.weight }.thenByDescending { it.id })

    /** Cursor paging: the moments after the one with the cursor id, in weight and id order. */
    private fun page(call: Call, list: Collection<MomentRecord>): List<MomentRecord> {
        val size = call.query("pageSize")?.toIntOrNull() ?: 20
        val all = sorted(list)
        val cursor = call.query("cursor")?.toLongOrNull() ?: return all.take(size)
        val at = all.indexOfFirst { it.id == cursor }
        return if (at < 0) emptyList() else all.drop(at + 1).take(size)
    }

    private fun pageByNumber(call: Call, list: List<MomentRecord>): List<MomentRecord> {
        val size = call.query("pageSize")?.toIntOrNull() ?: 20
        val page = (call.query("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        return list.drop((page - 1) * size).take(size)
    }

    private fun comment(call: Call, c: MomentCommentRecord) =
        WechatMomentsCommentResponse(c.id, c.wid, c.senderId, call.server.state.users[c.senderId]?.nickname, c.content)

    private fun response(call: Call, m: MomentRecord): WechatMomentsResponse {
        val author = call.server.state.user(m.userId)
        return WechatMomentsResponse(
            id = m.id,
            userId = m.userId,
            avatar = author.avatar,
            nickname = author.nickname,
            content = m.content,
            createTime = m.createTime,
            viewCount = m.viewCount,
            weight = m.weight,
            pictures = m.pictures,
            videoUri = m.video,
            isVideo = m.video != null,
            remaining = m.remaining,
            issued = m.issued,
            status = m.status,
            pintop = m.pintop,
            errorMsg = m.errorMsg,
            comments = moments(call.server).comments.filter { it.wid == m.id }.map { comment(call, it) },
        )
    }
}
