package com.taltavel.lingwei.ui.screens.contact

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.taltavel.lingwei.MainActivity
import com.taltavel.lingwei.data.local.entity.ApplyStatus
import com.taltavel.lingwei.data.local.entity.FriendRelationType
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
            server = StubServer().start().apply { logging = false }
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
            waitForText("已添加")
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }
            waitForText("Bob")
        }
        synchronized(server.state) {
            assertEquals(ApplyStatus.AGREED, ContactRoutes.contacts(server.state).applies.single().status)
            assertEquals(FriendRelationType.ADDED, ContactRoutes.relation(server.state, bob.id, ann.id))
        }
    }

    @Test
    fun searchFindsAUserWhoseProfileLeadsToTheFriendRequestForm() {
        val cid = user("13800000103", "Cid")
        val dan = user("13800000104", "Dan")
        ActivityScenario.launch(MainActivity::class.java).use {
            logIn(cid.phone)
            compose.onNodeWithContentDescription("更多").performClick()
            compose.onNodeWithText("搜索").performClick()
            compose.onAllNodes(hasSetTextAction())[0].performTextInput(dan.code)
            compose.onAllNodes(hasSetTextAction())[0].performImeAction()
            waitForText("Dan")
            compose.onNodeWithText("Dan").performClick()
            waitForText("添加好友")
            compose.onNodeWithText("添加好友").performClick()
            waitForText("发送")
            compose.onNodeWithText("ID: ${dan.code}").assertExists()
        }
        synchronized(server.state) {
            assertEquals(FriendRelationType.CAN_BE_ADDED, ContactRoutes.relation(server.state, cid.id, dan.id))
        }
    }
}
