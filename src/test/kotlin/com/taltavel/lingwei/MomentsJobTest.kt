package com.taltavel.lingwei

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.taltavel.lingwei.data.remote.api.FakeAndroidKeyStore
import com.taltavel.stubserver.MomentStatus
import com.taltavel.stubserver.MomentsRoutes
import com.taltavel.stubserver.StubServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The moments jobs, from MainActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class MomentsJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        lateinit var server: StubServer
        var momentId = 0L

        @BeforeClass
        @JvmStatic
        fun startServer() {
            FakeAndroidKeyStore.install()
            server = StubServer().start().apply { logging = false }
            System.setProperty("lingwei.server", server.baseUrl)
            synchronized(server.state) {
                server.state.createUser("13800000002", "secret123", "Ann", "")
                val bob = server.state.createUser("13800000003", "secret123", "Bob", "")
                momentId = MomentsRoutes.moments(server).addMoment(bob.id, "出租房屋一套", null, null, 1, MomentStatus.VISIBLE).id
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun logIn() {
        waitForText("输入手机号")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("13800000002")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret123")
        compose.onAllNodesWithText("登录", useUnmergedTree = true)[1].performClick()
        waitForText("朋友圈")
    }

    @Test
    fun theFeedShowsAMomentAndACommentReachesItsAuthor() {
        ActivityScenario.launch(MainActivity::class.java).use {
            logIn()
            compose.onNodeWithText("朋友圈").performClick()
            waitForText("出租房屋一套")
            compose.onNodeWithText("评论").performClick()
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("我想租")
            compose.onNodeWithText("发送").performClick()
            compose.waitUntil(10_000) { synchronized(server.state) { MomentsRoutes.moments(server).comments.isNotEmpty() } }
            assertEquals("我想租", MomentsRoutes.moments(server).comments.single().content)
        }
    }

}
