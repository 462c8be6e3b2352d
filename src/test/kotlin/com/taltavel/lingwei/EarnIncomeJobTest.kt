package com.taltavel.lingwei

import android.app.Notification
import android.app.NotificationManager
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.taltavel.stubserver.CouponRoutes
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.stubserver.ContactRoutes
import com.taltavel.stubserver.EarnRoutes
import com.taltavel.stubserver.LoanRecord
import com.taltavel.stubserver.LoanRoutes
import com.taltavel.stubserver.MembershipRecord
import com.taltavel.stubserver.GroupBuyingRoom
import com.taltavel.stubserver.GroupBuyingRoutes
import com.taltavel.stubserver.WalletRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDateTime

/** The earnings jobs from MainActivity: rewarded ads, the earnings record, group buying and its draw. */
class EarnIncomeJobTest : AppJobTest() {
    companion object {
        var ann = 0L
        var bob = 0L
        var cat = 0L
        var dan = 0L
        var eve = 0L
        var fay = 0L
        var gus = 0L
        var hal = 0L
        var ivy = 0L
        var kim = 0L
        var lou = 0L
        var mia = 0L
        var ned = 0L
        var oli = 0L
        var pia = 0L
        var quy = 0L
        var rae = 0L

        @BeforeClass
        @JvmStatic
        fun createUsers() {
            ann = createUser("13870000001")
            bob = createUser("13870000002", "Bob")
            cat = createUser("13870000003", "Cat")
            dan = createUser("13870000004", "Dan")
            eve = createUser("13870000005", "Eve")
            fay = createUser("13870000006", "Fay")
            gus = createUser("13870000007", "Gus")
            hal = createUser("13870000008", "Hal")
            ivy = createUser("13870000009", "Ivy").also { synchronized(server.state) { server.state.user(it).inviterId = ann } }
            kim = createUser("13960000001", "Kim")
            lou = createUser("13960000002", "Lou")
            mia = createUser("13960000003", "Mia")
            ned = createUser("13960000004", "Ned")
            oli = createUser("13960000005", "Oli")
            pia = createUser("13777000001", "Pia")
            quy = createUser("13777000002", "Quy")
            rae = createUser("13777000003", "Rae")
        }
    }

    private val wallet get() = WalletRoutes.wallet(server)

    private val coupons get() = CouponRoutes.coupons(server.state)

    private val loans get() = LoanRoutes.loans(server.state)

    /** A loan of [amount] from [lender] to [borrower], collected by the borrower when [collected]. */
    private fun lent(lender: Long, borrower: Long, amount: Double, method: Int = 0, collected: Boolean = false) =
        synchronized(server.state) { LoanRecord(loans.nextId++, lender, borrower, amount, method).also { if (collected) it.status = 2; loans.loans += it } }

    /** Logs [phone] in; [asker] asks that user for a coupon, and the tap on the request's notification opens the coupons. */
    private fun openCoupons(phone: String, asker: Long, job: () -> Unit) {
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        val (asked, name) = synchronized(server.state) { server.state.userByPhone(phone)!!.id to server.state.user(asker).nickname }
        launch {
            logIn(phone)
            compose.waitUntil(20_000) { server.sockets.isOpen(asked) }
            synchronized(server.state) { CouponRoutes.borrow(server, asker, asked) }
            compose.waitUntil(10_000) { compose.waitForIdle(); notifications.allNotifications.isNotEmpty() }
        }
        val notification = notifications.allNotifications.single()
        assertEquals("${name}向你求借拼权益卡", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        ActivityScenario.launch<MainActivity>(shadowOf(notification.contentIntent).savedIntent).use {
            waitForText("我的拼权益卡")
            job()
        }
    }

    /** Presses 参与 on [room]'s row (the open rooms are listed by id) and confirms. */
    private fun joinInApp(room: GroupBuyingRoom) {
        val ids = synchronized(server.state) { GroupBuyingRoutes.tiers.map { GroupBuyingRoutes.openRoom(server, it).id }.sorted() }
        waitForText(room.tier.title)
        compose.onAllNodesWithText("参与")[ids.indexOf(room.id)].performClick()
        waitForText("需支付", substring = true)
        compose.onAllNodesWithText("参与").onLast().performClick()
    }

    private fun openEarnIncome(phone: String) {
        logIn(phone)
        waitForText("活动")
        compose.onNodeWithText("活动").performClick()
    }

    @Test
    fun watchingAnAdIsRewardedAndCountedAndTheNextAskedTooSoonIsRefused() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_WIFI_STATE")
        launch {
            openEarnIncome("13870000001")
            waitForText("看广告领积分(0/10)")
            compose.onNodeWithText("去观看").performClick()
            // The ad plays for 3 s; the ad network then reports it and the server's
            // revenue_fluctuation moves the task on.
            waitForText("看广告领积分(1/10)", timeout = 20_000)
            compose.onNodeWithText("￥0.05").assertExists()
            // The next ad, asked for before the wait is over, is refused by the server, which says so.
            waitForText("去观看")
            compose.onNodeWithText("去观看").performClick()
            waitForText("请稍后再观看")
        }
    }

    @Test
    fun theEarningsRecordListsTheRewards() {
        synchronized(server.state) { EarnRoutes.credit(server, bob) }
        launch {
            openEarnIncome("13870000002")
            waitForText("今日任务")
            compose.onNodeWithText("今日任务").performClick()
            waitForText("收益记录")
            waitForText("+0.5")
            assertEquals(2, compose.onAllNodesWithText("观看广告奖励").fetchSemanticsNodes().size)
        }
    }

    /** Cat joins the room Dan opened, paying from the balance: the room completes, the wheel shows, and the draw's result opens. */
    @Test
    fun joiningAGroupBuyCompletesItAndTheLotteryWheelDraws() {
        val room = synchronized(server.state) {
            wallet.balances[cat] = 50.0
            wallet.balances[dan] = 50.0
            GroupBuyingRoutes.join(server, dan, GroupBuyingRoutes.openRoom(server, GroupBuyingRoutes.tiers[0]).id)
        }
        launch {
            openEarnIncome("13870000003")
            waitForText("去拼卡")
            compose.onNodeWithText("去拼卡").performSemanticsAction(SemanticsActions.OnClick)
            joinInApp(room)
            waitForText("组团成功")
            synchronized(server.state) {
                assertEquals(listOf(dan, cat), room.members)
                assertEquals(40.0, wallet.asset(cat, AssetType.BALANCE), 0.0)
            }
            compose.onNodeWithContentDescription("开").performClick()
            waitForServer(20_000) { cat in room.claims }
            val won = synchronized(server.state) { room.winnerId == cat }
            waitForText(if (won) "拼中" else "未拼中", timeout = 20_000)
            synchronized(server.state) { assertEquals(if (won) 40.0 else 50.5, wallet.asset(cat, AssetType.BALANCE), 0.0) }
        }
    }

    /** Dan's drawn room is in his list; its result page names both players. */
    @Test
    fun myGroupBuysListTheDrawnRoomAndItsResult() {
        val room = synchronized(server.state) {
            wallet.balances[gus] = 50.0
            wallet.balances[hal] = 50.0
            val r = GroupBuyingRoutes.join(server, gus, GroupBuyingRoutes.openRoom(server, GroupBuyingRoutes.tiers[0]).id)
            GroupBuyingRoutes.join(server, hal, r.id)
            GroupBuyingRoutes.draw(server, hal, r.id)
        }
        launch {
            openMyGroupBuyResult("13870000008")
            waitForText("Gus")
            compose.onNodeWithText("Hal").assertExists()
            compose.onAllNodesWithText(if (room.winnerId == hal) "拼中" else "未拼中")[0].assertExists()
        }
    }

    /** From the earn-income tab through group buying and my group buys to the result of the first. */
    private fun openMyGroupBuyResult(phone: String) {
        openEarnIncome(phone)
        compose.onNodeWithText("去拼卡").performSemanticsAction(SemanticsActions.OnClick)
        waitForText("我的拼团")
        compose.onNodeWithText("我的拼团").performClick()
        waitForText("查看结果")
        compose.onNodeWithText("查看结果").performClick()
    }

    /** The winner's prize is a group he owns: from the result he opens its revenue, today's sums and the records. */
    @Test
    fun theWinnerOpensHisPrizeGroupsRevenue() {
        val room = synchronized(server.state) {
            wallet.balances[pia] = 50.0
            wallet.balances[quy] = 50.0
            val r = GroupBuyingRoutes.join(server, pia, GroupBuyingRoutes.openRoom(server, GroupBuyingRoutes.tiers[0]).id)
            GroupBuyingRoutes.join(server, quy, r.id)
            GroupBuyingRoutes.draw(server, pia, r.id)
            GroupBuyingRoutes.draw(server, quy, r.id)
            GroupBuyingRoutes.addBenefit(server, r.groupId!!, 12.5, AssetType.BALANCE, "成员拼团分成")
            GroupBuyingRoutes.addBenefit(server, r.groupId!!, 7.5, AssetType.BALANCE, "成员续费分成")
            GroupBuyingRoutes.addBenefit(server, r.groupId!!, 3.0, AssetType.DIVIDEND_VALUE, "成员积分分成")
            r
        }
        val (phone, name) = if (room.winnerId == pia) "13777000001" to "Pia" else "13777000002" to "Quy"
        launch {
            openMyGroupBuyResult(phone)
            waitForText("$name >")
            compose.onNodeWithText("$name >").performClick()
            waitForText("成员积分分成")
            compose.onNodeWithText("￥20.0").assertExists()
            assertEquals(2, compose.onAllNodesWithText("￥3.0").fetchSemanticsNodes().size)
            compose.onNodeWithText("成员续费分成").assertExists()
            compose.onNodeWithText("成员拼团分成").assertExists()
        }
    }

    /** Presses 购买 on coupon [index], waits for the payment sheet to show [channel], and pays. */
    private fun buyCoupon(index: Int, channel: String) {
        waitForText("购买")
        compose.onAllNodesWithText("购买")[index].performSemanticsAction(SemanticsActions.OnClick)
        waitForText(channel, substring = true)
        compose.onAllNodesWithText("支付").onLast().performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun aCouponIsBoughtWithTheBalance() {
        synchronized(server.state) { wallet.balances[eve] = 100.0; wallet.dividendValues[eve] = 100.0 }
        openCoupons("13870000005", dan) {
            buyCoupon(0, "余额支付(剩余：100.0)")
            waitForText("购买成功")
            synchronized(server.state) {
                // The sheet offers the balance and Alipay: the points, though they cover it, stay.
                assertEquals(51.0, wallet.asset(eve, AssetType.BALANCE), 0.0)
                assertEquals(100.0, wallet.asset(eve, AssetType.DIVIDEND_VALUE), 0.0)
                assertEquals(listOf(2), coupons.records.filter { it.borrowerId == eve && it.lenderId == null }.map { it.status })
            }
        }
    }

    /** The points coupon's sheet offers only points: without them it is refused, not made a cash order. */
    @Test
    fun aPointsCouponIsNotBoughtInCash() = openCoupons("13777000003", dan) {
        buyCoupon(1, "积分支付")
        waitForText("积分不足")
        synchronized(server.state) {
            assertTrue(wallet.cashOrders.values.none { it.userId == rae })
            assertTrue(coupons.records.none { it.borrowerId == rae })
        }
    }

    /** Fay finds Gus by his nickname and asks him to lend her a coupon. */
    @Test
    fun aCouponIsAskedOfASearchedUser() = openCoupons("13870000006", cat) {
        compose.onNodeWithText("求借").performClick()
        waitForText("输入用户号或昵称")
        compose.onNode(hasSetTextAction()).performTextInput("Gus")
        waitForText("求借")
        compose.onNodeWithText("求借").performClick()
        waitForText("确定")
        compose.onNodeWithText("确定").performClick()
        waitForText("求借成功")
        synchronized(server.state) { assertEquals(listOf(1), coupons.records.filter { it.borrowerId == fay && it.lenderId == gus }.map { it.status }) }
    }

    /** Hal refuses the coupon Eve asked him for. */
    @Test
    fun aCouponRequestIsRefused() = openCoupons("13870000008", eve) {
        val request = synchronized(server.state) { coupons.records.single { it.borrowerId == eve && it.lenderId == hal } }
        // The requests are listed below the coupons on sale, out of Robolectric's small window.
        compose.waitUntil(10_000) { runCatching { compose.onNode(hasScrollAction()).performScrollToNode(hasText("操作")) }.isSuccess }
        compose.onNodeWithText("操作").performClick()
        waitForText("拒绝")
        compose.onNodeWithText("拒绝").performClick()
        waitForServer { request.status == 7 }
        waitForText("已拒绝")
    }

    private fun openUserCentreItem(phone: String, item: String) {
        logIn(phone)
        compose.onNodeWithText("我的").performClick()
        waitForText(item)
        compose.onNodeWithText(item).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Ivy, whom Ann invited and who bought VIP, is in Ann's team and counted among its VIPs. */
    @Test
    fun theTeamListsTheDirectReferral() {
        synchronized(server.state) { wallet.memberships[ivy] = MembershipRecord(LocalDateTime.now(), LocalDateTime.now().plusDays(365)) }
        launch {
            openUserCentreItem("13870000001", "我的团队")
            waitForText("Ivy")
            // Each count is the text after its label.
            compose.waitUntil(10_000) {
                val texts = compose.onAllNodesWithText("直推VIP").fetchSemanticsNodes().firstOrNull()?.parent?.children.orEmpty()
                    .map { it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.joinToString() }
                texts.getOrNull(texts.indexOf("直推VIP") + 1) == "1"
            }
        }
    }

    /** The traffic engine is a member's tool: it shows the app data from the server. */
    @Test
    fun aMemberOpensTheTrafficEngine() {
        synchronized(server.state) { server.state.user(ivy).role = true }
        launch {
            openUserCentreItem("13870000009", "引流引擎")
            waitForText("v2.4.0 · 15.8 MB · 2026-03-03")
        }
    }

    /** The share poster is saved to the album through the content resolver. */
    @Test
    fun theSharePosterIsSavedToTheAlbum() = launch {
        // The album's first new picture, held in memory (a file descriptor is not reachable on this JVM).
        val album = java.io.ByteArrayOutputStream()
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), album)
        openUserCentreItem("13870000002", "分享")
        waitForText("保存到相册")
        compose.onNodeWithText("保存到相册").performSemanticsAction(SemanticsActions.OnClick)
        waitForText("图片保存成功", timeout = 20_000)
        val saved = resolver.insertStatements.map { it.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) }
        assertTrue(saved.single().startsWith("chat_"))
        assertTrue(album.size() > 0)
    }

    /** Without the price in the balance the server refuses the join, and the app says why. */
    @Test
    fun aJoinTheBalanceCannotPayIsRefused() = launch {
        openEarnIncome("13870000009")
        compose.onNodeWithText("去拼卡").performSemanticsAction(SemanticsActions.OnClick)
        joinInApp(synchronized(server.state) { GroupBuyingRoutes.openRoom(server, GroupBuyingRoutes.tiers[0]) })
        waitForText("余额不足")
        synchronized(server.state) { assertTrue(GroupBuyingRoutes.groupBuying(server.state).rooms.none { ivy in it.members }) }
    }

    /** Kim's loans: what she lent and is still owed (frozen), the loan she repays, and her loans by status. */
    @Test
    fun theLoanOverviewShowsTheAmountsAndTheLoansByStatus() {
        lent(kim, lou, 50.0)
        lent(kim, mia, 40.0, collected = true)
        lent(mia, kim, 20.0, collected = true)
        launch {
            openUserCentreItem("13960000001", "借贷")
            waitForText("冻结中")
            compose.onNodeWithText("￥90.0").assertExists()
            compose.onNodeWithText("共借款：￥20.0  剩余：￥20.0").assertExists()
            waitForText("Lou")
            compose.onNodeWithText("借款：50.0元   还剩：50.0元").assertExists()
            compose.onNodeWithText("还款中").performClick()
            waitForText("Mia")
            compose.onNodeWithText("借款：40.0元   还剩：40.0元").assertExists()
        }
    }

    /** Uma has lent more loans than a page holds: scrolling her list down brings up the last one. */
    @Test
    fun theLoansBeyondTheFirstPageAreListed() {
        val uma = createUser("13779000001", "Uma")
        synchronized(server.state) {
            (1..25).forEach { loans.loans += LoanRecord(loans.nextId++, uma, oli, it.toDouble(), 0, LocalDateTime.now().minusMinutes(25L - it)) }
        }
        launch {
            openUserCentreItem("13779000001", "借贷")
            waitForText("借款：1.0元   还剩：1.0元")
            compose.waitUntil(20_000) { runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("借款：25.0元   还剩：25.0元")) }.isSuccess }
        }
    }

    /** Ned lends 30 of his balance to his friend Oli, picked in the friend selector. */
    @Test
    fun aFriendIsLentMoneyFromTheBalance() {
        synchronized(server.state) {
            wallet.balances[ned] = 100.0
            ContactRoutes.befriend(server.state, ned, oli, null)
            ContactRoutes.befriend(server.state, oli, ned, null)
        }
        launch {
            // The service terms are agreed first: their popup would take the back press.
            waitForText("不同意")
            compose.onNodeWithText("同意").performClick()
            openUserCentreItem("13960000004", "借贷")
            waitForText("出借")
            compose.onNodeWithText("出借").performClick()
            waitForText("发给谁")
            compose.onNodeWithText("发给谁").performClick()
            waitForText("选择好友")
            waitForText("Oli")
            compose.onNodeWithText("Oli").performClick()
            waitForText("输入出借金额")
            compose.onNode(hasSetTextAction()).performTextInput("30")
            compose.onNodeWithText("确定").performSemanticsAction(SemanticsActions.OnClick)
            waitForText("余额支付", substring = true)
            compose.onAllNodesWithText("支付").onLast().performSemanticsAction(SemanticsActions.OnClick)
            waitForText("操作成功")
            synchronized(server.state) {
                assertEquals(70.0, wallet.asset(ned, AssetType.BALANCE), 0.0)
                val loan = loans.loans.single { it.lenderId == ned }
                assertEquals(listOf(oli, 1L), listOf(loan.borrowerId, loan.status.toLong()))
                assertEquals(30.0, loan.amount, 0.0)
            }
            // 借贷 opened again shows the lent amount frozen.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("出借金额").fetchSemanticsNodes().isEmpty() }
            androidx.test.espresso.Espresso.pressBack()
            waitForText("借贷")
            compose.onNodeWithText("借贷").performSemanticsAction(SemanticsActions.OnClick)
            waitForText("￥30.0")
        }
    }

    /** Lou repays Mia's loan with both cash and points: an ad's rewards go to it, and its record lists them. */
    @Test
    fun theBorrowerSeesTheRepaymentRecord() {
        lent(mia, lou, 40.0, method = 2, collected = true)
        synchronized(server.state) { EarnRoutes.credit(server, lou) }
        launch {
            openUserCentreItem("13960000002", "借贷")
            waitForText("共借款：￥40.0  剩余：￥39.45")
            compose.onNodeWithText("我的借款").performClick()
            waitForText("还款记录")
            waitForText("0.55元")
            compose.onNodeWithText("39.45元").assertExists()
            // the records, newest first: the ad's points (its cash lies below the window)
            waitForText("￥0.5积分")
        }
    }

    /** Pia lends her friend Quin 25: Quin opens the loan from its message in their chat and collects it into his balance. */
    @Test
    fun theBorrowerCollectsALoan() {
        val pia = createUser("13778000001", "Pia")
        val quin = createUser("13778000002", "Quin")
        val loan = synchronized(server.state) {
            ContactRoutes.befriend(server.state, pia, quin, null)
            ContactRoutes.befriend(server.state, quin, pia, null)
            LoanRoutes.lend(server, pia, quin, 25.0, 0)
        }
        launch {
            logIn("13778000002")
            waitForText("[借款]")
            compose.onNodeWithText("[借款]").performClick()
            waitForText("请收款")
            compose.onNodeWithText("请收款").performSemanticsAction(SemanticsActions.OnClick)
            waitForText("同意并领取")
            compose.onNodeWithText("￥25.0").assertExists()
            compose.onNodeWithText("同意并领取").performSemanticsAction(SemanticsActions.OnClick)
            waitForText("收款成功")
            // back in the chat, the message turned collected
            waitForText("已收款")
            synchronized(server.state) {
                assertEquals(2, loan.status)
                assertEquals(25.0, wallet.asset(quin, AssetType.BALANCE), 0.0)
            }
        }
    }
}
