package com.taltavel.lingwei.ui.screens.contact

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.taltavel.lingwei.MainActivity
import com.taltavel.lingwei.data.local.entity.ApplyStatus
import com.taltavel.lingwei.data.remote.api.FakeAndroidKeyStore
import com.taltavel.stubserver.ContactRoutes
import com.taltavel.stubserver.StubServer
import com.taltavel.stubserver.UserRecord
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The contacts, friends and groups jobs, from MainActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ContactJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            FakeAndroidKeyStore.install()
            server = StubServer().start().apply { logging = true }
            System.setProperty("lingwei.server", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun user(phone: String, name: String): UserRecord =
        synchronized(server.state) { server.state.createUser(phone, "secret123", name, "") }

    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun logIn(phone: String) {
        waitForText("输入手机号")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(phone)
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret123")
        compose.onAllNodesWithText("登录", useUnmergedTree = true)[1].performClick()
        waitForText("联系人")
    }

    @Test
    fun aFriendRequestIsSeenAcceptedAndTheFriendListedOnBothSides() {
        val ann = user("13800000101", "Ann")
        val bob = user("13800000102", "Bob")
        synchronized(server.state) { ContactRoutes.apply(server, bob.id, ann.id, "我是Bob", null, "SEARCH", null) }
        ActivityScenario.launch(MainActivity::class.java).use {
            logIn(ann.phone)
            compose.onNodeWithText("联系人").performClick()
            compose.onNodeWithText("新的朋友").performClick()
            waitForText("去验证")
            compose.onNodeWithText("我是Bob").assertExists()
            compose.onNodeWithText("去验证").performClick()
            waitForText("同意")
            compose.onNodeWithText("同意").performClick()
            waitForText("好友")
            waitForText("Bob")
        }
        synchronized(server.state) {
            assertEquals(ApplyStatus.AGREED, ContactRoutes.contacts(server.state).applies.single().status)
            assertEquals(
                com.taltavel.lingwei.data.local.entity.FriendRelationType.ADDED,
                ContactRoutes.relation(server.state, bob.id, ann.id)
            )
        }
    }
}
