package com.taltavel.lingwei

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.remote.api.FakeAndroidKeyStore
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.stubserver.MessagingRoutes
import com.taltavel.stubserver.StubServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Conversations and chat, from MainActivity against the stand-in backend: Ann chats with Bob. */
@RunWith(RobolectricTestRunner::class)
class MessagingJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        lateinit var server: StubServer
        var ann = 0L
        var bob = 0L

        @BeforeClass
        @JvmStatic
        fun startServer() {
            FakeAndroidKeyStore.install()
            server = StubServer().start().apply { logging = false }
            System.setProperty("lingwei.server", server.baseUrl)
            synchronized(server.state) {
                ann = server.state.createUser("13800000011", "secret123", "Ann", "").id
                bob = server.state.createUser("13800000012", "secret123", "Bob", "").id
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private val conversationId get() = MessagingRoutes.conversationIdOf(ann, ConversationType.FRIEND, bob)

    private fun waitForText(text: String, timeout: Long = 10_000) =
        compose.waitUntil(timeout) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun bobSays(text: String) = synchronized(server.state) {
        MessagingRoutes.post(server, bob, conversationId, MessageContentType.TEXT, text)
    }

    private fun logInAsAnn() {
        waitForText("输入手机号")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("13800000011")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret123")
        compose.onAllNodesWithText("登录", useUnmergedTree = true)[1].performClick()
        waitForText("联系人")
    }

    @Test
    fun theConversationListShowsBobsMessageAndOpensTheChat() {
        bobSays("hello from Bob")
        ActivityScenario.launch(MainActivity::class.java).use {
            logInAsAnn()
            // synced into the messages tab (it was first shown before login), then opened by a tap
            waitForText("hello from Bob")
            compose.onNodeWithText("hello from Bob").performClick()
            // the chat: its title and its input field
            compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            waitForText("Bob")
        }
    }
}
