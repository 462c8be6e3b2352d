/*
 * Drives MainActivity through the moments feed, releasing, editing and promoting moments, and the
 * admin and agent back offices, then checks each action's effect in the test server's moments and
 * wallet state. A @BeforeClass step runs once for the class: it registers users and seeds moments,
 * weights, pinned cards, balances, roles and inviter links, holding server.state's lock while
 * writing. The companion ids let tests assert on their users' records, while logIn takes the
 * matching phone numbers. Private helpers chain the UI steps to the releases list, the release
 * screen, a user-centre tool or an agent's review queue, and answer the system picker through
 * Robolectric's activity shadow. switchTo ends a session from the server side, so a second user
 * can carry on in the same activity.
 */
package com.taltavel.lingwei

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.stubserver.DivideIntoRecord
import com.taltavel.stubserver.MomentStatus
import com.taltavel.stubserver.MomentsRoutes
import com.taltavel.stubserver.WalletRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The moments, admin and agent jobs, from MainActivity against the stand-in backend. */
class MomentsJobTest : AppJobTest() {
    /**
     * Ids of the seeded users, filled in once by createUsers before any test runs. Tests use them
     * to find their own records on the server and to end sessions. Each holds 0 until createUsers
     * has run.
     */
    companion object {
        var admin = 0L
        var seller = 0L
        var author = 0L
        var frozenUser = 0L
        var applicant = 0L
        var agent = 0L
        var buyer = 0L
        var editor = 0L
        var agent2 = 0L
        var contacter = 0L

        /**
         * Users are created in batches, and the server is seeded between batches. Ann, Cat and Pam
         * get no stored id because the tests only reach them by phone number.
         */
        @BeforeClass
        @JvmStatic
        fun createUsers() {
            createUser("13850000001", "Ann")
            val bob = createUser("13850000002", "Bob")
            createUser("13850000003", "Cat")
            seller = createUser("13850000004", "Dan")
            admin = createUser("13850000005", "Eve")
            author = createUser("13850000006", "Fay")
            frozenUser = createUser("13850000007", "Gus")
            applicant = createUser("13850000008", "Hal")
            val invitee = createUser("13850000009", "Ivy")
            agent = createUser("13850000010", "Jay")
            buyer = createUser("13850000011", "Kim")
            val agentInvitee = createUser("13850000012", "Leo")
            // Bob's two visible moments, weighted 1000 here and 999 below, head the feed. That is
            // why tests wait for 出租房屋一套 or 出售旧书 as the sign that the feed has loaded.
            synchronized(server.state) {
                val m = MomentsRoutes.moments(server)
                // Above every other moment of the feed; the seller's is kept out of the feed.
                m.addMoment(bob, "出租房屋一套", null, null, 1, MomentStatus.VISIBLE).weight = 1000
                // Dan's moment is visible but kept out of the feed, and Dan gets one pinned card.
                // The pin-and-renew test reaches this moment only through his releases and expects
                // the menu label 使用置顶卡(1张).
                m.addMoment(seller, "二手车出售", null, null, 0, MomentStatus.VISIBLE, inFeed = false)
                m.pinnedCards[seller] = 1
                // Weighted above every other moment under review, so they head the review queue in this order.
                m.addMoment(author, "求购电脑", null, null, 0).weight = 100
                m.addMoment(author, "招租启事", null, null, 0).weight = 99
                // Both targets are set to 1, and Hal is given Ivy as his single invitee just
                // below. The agent application test expects Hal's application to be recorded with
                // status 0.
                m.targetDirectReferral = 1
                m.targetActivate = 1
                server.state.user(invitee).inviterId = applicant
                val w = WalletRoutes.wallet(server)
                // Dan and Kim start with a balance of 10.0 each. The renewal test expects 7.0 left
                // after buying 3, and the pinned-card test expects 5.0 left after buying one card.
                w.balances[seller] = 10.0
                w.balances[buyer] = 10.0
                // Eve's role 1 shows 管理后台 in her user centre, and Jay's role 2 shows 代理后台. The
                // application test treats 2 appearing in Hal's roles as approval.
                w.roles[admin] = listOf(1)
                w.roles[agent] = listOf(2)
                // Leo, invited by Jay, has a moment under review, which is what Jay's agent review
                // queue is expected to show.
                server.state.user(agentInvitee).inviterId = agent
                m.addMoment(agentInvitee, "代理审核帖", null, null, 0)
            }
            editor = createUser("13950000001", "Mia")
            agent2 = createUser("13950000002", "Ned")
            val invitee2 = createUser("13950000003", "Oli")
            createUser("13950000004", "Pam")
            contacter = createUser("13950000005", "Qin")
            synchronized(server.state) {
                val m = MomentsRoutes.moments(server)
                // Weighted just below Bob's first moment. The contact test finds it in the feed
                // and contacts its author from the details.
                m.addMoment(bob, "出售旧书", null, null, 1, MomentStatus.VISIBLE).weight = 999
                // Mia's visible moment is the one the editing test rewrites, expecting its status
                // to fall back to REVIEW.
                m.addMoment(editor, "旧的文字", null, null, 2, MomentStatus.VISIBLE)
                WalletRoutes.wallet(server).roles[agent2] = listOf(2)
                server.state.user(invitee2).inviterId = agent2
                m.addMoment(invitee2, "代理拒绝帖", null, null, 0)
                // Ned's revenue record is worth 12.5, which the revenue-details test expects to
                // see shown as 12.50.
                m.divideInto += DivideIntoRecord(m.nextId(), agent2, "会员开通分成", 77, 12.5, AssetType.BALANCE)
            }
            val agent3 = createUser("13950000006", "Ray")
            val invitee3 = createUser("13950000007", "Sue")
            // Ray gets two moments from his invitee Sue. The two-pass agent test therefore sees
            // two 操作 buttons and expects one to be left after the first pass.
            synchronized(server.state) {
                val m = MomentsRoutes.moments(server)
                WalletRoutes.wallet(server).roles[agent3] = listOf(2)
                server.state.user(invitee3).inviterId = agent3
                m.addMoment(invitee3, "代理求租帖", null, null, 0)
                m.addMoment(invitee3, "代理求职帖", null, null, 0)
            }
        }
    }

    /**
     * Looks up the moments state again on every call, so assertions read the server's current
     * maps.
     */
    private fun m() = MomentsRoutes.moments(server)

    /** From the moments tab through the data hub to my released moments. */
    private fun openMyReleases() {
        // Clicks 朋友圈 first, so this helper can start from any tab. onLast then takes the last
        // clickable 更多 node among those on screen.
        compose.onNodeWithText("朋友圈").performClick()
        // the feed's first refresh clears the moments table that my releases share (see README): let it land first
        waitForText("出租房屋一套")
        compose.onAllNodes(hasContentDescription("更多") and hasClickAction()).onLast().performClick()
        waitForText("我发布的帖子")
        click("我发布的帖子")
    }

    /** Answers the picker the screen has just started with [file], as the system picker would. */
    private fun pick(scenario: ActivityScenario<MainActivity>, file: File) {
        // Polls the activity's shadow for up to 5 seconds until it has started an activity for
        // result, and keeps that intent. It then delivers RESULT_OK with a file URI of [file] as
        // the data. The screen must already have launched its picker, or the wait times out.
        lateinit var started: Intent
        compose.waitUntil(5_000) { var next: Intent? = null; scenario.onActivity { next = shadowOf(it).nextStartedActivityForResult?.intent }; next?.let { started = it } != null }
        scenario.onActivity { shadowOf(it).receiveResult(started, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))) }
    }

    /** A tool of the user-centre tab (the back offices are there, by role). */
    private fun openTool(title: String) {
        // Clicks 我的 first, so this helper works from any tab. Waiting for [title] covers the tool
        // list not being shown yet.
        compose.onNodeWithText("我的").performClick()
        waitForText(title)
        click(title)
    }

    /** The server ends [userId]'s session; the app returns to Login, where [phone] logs in. */
    private fun switchTo(userId: Long, phone: String) {
        // forceLogout is repeated on every poll, for up to 10 seconds, until the 重新登录 prompt is on
        // screen. The same activity then carries on as the user of [phone].
        compose.waitUntil(10_000) { server.forceLogout(userId); compose.onAllNodesWithText("重新登录").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("重新登录").performClick()
        logIn(phone)
    }

    /**
     * Ann comments on the topmost moment, Bob's rental post, which its weight puts first. The
     * server's comments are then searched by the text she typed.
     */
    @Test
    fun theFeedShowsAMomentAndACommentReachesItsAuthor() = launch {
        logIn("13850000001")
        compose.onNodeWithText("朋友圈").performClick()
        waitForText("出租房屋一套")
        compose.onAllNodesWithText("评论")[0].performClick()
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("我想租")
        compose.onNodeWithText("发送").performClick()
        waitForServer { m().comments.any { it.content == "我想租" } }
    }

    /**
     * Launched through ActivityScenario rather than launch so the test can press back on the
     * activity itself. The single call below also proves that Qin sent exactly one comment.
     */
    @Test
    fun aMomentContactedFromItsDetailsIsListedAmongTheContacted() = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        logIn("13950000005")
        compose.onNodeWithText("朋友圈").performClick()
        waitForText("出售旧书")
        // the moment's time (刚刚), the first below its text, opens its details
        val below = compose.onNodeWithText("出售旧书").fetchSemanticsNode().boundsInRoot.bottom
        val times = compose.onAllNodes(hasText("刚刚") and hasClickAction())
        // Of the clickable 刚刚 nodes, this picks the one whose top lies at or below the bottom of
        // 出售旧书 and is nearest to it. minBy throws if no such node lies below.
        times[times.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top >= below }.minBy { it.value.boundsInRoot.top }.index].performClick()
        click("联系我")
        waitForText("发消息")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("还在吗")
        click("发送")
        waitForText("已联系")
        assertEquals("还在吗", m().comments.single { it.senderId == contacter }.content)

        // Pressing back returns from the moment's details to the feed, where the 更多 menu leads on
        // to 已联系的.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onAllNodes(hasContentDescription("更多") and hasClickAction()).onLast().performClick()
        click("已联系的")
        waitForText("出售旧书")
        click("出售旧书")
        waitForText("提供资源")
    }

    /** A picture file the picker hands over. */
    private fun picture(name: String) = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, name).apply {
        // Writes a 40×30 ARGB bitmap as a PNG into the app's cache dir. PNG ignores the quality
        // argument of 100.
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** From the moments tab through the data hub to the release screen. */
    private fun openRelease() {
        // Unlike openMyReleases, this opens the 更多 menu without first waiting for the feed.
        compose.onNodeWithText("朋友圈").performClick()
        compose.onAllNodes(hasContentDescription("更多") and hasClickAction()).onLast().performClick()
        waitForText("发布新帖子")
        click("发布新帖子")
        waitForText("提交")
    }

    @Test
    fun aReleasedMomentWithAPictureWaitsForReviewInMyReleases() = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        logIn("13850000003")
        openRelease()
        // An empty moment is refused before anything is sent.
        compose.onNodeWithText("提交").performClick()
        // The empty submit must be refused with 请完善信息 before any picture is added.
        waitForText("请完善信息")
        waitForText("图片")
        click("图片")
        // Answers the picker that tapping 图片 has just started.
        pick(scenario, picture("moment.png"))
        // Uploaded: the tile shows no progress (the UI is read first: that lets the upload run on) and the server has the file.
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("%", substring = true).fetchSemanticsNodes().isEmpty() &&
                synchronized(server.state) { server.state.files.values.any { it.model == "wechat_moment" } }
        }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("招聘司机")
        compose.onNodeWithText("提交").performClick()
        waitForServer { m().moments.values.any { it.content == "招聘司机" } }
        val moment = m().moments.values.single { it.content == "招聘司机" }
        assertEquals(MomentStatus.REVIEW, moment.status)
        // pictures holds exactly one entry, the uploaded PNG.
        assertEquals(1, moment.pictures?.size)
        // The screen closes once its toast is gone.
        waitForText("操作成功，等待审核")
        // The screen is taken as closed once no 提交 node is left.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("提交").fetchSemanticsNodes().isEmpty() }
        // A second release starts empty: only its own text reaches the server, with no picture.
        click("发布新帖子")
        waitForText("图片")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("招聘厨师")
        compose.onNodeWithText("提交").performClick()
        waitForServer { m().moments.values.any { it.content == "招聘厨师" } }
        // isNullOrEmpty accepts a null pictures list as well as an empty one.
        assertTrue(m().moments.values.single { it.content == "招聘厨师" }.pictures.isNullOrEmpty())
        compose.waitUntil(10_000) { compose.onAllNodesWithText("提交").fetchSemanticsNodes().isEmpty() }
        waitForText("我发布的帖子")
        click("我发布的帖子")
        // Only the first release, 招聘司机, is looked for in 我发布的帖子.
        waitForText("招聘司机", timeout = 30_000)
    }

    /** A video whose upload failed: the server refuses the moment, and the screen shows its reason. */
    @Test
    fun aReleaseRefusedByTheServerShowsTheReason() = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        logIn("13950000004")
        openRelease()
        waitForText("视频")
        click("视频")
        // missing.mp4 is never written to the cache dir, and the test then expects 上传失败 to show.
        pick(scenario, File(ApplicationProvider.getApplicationContext<Context>().cacheDir, "missing.mp4"))
        waitForText("上传失败")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("视频帖")
        compose.onNodeWithText("提交").performClick()
        waitForText("视频未上传")
        // none checks that no moment with this text reached the moments map.
        assertTrue(synchronized(server.state) { m().moments.values.none { it.content == "视频帖" } })
    }

    @Test
    fun aReleasedMomentIsEditedAndGoesBackToReview() = launch {
        logIn("13950000001")
        openMyReleases()
        waitForText("旧的文字")
        // Keeps the server's own moment object, so the waits below read its fields as they change.
        val moment = m().moments.values.single { it.content == "旧的文字" }
        click("操作")
        click("修改文本内容")
        // The editor loads the moment's text into its field.
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction() and hasText("旧的文字")).fetchSemanticsNodes().isNotEmpty() }
        // performTextReplacement swaps out the loaded text instead of appending to it.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("新的文字")
        click("提交")
        waitForServer { moment.content == "新的文字" }
        assertEquals(MomentStatus.REVIEW, moment.status)
        waitForText("操作成功，等待审核")
    }

    @Test
    fun aReleaseIsPinnedRenewedWithTheBalanceAndDeleted() = launch {
        logIn("13850000004")
        openMyReleases()
        waitForText("二手车出售")
        val moment = m().moments.values.single { it.content == "二手车出售" }
        click("操作")
        // The label carries Dan's one card. Once it has been used, pinnedCards[seller] is expected
        // at 0.
        click("使用置顶卡(1张)")
        waitForServer { moment.pintop }
        assertEquals(0, m().pinnedCards[seller])
        // Without a card left, the server's refusal is shown.
        click("操作")
        // Matched by substring because the card count in the label changes after the card is used.
        // The click goes through the OnClick semantics action.
        compose.onAllNodesWithText("使用置顶卡", substring = true).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        waitForText("置顶卡不足")

        click("操作")
        click("购买流量")
        waitForText("购买条数")
        // Buying 3 renewals from a 10.0 balance should leave 7.0, as asserted below.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("3")
        click("确定")
        waitForText("余额支付", substring = true)
        compose.onAllNodesWithText("支付").onLast().performSemanticsAction(SemanticsActions.OnClick)
        waitForServer { moment.remaining == 3 }
        assertEquals(7.0, WalletRoutes.wallet(server).asset(seller, AssetType.BALANCE), 0.001)

        waitForText("二手车出售")
        click("操作")
        click("删除帖子")
        waitForText("确认删除")
        click("确定")
        // Checks that the moment's id has left the server's moments map, not only the list on
        // screen.
        waitForServer { moment.id !in m().moments }
    }

    /**
     * Kim's balance of 10.0 is expected to drop to 5.0 for one card.
     */
    @Test
    fun aPinnedCardIsBoughtWithTheBalance() = launch {
        logIn("13850000011")
        compose.onNodeWithText("朋友圈").performClick()
        compose.onAllNodes(hasContentDescription("更多") and hasClickAction()).onLast().performClick()
        waitForText("购买置顶卡")
        click("购买置顶卡")
        waitForText("立即购买", substring = true)
        compose.onAllNodesWithText("立即购买", substring = true).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        waitForText("余额支付", substring = true)
        compose.onAllNodesWithText("支付").onLast().performSemanticsAction(SemanticsActions.OnClick)
        waitForServer { m().pinnedCards[buyer] == 1 }
        assertEquals(5.0, WalletRoutes.wallet(server).asset(buyer, AssetType.BALANCE), 0.001)
    }

    /**
     * Eve refuses 求购电脑 and passes 招租启事. Their weights, 100 and 99, are meant to put them first and
     * second in the review queue, so index 0 reaches each in turn.
     */
    @Test
    fun anAdminPassesOneMomentAndRefusesAnotherWhoseAuthorSeesTheReason() = launch {
        logIn("13850000005")
        compose.onNodeWithText("朋友圈").performClick()
        waitForText("出租房屋一套")
        openTool("管理后台")
        waitForText("用户")
        compose.onAllNodesWithText("朋友圈").onLast().performClick()
        waitForText("求购电脑")
        // Counts the 操作 buttons before the refusal. The queue is taken as refreshed once the count
        // falls below this number.
        val pending = compose.onAllNodesWithText("操作").fetchSemanticsNodes().size
        compose.onAllNodesWithText("操作")[0].performSemanticsAction(SemanticsActions.OnClick)
        click("拒绝")
        waitForText("拒绝理由")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("信息不全")
        click("提交")
        waitForServer { m().moments.values.single { it.content == "求购电脑" }.status == MomentStatus.REFUSED }
        // A refused moment leaves the queue.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("操作").fetchSemanticsNodes().size < pending }
        compose.onAllNodesWithText("操作")[0].performSemanticsAction(SemanticsActions.OnClick)
        click("通过")
        waitForServer { m().moments.values.single { it.content == "招租启事" }.status == MomentStatus.VISIBLE }

        // Fay wrote both moments. After the switch she should see 招租启事 in the feed and the reason
        // 信息不全 in her releases.
        switchTo(admin, "13850000006")
        // The feed is the new user's: it shows the moment passed since.
        compose.onNodeWithText("朋友圈").performClick()
        // performScrollToNode throws while the list lacks the node, so each poll retries inside
        // runCatching for up to 20 seconds.
        compose.waitUntil(20_000) { runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("招租启事")) }.isSuccess }
        compose.onNodeWithText("消息").performClick()
        openMyReleases()
        waitForText("信息不全")
    }

    @Test
    fun anAdminFreezesAUserFoundByCodeAndUnfreezesThem() = launch {
        logIn("13850000005")
        openTool("管理后台")
        // Searches for Gus by the user code read from the server.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(server.state.user(frozenUser).code)
        waitForText("管理")
        click("管理")
        click("冻结")
        waitForServer { frozenUser in m().frozen }
        waitForText("管理")
        click("管理")
        click("解冻")
        waitForServer { frozenUser !in m().frozen }
    }

    @Test
    fun anAgentApplicationIsApprovedByTheAdmin() = launch {
        // The service terms are agreed first: their "同意" would be taken for the sheet's.
        waitForText("同意")
        click("同意")
        logIn("13850000008")
        openTool("申请成为代理")
        waitForText("立即申请")
        click("立即申请")
        waitForText("申请成功")
        // Hal must have exactly one application, with status 0.
        assertEquals(listOf(0), m().applications.filter { it.userId == applicant }.map { it.status })

        switchTo(applicant, "13850000005")
        openTool("管理后台")
        compose.onAllNodesWithText("代理").onLast().performClick()
        waitForText("Hal")
        click("操作")
        click("同意")
        // Approval shows up as role 2 being added to Hal's wallet roles.
        waitForServer { WalletRoutes.wallet(server).roles[applicant]?.contains(2) == true }
    }

    /** The agent ([phone]) opens the moments review of the back office and the actions of [post]. */
    private fun openAgentReviewOf(phone: String, post: String) {
        // Opens the first 操作 button, so [post] has to be first in that agent's queue.
        logIn(phone)
        openTool("代理后台")
        waitForText("收益")
        compose.onAllNodesWithText("朋友圈").onLast().performClick()
        waitForText(post)
        compose.onAllNodesWithText("操作")[0].performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun anAgentPassesAMomentOfItsInvitee() = launch {
        openAgentReviewOf("13850000010", "代理审核帖")
        click("通过")
        waitForServer { m().moments.values.single { it.content == "代理审核帖" }.status == MomentStatus.VISIBLE }
    }

    @Test
    fun anAgentPassesOneMomentAndThenAnother() = launch {
        openAgentReviewOf("13950000006", "代理求租帖")
        click("通过")
        // Exactly one 操作 left means the moment passed first has gone from the list.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("操作").fetchSemanticsNodes().size == 1 }
        compose.onAllNodesWithText("操作")[0].performSemanticsAction(SemanticsActions.OnClick)
        // assertIsDisplayed throws until the sheet's 通过 is shown, so it is polled inside
        // runCatching.
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithText("通过").assertIsDisplayed() }.isSuccess }
        click("通过")
        // 代理求租帖 and 代理求职帖 both start with 代理求, and no other seeded moment does.
        waitForServer { m().moments.values.filter { it.content.startsWith("代理求") }.all { it.status == MomentStatus.VISIBLE } }
    }

    @Test
    fun anAgentSetsItsVipShare() = launch {
        logIn("13850000010")
        openTool("代理后台")
        waitForText("设置")
        compose.onAllNodesWithText("设置").onLast().performClick()
        waitForText("会员分成")
        // Replaces the field's content with 30, which the server should then store as
        // allocations[agent].vip.divideInto.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("30")
        click("提交")
        waitForServer { m().allocations[agent]?.vip?.divideInto == 30 }
        assertTrue(m().allocations.containsKey(agent))
    }

    @Test
    fun anAgentRefusesAMomentOfItsInviteeWithAReason() = launch {
        openAgentReviewOf("13950000002", "代理拒绝帖")
        click("拒绝")
        waitForText("拒绝理由")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("联系方式缺失")
        click("提交")
        // Taken before the wait, so both the status and errorMsg are read from this same object.
        val moment = m().moments.values.single { it.content == "代理拒绝帖" }
        waitForServer { moment.status == MomentStatus.REFUSED }
        assertEquals("联系方式缺失", moment.errorMsg)
    }

    @Test
    fun anAgentOpensTheDetailsOfARevenueRecord() = launch {
        logIn("13950000002")
        openTool("代理后台")
        waitForText("会员开通分成")
        click("会员开通分成")
        waitForText("收益详情")
        // The 12.5 of Ned's seeded record is shown with two decimals.
        waitForText("12.50", substring = true)
    }
}
