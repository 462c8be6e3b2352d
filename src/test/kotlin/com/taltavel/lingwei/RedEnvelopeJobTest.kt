/*
 * Drives MainActivity through money and card messages in chats. It sends ordinary, lucky and
 * exclusive red envelopes paid from the balance, opens an envelope received, views and claims
 * transfers, and forwards a contact as a business card. The @BeforeClass step creates the users
 * once. Tests set the balances they depend on under server.state's lock, have a partner post a
 * text so the chat shows in the messages tab, and open the chat through that text. While the app
 * is on screen, incoming envelopes and transfers are made directly through the route objects, and
 * the results are checked in the wallet, envelope and message state.
 */
package com.taltavel.lingwei

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.remote.request.CreatePaymentOrderRequest
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.domain.model.PayChannel
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.stubserver.ContactRoutes
import com.taltavel.stubserver.MessagingRoutes
import com.taltavel.stubserver.RedEnvelopeRoutes
import com.taltavel.stubserver.WalletRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Red envelopes, transfers and business cards in a chat of Ann's opened from the messages tab (one partner a test). */
class RedEnvelopeJobTest : AppJobTest() {
    /**
     * Ids kept for assertions and server-side calls. The phone numbers passed to logIn belong to
     * the same users.
     */
    companion object {
        var ann = 0L
        var bob = 0L
        var cat = 0L
        var dan = 0L
        var eve = 0L
        var fay = 0L
        var gil = 0L
        var hoa = 0L
        var ira = 0L
        var jon = 0L

        @BeforeClass
        @JvmStatic
        fun createUsers() {
            ann = createUser("13830000001", "Ann")
            bob = createUser("13830000002", "Bob")
            cat = createUser("13830000003", "Cat")
            dan = createUser("13830000004", "Dan")
            eve = createUser("13830000005", "Eve")
            fay = createUser("13830000006", "Fay")
            gil = createUser("13961000001", "Gil")
            hoa = createUser("13961000002", "Hoa")
            ira = createUser("13961000003", "Ira")
            jon = createUser("13830000007", "Jon")
        }

        /** A group Gil makes with his friends Hoa and Ira (through the server's own endpoint, as his app would). */
        fun groupOfGil(): Long {
            // Befriends Gil with Hoa and Ira in both directions under the state lock. It then
            // opens a session for Gil and posts to the group-create endpoint with his bearer
            // token. Each call makes a new group.
            synchronized(server.state) {
                listOf(hoa, ira).forEach {
                    ContactRoutes.befriend(server.state, gil, it, null)
                    ContactRoutes.befriend(server.state, it, gil, null)
                }
            }
            val token = synchronized(server.state) { server.state.openSession(gil).accessToken }
            val request = Request.Builder().url("${server.baseUrl}/apichat-v3/group/create").header("Authorization", "Bearer $token")
                .post("""{"memberIds":[$hoa,$ira]}""".toRequestBody("application/json".toMediaType())).build()
            val body = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
            // The first "id": number in the JSON response is taken as the group id. If none is
            // found, the !! throws.
            return Regex("\"id\":(\\d+)").find(body)!!.groupValues[1].toLong()
        }
    }

    /**
     * Looked up again on every access, so reads see the server's current wallet.
     */
    private val wallet get() = WalletRoutes.wallet(server)

    /**
     * The id of Ann's friend conversation with [user], where that partner's messages land.
     */
    private fun chatWith(user: Long) = MessagingRoutes.conversationIdOf(ann, ConversationType.FRIEND, user)

    /**
     * Posts [text] from [user] into their chat with Ann. This makes it the chat's last message, so
     * openChat can find the chat by that text.
     */
    private fun says(user: Long, text: String) = synchronized(server.state) {
        MessagingRoutes.post(server, user, chatWith(user), MessageContentType.TEXT, text)
    }

    /** Logs Ann in and opens a chat from the messages tab, through its [last] message. */
    private fun openChat(last: String) {
        // The chat counts as open once any text field is on screen.
        logIn("13830000001")
        waitForText(last)
        compose.onNodeWithText(last).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** From the chat ending in [last] through the plus panel to the red envelope form. */
    private fun openRedEnvelopeForm(last: String) {
        openChat(last)
        compose.onNodeWithContentDescription("更多功能").performClick()
        waitForText("红包")
        // onLast picks the last 红包 node, the one in the plus panel.
        compose.onAllNodesWithText("红包").onLast().performClick()
        waitForText("单个金额")
    }

    @Test
    fun sendARedEnvelopePaidWithTheBalance() {
        // Ann starts at 50.0, and the 8.5 envelope should leave her 41.5.
        synchronized(server.state) { wallet.balances[ann] = 50.0 }
        says(bob, "red envelope please")
        launch {
            openRedEnvelopeForm("red envelope please")
            // Field [0] is the amount field of the ordinary envelope form.
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("8.5")
            compose.onNodeWithText("塞钱进红包").performClick()
            waitForText("余额支付", substring = true)
            compose.onNodeWithText("余额支付", substring = true).performClick()
            compose.onNodeWithText("支付").performSemanticsAction(SemanticsActions.OnClick)
            // back in the chat: the envelope is a message there
            waitForText("恭喜发财，大吉大利")
            synchronized(server.state) {
                assertEquals(41.5, wallet.asset(ann, AssetType.BALANCE), 0.0)
                val envelope = RedEnvelopeRoutes.envelopes(server).envelopes.values.single { it.senderId == ann }
                assertEquals(8.5, envelope.total.toDouble(), 0.0)
                // The envelope's messageId must point at a message of type RED_ENVELOPE.
                assertEquals(MessageContentType.RED_ENVELOPE, server.state.messages[envelope.messageId]!!.type)
            }
        }
    }

    @Test
    fun aPastedAmountLosesOnlyItsLeadingZero() {
        says(jon, "paste an amount")
        launch {
            openRedEnvelopeForm("paste an amount")
            // Typed as 012 and shown as ￥12.00: the leading zero is dropped and two decimals are
            // added.
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("012")
            waitForText("￥12.00")
        }
    }

    @Test
    fun openARedEnvelopeAndSeeWhoGotWhat() {
        says(cat, "an envelope is coming")
        launch {
            openChat("an envelope is coming")
            // Cat sends Ann an envelope of 6 while she is in the chat
            val before = synchronized(server.state) {
                // Cat's order is for one ordinary envelope of 6 to Ann, built the way the app
                // builds its payment request. onPaid() completes it without a payment screen.
                // Ann's balance is read right afterwards, before she opens the envelope.
                val other = """{"redEnvelopeType":"ORDINARY","redEnvelopeQuantity":"1","redEnvelopeMoney":"6","conversationType":"FRIEND","targetId":$ann,"remark":"for Ann"}"""
                RedEnvelopeRoutes.sendRedEnvelope(server, cat, CreatePaymentOrderRequest(BizType.SEND_RED_ENVELOPES, "", PayChannel.BALANCE, other)).onPaid()
                wallet.asset(ann, AssetType.BALANCE)
            }
            waitForText("恭喜发财，大吉大利")
            compose.onNodeWithText("恭喜发财，大吉大利").performClick()
            waitForText("Cat的红包")
            compose.onNodeWithContentDescription("红包按钮").performClick()
            // the details: what Ann got, then (scrolled down) who got what
            waitForText("￥6.0")
            // Scrolls the details list to index 3 to bring the recipient rows into view.
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(3)
            waitForText("已领取1/1", substring = true)
            waitForText("6.0余额")
            // Opening the envelope must have added exactly 6.0 to what Ann held before.
            synchronized(server.state) { assertEquals(before + 6.0, wallet.asset(ann, AssetType.BALANCE), 0.0) }
        }
    }

    @Test
    fun seeATransferAndClaimIt() {
        synchronized(server.state) {
            // Ann starts with a balance of 30.0 and a dividend value of 0.0.
            wallet.balances[ann] = 30.0
            wallet.dividendValues[ann] = 0.0
        }
        says(dan, "a transfer is coming")
        launch {
            openChat("a transfer is coming")
            // Dan transfers 20 of dividend value to Ann, for 16 to be paid by her
            val transfer = synchronized(server.state) { RedEnvelopeRoutes.createTransfer(server, dan, ann, 20.0, 16.0) }
            waitForText("请收款")
            compose.onNodeWithText("请收款").performSemanticsAction(SemanticsActions.OnClick)
            waitForText("待接收")
            // The confirm button's label carries the price, 16.0.
            compose.onNodeWithText("￥16.0 确认").performSemanticsAction(SemanticsActions.OnClick)
            waitForText("余额支付", substring = true)
            compose.onNodeWithText("余额支付", substring = true).performClick()
            compose.onNodeWithText("支付").performSemanticsAction(SemanticsActions.OnClick)
            // back in the chat, the message turned claimed through transfer_receive_message
            waitForText("已收款")
            synchronized(server.state) {
                assertEquals(2, transfer.status)
                assertEquals(14.0, wallet.asset(ann, AssetType.BALANCE), 0.0)
                assertEquals(20.0, wallet.asset(ann, AssetType.DIVIDEND_VALUE), 0.0)
            }
        }
    }

    @Test
    fun forwardAContactAsABusinessCard() {
        // Ann and Bob become friends in both directions, so Bob is listed in Ann's contacts.
        synchronized(server.state) { listOf(ann to bob, bob to ann).forEach { (a, b) -> ContactRoutes.befriend(server.state, a, b, null) } }
        says(eve, "who is Bob?")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            logIn("13830000001")
            waitForText("who is Bob?")
            // Bob's profile, from the contacts tab, recommends him to a friend
            compose.onAllNodesWithText("联系人").onFirst().performClick()
            waitForText("Bob")
            compose.onAllNodesWithText("Bob").onFirst().performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("推荐给朋友").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("推荐给朋友").performClick()
            waitForText("最近聊天")
            compose.waitUntil(10_000) { compose.onAllNodesWithText("who is Bob?").fetchSemanticsNodes().isEmpty() }
            waitForText("Eve")
            compose.onNodeWithText("Eve").performClick()
            // back on Bob's profile, then on the messages tab; Eve's chat shows the card, and a tap on it opens Bob's profile
            compose.waitUntil(10_000) { compose.onAllNodesWithText("最近聊天").fetchSemanticsNodes().isEmpty() }
            // Pressing back leaves Bob's profile for the screen with the tabs.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.onAllNodesWithText("消息").onFirst().performClick()
            waitForText("[名片]")
            compose.onNodeWithText("[名片]").performClick()
            waitForText("推荐好友")
            compose.onNodeWithText("Bob").assertExists()
            compose.onNodeWithText("推荐好友").performClick()
            // Bob's profile shows his user code after "ID: ".
            waitForText("ID: " + synchronized(server.state) { server.state.user(bob).code })
        }
    }

    @Test
    fun aClaimedTransferOffersNoConfirmAndAShortBalanceCannotPay() {
        // A balance of 5.0 is below the 16.0 price of the second transfer.
        synchronized(server.state) {
            wallet.balances[ann] = 5.0
            wallet.dividendValues[ann] = 0.0
        }
        says(fay, "two transfers")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openChat("two transfers")
            // A transfer of 10.0 priced at 0.0, accepted directly through acceptTransfer with its
            // id as the order's key. The app only sees the message turn to 已收款.
            val claimed = synchronized(server.state) { RedEnvelopeRoutes.createTransfer(server, fay, ann, 10.0, 0.0) }
            waitForText("请收款")
            synchronized(server.state) {
                val req = CreatePaymentOrderRequest(BizType.FRIENDSHIP_WORTH_TRADING_ACHIEVE, claimed.id.toString(), PayChannel.BALANCE, null)
                RedEnvelopeRoutes.acceptTransfer(server, ann, req).onPaid()
            }
            waitForText("已收款")
            compose.onNodeWithText("已收款").performClick()
            waitForText("已接收，资金进入余额")
            // The sheet of a claimed transfer must show no node that contains 确认.
            assertTrue(compose.onAllNodesWithText("确认", substring = true).fetchSemanticsNodes().isEmpty())
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // a second transfer, priced above Ann's balance: the sheet says so and the balance can't pay it
            val pending = synchronized(server.state) { RedEnvelopeRoutes.createTransfer(server, fay, ann, 20.0, 16.0) }
            waitForText("请收款")
            compose.onNodeWithText("请收款").performSemanticsAction(SemanticsActions.OnClick)
            waitForText("待接收")
            compose.onNodeWithText("￥16.0 确认").performSemanticsAction(SemanticsActions.OnClick)
            waitForText("额度不足, 剩余5.0")
            compose.onNodeWithText("支付").performSemanticsAction(SemanticsActions.OnClick)
            waitForText("支付失败", substring = true)
            synchronized(server.state) {
                assertEquals(1, pending.status)
                assertEquals(5.0, wallet.asset(ann, AssetType.BALANCE), 0.0)
            }
        }
    }

    /** Gil opens his group's chat through its last message and the envelope sheet of that group. */
    private fun openGroupEnvelope(groupId: Long, last: String) {
        // Hoa's text goes into the group conversation, so it becomes that chat's last message in
        // Gil's list.
        synchronized(server.state) { MessagingRoutes.post(server, hoa, MessagingRoutes.conversationIdOf(hoa, ConversationType.GROUP, groupId), MessageContentType.TEXT, last) }
        logIn("13961000001")
        waitForText(last)
        compose.onNodeWithText(last).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("更多功能").performClick()
        waitForText("红包")
        compose.onAllNodesWithText("红包").onLast().performClick()
        // 本群共3人 counts Gil, Hoa and Ira.
        waitForText("本群共3人")
    }

    /** Pays the envelope on screen from the balance and waits for it in the group chat. */
    private fun payFromTheBalance() {
        // Returns to the group chat, where the envelope's greeting is expected.
        compose.onNodeWithText("塞钱进红包").performClick()
        waitForText("余额支付", substring = true)
        compose.onNodeWithText("余额支付", substring = true).performClick()
        compose.onNodeWithText("支付").performSemanticsAction(SemanticsActions.OnClick)
        waitForText("恭喜发财，大吉大利")
    }

    @Test
    fun sendALuckyRedEnvelopeToAGroup() {
        val groupId = groupOfGil()
        // Gil's balance is set to 50.0 again in each group test, since both tests draw from it.
        synchronized(server.state) { wallet.balances[gil] = 50.0 }
        launch {
            openGroupEnvelope(groupId, "lucky envelope please")
            compose.onNodeWithText("普通红包").performClick()
            waitForText("拼手气")
            compose.onNodeWithText("拼手气").performClick()
            waitForText("总金额")
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("2")
            // Field [0] takes the share count 2 and field [1] the total 6, shown as ￥6.00. After
            // paying, 50.0 − 6 = 44.0 is expected.
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("6")
            waitForText("￥6.00")
            payFromTheBalance()
            synchronized(server.state) {
                assertEquals(44.0, wallet.asset(gil, AssetType.BALANCE), 0.0)
                val envelope = RedEnvelopeRoutes.envelopes(server).envelopes.values.single { it.senderId == gil }
                // Group conversations are keyed g_ plus the group id, and the lucky envelope type
                // is named PIECE_TOGETHER.
                assertEquals(listOf("g_$groupId", "PIECE_TOGETHER", "2"), listOf(envelope.conversationId, envelope.type.name, envelope.quantity.toString()))
                assertEquals(6.0, envelope.total.toDouble(), 0.0)
            }
        }
    }

    /** An exclusive envelope goes to the one member picked in the group's member list. */
    @Test
    fun sendAnExclusiveRedEnvelopeToAPickedMember() {
        val groupId = groupOfGil()
        synchronized(server.state) { wallet.balances[gil] = 50.0 }
        launch {
            openGroupEnvelope(groupId, "one for Ira")
            compose.onNodeWithText("普通红包").performClick()
            waitForText("专属红包")
            compose.onNodeWithText("专属红包").performClick()
            waitForText("发给谁")
            compose.onNodeWithText("发给谁").performClick()
            waitForText("指定领取人")
            waitForText("Ira")
            compose.onNodeWithText("Ira").performClick()
            // The member list closes once Ira is picked, and the form then shows Ira as the
            // recipient.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("指定领取人").fetchSemanticsNodes().isEmpty() }
            waitForText("Ira")
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("5")
            payFromTheBalance()
            synchronized(server.state) {
                assertEquals(45.0, wallet.asset(gil, AssetType.BALANCE), 0.0)
                // Uses last rather than single because the lucky-envelope test may already have
                // left one of Gil's envelopes. After paying, 50.0 − 5 = 45.0 is expected.
                val envelope = RedEnvelopeRoutes.envelopes(server).envelopes.values.last { it.senderId == gil }
                assertEquals(listOf("EXCLUSIVE", "$ira"), listOf(envelope.type.name, envelope.exclusiveId.toString()))
            }
        }
    }
}
