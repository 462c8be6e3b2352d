package com.taltavel.lingwei

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.stubserver.EarnRoutes
import com.taltavel.stubserver.GroupBuyingRoutes
import com.taltavel.stubserver.WalletRoutes
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The earnings jobs from MainActivity: rewarded ads, the earnings record, group buying and its draw. */
class EarnIncomeJobTest : AppJobTest() {
    companion object {
        var ann = 0L
        var bob = 0L
        var cat = 0L
        var dan = 0L

        @BeforeClass
        @JvmStatic
        fun createUsers() {
            ann = createUser("13870000001")
            bob = createUser("13870000002", "Bob")
            cat = createUser("13870000003", "Cat")
            dan = createUser("13870000004", "Dan")
        }
    }

    private val wallet get() = WalletRoutes.wallet(server)

    private fun openEarnIncome(phone: String) {
        logIn(phone)
        waitForText("活动")
        compose.onNodeWithText("活动").performClick()
    }

    @Test
    fun watchingAnAdIsRewardedAndCounted() {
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
            // Opened first, the 10元 room is listed first.
            GroupBuyingRoutes.join(server, dan, GroupBuyingRoutes.openRoom(server, GroupBuyingRoutes.tiers[0]).id)
        }
        launch {
            openEarnIncome("13870000003")
            waitForText("去拼卡")
            compose.onNodeWithText("去拼卡").performSemanticsAction(SemanticsActions.OnClick)
            waitForText(room.tier.title)
            compose.onAllNodesWithText("参与").onFirst().performClick()
            waitForText("需支付", substring = true)
            compose.onAllNodesWithText("参与").onLast().performClick()
            waitForText("组团成功")
            synchronized(server.state) {
                assertEquals(listOf(dan, cat), room.members)
                assertEquals(40.0, wallet.asset(cat, AssetType.BALANCE), 0.0)
            }
            compose.onNodeWithContentDescription("开").performClick()
            compose.waitUntil(20_000) { synchronized(server.state) { cat in room.claims } }
            val won = synchronized(server.state) { room.winnerId == cat }
            waitForText(if (won) "拼中" else "未拼中", timeout = 20_000)
            synchronized(server.state) { assertEquals(if (won) 40.0 else 50.5, wallet.asset(cat, AssetType.BALANCE), 0.0) }
        }
    }
}
