/*
 * Drives the app's start and login flow through Compose test calls inside launch, while the
 * StubServer's state is read or changed under synchronized(server.state) to end sessions, force a
 * logout or check an invite binding. The companion's @BeforeClass methods create three users once
 * for the whole class. The first user's id is kept in userId for the force-logout test, and the
 * other two serve the session and invite tests. Every test agrees to the terms and logs in before
 * it acts.
 */
package com.taltavel.lingwei

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.BeforeClass
import org.junit.Test

/** The app's start, from MainActivity against the stand-in backend. */
class StartJobTest : AppJobTest() {
    companion object {
        var userId = 0L

        @BeforeClass
        @JvmStatic
        fun createAnn() {
            userId = createUser("13800000002")
        }

        @BeforeClass
        @JvmStatic
        fun createAccountUsers() {
            createUser("13810000101")
            createUser("13810000102")
        }
    }

    @Test
    fun aSessionTheServerNoLongerAcceptsIsSentBackToLogin() = launch {
        agree()
        logIn("13810000101")
        // Ends the user's server sessions and closes, through server.sockets, whatever endSessions
        // returns, all under the state lock, so the tap on "我的" that follows must lead back to the
        // phone prompt.
        synchronized(server.state) { server.sockets.close(server.state.endSessions(server.state.userByPhone("13810000101")!!.id)) }
        compose.onAllNodesWithText("我的")[0].performClick()
        waitForText("输入手机号")
    }

    @Test
    fun theInviteDeepLinkBindsTheInviter() {
        // The inviter's id and invite code are read before the app runs: the code goes into the
        // deep link, and the id is what the invitee's binding must equal.
        val (inviter, code) = synchronized(server.state) { server.state.userByPhone("13810000101")!!.let { it.id to it.code } }
        // The first launch only logs the invitee in, so the later deep-link launch runs for that
        // user.
        launch { agree(); logIn("13810000102") }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("lingwei://invite?inviter=$code"))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(link).use {
            // Waits on the server's record rather than the UI, until the invitee's inviterId
            // equals the inviter's id.
            waitForServer { server.state.userByPhone("13810000102")!!.inviterId == inviter }
        }
    }

    /** Agrees to the service terms, then logs in on the Login screen. */
    private fun agreeAndLogIn() {
        agree()
        logIn("13800000002")
    }

    @Test
    fun withoutASessionTheAppShowsLoginAndLogsInToTheMainScreen() = launch {
        agreeAndLogIn()
        compose.onAllNodesWithText("消息")[0].assertExists()
    }

    @Test
    fun forceLogoutFromTheServerShowsItsDialogAndReturnsToLogin() = launch {
        agreeAndLogIn()
        // forceLogout is sent again on each poll until the "重新登录" dialog shows, so a push sent
        // before the app is ready to receive it does not end the test.
        compose.waitUntil(10_000) { server.forceLogout(userId); compose.onAllNodesWithText("重新登录").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("重新登录").performClick()
        waitForText("输入手机号")
    }

    @Test
    fun withASessionTheSplashAdLeadsToTheMainScreen() {
        // Two launches: the first logs in and ends, and the second starts MainActivity again and
        // must reach "联系人" using the session the first one left.
        launch { agreeAndLogIn() }
        launch { waitForText("联系人") }
    }
}
