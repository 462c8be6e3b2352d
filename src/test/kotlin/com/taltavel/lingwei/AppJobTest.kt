package com.taltavel.lingwei

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.taltavel.lingwei.data.remote.api.FakeAndroidKeyStore
import com.taltavel.stubserver.StubServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Base of the job tests: the stand-in backend in-process, MainActivity launched, a user logged in as a user would. */
@RunWith(RobolectricTestRunner::class)
abstract class AppJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        lateinit var server: StubServer

        /** Before the application is created: its graph builds the network clients and key store. */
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

        /** A user on the server with the password secret123; call it from a subclass's own @BeforeClass (named apart). */
        fun createUser(phone: String, name: String = "Ann"): Long =
            synchronized(server.state) { server.state.createUser(phone, "secret123", name, "").id }
    }

    fun waitForText(text: String, substring: Boolean = false, timeout: Long = 20_000) =
        compose.waitUntil(timeout) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    /** Waits for [condition] on the server's state, letting the app's main thread run between checks. */
    fun waitForServer(timeout: Long = 10_000, condition: () -> Boolean) =
        compose.waitUntil(timeout) { compose.waitForIdle(); synchronized(server.state) { condition() } }

    /** Whether [click] takes the last node showing its text rather than the first. */
    protected open val clickLast = false

    /** Waits for [text], then clicks the first node showing it (the last with [last]: a sheet or dialog over the screen). */
    fun click(text: String, substring: Boolean = false, last: Boolean = clickLast) {
        waitForText(text, substring)
        compose.onAllNodesWithText(text, substring).run { if (last) onLast() else onFirst() }.performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Agrees to the service terms of the privacy popup shown on the first start. */
    fun agree() {
        waitForText("同意")
        compose.onNodeWithText("同意").performClick()
    }

    /** Runs [job] in a freshly launched MainActivity. */
    fun launch(job: () -> Unit) = ActivityScenario.launch(MainActivity::class.java).use { job() }

    /** Logs [phone] in on the Login screen (password secret123) and waits for the main screen. */
    fun logIn(phone: String) {
        waitForText("输入手机号")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(phone)
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret123")
        compose.onAllNodesWithText("登录", useUnmergedTree = true)[1].performClick()
        waitForText("联系人")
    }
}
