package com.taltavel.lingwei

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.taltavel.lingwei.data.remote.api.FakeAndroidKeyStore
import com.taltavel.stubserver.StubServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start, from MainActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class StartJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        lateinit var server: StubServer
        var userId = 0L

        /** Before the application is created: its graph builds the network clients and key store. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            FakeAndroidKeyStore.install()
            server = StubServer().start().apply { logging = false }
            System.setProperty("lingwei.server", server.baseUrl)
            userId = synchronized(server.state) { server.state.createUser("13800000002", "secret123", "Ann", "").id }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Agrees to the service terms, then logs in on the Login screen. */
    private fun logIn() {
        waitForText("同意")
        compose.onNodeWithText("同意").performClick()
        waitForText("输入手机号")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("13800000002")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret123")
        compose.onAllNodesWithText("登录", useUnmergedTree = true)[1].performClick()
        waitForText("联系人")
    }

    @Test
    fun withoutASessionTheAppShowsLoginAndLogsInToTheMainScreen() {
        ActivityScenario.launch(MainActivity::class.java).use {
            logIn()
            compose.onAllNodesWithText("消息")[0].assertExists()
        }
    }

    @Test
    fun forceLogoutFromTheServerShowsItsDialogAndReturnsToLogin() {
        ActivityScenario.launch(MainActivity::class.java).use {
            logIn()
            compose.waitUntil(10_000) { server.forceLogout(userId); compose.onAllNodesWithText("重新登录").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("重新登录").performClick()
            waitForText("输入手机号")
        }
    }

    @Test
    fun withASessionTheSplashAdLeadsToTheMainScreen() {
        ActivityScenario.launch(MainActivity::class.java).use { logIn() }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("联系人")
        }
    }
}
