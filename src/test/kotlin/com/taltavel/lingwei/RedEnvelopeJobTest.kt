package com.taltavel.lingwei

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.stubserver.MessagingRoutes
import com.taltavel.stubserver.RedEnvelopeRoutes
import com.taltavel.stubserver.WalletRoutes
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test

/** Red envelopes, transfers and business cards in a chat opened from the messages tab. */
class RedEnvelopeJobTest : AppJobTest() {
    companion object {
        var ann = 0L
        var bob = 0L

        @BeforeClass
        @JvmStatic
        fun createUsers() {
            ann = createUser("13830000001", "Ann")
            bob = createUser("13830000002", "Bob")
        }
    }

    private val wallet get() = WalletRoutes.wallet(server)
    private val chat get() = MessagingRoutes.conversationIdOf(ann, ConversationType.FRIEND, bob)

    private fun bobSays(text: String) = synchronized(server.state) {
        MessagingRoutes.post(server, bob, chat, MessageContentType.TEXT, text)
    }

    /** Logs Ann in and opens her chat with Bob from the messages tab, through Bob's [last] message. */
    private fun openChatWithBob(last: String) {
        logIn("13830000001")
        waitForText(last)
        compose.onNodeWithText(last).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun sendARedEnvelopePaidWithTheBalance() {
        synchronized(server.state) { wallet.balances[ann] = 50.0 }
        bobSays("red envelope please")
        launch {
            openChatWithBob("red envelope please")
            compose.onNodeWithContentDescription("更多功能").performClick()
            waitForText("红包")
            compose.onAllNodesWithText("红包").onLast().performClick()
            waitForText("单个金额")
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
                assertEquals(MessageContentType.RED_ENVELOPE, server.state.messages[envelope.messageId]!!.type)
            }
        }
    }
}
