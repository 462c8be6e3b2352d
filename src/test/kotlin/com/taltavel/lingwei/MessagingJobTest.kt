/*
 * Runs MainActivity through Compose UI tests against an in-process server whose state each test
 * seeds and inspects directly. Users are created once per class in createUsers and are then
 * reached through the id fields or the users map. Each test posts messages under a lock on
 * server.state, then runs UI steps inside launch: log in, wait for text and act. Server-side
 * effects are awaited with waitForServer on stored messages or messaging records. UI effects are
 * awaited with compose.waitUntil.
 */
package com.taltavel.lingwei

import android.app.NotificationManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.espresso.Espresso
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.stubserver.ContactRoutes
import com.taltavel.stubserver.MessagingRoutes
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Conversations and chat, from MainActivity against the stand-in backend: Ann chats with Bob. */
class MessagingJobTest : AppJobTest() {
    companion object {
        var ann = 0L
        var bob = 0L
        var yun = 0L
        var hao = 0L
        var jia = 0L

        @BeforeClass
        @JvmStatic
        fun createUsers() {
            // These phone numbers are the ones the tests log in with, e.g. openChatByTapOn
            // defaults to Ann's 13820000011 and the group test passes Hao's 13820000022.
            ann = createUser("13820000011", "Ann")
            bob = createUser("13820000012", "Bob")
            yun = createUser("13820000021", "Yun")
            hao = createUser("13820000022", "Hao")
            jia = createUser("13820000023", "Jia")
            (1..12).forEach { users[it] = createUser("139100000%02d".format(it), listOf("Ann", "Bob", "Cora", "Dirk", "Eli", "Fern", "Gil", "Hana", "Ida", "Jon", "Kai", "Lin")[it - 1]) }
            // Every change to server.state in this class takes this same lock. Befriending in both
            // directions makes users 5 (Eli) and 6 (Fern) friends each way, which the profile test
            // needs to find Fern among the contacts.
            synchronized(server.state) {
                ContactRoutes.befriend(server.state, users.getValue(5), users.getValue(6), null)
                ContactRoutes.befriend(server.state, users.getValue(6), users.getValue(5), null)
            }
        }

        /** The users of the tests below, by the last digits of their phone 139100000nn. */
        val users = HashMap<Int, Long>()

        /** User [from] sends [text] to user [to] (by phone digit), as the server stores and pushes it. */
        fun says(from: Int, to: Int, text: String) = synchronized(server.state) {
            // The conversation id is taken from the sender's side, so says(2, 1, "hi Ann") posts
            // into users[2]'s friend conversation with users[1]. The stored message is returned,
            // and tests use its id. A digit outside 1..12 makes getValue throw.
            MessagingRoutes.post(server, users.getValue(from), MessagingRoutes.conversationIdOf(users.getValue(from), ConversationType.FRIEND, users.getValue(to)), MessageContentType.TEXT, text)
        }
    }

    /**
     * This is a getter, so the id is computed on each read, after createUsers has set ann and bob;
     * it is Ann's side of her friend chat with Bob.
     */
    private val conversationId get() = MessagingRoutes.conversationIdOf(ann, ConversationType.FRIEND, bob)

    /**
     * Bob posts into the id computed from Ann's side, and the stored message is returned so a test
     * can read its id.
     */
    private fun bobSays(text: String) = synchronized(server.state) {
        MessagingRoutes.post(server, bob, conversationId, MessageContentType.TEXT, text)
    }

    /** Ann logs in and opens her chat with Bob from the messages tab, by Bob's last message. */
    private fun openChatByTapOn(text: String, phone: String = "13820000011") {
        // This uses the phone it is given, so the same helper opens chats for Ann, Hao or any
        // numbered user.
        logIn(phone)
        waitForText(text)
        compose.onNodeWithText(text).performClick()
        // A node with a set-text action is the chat's input field; its appearance is the sign that
        // the chat screen has opened.
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Ann types [text] in the open chat and sends it; the server keeps it and acks it. */
    private val spinners get() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))

    /** Ann sends [text]; the server holds its ack until the chat shows it sending. */
    private fun annSends(text: String) {
        // Holding acks keeps the message in its sending state long enough for the spinner check
        // below.
        server.sockets.holdAcks()
        try {
            compose.onNode(hasSetTextAction()).performTextInput(text)
            compose.onNodeWithText("发送").performClick()
            // The server is asked first, by sender and content, so the UI checks that follow see a
            // message the server has stored.
            waitForServer { server.state.messages.values.any { it.senderId == ann && it.content == text } }
            waitForText(text)
            // A node with ProgressBarRangeInfo is the sending indicator, and it must be present
            // while the ack is held.
            compose.waitUntil(10_000) { spinners.fetchSemanticsNodes().isNotEmpty() }
        } finally {
            // Acks are released even when a wait fails, so the hold never outlives this call.
            server.sockets.releaseAcks()
        }
        // the ack marks it sent: no sending spinner is left
        compose.waitUntil(10_000) { spinners.fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun theConversationListShowsBobsMessageAndOpensTheChat() {
        // The message is posted before launch, so it is already in the conversation list when it
        // first loads.
        bobSays("hello from Bob")
        launch {
            openChatByTapOn("hello from Bob")
            waitForText("Bob")
        }
    }

    @Test
    fun annSendsTextShownAsSendingUntilTheServerAcksIt() {
        bobSays("send me a word")
        launch {
            openChatByTapOn("send me a word")
            waitForText("send me a word") // the chat's history, from the server
            annSends("a word from Ann")
        }
    }

    /** In Yun's group Hao types "@" and picks Yun: the text goes with Yun's mention; the ack's pull renews the name, not the count. */
    @Test
    fun aMemberPickedAfterAtIsSentInTheGroupsTextAndTheChatKeepsItsCount() {
        // Yun creates the group with Hao and Jia, which gives the title "Yun、Hao、Jia(3)" waited
        // for below.
        val group = synchronized(server.state) { ContactRoutes.createGroup(server, yun, listOf(hao, jia)) }
        synchronized(server.state) { MessagingRoutes.post(server, jia, MessagingRoutes.conversationIdOf(jia, ConversationType.GROUP, group.id), MessageContentType.TEXT, "who is in?") }
        launch {
            openChatByTapOn("who is in?", "13820000022")
            waitForText("Yun、Hao、Jia(3)")
            compose.onNode(hasSetTextAction()).performTextInput("ok ")
            // The "@" is typed on its own after "ok ", and that separate input is what brings up
            // the member list.
            compose.onNode(hasSetTextAction()).performTextInput("@")
            waitForText("Yun") // the members, from the server
            compose.onNodeWithText("Yun").performSemanticsAction(SemanticsActions.OnClick)
            // Yun renames the group meanwhile: only the sent message's conversation summary tells Hao's app
            synchronized(server.state) { group.name = "Trio" }
            compose.onNodeWithText("发送").performClick()
            // The stored text keeps the typed prefix, then the mention markup with Yun's id, then
            // a space: "ok [@Yun](mention:<yun>) ".
            waitForServer { server.state.messages.values.any { it.senderId == hao && it.content == "ok [@Yun](mention:$yun) " } }
            // The renamed title still ends in "(3)", so the member count shown did not change.
            waitForText("Trio(3)")
        }
    }

    @Test
    fun aMessageFromBobArrivesInTheOpenChat() {
        bobSays("first")
        launch {
            openChatByTapOn("first")
            // This message is posted after the chat is open, so it can only reach the screen by
            // push.
            bobSays("are you there?")
            waitForText("are you there?")
        }
    }

    @Test
    fun aNotificationOfBobsMessageOpensTheChatWhenTapped() {
        val notifications = shadowOf(ApplicationProvider.getApplicationContext<android.content.Context>()
            .getSystemService(NotificationManager::class.java))
        launch {
            logIn("13820000011")
            bobSays("look at this")
            // waitForIdle inside the condition lets pending Compose work run before each check of
            // the posted notifications.
            compose.waitUntil(10_000) { compose.waitForIdle(); notifications.allNotifications.isNotEmpty() }
        }
        // The shadow of the last notification's PendingIntent yields the Intent it wraps, which
        // starts a fresh MainActivity after the first launch block has ended.
        val tap = shadowOf(notifications.allNotifications.last().contentIntent).savedIntent
        ActivityScenario.launch<MainActivity>(tap).use {
            waitForText("look at this")
            waitForText("Bob")
        }
    }

    @Test
    fun annDeletesBobsMessageForHerselfOnly() {
        val message = bobSays("delete me")
        launch {
            openChatByTapOn("delete me")
            waitForText("delete me")
            // The long click on the message bubble opens the menu that offers "删除".
            compose.onNodeWithText("delete me").performScrollTo().performTouchInput { longClick() }
            waitForText("删除")
            compose.onNodeWithText("删除").performClick()
            // deletedFor is keyed by user, and Ann's set must hold exactly this one message id.
            waitForServer { MessagingRoutes.messaging(server).deletedFor[ann].orEmpty() == setOf(message.id) }
            compose.waitUntil(10_000) { compose.onAllNodesWithText("delete me").fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun annRevokesHerMessageAndItStaysWithdrawnPastTheTimeout() {
        // users[1] and users[2] come from the 1391 phone set and are separate from the ann and bob
        // ids.
        says(2, 1, "hi Ann")
        launch {
            openChatByTapOn("hi Ann", "13910000001")
            compose.onNode(hasSetTextAction()).performTextInput("take it back")
            compose.onNodeWithText("发送").performClick()
            waitForServer { server.state.messages.values.any { it.senderId == users[1] && it.content == "take it back" } }
            // The last stored message with this text supplies the id that the recall check below
            // looks up.
            val message = synchronized(server.state) { server.state.messages.values.last { it.content == "take it back" } }
            says(2, 1, "noted")
            waitForText("noted")
            compose.onNodeWithText("take it back").performScrollTo().performTouchInput { longClick() }
            waitForText("撤回")
            compose.onNodeWithText("撤回").performClick()
            // the recall reaches the server, which tells Bob (and Ann) over the socket
            waitForServer { MessagingRoutes.messaging(server).recalls[message.id]?.operatorId == users[1] }
            says(2, 1, "what was that?")
            waitForText("what was that?")
            waitForText("我撤回了一条消息")
            // past the app's 5 s recall timeout Ann answers: hers still shows withdrawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            compose.onNode(hasSetTextAction()).performTextInput("nothing")
            compose.onNodeWithText("发送").performClick()
            waitForText("nothing")
            // No node may still show the recalled text, even after the later send.
            compose.onAllNodesWithText("take it back").assertCountEquals(0)
        }
    }

    /** History from the server marks a message taken back: Bob, who was away, sees it withdrawn. */
    @Test
    fun bobSeesAnnsRevokedMessageAsWithdrawnWhenHeOpensTheChat() {
        // The recall happens on the server before users[10] logs in, so only the loaded history
        // can mark "oops" as recalled; the label names the sender, Ida.
        val message = says(9, 10, "oops")
        synchronized(server.state) { MessagingRoutes.recall(server, users.getValue(9), message.id) }
        says(9, 10, "sorry")
        launch {
            openChatByTapOn("sorry", "13910000010")
            says(9, 10, "still there?")
            waitForText("still there?")
            waitForText("Ida 撤回了一条消息")
            compose.onAllNodesWithText("oops").assertCountEquals(0)
        }
    }

    @Test
    fun aConversationIsPinnedMutedAndDeletedFromTheList() {
        says(4, 3, "pin me")
        launch {
            logIn("13910000003")
            waitForText("pin me")
            compose.onNodeWithText("pin me").performTouchInput { swipeLeft() }
            // The lambda looks up sides by the (user, conversation id) pair on each call, so every
            // wait reads fresh flags. getValue throws if no entry exists for the pair.
            val side = { MessagingRoutes.messaging(server).sides.getValue(users.getValue(3) to MessagingRoutes.conversationIdOf(users.getValue(3), ConversationType.FRIEND, users.getValue(4))) }
            compose.onNodeWithText("置顶").performSemanticsAction(SemanticsActions.OnClick)
            waitForServer { side().isTop }
            // After pinning, the row's action label changes to "取消置顶"; that change is the UI's
            // confirmation.
            waitForText("取消置顶")
            compose.onNodeWithText("免打扰").performSemanticsAction(SemanticsActions.OnClick)
            waitForServer { side().isDisturb }
            waitForText("取消免打扰")
            compose.onNodeWithText("删除").performSemanticsAction(SemanticsActions.OnClick)
            // Deleting the conversation sets its side's deleted flag, and the row must then leave
            // the list.
            waitForServer { side().deleted }
            compose.waitUntil(10_000) { compose.onAllNodesWithText("pin me").fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun aTapOnTheSwipedOutPinActionPinsTheConversation() {
        says(12, 11, "tap to pin")
        launch {
            logIn("13910000011")
            waitForText("tap to pin")
            // swiped again when needed: the tab's refresh on its first showing can recompose the row and
            // close a drawer swiped open before it lands
            compose.waitUntil(20_000) {
                // runCatching swallows failures such as a missing "置顶" node when the drawer has
                // closed, so the loop can swipe and tap again until "取消置顶" appears or 20 s pass.
                runCatching {
                    compose.onNodeWithText("tap to pin").performTouchInput { swipeLeft() }
                    compose.onNodeWithText("置顶").performClick()
                }
                compose.onAllNodesWithText("取消置顶").fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    @Test
    fun aFriendsProfileOpensAChatThatSendsAndShowsText() {
        launch {
            logIn("13910000005")
            // The first of the nodes with this text is tapped.
            compose.onAllNodesWithText("联系人")[0].performClick()
            waitForText("Fern")
            compose.onNodeWithText("Fern").performSemanticsAction(SemanticsActions.OnClick)
            waitForText("发消息")
            compose.onNodeWithText("发消息").performSemanticsAction(SemanticsActions.OnClick)
            compose.waitUntil(20_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction()).performTextInput("hello Fern")
            compose.onNodeWithText("发送").performClick()
            waitForServer { server.state.messages.values.any { it.senderId == users[5] && it.content == "hello Fern" } }
            waitForText("hello Fern")
            // Fern (users[6]) replies to Eli (users[5]), and the reply must show in the chat
            // opened from the profile.
            says(6, 5, "hello Eli")
            waitForText("hello Eli")
        }
    }

    @Test
    fun bobsNewMessagesCountAsUnreadUntilTheChatIsOpened() {
        says(8, 7, "one")
        launch {
            logIn("13910000007")
            waitForText("one")
            says(8, 7, "two")
            waitForText("two")
            // "2" is the unread count after two messages arrive while the chat is closed.
            waitForText("2")
            compose.onNodeWithText("two").performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            // Going back returns to the list, where opening the chat has cleared the count, so no
            // "2" node may remain.
            Espresso.pressBack()
            waitForText("two")
            compose.waitUntil(10_000) { compose.onAllNodesWithText("2").fetchSemanticsNodes().isEmpty() }
        }
    }
}
