package com.taltavel.lingwei

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.stubserver.MessagingRoutes
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Media in a chat, from MainActivity against the stand-in backend: Ann sends Bob pictures, files and voice. */
class ChatMediaJobTest : AppJobTest() {
    companion object {
        var ann = 0L
        var bob = 0L

        @BeforeClass
        @JvmStatic
        fun createUsers() {
            ann = createUser("13920000001", "Ann")
            bob = createUser("13920000002", "Bob")
        }
    }

    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    private val conversationId get() = MessagingRoutes.conversationIdOf(ann, ConversationType.FRIEND, bob)

    private fun bobSays(text: String) = synchronized(server.state) {
        MessagingRoutes.post(server, bob, conversationId, MessageContentType.TEXT, text)
    }

    /** Waits for [condition] on the server's state, letting the app's main thread run meanwhile. */
    private fun waitForServer(condition: () -> Boolean) =
        compose.waitUntil(20_000) { compose.waitForIdle(); synchronized(server.state) { condition() } }

    /** Ann logs in and opens her chat with Bob from the messages tab, by Bob's last message. */
    private fun openChatByTapOn(text: String) {
        logIn("13920000001")
        waitForText(text)
        compose.onNodeWithText(text).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Opens the plus panel, taps [entry] and hands [picked] back as the picker's result. */
    private fun pick(scenario: ActivityScenario<MainActivity>, entry: String, picked: File) {
        compose.onNodeWithContentDescription("更多功能").performClick()
        waitForText(entry)
        compose.onNodeWithText(entry).performSemanticsAction(SemanticsActions.OnClick)
        lateinit var started: Intent
        scenario.onActivity { started = shadowOf(it).nextStartedActivityForResult.intent }
        scenario.onActivity { shadowOf(it).receiveResult(started, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked))) }
    }

    @Test
    fun annSendsAPictureFromTheAlbumAndPreviewsIt() {
        val picked = File(context.cacheDir, "sunset.png")
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        bobSays("send me a picture")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openChatByTapOn("send me a picture")
            pick(scenario, "相册", picked)
            waitForServer {
                server.state.messages.values.any { m ->
                    m.senderId == ann && m.type == MessageContentType.IMAGE &&
                        server.state.files.values.any { it.name == "sunset.png" && m.mediaPath!!.endsWith("/sunset.png") }
                }
            }
            compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("sunset.png", substring = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithContentDescription("sunset.png", substring = true)[0].performSemanticsAction(SemanticsActions.OnClick)
            compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("图片预览").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
