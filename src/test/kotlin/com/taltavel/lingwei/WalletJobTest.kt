package com.taltavel.lingwei

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ActivityScenario
import com.taltavel.lingwei.data.remote.api.FakeAndroidKeyStore
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.stubserver.StubServer
import com.taltavel.stubserver.WalletRoutes
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The wallet jobs from MainActivity against the stand-in backend; each test logs in its own user. */
@RunWith(RobolectricTestRunner::class)
class WalletJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            FakeAndroidKeyStore.install()
            server = StubServer().start().apply { logging = false }
            System.setProperty("lingwei.server", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private val wallet get() = WalletRoutes.wallet(server)

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** A user with [balance] on the server, logged in and on the user-centre tab. */
    private fun openUserCentre(phone: String, balance: Double): Long {
        val id = synchronized(server.state) {
            server.state.createUser(phone, "secret123", "Ann", "").id.also { wallet.balances[it] = balance }
        }
        waitForText("输入手机号")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(phone)
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret123")
        compose.onAllNodesWithText("登录", useUnmergedTree = true)[1].performClick()
        waitForText("联系人")
        compose.onNodeWithText("我的").performClick()
        waitForText(String.format("%.2f", balance))
        return id
    }

    @Test
    fun rechargeChecksTheAmountAndAnUnpaidAlipayOrderStaysUnpaid() {
        ActivityScenario.launch(MainActivity::class.java).use {
            val id = openUserCentre("13800000011", 100.0)
            compose.onAllNodesWithText("余额").onFirst().performClick()
            waitForText("明细")
            compose.onNodeWithText("充值").performClick()
            waitForText("充值金额")
            compose.onAllNodesWithText("充值").onFirst().performClick()
            waitForText("请输入要充值的金额")
            synchronized(server.state) { assertTrue(wallet.cashOrders.isEmpty()) }
            compose.waitUntil(10_000) { compose.onAllNodesWithText("请输入要充值的金额").fetchSemanticsNodes().isEmpty() }

            compose.onAllNodes(hasSetTextAction())[0].performTextInput("50")
            compose.onAllNodesWithText("充值").onFirst().performClick()
            // The Alipay stand-in answers unpaid: the app says so and the server keeps the order open.
            waitForText("支付失败")
            synchronized(server.state) {
                val order = wallet.cashOrders.values.single()
                assertEquals(50.0, order.amount, 0.0)
                assertFalse(order.paid)
                assertEquals(100.0, wallet.asset(id, AssetType.BALANCE), 0.0)
            }
        }
    }

    @Test
    fun withdrawNeedsAnAmountAndAnAccountAndBindingIsRefused() {
        ActivityScenario.launch(MainActivity::class.java).use {
            val id = openUserCentre("13800000012", 100.0)
            compose.onAllNodesWithText("余额").onFirst().performClick()
            waitForText("明细")
            compose.onNodeWithText("提现").performClick()
            waitForText("到账方式")
            compose.onAllNodesWithText("提现").onFirst().performClick()
            waitForText("确认提现")
            compose.onNodeWithText("确认提现").performClick()
            waitForText("请输入提现金额")
            // No account yet: choosing one starts an Alipay binding, which the sign-in stand-in refuses.
            compose.onNodeWithText("到账方式").performClick()
            waitForText("授权失败")
            synchronized(server.state) {
                assertTrue(wallet.withdrawals.isEmpty())
                assertEquals(100.0, wallet.asset(id, AssetType.BALANCE), 0.0)
            }
        }
    }

    @Test
    fun buyingVipWithTheBalanceActivatesTheMembership() {
        ActivityScenario.launch(MainActivity::class.java).use {
            val id = openUserCentre("13800000013", 300.0)
            compose.onNodeWithText("开通会员").performClick()
            waitForText("年度会员")
            compose.onNodeWithText("立即开通").performClick()
            waitForText("余额支付")
            // The sheet reaches below Robolectric's small window, so its button is pressed through its action.
            compose.onAllNodesWithText("支付").onLast().performSemanticsAction(SemanticsActions.OnClick)
            waitForText("会员已开通")
            synchronized(server.state) {
                assertEquals(101.0, wallet.asset(id, AssetType.BALANCE), 0.0)
                assertTrue(server.state.user(id).role)
            }
        }
    }

    @Test
    fun friendshipValueIsBoughtWithTheBalance() {
        ActivityScenario.launch(MainActivity::class.java).use {
            val id = openUserCentre("13800000014", 30.0)
            compose.onNodeWithText("交友值").performClick()
            waitForText("购买交友值")
            compose.onAllNodesWithText("购买交友值").onLast().performClick()
            waitForText("单价")
            compose.onNodeWithText("10（10.0）").performClick()
            compose.onNodeWithText("立即购买").performClick()
            waitForText("需支付")
            compose.onAllNodesWithText("立即购买").onLast().performClick()
            waitForText("购买成功")
            synchronized(server.state) {
                assertEquals(20.0, wallet.asset(id, AssetType.BALANCE), 0.0)
                assertEquals(10.0, wallet.asset(id, AssetType.FRIENDSHIP), 0.0)
            }
        }
    }
}
