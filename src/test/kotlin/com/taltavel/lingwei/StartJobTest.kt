package com.taltavel.lingwei

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
    }

    /** Agrees to the service terms, then logs in on the Login screen. */
    private fun agreeAndLogIn() {
        waitForText("同意")
        compose.onNodeWithText("同意").performClick()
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
        compose.waitUntil(10_000) { server.forceLogout(userId); compose.onAllNodesWithText("重新登录").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("重新登录").performClick()
        waitForText("输入手机号")
    }

    @Test
    fun withASessionTheSplashAdLeadsToTheMainScreen() {
        launch { agreeAndLogIn() }
        launch { waitForText("联系人") }
    }
}
