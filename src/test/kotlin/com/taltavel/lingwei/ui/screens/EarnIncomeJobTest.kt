package com.taltavel.lingwei.ui.screens

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.taltavel.lingwei.MainActivity
import com.taltavel.lingwei.data.remote.api.FakeAndroidKeyStore
import com.taltavel.stubserver.EarnRoutes
import com.taltavel.stubserver.StubServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The earn-income tab from MainActivity: a rewarded ad watched, and the earnings record. */
@RunWith(RobolectricTestRunner::class)
class EarnIncomeJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        lateinit var server: StubServer
        var userId = 0L

        @BeforeClass
        @JvmStatic
        fun startServer() {
            FakeAndroidKeyStore.install()
            server = StubServer().start().apply { logging = false }
            System.setProperty("lingwei.server", server.baseUrl)
            userId = synchronized(server.state) { server.state.createUser("13800000021", "secret123", "Ann", "").id }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("lingwei.server")
            server.stop()
        }
    }

    private fun waitForText(text: String, millis: Long = 10_000) =
        compose.waitUntil(millis) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun logInToEarnIncome() {
        waitForText("输入手机号")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("13800000021")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret123")
        compose.onAllNodesWithText("登录", useUnmergedTree = true)[1].performClick()
        waitForText("活动")
        compose.onNodeWithText("活动").performClick()
    }

    @Test
    fun watchingAnAdIsRewardedAndCounted() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_WIFI_STATE")
        ActivityScenario.launch(MainActivity::class.java).use {
            logInToEarnIncome()
            waitForText("看广告领积分(0/10)")
            compose.onNodeWithText("去观看").performClick()
            // The ad plays for 3 s; the ad network then reports it and the server's
            // revenue_fluctuation moves the task on.
            waitForText("看广告领积分(1/10)", 20_000)
            compose.onNodeWithText("￥0.05").assertExists()
        }
    }

    @Test
    fun theEarningsRecordListsTheRewards() {
        synchronized(server.state) {
            if (EarnRoutes.earn(server.state).records.isEmpty()) EarnRoutes.credit(server, userId)
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            logInToEarnIncome()
            waitForText("今日任务")
            compose.onNodeWithText("今日任务").performClick()
            waitForText("收益记录")
            waitForText("+0.5")
            assertEquals(2, compose.onAllNodesWithText("观看广告奖励").fetchSemanticsNodes().size)
        }
    }
}
