/*
 * Stands in for the app's backend, which can't be had here: contacts, friends and groups — user
 * profiles and search, friend requests (sent, listed, accepted or refused), relations, groups and
 * their members (create, join, rename, remark, nickname, mute, admins, invite, remove), with the
 * WebSocket events the app reacts to (new_friend_request, friend_apply_notice,
 * friend_apply_success, friend_added, new_group, group_mute, disband_group_chat,
 * group_upper_limit). Friendships and groups live in the shared ServerState, so the incremental
 * syncs (SyncRoutes) see every change.
 */
package com.taltavel.stubserver

import com.taltavel.lingwei.data.local.entity.ApplyStatus
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.local.entity.FriendRelationType
import com.taltavel.lingwei.data.remote.request.AdminDivisionRequest
import com.taltavel.lingwei.data.remote.request.ChangeMuteRequest
import com.taltavel.lingwei.data.remote.request.CreateGroupRequest
import com.taltavel.lingwei.data.remote.request.EditGroupNameRequest
import com.taltavel.lingwei.data.remote.request.FriendApply
import com.taltavel.lingwei.data.remote.request.FriendApplyRequest
import com.taltavel.lingwei.data.remote.request.FriendApplyResponse
import com.taltavel.lingwei.data.remote.request.InvitationMemberRequest
import com.taltavel.lingwei.data.remote.request.RemoveMemberRequest
import com.taltavel.lingwei.data.remote.response.ApplyVerifyRequest
import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.response.FriendRelationshipResponse
import com.taltavel.lingwei.data.remote.response.GroupCreateResponse
import com.taltavel.lingwei.data.remote.response.GroupInfoResponse
import com.taltavel.lingwei.data.remote.response.GroupMemberInfoResponse
import com.taltavel.lingwei.data.remote.response.GroupMemberResponse
import com.taltavel.lingwei.data.remote.response.MemberGroupProductResponse
import com.taltavel.lingwei.data.remote.response.SearchGroupResponse
import com.taltavel.lingwei.data.remote.response.SearchUserVo
import com.taltavel.lingwei.data.remote.response.UserProfileRepository
import com.taltavel.lingwei.data.remote.websocket.OutgoingMessage
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.domain.model.RoomRole
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.WeakHashMap

/** A friend request from [applicantId] to [receiverId]. */
class ApplyRecord(
    val id: Long,
    val applicantId: Long,
    val receiverId: Long,
    var reason: String,
    var remark: String?,
    val source: String?,
    val groupId: Long?,
    var status: ApplyStatus,
    val createTime: LocalDateTime,
    var updateTime: LocalDateTime,
)

/** One member of a group: its row id is the id group_members/manage/{id} takes. */
class MemberRecord(val id: Long, val groupId: Long, val userId: Long, var role: RoomRole, var nickname: String?)

/** What the contact endpoints keep beside ServerState's friendships and groups. */
class ContactState {
    val applies = ArrayList<ApplyRecord>()
    val members = ArrayList<MemberRecord>()
    val descriptions = HashMap<Long, String?>()
    val muted = HashSet<Long>()
    val adminDivision = HashMap<Long, Double>()
    val createTimes = HashMap<Long, LocalDateTime>()
    /** What a user charges for a friend request to them (paid through payment/create, BizType.ADD_FRIEND). */
    val addFriendPrices = HashMap<Long, Double>()
    /** Groups whose member limit a member-group product raised (MassiveCrowd, BizType.MEMBER_GROUP). */
    val capacities = HashMap<Long, Int>()
    val groupProducts = listOf(
        MemberGroupProductResponse(1, "千人群", 30.0, 30, 1000),
        MemberGroupProductResponse(2, "万人群", 200.0, 30, 10000),
    )
    var nextApplyId = 1L
    var nextFriendshipId = 1L
    var nextGroupId = 1L
    var nextMemberId = 1L
}

object ContactRoutes {
    /** The most members a group takes (GroupInfoResponse.groupCapacity) until a member-group product raises it. */
    private const val MAX_GROUP_MEMBERS = 500

    private val extras = WeakHashMap<ServerState, ContactState>()

    fun contacts(state: ServerState): ContactState = extras.getOrPut(state) { ContactState() }

    fun install(server: StubServer) {
        val routes = server.routes
        // A paid friend request: bizId is the receiver, other the request's reason, remark, group and source.
        WalletRoutes.businesses[BizType.ADD_FRIEND] = { srv, userId, req ->
            val receiverId = req.bizId.toLongOrNull() ?: throw ApiError(400, "参数 bizId 无效")
            val price = price(srv.state, receiverId)
            if (price <= 0) throw ApiError(400, "添加该用户无需支付")
            if (receiverId == userId || relation(srv.state, userId, receiverId) == FriendRelationType.ADDED) throw ApiError(400, "对方已是你的好友")
            val other = req.other?.let { Wire.json.parseToJsonElement(it).jsonObject }.orEmpty()
            fun text(key: String) = other[key]?.jsonPrimitive?.contentOrNull
            PaymentBusiness("添加好友", price) {
                apply(srv, userId, receiverId, text("applyReason"), text("remarks"), text("applySource"), text("groupId")?.toLongOrNull())
            }
        }
        server.sockets.handlers[OutgoingMessage.LoadFriendApply::class] = { conn, msg ->
            val since = (msg as OutgoingMessage.LoadFriendApply).time
            val c = contacts(server.state)
            val items = c.applies.filter { it.receiverId == conn.userId && (since == null || millis(it.updateTime) > since) }
                .map { toFriendApply(server.state, it) }
            event(server, conn.userId, WebSocketEvent.FriendApplyNotice(conn.userId, items))
        }

        // A member-group product for a group: bizId is "<groupId>_<productId>"; the owner or an admin buys it.
        WalletRoutes.businesses[BizType.MEMBER_GROUP] = { srv, userId, req ->
            val c = contacts(srv.state)
            val (groupId, productId) = req.bizId.split("_").map { it.toLongOrNull() ?: throw ApiError(400, "参数 bizId 无效") }
            val group = group(srv.state, groupId)
            requireManager(srv.state, group, userId)
            val product = c.groupProducts.firstOrNull { it.id == productId } ?: throw ApiError(400, "商品不存在")
            PaymentBusiness(product.name, product.price) {
                c.capacities[group.id] = product.upperLimit
                touch(srv.state, group)
                srv.state.groupMembers[group.id].orEmpty().forEach {
                    event(srv, it, WebSocketEvent.groupUpperLimitResponse(group.id, product.upperLimit))
                }
            }
        }

        routes.get("member_group_product") { call ->
            Wire.ok(ListSerializer(MemberGroupProductResponse.serializer()), contacts(call.server.state).groupProducts)
        }

        // ---- users ----
        routes.get("user/profile/{userId}") { call ->
            val state = call.server.state
            val target = state.user(call.pathLong("userId"))
            val mine = friendship(state, call.userId, target.id)
            Wire.ok(
                UserProfileRepository.serializer(),
                UserProfileRepository(
                    id = mine?.id, userId = target.id, remarkName = mine?.remark, nickname = target.nickname,
                    avatarUrl = target.avatar, code = target.code, isSelf = target.id == call.userId,
                    friendRelation = relation(state, call.userId, target.id)
                )
            )
        }

        routes.get("user/search") { call ->
            val state = call.server.state
            val keyword = call.query("query").orEmpty().trim()
            val found = if (keyword.isEmpty()) emptyList() else state.users.values.filter {
                it.code.equals(keyword, ignoreCase = true) || it.phone == keyword || it.nickname.contains(keyword)
            }
            val page = idPage(call, found) { it.id }
            val records = page.records.map {
                SearchUserVo(relation(state, call.userId, it.id), it.id, it.nickname, it.avatar, it.code, it.id == call.userId)
            }
            Wire.ok(CursorResponse.serializer(SearchUserVo.serializer()), CursorResponse(records, page.nextCursor, page.hasNext))
        }

        routes.get("group/search") { call ->
            val state = call.server.state
            val keyword = call.requireQuery("keyword").trim()
            val found = if (keyword.isEmpty()) emptyList() else state.groups.values.filter {
                it.code.equals(keyword, ignoreCase = true) || it.name.contains(keyword)
            }
            val page = idPage(call, found) { it.id }
            val records = page.records.map {
                SearchGroupResponse(it.id, it.name, it.code, it.avatar, call.userId in state.groupMembers[it.id].orEmpty())
            }
            Wire.ok(CursorResponse.serializer(SearchGroupResponse.serializer()), CursorResponse(records, page.nextCursor, page.hasNext))
        }

        // ---- friend requests ----
        routes.get("friend/apply") { call ->
            val state = call.server.state
            val target = state.user(call.requireQuery("uid").toLongOrNull() ?: throw ApiError(400, "参数 uid 无效"))
            val me = state.user(call.userId)
            Wire.ok(
                FriendApplyResponse.serializer(),
                FriendApplyResponse(
                    userId = target.id, code = target.code, nickname = target.nickname, avatar = target.avatar,
                    message = "我是${me.nickname}", groupId = call.query("groupId")?.toLongOrNull() ?: 0L,
                    payment = price(call.server.state, target.id) > 0, price = price(call.server.state, target.id)
                )
            )
        }

        routes.post("friend/apply") { call ->
            val req = call.body(FriendApplyRequest.serializer())
            if (price(call.server.state, req.receiverId) > 0) throw ApiError(400, "添加该用户需要支付")
            apply(call.server, call.userId, req.receiverId, req.applyReason, req.handleRemark, req.applySource, req.groupId)
            Wire.ok()
        }

        routes.get("friend/apply/user/{userId}") { call ->
            val state = call.server.state
            val applicant = call.pathLong("userId")
            val record = contacts(state).applies.lastOrNull { it.applicantId == applicant && it.receiverId == call.userId }
                ?: throw ApiError(404, "好友申请不存在")
            Wire.ok(FriendApply.serializer(), toFriendApply(state, record))
        }

        routes.get("friend/apply/list") { call ->
            val state = call.server.state
            val mine = contacts(state).applies.filter { it.receiverId == call.userId }.sortedByDescending { it.id }
            val after = call.query("cursor")?.toLongOrNull()
            val size = call.query("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
            val newer = mine.filter { after == null || it.id < after }
            val records = newer.take(size)
            Wire.ok(
                CursorResponse.serializer(FriendApply.serializer()),
                CursorResponse(records.map { toFriendApply(state, it) }, records.lastOrNull()?.id, newer.size > records.size)
            )
        }

        routes.get("friend/apply/pendingCount") { call ->
            val count = contacts(call.server.state).applies.count { it.receiverId == call.userId && it.status == ApplyStatus.CHECK }
            Wire.ok(Int.serializer(), count)
        }

        // status 1 accepts (both sides become friends); anything else refuses.
        routes.post("friend/apply/verify") { call ->
            val req = call.body(ApplyVerifyRequest.serializer())
            val server = call.server
            val state = server.state
            val record = contacts(state).applies.firstOrNull { it.id == req.id && it.receiverId == call.userId }
                ?: throw ApiError(404, "好友申请不存在")
            if (record.status != ApplyStatus.CHECK) throw ApiError(400, "该申请已处理")
            record.updateTime = LocalDateTime.now()
            if (req.status == 1) {
                record.status = ApplyStatus.AGREED
                befriend(state, call.userId, record.applicantId, req.remark.ifBlank { null })
                befriend(state, record.applicantId, call.userId, record.remark)
            } else {
                record.status = ApplyStatus.REFUSE
            }
            val me = state.user(call.userId)
            event(
                server, record.applicantId,
                WebSocketEvent.FriendAddedResponse(
                    record.id, me.id, req.status, me.nickname, me.avatar, me.code, record.remark, state.now()
                )
            )
            Wire.ok()
        }

        // Pin and mute are the caller's side of the friend's conversation (MessagingRoutes).
        routes.get("friend/relationship/{userId}") { call ->
            val state = call.server.state
            val f = friendship(state, call.userId, call.pathLong("userId"))
            val side = MessagingRoutes.sideWith(call.server, call.userId, ConversationType.FRIEND, call.pathLong("userId"))
            Wire.ok(FriendRelationshipResponse.serializer().nullable, f?.let { toRelationship(state, it).copy(isTop = side?.isTop ?: false, isDisturb = side?.isDisturb ?: false) })
        }

        routes.get("group_members/not_friend/{groupId}") { call ->
            val state = call.server.state
            val inGroup = state.groupMembers[call.pathLong("groupId")].orEmpty()
            val list = state.friendships.filter { it.ownerId == call.userId && it.status == 1 && it.friendId !in inGroup }
                .map { toRelationship(state, it) }
            Wire.ok(ListSerializer(FriendRelationshipResponse.serializer()).nullable, list)
        }

        // ---- groups ----
        routes.post("group/create") { call ->
            val req = call.body(CreateGroupRequest.serializer())
            val server = call.server
            val state = server.state
            val others = req.memberIds.distinct().filter { it != call.userId }
            if (others.size < 2) throw ApiError(400, "至少选择两位好友")
            others.forEach { id ->
                if (friendship(state, call.userId, id)?.status != 1) throw ApiError(400, "只能邀请好友入群")
            }
            Wire.ok(GroupCreateResponse.serializer(), GroupCreateResponse(createGroup(server, call.userId, others).id))
        }

        routes.post("group/join/{groupId}") { call ->
            val server = call.server
            val group = group(server.state, call.pathLong("groupId"))
            if (call.userId in server.state.groupMembers[group.id].orEmpty()) throw ApiError(400, "你已在群聊中")
            if (server.state.groupMembers[group.id].orEmpty().size >= capacity(server.state, group.id)) throw ApiError(400, "群聊人数已满")
            addMember(server, group, call.userId, RoomRole.MEMBER)
            Wire.ok("加入成功")
        }

        routes.get("group/info/{groupId}") { call ->
            val state = call.server.state
            val group = group(state, call.pathLong("groupId"))
            Wire.ok(GroupInfoResponse.serializer(), groupInfo(call.server, group, call.userId))
        }

        routes.post("group/name") { call ->
            val req = call.body(EditGroupNameRequest.serializer())
            val state = call.server.state
            val group = group(state, req.groupId)
            requireManager(state, group, call.userId)
            val name = req.name.trim()
            if (name.isEmpty() || name.length > 30) throw ApiError(400, "群名称长度应为1-30个字符")
            group.name = name
            touch(state, group)
            Wire.ok()
        }

        routes.post("group/remark") { call ->
            val req = call.body(EditGroupNameRequest.serializer())
            val state = call.server.state
            val group = group(state, req.groupId)
            requireMember(state, group, call.userId)
            val remark = req.name.trim()
            if (remark.isEmpty()) state.groupRemarks[group.id]?.remove(call.userId)
            else state.groupRemarks.getOrPut(group.id) { HashMap() }[call.userId] = remark
            touch(state, group)
            Wire.ok()
        }

        routes.post("group/nickname") { call ->
            val req = call.body(EditGroupNameRequest.serializer())
            val state = call.server.state
            val group = group(state, req.groupId)
            val member = requireMember(state, group, call.userId)
            member.nickname = req.name.trim().ifEmpty { null }
            touch(state, group)
            Wire.ok()
        }

        routes.post("group/mute") { call ->
            val req = call.body(ChangeMuteRequest.serializer())
            val server = call.server
            val group = group(server.state, req.groupId)
            requireManager(server.state, group, call.userId)
            val c = contacts(server.state)
            if (req.mute) c.muted += group.id else c.muted -= group.id
            touch(server.state, group)
            server.state.groupMembers[group.id].orEmpty().forEach {
                event(server, it, WebSocketEvent.GroupMuteResponse(group.id, req.mute))
            }
            Wire.ok()
        }

        // division is a fraction (percent / 100) of the ad revenue the admins share.
        routes.post("group/admin_division") { call ->
            val req = call.body(AdminDivisionRequest.serializer())
            val state = call.server.state
            val group = group(state, req.id)
            if (group.ownerId != call.userId) throw ApiError(403, "只有群主可以设置")
            if (req.division < 0.0 || req.division > 1.0) throw ApiError(400, "分成比例应在0到100之间")
            contacts(state).adminDivision[group.id] = req.division
            touch(state, group)
            Wire.ok()
        }

        routes.post("group/invitation") { call ->
            val req = call.body(InvitationMemberRequest.serializer())
            val server = call.server
            val group = group(server.state, req.groupId)
            requireMember(server.state, group, call.userId)
            val ids = req.memberIds.distinct().filter { it !in server.state.groupMembers[group.id].orEmpty() }
            if (ids.isEmpty()) throw ApiError(400, "请选择要邀请的好友")
            ids.forEach { if (friendship(server.state, call.userId, it)?.status != 1) throw ApiError(400, "只能邀请好友入群") }
            ids.forEach { addMember(server, group, it, RoomRole.MEMBER) }
            Wire.ok()
        }

        routes.post("group/remove") { call ->
            val req = call.body(RemoveMemberRequest.serializer())
            val server = call.server
            val state = server.state
            val group = group(state, req.groupId)
            val me = requireManager(state, group, call.userId)
            val c = contacts(state)
            // memberIds are member row ids (the app's GroupMemberEntity.id).
            req.memberIds.distinct().forEach { id ->
                val member = c.members.firstOrNull { it.groupId == group.id && it.id == id } ?: return@forEach
                if (member.role == RoomRole.OWNER || (member.role == RoomRole.ADMIN && me.role != RoomRole.OWNER)) {
                    throw ApiError(403, "不能移除群主或管理员")
                }
                c.members.remove(member)
                state.groupMembers[group.id]?.remove(member.userId)
                event(server, member.userId, WebSocketEvent.DisbandGroupChatResponse(group.id))
            }
            touch(state, group)
            Wire.ok()
        }

        // ---- members ----
        routes.get("group_members/{groupId}") { call ->
            val state = call.server.state
            val group = group(state, call.pathLong("groupId"))
            requireMember(state, group, call.userId)
            val page = idPage(call, members(state, group.id)) { it.id }
            Wire.ok(
                CursorResponse.serializer(GroupMemberInfoResponse.serializer()),
                CursorResponse(page.records.map { memberInfo(state, it, call.userId) }, page.nextCursor, page.hasNext)
            )
        }

        routes.get("group_members/{groupId}/simple") { call ->
            val state = call.server.state
            val group = group(state, call.pathLong("groupId"))
            requireMember(state, group, call.userId)
            Wire.ok(ListSerializer(GroupMemberInfoResponse.serializer()), members(state, group.id).map { memberInfo(state, it, call.userId) })
        }

        routes.get("group_members/manages/{groupId}") { call ->
            val state = call.server.state
            val group = group(state, call.pathLong("groupId"))
            requireMember(state, group, call.userId)
            val list = members(state, group.id).filter { it.role != RoomRole.MEMBER }.map { memberInfo(state, it, call.userId) }
            Wire.ok(ListSerializer(GroupMemberInfoResponse.serializer()), list)
        }

        routes.get("group_members/search") { call ->
            val state = call.server.state
            val group = group(state, call.requireQuery("groupId").toLongOrNull() ?: throw ApiError(400, "参数 groupId 无效"))
            requireMember(state, group, call.userId)
            val keyword = call.query("keyword").orEmpty().trim()
            val after = call.query("searchAfter")?.toLongOrNull() ?: 0L
            val found = members(state, group.id).filter { m ->
                m.id > after && (keyword.isEmpty() || displayName(state, m).contains(keyword))
            }
            val records = found.take(50)
            val list = records.map { m ->
                val name = displayName(state, m)
                GroupMemberResponse(
                    m.id, m.userId, state.user(m.userId).avatar, name, name, group.id, m.role.value,
                    friendship(state, call.userId, m.userId)?.status == 1, 0, name
                )
            }
            Wire.ok(CursorResponse.serializer(GroupMemberResponse.serializer()), CursorResponse(list, records.lastOrNull()?.id, found.size > records.size))
        }

        routes.post("group_members/manage/{id}") { call -> setRole(call, RoomRole.ADMIN) }
        routes.delete("group_members/manage/{id}") { call -> setRole(call, RoomRole.MEMBER) }
    }

    // ---- friend helpers ----

    /**
     * A friend request from [applicantId]; the receiver hears of it at once (new_friend_request)
     * and the applicant is told it was sent (friend_apply_success). A request already waiting is
     * renewed rather than doubled.
     */
    fun apply(server: StubServer, applicantId: Long, receiverId: Long, reason: String?, remark: String?, source: String?, groupId: Long?) {
        val state = server.state
        val c = contacts(state)
        if (applicantId == receiverId) throw ApiError(400, "不能添加自己为好友")
        val receiver = state.user(receiverId)
        if (friendship(state, applicantId, receiverId)?.status == 1) throw ApiError(400, "对方已是你的好友")
        val applicant = state.user(applicantId)
        val now = LocalDateTime.now()
        val text = reason?.trim().takeUnless { it.isNullOrEmpty() } ?: "我是${applicant.nickname}"
        val record = c.applies.firstOrNull { it.applicantId == applicantId && it.receiverId == receiverId && it.status == ApplyStatus.CHECK }
            ?.also { it.reason = text; it.remark = remark; it.updateTime = now }
            ?: ApplyRecord(c.nextApplyId++, applicantId, receiver.id, text, remark, source, groupId, ApplyStatus.CHECK, now, now)
                .also { c.applies += it }
        event(
            server, receiverId,
            WebSocketEvent.NewFriendResponse(
                record.id, applicant.id, applicant.nickname, applicant.avatar, applicant.code, record.reason, record.status, record.createTime
            )
        )
        event(server, applicantId, WebSocketEvent.FriendApplySuccessResponse(receiverId))
    }

    private fun price(state: ServerState, receiverId: Long): Double = contacts(state).addFriendPrices[receiverId] ?: 0.0

    fun friendship(state: ServerState, ownerId: Long, friendId: Long): FriendshipRecord? =
        state.friendships.firstOrNull { it.ownerId == ownerId && it.friendId == friendId }

    /** [ownerId] gains [friendId] as a friend (status 1), with a new version for the sync. */
    fun befriend(state: ServerState, ownerId: Long, friendId: Long, remark: String?) {
        val now = LocalDateTime.now()
        val existing = friendship(state, ownerId, friendId)
        if (existing != null) {
            existing.status = 1
            existing.remark = remark ?: existing.remark
            existing.version = state.nextVersion()
            existing.updateTime = now
        } else {
            state.friendships += FriendshipRecord(
                contacts(state).nextFriendshipId++, ownerId, friendId, remark, false, false, 1, state.nextVersion(), now
            )
        }
    }

    /** The relation as [viewerId] sees [targetId]. */
    fun relation(state: ServerState, viewerId: Long, targetId: Long): FriendRelationType {
        if (friendship(state, viewerId, targetId)?.status == 1) return FriendRelationType.ADDED
        val waiting = contacts(state).applies.filter { it.status == ApplyStatus.CHECK }
        if (waiting.any { it.applicantId == viewerId && it.receiverId == targetId }) return FriendRelationType.REQUESTED
        if (waiting.any { it.applicantId == targetId && it.receiverId == viewerId }) return FriendRelationType.PENDING_APPROVAL
        return FriendRelationType.CAN_BE_ADDED
    }

    private fun toRelationship(state: ServerState, f: FriendshipRecord): FriendRelationshipResponse {
        val friend = state.user(f.friendId)
        return FriendRelationshipResponse(
            f.id, friend.id, friend.code, friend.nickname, friend.avatar, f.remark, f.updateTime, f.version, f.isTop, f.isDisturb, f.status
        )
    }

    private fun toFriendApply(state: ServerState, r: ApplyRecord): FriendApply {
        val applicant = state.user(r.applicantId)
        return FriendApply(r.id, applicant.id, applicant.avatar, applicant.nickname, applicant.code, r.reason, r.status, r.createTime, r.updateTime)
    }

    // ---- group helpers ----

    /** A group of [ownerId] and [others], named after its first three members; each gets new_group. */
    fun createGroup(server: StubServer, ownerId: Long, others: List<Long>): GroupRecord {
        val state = server.state
        val c = contacts(state)
        val owner = state.user(ownerId)
        var code = state.randomCode(8)
        while (state.groups.values.any { it.code == code }) code = state.randomCode(8)
        val names = (listOf(owner) + others.map { state.user(it) }).take(3).joinToString("、") { it.nickname }
        val group = GroupRecord(c.nextGroupId++, code, names, owner.avatar, owner.id, false, state.nextVersion(), LocalDateTime.now())
        state.groups[group.id] = group
        c.createTimes[group.id] = group.updateTime
        addMember(server, group, owner.id, RoomRole.OWNER)
        others.forEach { addMember(server, group, it, RoomRole.MEMBER) }
        return group
    }

    private fun group(state: ServerState, id: Long): GroupRecord = state.groups[id] ?: throw ApiError(404, "群聊不存在")

    private fun capacity(state: ServerState, groupId: Long): Int = contacts(state).capacities[groupId] ?: MAX_GROUP_MEMBERS

    private fun members(state: ServerState, groupId: Long): List<MemberRecord> =
        contacts(state).members.filter { it.groupId == groupId }.sortedWith(compareBy({ it.role.value }, { it.id }))

    private fun member(state: ServerState, groupId: Long, userId: Long): MemberRecord? =
        contacts(state).members.firstOrNull { it.groupId == groupId && it.userId == userId }

    private fun requireMember(state: ServerState, group: GroupRecord, userId: Long): MemberRecord =
        member(state, group.id, userId) ?: throw ApiError(403, "你不在该群聊中")

    private fun requireManager(state: ServerState, group: GroupRecord, userId: Long): MemberRecord =
        requireMember(state, group, userId).also { if (it.role == RoomRole.MEMBER) throw ApiError(403, "只有群主或管理员可以操作") }

    private fun displayName(state: ServerState, m: MemberRecord): String = m.nickname ?: state.user(m.userId).nickname

    /** A change every member's next group sync picks up. */
    private fun touch(state: ServerState, group: GroupRecord) {
        group.version = state.nextVersion()
        group.updateTime = LocalDateTime.now()
    }

    /** Adds [userId] to [group] and tells them of it (new_group). */
    private fun addMember(server: StubServer, group: GroupRecord, userId: Long, role: RoomRole) {
        val state = server.state
        val c = contacts(state)
        state.user(userId)
        state.groupMembers.getOrPut(group.id) { LinkedHashSet() } += userId
        if (member(state, group.id, userId) == null) c.members += MemberRecord(c.nextMemberId++, group.id, userId, role, null)
        touch(state, group)
        event(server, userId, WebSocketEvent.NewGroupResponse(group.id, group.code, group.name, group.avatar, group.temporary))
    }

    /** Pin and mute are the viewer's side of the group's conversation (MessagingRoutes). */
    private fun groupInfo(server: StubServer, group: GroupRecord, viewerId: Long): GroupInfoResponse {
        val state = server.state
        val c = contacts(state)
        val side = MessagingRoutes.sideWith(server, viewerId, ConversationType.GROUP, group.id)
        val mine = member(state, group.id, viewerId)
        val all = members(state, group.id)
        return GroupInfoResponse(
            id = group.id, groupId = group.code, groupName = group.name, groupDescription = c.descriptions[group.id],
            avatarUrl = group.avatar, groupNickname = mine?.nickname, groupRemark = state.groupRemarks[group.id]?.get(viewerId),
            memberCount = all.size, manageCount = all.count { it.role == RoomRole.ADMIN }, role = mine?.role,
            toTop = side?.isTop ?: false, isDisturb = side?.isDisturb ?: false, createTime = c.createTimes[group.id] ?: group.updateTime,
            ownerName = state.user(group.ownerId).nickname, isJoined = mine != null, version = group.version,
            updateTime = group.updateTime, temporary = group.temporary, groupCapacity = capacity(state, group.id),
            isMute = group.id in c.muted, adminDivision = c.adminDivision[group.id] ?: 0.0
        )
    }

    private fun memberInfo(state: ServerState, m: MemberRecord, viewerId: Long): GroupMemberInfoResponse {
        val user = state.user(m.userId)
        return GroupMemberInfoResponse(
            m.id, user.id, user.nickname, m.nickname, m.groupId, user.avatar, m.role, 0L,
            user.id == viewerId, friendship(state, viewerId, user.id)?.status == 1
        )
    }

    /** Only the owner names or unnames admins; {id} is the member row id. */
    private fun setRole(call: Call, role: RoomRole): okhttp3.mockwebserver.MockResponse {
        val state = call.server.state
        val target = contacts(state).members.firstOrNull { it.id == call.pathLong("id") } ?: throw ApiError(404, "群成员不存在")
        val group = group(state, target.groupId)
        if (group.ownerId != call.userId) throw ApiError(403, "只有群主可以设置管理员")
        if (target.role == RoomRole.OWNER) throw ApiError(400, "不能修改群主")
        target.role = role
        touch(state, group)
        return Wire.ok()
    }

    // ---- paging and events ----

    private fun <T> idPage(call: Call, all: List<T>, id: (T) -> Long): CursorResponse<T> {
        val after = call.query("cursor")?.toLongOrNull() ?: 0L
        val size = call.query("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val newer = all.filter { id(it) > after }.sortedBy(id)
        val records = newer.take(size)
        return CursorResponse(records, records.lastOrNull()?.let(id), newer.size > records.size)
    }

    private fun millis(time: LocalDateTime): Long = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    private fun event(server: StubServer, userId: Long, event: WebSocketEvent) {
        server.sockets.sendTo(userId, Wire.json.encodeToJsonElement(WebSocketEvent.serializer(), event).jsonObject)
    }
}
