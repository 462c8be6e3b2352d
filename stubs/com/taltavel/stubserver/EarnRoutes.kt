/*
 * Stands in for the app's backend, which can't be had here: the earnings endpoints — today's
 * rewarded-ad task (config/today/task, ad/info, ad/request, ad/reward), the ad network's reward
 * callback (ad/callback, which a real ad network calls server to server with the user id the app
 * set on the ad request), the earnings records (earnings_record/page), the team
 * (team/load_data, team/statistics), the app data the traffic engine shows (config/app) and the
 * share poster (poster/member). Group buying and loans are installed from here too.
 * A credited ad adds an earnings record and sends revenue_fluctuation to the user's sockets.
 */
package com.taltavel.stubserver

import com.taltavel.lingwei.data.remote.request.AdRewardRequest
import com.taltavel.lingwei.data.remote.response.AdInfoResponse
import com.taltavel.lingwei.data.remote.response.AdRewardResponse
import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.response.EarningsRecordResponse
import com.taltavel.lingwei.data.remote.response.TeamResponse
import com.taltavel.lingwei.data.remote.response.TeamStatisticsResponse
import com.taltavel.lingwei.data.remote.response.TodayTaskResponse
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.ui.screens.AppInfo
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.long
import kotlinx.serialization.json.jsonPrimitive
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import javax.imageio.ImageIO
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.WeakHashMap

/** One credited ad or other reward of a user. */
class EarningRecord(
    val id: Long,
    val userId: Long,
    val reward: BigDecimal,
    val assetType: AssetType,
    val title: String,
    val createdAt: LocalDateTime,
)

/** A user's rewarded-ad task of one day. */
class AdDay(val date: LocalDate) {
    var completeCount = 0
    var balance: BigDecimal = BigDecimal.ZERO
    var dividendValue: BigDecimal = BigDecimal.ZERO
    var lastRewardAt = 0L
}

class EarnState {
    val records = ArrayList<EarningRecord>()
    val adDays = HashMap<Long, AdDay>()
    var nextRecordId = 1L
}

object EarnRoutes {
    /** Ads a user may be rewarded for in one day. */
    const val TARGET_COUNT = 10

    /** Seconds to wait after the n-th credited ad of the day before the next one counts. */
    val INTERVALS = listOf(0, 30, 60, 60, 120, 120, 180, 180, 300, 300)

    /** What one completed ad earns. */
    val AD_BALANCE: BigDecimal = BigDecimal("0.05")
    val AD_DIVIDEND_VALUE: BigDecimal = BigDecimal("0.5")

    private const val DEFAULT_PAGE = 20

    private val states = WeakHashMap<ServerState, EarnState>()

    fun earn(state: ServerState): EarnState = states.getOrPut(state) { EarnState() }

    fun install(routes: Routes) {
        GroupBuyingRoutes.install(routes)
        LoanRoutes.install(routes)

        routes.get("config/today/task") { call ->
            Wire.ok(TodayTaskResponse.serializer(), todayTask(call.server.state, call.userId))
        }

        routes.get("ad/info") { call ->
            val day = adDay(call.server.state, call.userId)
            val info = AdInfoResponse(
                isUnlock = day.completeCount < TARGET_COUNT,
                watched = day.completeCount,
                totalQuantity = TARGET_COUNT,
                dividendValue = day.dividendValue.toDouble(),
                nextTime = nextPlayTime(day),
            )
            Wire.ok(AdInfoResponse.serializer(), info)
        }

        // The app reports an ad it is about to play (with its risk data); refused when the day's
        // task is done or the wait after the last ad is not over.
        routes.post("ad/request") { call ->
            call.body(JsonObject.serializer())
            checkPlayable(call.server.state, adDay(call.server.state, call.userId))
            Wire.ok()
        }

        // The amount the app names is not trusted: the server's own reward is credited.
        routes.post("ad/reward") { call ->
            call.body(AdRewardRequest.serializer())
            val day = credit(call.server, call.userId)
            Wire.ok(AdRewardResponse.serializer(), AdRewardResponse(AD_BALANCE.toDouble(), nextPlayTime(day)))
        }

        // The ad network's reward callback: {"userId": …}.
        routes.post("ad/callback", auth = false) { call ->
            val userId = call.body(JsonObject.serializer())["userId"]?.jsonPrimitive?.long
                ?: throw ApiError(400, "缺少参数 userId")
            call.server.state.user(userId)
            credit(call.server, userId)
            Wire.ok()
        }

        // Newest first; the cursor is the id of the last record the app holds.
        routes.get("earnings_record/page") { call ->
            val before = call.query("cursor")?.toLongOrNull() ?: Long.MAX_VALUE
            val size = call.query("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: DEFAULT_PAGE
            val mine = earn(call.server.state).records
                .filter { it.userId == call.userId && it.id < before }
                .sortedByDescending { it.id }
            val page = mine.take(size).map { r ->
                EarningsRecordResponse(
                    id = r.id, reward = r.reward.toDouble(), userId = r.userId, bizId = "ad_${r.id}",
                    status = 1, assetType = r.assetType,
                    remark = Wire.json.encodeToString(JsonObject.serializer(), JsonObject(mapOf("title" to JsonPrimitive(r.title)))),
                    createTime = r.createdAt, repaid = r.reward.toDouble(),
                )
            }
            Wire.ok(
                CursorResponse.serializer(EarningsRecordResponse.serializer()),
                CursorResponse(page, page.lastOrNull()?.id, mine.size > page.size)
            )
        }

        // Direct (depth 1) and indirect (depth 2) referrals bound after lastTime, oldest first.
        routes.get("team/load_data") { call ->
            val after = call.query("lastTime")?.toLongOrNull() ?: Long.MIN_VALUE
            val list = team(call.server.state, call.userId)
                .filter { (u, _) -> millis(u.createdAt) > after }
                .sortedBy { (u, _) -> u.createdAt }
                .map { (u, depth) -> TeamResponse(u.id, u.avatar, u.nickname, u.code, depth, u.createdAt) }
            Wire.ok(ListSerializer(TeamResponse.serializer()), list)
        }

        // A member is one whose membership (WalletRoutes, bought as VIP) has not expired.
        routes.get("team/statistics") { call ->
            val team = team(call.server.state, call.userId)
            val memberships = WalletRoutes.wallet(call.server).memberships
            val members = team.filter { memberships[it.first.id]?.expirationTime?.isAfter(LocalDateTime.now()) == true }
            Wire.ok(
                TeamStatisticsResponse.serializer(),
                TeamStatisticsResponse(team.count { it.second == 1 }, members.count { it.second == 1 }, team.size, members.size)
            )
        }

        routes.get("config/app") { call ->
            Wire.ok(AppInfo.serializer(), AppInfo(iconUrl = call.server.appIconUrl(call.origin())))
        }

        // The caller's share poster: a picture with their invite code, drawn once and served as a file.
        routes.get("poster/member") { call ->
            val state = call.server.state
            val code = state.user(call.userId).code
            val poster = state.files.values.firstOrNull { it.model == "poster" && it.name == "poster_$code.png" }
                ?: state.storeFile("poster_$code.png", "image/png", "poster", drawPoster(code))
            Wire.ok(FileRoutes.urlOf(call.origin(), poster))
        }
    }

    fun todayTask(state: ServerState, userId: Long): TodayTaskResponse {
        val day = adDay(state, userId)
        return TodayTaskResponse(
            dividendValueEarning = day.dividendValue.toDouble(),
            balanceEarning = day.balance.toDouble(),
            task = day.completeCount < TARGET_COUNT,
            completeCount = day.completeCount,
            targetCount = TARGET_COUNT,
            interval = INTERVALS.getOrElse(day.completeCount) { 0 },
            nextPlayTime = nextPlayTime(day),
            intervals = INTERVALS,
        )
    }

    /**
     * Credits one completed ad: refused when the day's task is done or the wait is not over, so
     * one ad is credited once. Sends the change to the user's sockets.
     */
    fun credit(server: StubServer, userId: Long): AdDay {
        val state = server.state
        val day = adDay(state, userId)
        checkPlayable(state, day)
        day.completeCount++
        day.balance = day.balance.add(AD_BALANCE)
        day.dividendValue = day.dividendValue.add(AD_DIVIDEND_VALUE)
        day.lastRewardAt = state.now()
        val earn = earn(state)
        val now = LocalDateTime.now()
        earn.records += EarningRecord(earn.nextRecordId++, userId, AD_BALANCE, AssetType.BALANCE, "观看广告奖励", now)
        earn.records += EarningRecord(earn.nextRecordId++, userId, AD_DIVIDEND_VALUE, AssetType.DIVIDEND_VALUE, "观看广告奖励", now)
        // The rewards repay a loan the user is repaying first.
        LoanRoutes.repay(server, userId, AssetType.BALANCE, AD_BALANCE.toDouble(), "观看广告奖励", "ad_${earn.nextRecordId - 2}")
        LoanRoutes.repay(server, userId, AssetType.DIVIDEND_VALUE, AD_DIVIDEND_VALUE.toDouble(), "观看广告奖励", "ad_${earn.nextRecordId - 1}")
        server.sockets.sendTo(
            userId, server.sockets.event(
                "revenue_fluctuation", JsonObject(
                    mapOf(
                        "dividendValueEarning" to JsonPrimitive(AD_DIVIDEND_VALUE.toDouble()),
                        "balanceEarning" to JsonPrimitive(AD_BALANCE.toDouble()),
                        "task" to JsonPrimitive(day.completeCount < TARGET_COUNT),
                        "interval" to JsonPrimitive(INTERVALS.getOrElse(day.completeCount) { 0 }.toLong()),
                        "completeCount" to JsonPrimitive(day.completeCount),
                    )
                )
            )
        )
        return day
    }

    private fun checkPlayable(state: ServerState, day: AdDay) {
        if (day.completeCount >= TARGET_COUNT) throw ApiError(400, "今日任务已完成")
        if (state.now() < nextPlayTime(day)) throw ApiError(400, "请稍后再观看")
    }

    private fun nextPlayTime(day: AdDay): Long =
        if (day.completeCount == 0) 0L else day.lastRewardAt + INTERVALS.getOrElse(day.completeCount) { 0 } * 1000L

    private fun adDay(state: ServerState, userId: Long): AdDay {
        val today = LocalDate.now()
        val days = earn(state).adDays
        val day = days[userId]
        if (day != null && day.date == today) return day
        return AdDay(today).also { days[userId] = it }
    }

    private fun team(state: ServerState, userId: Long): List<Pair<UserRecord, Int>> {
        val direct = state.users.values.filter { it.inviterId == userId }
        val indirect = state.users.values.filter { u -> direct.any { it.id == u.inviterId } }
        return direct.map { it to 1 } + indirect.map { it to 2 }
    }

    private fun drawPoster(code: String): ByteArray {
        val image = BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color(0xff, 0x98, 0x00)
            fillRect(0, 0, 300, 400)
            color = Color.WHITE
            fillRect(75, 120, 150, 150)
            color = Color.BLACK
            drawString("UID: $code", 110, 320)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun millis(time: LocalDateTime): Long = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
}
