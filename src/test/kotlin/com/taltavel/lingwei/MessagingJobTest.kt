package com.taltavel.lingwei

import android.app.NotificationManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.stubserver.MessagingRoutes
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Conversations and chat, from MainActivity against the stand-in backend: Ann chats with Bob. */
class MessagingJobTest : AppJobTest() {
    companion object {
        var ann = 0L
        var bob = 0L

        @BeforeClass
        @JvmStatic
        fun createUsers() {
            ann = createUser("13820000011", "Ann")
            bob = createUser("13820000012", "Bob")
        }
    }

    private val conversationId get() = MessagingRoutes.conversationIdOf(ann, ConversationType.FRIEND, bob)

    private fun bobSays(text: String) = synchronized(server.state) {
        MessagingRoutes.post(server, bob, conversationId, MessageContentType.TEXT, text)
    }

    /** Waits for [condition] on the server's state, letting the app's main thread run meanwhile. */
    private fun waitForServer(condition: () -> Boolean) =
        compose.waitUntil(10_000) { compose.waitForIdle(); synchronized(server.state) { condition() } }

    /** Ann logs in and opens her chat with Bob from the messages tab, by Bob's last message. */
    private fun openChatByTapOn(text: String) {
        logIn("13820000011")
        waitForText(text)
        compose.onNodeWithText(text).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Ann types [text] in the open chat and sends it; the server keeps it and acks it. */
    private fun annSends(text: String) {
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNodeWithText("发送").performClick()
        waitForServer { server.state.messages.values.any { it.senderId == ann && it.content == text } }
        waitForText(text)
        // the ack marks it sent: no sending spinner is left
        compose.waitUntil(10_000) {
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
                .fetchSemanticsNodes().isEmpty()
        }
    }

    @Test
    fun theConversationListShowsBobsMessageAndOpensTheChat() {
        bobSays("hello from Bob")
        launch {
            openChatByTapOn("hello from Bob")
            waitForText("Bob")
        }
    }

    @Test
    fun annSendsTextShownAsSendingUntilTheServerAcksIt() {
        bobSays("send me a word")
        launch {
            openChatByTapOn("send me a word")
            waitForText("send me a word") // the chat's history, from the server
            annSends("a word from Ann")
        }
    }

    @Test
    fun aMessageFromBobArrivesInTheOpenChat() {
        bobSays("first")
        launch {
            openChatByTapOn("first")
            bobSays("are you there?")
            waitForText("are you there?")
        }
    }

    @Test
    fun aNotificationOfBobsMessageOpensTheChatWhenTapped() {
        val notifications = shadowOf(ApplicationProvider.getApplicationContext<android.content.Context>()
            .getSystemService(NotificationManager::class.java))
        launch {
            logIn("13820000011")
            bobSays("look at this")
            compose.waitUntil(10_000) { compose.waitForIdle(); notifications.allNotifications.isNotEmpty() }
        }
        val tap = shadowOf(notifications.allNotifications.last().contentIntent).savedIntent
        ActivityScenario.launch<MainActivity>(tap).use {
            waitForText("look at this")
            waitForText("Bob")
        }
    }

    @Test
    fun annDeletesBobsMessageForHerselfOnly() {
        val message = bobSays("delete me")
        launch {
            openChatByTapOn("delete me")
            waitForText("delete me")
            compose.onNodeWithText("delete me").performScrollTo().performTouchInput { longClick() }
            waitForText("删除")
            compose.onNodeWithText("删除").performClick()
            waitForServer { MessagingRoutes.messaging(server).deletedFor[ann].orEmpty() == setOf(message.id) }
            compose.waitUntil(10_000) { compose.onAllNodesWithText("delete me").fetchSemanticsNodes().isEmpty() }
        }
    }
}
