package com.taltavel.lingwei

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaRecorder
import android.net.Uri
import android.os.Looper
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.stubserver.FileRoutes
import com.taltavel.stubserver.MessageRecord
import com.taltavel.stubserver.MessagingRoutes
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** Media in a chat, from MainActivity against the stand-in backend: Ann sends Bob pictures, files and voice. */
class ChatMediaJobTest : AppJobTest() {
    companion object {
        var ann = 0L
        var bob = 0L
        var cid = 0L

        @BeforeClass
        @JvmStatic
        fun createUsers() {
            ann = createUser("13920000001", "Ann")
            bob = createUser("13920000002", "Bob")
            cid = createUser("13920000003", "Cid")
        }
    }

    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    private fun conversationWith(other: Long) = MessagingRoutes.conversationIdOf(ann, ConversationType.FRIEND, other)

    private fun says(from: Long, text: String) = synchronized(server.state) {
        MessagingRoutes.post(server, from, conversationWith(from), MessageContentType.TEXT, text)
    }

    /** A file message [from] Ann's friend, told to her over the socket as one sent by the friend's app; returns the file's URL. */
    private fun sendsFile(from: Long, type: MessageContentType, name: String, bytes: ByteArray, duration: Int? = null): String =
        synchronized(server.state) {
            val file = server.state.storeFile(name, "application/octet-stream", "message", bytes)
            val url = FileRoutes.urlOf(server.baseUrl, file)
            // posted, then given its file before anyone can read it (the server answers under this lock)
            val m = MessagingRoutes.post(server, from, conversationWith(from), type, name)
            server.state.messages[m.id] = MessageRecord(
                id = m.id, conversationId = m.conversationId, senderId = from, type = type, content = name,
                mediaPath = url, mediaName = name, thumbnailUrl = null, duration = duration,
                mediaSize = bytes.size.toLong(), localId = "", createdAt = m.createdAt,
            )
            url
        }

    /** Ann logs in and opens her chat with Bob from the messages tab, by Bob's last message. */
    private fun openChatByTapOn(text: String) {
        logIn("13920000001")
        waitForText(text)
        compose.onNodeWithText(text).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Opens the plus panel, taps [entry] and hands [picked] back as the picker's result. */
    private fun pick(scenario: ActivityScenario<MainActivity>, entry: String, picked: File): Intent {
        compose.onNodeWithContentDescription("更多功能").performClick()
        waitForText(entry)
        compose.onNodeWithText(entry).performSemanticsAction(SemanticsActions.OnClick)
        lateinit var started: Intent
        scenario.onActivity { started = shadowOf(it).nextStartedActivityForResult.intent }
        scenario.onActivity { shadowOf(it).receiveResult(started, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked))) }
        return started
    }

    @Test
    fun annSendsAPictureFromTheAlbumAndPreviewsIt() {
        val picked = File(context.cacheDir, "sunset.png")
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        says(bob, "send me a picture")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openChatByTapOn("send me a picture")
            pick(scenario, "相册", picked)
            waitForServer(20_000) {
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

    /** 拍摄 opens the camera screen, which asks for its permissions and, once granted, starts CameraX. */
    @Test
    fun annOpensTheCameraOnceItsPermissionsAreGranted() {
        says(bob, "show me")
        launch {
            openChatByTapOn("show me")
            compose.onNodeWithContentDescription("更多功能").performClick()
            waitForText("拍摄")
            compose.onNodeWithText("拍摄").performSemanticsAction(SemanticsActions.OnClick)
            waitForText("授予权限")
            shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            compose.onNodeWithText("授予权限").performClick()
            // the shutter button over the preview (black: Robolectric has no camera), which binds once CameraX has started
            compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("拍摄").fetchSemanticsNodes().isNotEmpty() }
            compose.waitUntil(20_000) { ProcessCameraProvider.getInstance(context).isDone }
            compose.waitForIdle()
            compose.onNodeWithContentDescription("拍摄").assertExists()
        }
    }

    @Test
    fun annSendsAFile() {
        val picked = File(context.cacheDir, "notes.txt").apply { writeText("minutes of the meeting") }
        says(bob, "send me the notes")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openChatByTapOn("send me the notes")
            val picker = pick(scenario, "文件", picked)
            assertEquals(Intent.ACTION_GET_CONTENT, picker.action) // any file, not only pictures
            waitForServer(20_000) {
                server.state.messages.values.any { m ->
                    m.senderId == ann && m.type == MessageContentType.FILE && m.content == "notes.txt" &&
                        server.state.files.values.any { m.mediaPath!!.endsWith("/${it.id}/notes.txt") && String(it.bytes) == "minutes of the meeting" }
                }
            }
            waitForText("notes.txt")
        }
    }

    /** Bob's file (with its size) is downloaded by a tap on it, then opened on its own screen and handed to another app. */
    @Test
    fun annDownloadsBobsFileAndOpensIt() {
        says(bob, "the report follows")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openChatByTapOn("the report follows")
            sendsFile(bob, MessageContentType.FILE, "report.txt", "quarterly figures".toByteArray())
            waitForText("report.txt")
            // tapped again while the download button shows: the chat list can miss the download's quick
            // writes (room-paging's window, README) and keep the button; a tap while the download runs
            // or after it is done starts none
            compose.waitUntil(20_000) {
                runCatching { compose.onNodeWithContentDescription("下载").performSemanticsAction(SemanticsActions.OnClick) }
                compose.onAllNodesWithText("已下载", substring = true).fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithText("17 B / 已下载").performSemanticsAction(SemanticsActions.OnClick)
            waitForText("report.txt")
            waitForText("17 B")
            compose.onNode(hasClickAction() and hasAnySibling(hasText("report.txt"))).performSemanticsAction(SemanticsActions.OnClick)
            lateinit var opened: Intent
            scenario.onActivity { opened = shadowOf(it).nextStartedActivity }
            val view = opened.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals("quarterly figures", context.contentResolver.openInputStream(view.data!!)!!.reader().readText())
        }
    }

    /** Ann holds the voice button for over a second and lets go: the recording is uploaded and sent with its length. */
    @Test
    @Config(shadows = [Microphone::class])
    fun annRecordsAndSendsAVoiceMessage() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        says(bob, "say something")
        launch {
            openChatByTapOn("say something")
            compose.onNodeWithContentDescription("切换到语音").performClick()
            waitForText("按住说话")
            compose.onNodeWithText("按住说话").performTouchInput { down(center) }
            waitForText("松开手指发送")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
            // the first is the held field; the recording overlay shows the same words
            compose.onAllNodesWithText("松开手指发送")[0].performTouchInput { up() }
            waitForServer(20_000) {
                server.state.messages.values.any { m ->
                    m.senderId == ann && m.type == MessageContentType.VOICE && m.duration == 1 &&
                        server.state.files.values.any { m.mediaPath!!.endsWith("/${it.id}/${it.name}") && it.bytes.contentEquals(Microphone.SOUND) }
                }
            }
            waitForText("1\"")
        }
    }

    /** Cid's voice message shows its length; a tap on it hands its URL to the player, which starts. */
    @Test
    fun annPlaysCidsVoiceMessage() {
        var played: DataSource? = null
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            ShadowMediaPlayer.MediaInfo(3000, 0).apply { scheduleEventAtOffset(100) { _, _ -> played = source } }
        }
        says(cid, "listen to this")
        launch {
            openChatByTapOn("listen to this")
            val url = sendsFile(cid, MessageContentType.VOICE, "hello.aac", Microphone.SOUND, duration = 3)
            compose.waitUntil(10_000) { compose.onAllNodes(hasClickAction() and hasText("3\"")).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(hasClickAction() and hasText("3\""))[0].performSemanticsAction(SemanticsActions.OnClick)
            // played: the player reached 0.1 s into the sound
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); played != null }
            assertEquals(DataSource.toDataSource(url), played)
        }
    }
}

/** The microphone under Robolectric, whose recorder writes nothing: a stopped recording leaves [SOUND] in its output file. */
@Implements(MediaRecorder::class)
class Microphone : ShadowMediaRecorder() {
    companion object {
        val SOUND = "a few seconds of sound".toByteArray()
    }

    @Implementation
    override fun stop() {
        super.stop()
        File(outputPath).writeBytes(SOUND)
    }
}
