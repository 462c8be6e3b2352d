/*
 * Exercises the wallet screens (recharge, withdrawal, account choice, history, dividend transfer,
 * VIP purchase and friendship value), each on its own user whose balances and records are seeded
 * once in createUsers. The companion's phone-to-id map and account id are what tests compare
 * server records against. The helpers chain navigation: openUserCentre logs in and waits for the
 * balance the server holds, openBalance goes on to the balance page, and openWithdraw goes on to
 * the withdraw form. Each helper returns the user id. Server reads and writes are made under
 * synchronized(server.state) or inside waitForServer.
 */
package com.taltavel.lingwei

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.stubserver.AlipayAccountRecord
import com.taltavel.stubserver.ContactRoutes
import com.taltavel.stubserver.FriendshipRecord
import com.taltavel.stubserver.WalletRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import java.time.LocalDateTime

/** The wallet jobs from MainActivity against the stand-in backend; each test logs in its own user. */
class WalletJobTest : AppJobTest() {
    companion object {
        /**
         * Maps each phone to its user id and is filled in createUsers. Tests look users up through
         * getValue, which throws for any phone that was not seeded.
         */
        private val ids = HashMap<String, Long>()
        /**
         * Id of the selected account seeded for the user ending 05, which the withdrawal record's
         * accountId must equal.
         */
        private var account1 = 0L
        private var account2 = 0L

        @BeforeClass
        @JvmStatic
        fun createUsers() {
            // Starting balance by index: index i goes to the phone ending i+1. So 100.0 goes to
            // 01, 300.0 to 03, 30.0 to 04 and 0.0 to 11.
            val balances = listOf(100.0, 100.0, 300.0, 30.0, 100.0, 100.0, 50.0, 0.0, 0.0, 300.0, 0.0)
            balances.forEachIndexed { i, b ->
                val phone = "138600000%02d".format(i + 1)
                // Only index 8, the phone ending 09, is named Bob; that is the friend the dividend
                // test picks in the selector.
                ids[phone] = createUser(phone, if (i == 8) "Bob" else "Ann")
                // The balance is written straight into the wallet map under the state lock, once
                // the user exists.
                synchronized(server.state) { WalletRoutes.wallet(server).balances[ids.getValue(phone)] = b }
            }
            synchronized(server.state) {
                val w = WalletRoutes.wallet(server)
                // Accounts bound earlier (Alipay binding itself can't be had here), real names verified.
                fun account(user: Long, name: String, selected: Boolean) = AlipayAccountRecord(
                    w.nextId(), user, null, name, LocalDateTime.now(), selected, 1
                ).also { w.alipayAccounts += it }.id
                account1 = account(ids.getValue("13860000005"), "张三", true)
                // The user ending 06 gets two accounts, 张三 selected and 李四 not, so the
                // account-list test starts on 张三 and has one to switch to.
                account(ids.getValue("13860000006"), "张三", true)
                account2 = account(ids.getValue("13860000006"), "李四", false)
                // Only the users ending 05 and 06 are real-named; the one ending 02 is not, which
                // is why its withdraw form shows the real-name reminder.
                w.realNamed += ids.getValue("13860000005")
                w.realNamed += ids.getValue("13860000006")
                val history = ids.getValue("13860000007")
                // Two flows for the user ending 07, +20 and -5, become the "+20.00" and "-5.00"
                // rows that the history test waits for.
                w.move(history, AssetType.BALANCE, 20.0, "充值", "RECHARGE", "1")
                w.move(history, AssetType.BALANCE, -5.0, "购买交友值", "FRIENDSHIP", "5")
                // The user ending 04 holds 12 friendship value, which shows as "12.00" and "+12.0"
                // and is raised to 22 by the purchase.
                w.move(ids.getValue("13860000004"), AssetType.FRIENDSHIP, 12.0, "活动赠送", "FRIENDSHIP", "12")
                // The user ending 08 starts with 100 dividend value, the "100.0" that the dividend
                // page waits for.
                w.dividendValues[ids.getValue("13860000008")] = 100.0
                val (ann, bob) = ids.getValue("13860000008") to ids.getValue("13860000009")
                // One friendship record from the user ending 08 to the one ending 09, with the
                // next friendship id and the next state version, makes 09 selectable in the friend
                // picker.
                server.state.friendships += FriendshipRecord(
                    ContactRoutes.contacts(server.state).nextFriendshipId++, ann, bob, null, false, false, 1,
                    server.state.nextVersion(), LocalDateTime.now()
                )
            }
        }
    }

    /**
     * Looked up anew on each use rather than cached, so callers still need the state lock around
     * it.
     */
    private val wallet get() = WalletRoutes.wallet(server)

    /**
     * Matches any node whose text contains the given text, so amounts and labels are found inside
     * longer strings.
     */
    private fun waitFor(text: String) = waitForText(text, substring = true)

    private fun openUserCentre(phone: String): Long {
        logIn(phone)
        compose.onNodeWithText("我的").performClick()
        // Waits for the server-held balance formatted to two decimals, for example 100.0 as
        // "100.00", which shows that the centre has loaded this user's wallet.
        waitFor(String.format("%.2f", synchronized(server.state) { wallet.asset(ids.getValue(phone), AssetType.BALANCE) }))
        return ids.getValue(phone)
    }

    private fun openBalance(phone: String): Long = openUserCentre(phone).also {
        compose.onAllNodesWithText("余额").onFirst().performClick()
        waitFor("明细")
    }

    private fun openWithdraw(phone: String): Long = openBalance(phone).also {
        compose.onNodeWithText("提现").performClick()
        waitFor("到账方式")
    }

    @Test
    fun rechargeChecksTheAmountAndAnUnpaidAlipayOrderStaysUnpaid() = launch {
        val id = openBalance("13860000001")
        compose.onNodeWithText("充值").performClick()
        waitFor("充值金额")
        // Submitting with the amount still empty must show the prompt, and no order may reach the
        // server.
        compose.onAllNodesWithText("充值").onFirst().performClick()
        waitFor("请输入要充值的金额")
        synchronized(server.state) { assertTrue(wallet.cashOrders.isEmpty()) }
        // The prompt must be gone before the amount is typed and the form is submitted again.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("请输入要充值的金额").fetchSemanticsNodes().isEmpty() }

        // The first node that accepts text input is the amount field.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("50")
        compose.onAllNodesWithText("充值").onFirst().performClick()
        // The Alipay stand-in answers unpaid: the app says so and the server keeps the order open.
        waitFor("支付失败")
        synchronized(server.state) {
            // single fails unless there is exactly one order for this user, so a duplicate submit
            // would also fail the test.
            val order = wallet.cashOrders.values.single { it.userId == id }
            assertEquals(50.0, order.amount, 0.0)
            assertFalse(order.paid)
            // The balance stays at the seeded 100.0 because the order was never paid.
            assertEquals(100.0, wallet.asset(id, AssetType.BALANCE), 0.0)
        }
    }

    @Test
    fun withdrawNeedsRealNameAnAmountAndAnAccountAndBindingIsRefused() = launch {
        // The user ending 02 has 100.0 but no real name and no account.
        val id = openWithdraw("13860000002")
        // Not real-named: the amount reminder asks for it.
        waitFor("实名后才能继续操作")
        compose.onAllNodesWithText("提现").onFirst().performClick()
        waitFor("确认提现")
        compose.onNodeWithText("确认提现").performClick()
        waitFor("请输入提现金额")
        // No account yet: choosing one starts an Alipay binding, which the sign-in stand-in refuses.
        compose.onNodeWithText("到账方式").performClick()
        waitFor("授权失败")
        synchronized(server.state) {
            // Neither a withdrawal record nor a balance change may come from the refused attempts.
            assertTrue(wallet.withdrawals.none { it.userId == id })
            assertEquals(100.0, wallet.asset(id, AssetType.BALANCE), 0.0)
        }
    }

    @Test
    fun withdrawToTheBoundAccountIsRecordedAgainstTheBalance() = launch {
        val id = openWithdraw("13860000005")
        waitFor("支付宝（张三）")
        // The user ending 05 is real-named, so the reminder must be absent.
        assertTrue(compose.onAllNodesWithText("实名后才能继续操作").fetchSemanticsNodes().isEmpty())
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("50")
        compose.onAllNodesWithText("提现").onFirst().performClick()
        waitFor("确认提现")
        // The fee is 1 % but at least 1 yuan.
        waitFor("1%（最低1.0元）")
        compose.onNodeWithText("确认提现").performSemanticsAction(SemanticsActions.OnClick)
        waitFor("提现成功")
        synchronized(server.state) {
            val record = wallet.withdrawals.single { it.userId == id }
            assertEquals(account1, record.accountId)
            assertEquals(50.0, record.amount, 0.0)
            // Worked: 1 % of 50 is 0.5, below the minimum, so the fee is 1.0. The balance falls by
            // the 50 alone, from 100.0 to 50.0.
            assertEquals(1.0, record.fee, 0.0)
            assertEquals(50.0, wallet.asset(id, AssetType.BALANCE), 0.0)
        }
    }

    @Test
    fun anotherBoundAccountIsPickedInTheAccountList() = launch {
        openWithdraw("13860000006")
        waitFor("支付宝（张三）")
        // an account bound meanwhile: the list the dialog reloads on opening shows it, and a pick made
        // before that reload lands would be reset by it (the selection is kept on the phone only)
        synchronized(server.state) {
            // Added after the form has loaded and left unselected, so it can only appear through
            // the list's reload.
            wallet.alipayAccounts += AlipayAccountRecord(wallet.nextId(), ids.getValue("13860000006"), null, "王五", LocalDateTime.now(), false, 1)
        }
        compose.onNodeWithText("到账方式").performClick()
        waitFor("支付宝（王五）")
        // The pick is made only once 王五 shows, that is, after the reload has landed, so the reload
        // cannot reset it.
        compose.onNodeWithText("支付宝（李四）").performSemanticsAction(SemanticsActions.OnClick)
        // The "选择支付宝账户" chooser must close before the form is checked.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("选择支付宝账户").fetchSemanticsNodes().isEmpty() }
        waitFor("支付宝（李四）")
        // The previous selection, 张三, must be gone from the form.
        assertTrue(compose.onAllNodesWithText("支付宝（张三）").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun theWalletHistoryListsTheFlowsAndItsBackButtonReturns() = launch {
        openBalance("13860000007")
        compose.onNodeWithText("明细").performClick()
        waitFor("+20.00")
        waitFor("-5.00")
        compose.onAllNodesWithContentDescription("返回").onLast().performClick()
        // The history rows must disappear before "我的余额" is checked, which shows that the back
        // button left the history page.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("+20.00").fetchSemanticsNodes().isEmpty() }
        waitFor("我的余额")
    }

    @Test
    fun dividendValueIsSentToAFriendPickedInTheSelector() = launch {
        val ann = openUserCentre("13860000008")
        val bob = ids.getValue("13860000009")
        compose.onNodeWithText("积分").performClick()
        waitFor("我的积分")
        // An exact match, unlike waitFor, so a longer text containing 100.0 would not satisfy it.
        waitForText("100.0")
        compose.onNodeWithText("发红包").performSemanticsAction(SemanticsActions.OnClick)
        waitFor("发给谁")
        compose.onNodeWithText("发给谁").performClick()
        waitFor("选择好友")
        waitFor("Bob")
        compose.onNodeWithText("Bob").performClick()
        waitFor("转账给 Bob")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("10")
        // Worked: 10 plus 30 % of 10 gives 13.0 to pay.
        waitFor("13.0")
        compose.onNodeWithText("转赠").performSemanticsAction(SemanticsActions.OnClick)
        waitFor("交易积分")
        compose.onAllNodesWithText("支付").onLast().performSemanticsAction(SemanticsActions.OnClick)
        // 10 to Bob plus the 30 % service fee, paid from the dividend value.
        waitForServer { wallet.asset(bob, AssetType.DIVIDEND_VALUE) == 10.0 }
        // Worked: 100 less the 13 paid leaves 87.0 with the sender.
        synchronized(server.state) { assertEquals(87.0, wallet.asset(ann, AssetType.DIVIDEND_VALUE), 0.0) }
    }

    @Test
    fun buyingVipWithTheBalanceActivatesTheMembership() = launch {
        val id = openUserCentre("13860000003")
        compose.onNodeWithText("开通会员").performClick()
        waitFor("年度会员")
        compose.onNodeWithText("立即开通").performClick()
        waitFor("余额支付")
        // The sheet reaches below Robolectric's small window, so its button is pressed through its action.
        compose.onAllNodesWithText("支付").onLast().performSemanticsAction(SemanticsActions.OnClick)
        waitFor("会员已开通")
        synchronized(server.state) {
            // The user ending 03 starts at 300.0, so ending at 101.0 means the yearly membership
            // took 199.0 from the balance.
            assertEquals(101.0, wallet.asset(id, AssetType.BALANCE), 0.0)
            // role becomes true once the membership is active.
            assertTrue(server.state.user(id).role)
        }
    }

    @Test
    fun aPaymentTheBalanceNoLongerCoversIsRefusedAndShown() = launch {
        val id = openUserCentre("13860000010")
        compose.onNodeWithText("开通会员").performClick()
        waitFor("年度会员")
        compose.onNodeWithText("立即开通").performClick()
        waitFor("余额支付")
        // Meanwhile the balance is spent elsewhere.
        synchronized(server.state) { wallet.balances[id] = 100.0 }
        compose.onAllNodesWithText("支付").onLast().performSemanticsAction(SemanticsActions.OnClick)
        waitFor("余额不足")
        synchronized(server.state) {
            // Both the balance and role are unchanged by the refused payment.
            assertEquals(100.0, wallet.asset(id, AssetType.BALANCE), 0.0)
            assertFalse(server.state.user(id).role)
        }
    }

    @Test
    fun friendshipValueIsShownAsTheServerHoldsItAndBoughtWithTheBalance() = launch {
        val id = openUserCentre("13860000004")
        // The 12 held already shows in the user centre, on its page and in the page's list.
        waitFor("12.00")
        compose.onNodeWithText("交友值").performClick()
        waitForText("12.0")
        waitForText("+12.0")
        waitFor("购买交友值")
        compose.onAllNodesWithText("购买交友值").onLast().performClick()
        waitFor("单价")
        // Picks the option of 10 friendship value for 10.0 of the balance.
        compose.onNodeWithText("10（10.0）").performClick()
        compose.onNodeWithText("立即购买").performClick()
        waitFor("需支付")
        compose.onAllNodesWithText("立即购买").onLast().performClick()
        waitFor("购买成功")
        synchronized(server.state) {
            // Worked: the seeded 30.0 less 10.0 leaves 20.0, and 12 plus 10 gives 22.0 friendship
            // value.
            assertEquals(20.0, wallet.asset(id, AssetType.BALANCE), 0.0)
            assertEquals(22.0, wallet.asset(id, AssetType.FRIENDSHIP), 0.0)
        }
    }

    @Test
    fun theUserCentreBannerShowsTheAdStandInsPlaceholder() {
        // Launches MainActivity directly instead of through launch, so that the scenario is at
        // hand to reach the activity's window.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openUserCentre("13860000011")
            compose.waitUntil(10_000) {
                val found = ArrayList<View>()
                // Searches the decor view's Android View tree for the text "Ad", which the Compose
                // node finders do not cover.
                scenario.onActivity { it.window.decorView.findViewsWithText(found, "Ad", View.FIND_VIEWS_WITH_TEXT) }
                found.isNotEmpty()
            }
        }
    }
}
