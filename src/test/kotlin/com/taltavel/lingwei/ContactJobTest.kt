/*
 * Drives the app's contacts, friends and groups screens through Compose test actions and then
 * checks the server's state that each action should change. The companion's @BeforeClass seeds the
 * users, friendships and groups once for the whole class, so the tests share that state and look
 * users up by name in the ids map. Each test body runs through job, which first accepts the terms
 * dialog. Other users' actions come from call, which posts to the server's HTTP API as that user,
 * or from ContactRoutes helpers applied straight to server.state under its lock.
 */
package com.taltavel.lingwei

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.taltavel.lingwei.data.local.entity.ApplyStatus
import com.taltavel.lingwei.data.local.entity.FriendRelationType
import com.taltavel.stubserver.ContactRoutes
import com.taltavel.stubserver.MessagingRoutes
import com.taltavel.stubserver.WalletRoutes
import com.taltavel.lingwei.domain.model.AssetType
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.assertCountEquals
import org.junit.BeforeClass
import org.junit.Test
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import com.taltavel.lingwei.domain.model.RoomRole
import com.taltavel.stubserver.Wire
import kotlinx.serialization.json.jsonObject
import org.robolectric.Shadows.shadowOf

/** The contacts, friends and groups jobs, from MainActivity against the stand-in backend. */
class ContactJobTest : AppJobTest() {
    /**
     * Shared by all tests and filled once by createUsers, so a test that changes a user's friends
     * or groups changes them for later tests too.
     */
    companion object {
        /**
         * Nickname to server user id, for both sets of users; it is written only while the class
         * is being set up and only read afterwards.
         */
        val ids = HashMap<String, Long>()
        var groupId = 0L

        @BeforeClass
        @JvmStatic
        fun createUsers() {
            // The first set gets phones 13840000001 to 13840000020 in list order: Ann is 1, Qin is
            // 15, Vic is 20. The number passed to user() and addFriendFromSearch picks who logs
            // in, so user(1, "Bob") logs Ann in.
            listOf("Ann", "Bob", "Cid", "Dan", "Eve", "Fay", "Gus", "Hal", "Ivy", "Lee", "Max", "Ned", "Oli", "Pam", "Qin", "Ray", "Sam", "Tom", "Uma", "Vic")
                .forEachIndexed { i, name -> ids[name] = createUser("138400000%02d".format(i + 1), name) }
            // Each pair is made friends in both directions, and the pairs are mostly disjoint, so
            // a test can log in as a user whose friends and groups hold no one else.
            befriend("Ann", "Bob"); befriend("Ann", "Cid"); befriend("Hal", "Ivy"); befriend("Lee", "Max"); befriend("Lee", "Ned"); befriend("Bob", "Cid")
            befriend("Qin", "Ray"); befriend("Qin", "Sam"); befriend("Qin", "Tom"); befriend("Hal", "Vic"); befriend("Vic", "Uma")
            // Takes the first "id": number in Ann's create response. The !! throws if the body has
            // none, for example when the server answers with an error.
            groupId = Regex("\"id\":(\\d+)").find(call("Ann", "group/create", """{"memberIds":[${ids["Bob"]},${ids["Cid"]}]}"""))!!
                .groupValues[1].toLong()
            // Groups owned by Qin, Bob and Vic. Bob's group has the same three members as Ann's,
            // but the tests find it by its own name order, "Bob、Ann、Cid".
            call("Qin", "group/create", """{"memberIds":[${ids["Ray"]},${ids["Sam"]}]}""")
            call("Bob", "group/create", """{"memberIds":[${ids["Ann"]},${ids["Cid"]}]}""")
            call("Vic", "group/create", """{"memberIds":[${ids["Hal"]},${ids["Uma"]}]}""")
            // The second set gets phone(1) to phone(12): Wes is 1, Zed is 4, Mia is 7, Dee is 9,
            // Fox is 11. So me(1, "Xia") logs Wes in and waits for Xia.
            listOf("Wes", "Xia", "Yao", "Zed", "Abe", "Kai", "Mia", "Noe", "Dee", "Eli", "Fox", "Fergus")
                .forEachIndexed { i, name -> ids[name] = createUser(phone(i + 1), name) }
            befriend("Xia", "Wes"); befriend("Xia", "Yao"); befriend("Zed", "Abe"); befriend("Zed", "Kai"); befriend("Eli", "Dee"); befriend("Eli", "Fox")
            // Mia's side of the friendship carries the remark 老同学 and Noe's side has none. Holding
            // the lock over both calls means nothing else that locks server.state sees a one-sided
            // friendship.
            synchronized(server.state) {
                ContactRoutes.befriend(server.state, ids.getValue("Mia"), ids.getValue("Noe"), "老同学")
                ContactRoutes.befriend(server.state, ids.getValue("Noe"), ids.getValue("Mia"), null)
            }
            // Groups owned by Xia, Zed and Eli. groupOf expects exactly one group per owner and
            // throws with none or more than one.
            call("Xia", "group/create", """{"memberIds":[${ids["Wes"]},${ids["Yao"]}]}""")
            call("Zed", "group/create", """{"memberIds":[${ids["Abe"]},${ids["Kai"]}]}""")
            call("Eli", "group/create", """{"memberIds":[${ids["Dee"]},${ids["Fox"]}]}""")
        }

        /**
         * Same scheme as the first set under another prefix: phone(12) is 13940000012, Fergus.
         */
        private fun phone(n: Int) = "139400000%02d".format(n)

        /** The group [owner] created, as the server keeps it. */
        fun groupOf(owner: String) = synchronized(server.state) { server.state.groups.values.single { it.ownerId == ids[owner] } }

        /**
         * Adds both directions under one hold of the lock, with no remark on either side.
         */
        private fun befriend(a: String, b: String) = synchronized(server.state) {
            ContactRoutes.befriend(server.state, ids.getValue(a), ids.getValue(b), null)
            ContactRoutes.befriend(server.state, ids.getValue(b), ids.getValue(a), null)
        }

        /** [user] calls the server's own endpoint, as that user's app would. */
        fun call(user: String, path: String, json: String): String {
            // Opens a fresh session for the user on each call and sends its access token as the
            // bearer.
            val token = synchronized(server.state) { server.state.openSession(ids.getValue(user)).accessToken }
            // Every path is resolved under /apichat-v3/ on the server's base URL and sent as a
            // JSON POST.
            val request = Request.Builder().url("${server.baseUrl}/apichat-v3/$path").header("Authorization", "Bearer $token")
                .post(json.toRequestBody("application/json".toMediaType())).build()
            // execute() blocks until the response arrives. An HTTP error status is not thrown, so
            // the caller gets whatever body the server sent. use closes the response, and the !!
            // throws if there is no body.
            return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        }
    }

    /** Its screens' sheets and dialogs repeat the words beneath them, and the window is small. */
    override val clickLast = true

    /**
     * Every test first waits for the terms dialog (its 不同意 button shows it is up) and presses the
     * last exact-match 同意. Exact matching keeps 不同意 out of that list.
     */
    private fun job(block: () -> Unit) = launch {
        waitForText("不同意")
        compose.onAllNodesWithText("同意").onLast().performClick()
        // On any failure, prints the full semantics tree of every root before rethrowing, so the
        // log shows what was on screen.
        try { block() } catch (e: Throwable) { println(compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE)); throw e }
    }

    /**
     * Takes the first node with the text, because a label such as 群聊 can also appear further down,
     * as a search filter or in a group's name.
     */
    private fun tab(text: String) = compose.onAllNodesWithText(text).onFirst().performClick()

    /** [me] opens [name]'s profile from a search by ID and presses "添加好友". */
    private fun addFriendFromSearch(me: Int, name: String): com.taltavel.stubserver.UserRecord {
        // Logs in the first-set user numbered [me]. addFriendFromSearch(4, "Eve") is Dan adding
        // Eve.
        logIn("138400000%02d".format(me))
        compose.onAllNodesWithContentDescription("搜索")[0].performClick()
        val user = synchronized(server.state) { server.state.user(ids.getValue(name)) }
        // Searches by the target's user code rather than the nickname, so exactly that user comes
        // back.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(user.code)
        compose.onAllNodes(hasSetTextAction())[0].performImeAction()
        waitForText(name)
        click(name)
        waitForText("添加好友")
        click("添加好友")
        // The profile's ID line after pressing 添加好友 shows the add-friend page is open for this
        // user.
        waitForText("ID: ${user.code}")
        return user
    }

    /** Logs the [n]th user of this class's second set in and waits on the contacts tab for [name]. */
    private fun me(n: Int, name: String) = logIn(phone(n)).also { tab("联系人"); waitForText(name) }

    /** Waits until [name]'s app has its socket open: the server's events reach only an open socket. */
    private fun waitForSocket(name: String) = compose.waitUntil(20_000) { server.sockets.isOpen(ids.getValue(name)) }

    /**
     * Logs in the first-set user numbered [phone] and waits on the contacts tab for [name], a text
     * that user should see there.
     */
    private fun user(phone: Int, name: String) = logIn("138400000%02d".format(phone)).also { tab("联系人"); waitForText(name) }

    @Test
    fun theContactsTabListsFriendsAndGroupsAndOpensAGroupProfile() = job {
        // Ann logs in: Bob and Cid are her friends and members of her group.
        user(1, "Bob")
        compose.onAllNodesWithText("Cid")[0].assertExists()
        tab("群聊")
        // The group is listed under its members' names joined with 、, and its profile shows 3人 for
        // three members.
        waitForText("Ann、Bob、Cid")
        click("Ann、Bob、Cid")
        waitForText("群聊资料")
        waitForText("3人")
    }

    @Test
    fun aSearchedUserGetsAFriendRequestAndTheAcceptanceReachesTheApp() = job {
        // Dan searches for Eve and sends the request, which must leave a single apply addressed to
        // Eve.
        val eve = addFriendFromSearch(4, "Eve")
        click("发送")
        waitForText("请求已发送")
        val apply = synchronized(server.state) { ContactRoutes.contacts(server.state).applies.single { it.receiverId == eve.id } }
        assertEquals(ids["Dan"], apply.applicantId)
        // Eve accepts through the server's own endpoint with status 1, as her app would, while
        // Dan's app is still on her profile.
        call("Eve", "friend/apply/verify", """{"id":${apply.id},"userId":${apply.applicantId},"remark":"","status":1}""")
        // friend_added turns the profile's button into "发消息".
        waitForText("发消息")
    }

    @Test
    fun aPaidFriendRequestIsSentOnceItsPaymentGoesThrough() = job {
        val oli = ids.getValue("Oli")
        // Adding Oli costs 5.0 and Pam has 8.0, so the payment succeeds and leaves 3.0, which the
        // delta 0.0 checks exactly.
        synchronized(server.state) { ContactRoutes.contacts(server.state).addFriendPrices[oli] = 5.0; WalletRoutes.wallet(server).balances[ids.getValue("Pam")] = 8.0 }
        addFriendFromSearch(14, "Oli")
        click("发送")
        waitForText("添加“Oli”")
        click("支付")
        // Waits until Pam's relation to Oli is REQUESTED, which the server only reaches after the
        // payment.
        waitForServer { ContactRoutes.relation(server.state, ids.getValue("Pam"), oli) == FriendRelationType.REQUESTED }
        assertEquals(3.0, synchronized(server.state) { WalletRoutes.wallet(server).asset(ids.getValue("Pam"), AssetType.BALANCE) }, 0.0)
    }

    @Test
    fun anIncomingRequestIsSeenAndAcceptedAndBothSidesAreFriends() = job {
        // Gus's request to Fay, with the message 我是Gus, is made straight on the server before
        // Fay's app starts.
        synchronized(server.state) { ContactRoutes.apply(server, ids.getValue("Gus"), ids.getValue("Fay"), "我是Gus", null, "SEARCH", null) }
        // User 6 is Fay. The contacts tab shows the 新的朋友 entry.
        user(6, "新的朋友")
        // The pending request's badge on 新的朋友.
        waitForText("1")
        click("新的朋友")
        waitForText("我是Gus")
        click("去验证")
        waitForText("拒绝")
        click("同意")
        waitForText("已添加")
        // Accepting must mark the apply AGREED and make the friendship ADDED in both directions.
        synchronized(server.state) {
            assertEquals(ApplyStatus.AGREED, ContactRoutes.contacts(server.state).applies.single { it.receiverId == ids["Fay"] }.status)
            assertEquals(FriendRelationType.ADDED, ContactRoutes.relation(server.state, ids.getValue("Gus"), ids.getValue("Fay")))
            assertEquals(FriendRelationType.ADDED, ContactRoutes.relation(server.state, ids.getValue("Fay"), ids.getValue("Gus")))
        }
    }

    /** From the contacts list, [friend]'s profile, 发消息, then the chat's settings (更多). */
    private fun openChatSettings(friend: String) {
        // Goes from the contacts list to the friend's profile, then the chat, then the settings.
        // pressBack from the settings walks this path in reverse.
        click(friend)
        waitForText("发消息")
        click("发消息")
        // The chat's 更多 button appears only after the chat screen composes, so clicking it at once
        // could find no node.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("更多").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("更多").onLast().performClick()
        // 设为置顶 is on the settings page, so seeing it confirms the page opened.
        waitForText("设为置顶")
    }

    @Test
    fun friendSettingsPinAndMuteTheChat() = job {
        user(8, "Ivy")
        openChatSettings("Ivy")
        // The first switch is pin and the second is mute. The server check below only passes if
        // both took effect.
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onAllNodes(isToggleable())[1].performClick()
        // The conversation id is built from the owner, the FRIEND type and the friend, the same
        // key the server's sides map uses.
        val conversation = MessagingRoutes.conversationIdOf(ids.getValue("Hal"), com.taltavel.lingwei.data.local.entity.ConversationType.FRIEND, ids.getValue("Ivy"))
        compose.waitUntil(10_000) {
            // The sides map is keyed by (user, conversation). A missing entry gives null, so the
            // wait keeps polling instead of failing.
            MessagingRoutes.messaging(server).sides[ids.getValue("Hal") to conversation]?.let { it.isTop && it.isDisturb } == true
        }
        // Opened again, the page takes the friend from the server: a remark set elsewhere shows, and both switches stay on.
        synchronized(server.state) { server.state.friendships.single { it.ownerId == ids["Hal"] && it.friendId == ids["Ivy"] }.remark = "小艾" }
        // Back to the chat, then wait until the settings are gone before reopening them, so the
        // remark and switches seen afterwards come from a fresh load.
        androidx.test.espresso.Espresso.pressBack()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("设为置顶").fetchSemanticsNodes().isEmpty() }
        compose.onAllNodesWithContentDescription("更多").onLast().performClick()
        waitForText("小艾")
        assertEquals(2, compose.onAllNodes(isToggleable() and isOn()).fetchSemanticsNodes().size)
        // A second friend's settings are his own: his name, both off, and 免打扰 mutes his chat alone.
        repeat(3) { androidx.test.espresso.Espresso.pressBack() }
        waitForText("Vic")
        openChatSettings("Vic")
        compose.onAllNodes(isToggleable() and isOn()).assertCountEquals(0)
        compose.onAllNodes(isToggleable())[1].performClick()
        val vic = MessagingRoutes.conversationIdOf(ids.getValue("Hal"), com.taltavel.lingwei.data.local.entity.ConversationType.FRIEND, ids.getValue("Vic"))
        // Only mute was pressed for Vic, so his side must be muted but not pinned. Ivy's side must
        // keep both flags.
        waitForServer { MessagingRoutes.messaging(server).sides[ids.getValue("Hal") to vic]?.let { !it.isTop && it.isDisturb } == true }
        assertTrue(MessagingRoutes.messaging(server).sides.getValue(ids.getValue("Hal") to conversation).let { it.isTop && it.isDisturb })
        waitForText("Vic")
        compose.onAllNodesWithText("Ivy").assertCountEquals(0)
    }

    @Test
    fun aFriendIsPickedForAPointsGift() = job {
        // Ann picks Cid for a points gift from the friend selector that 发给谁 opens.
        user(1, "Bob")
        tab("活动")
        waitForText("去转赠")
        click("去转赠")
        waitForText("发给谁")
        click("发给谁")
        waitForText("选择好友")
        click("Cid")
        waitForText("转赠积分数量")
        compose.onAllNodesWithText("转账给 Cid", substring = true)[0].assertExists()
    }

    @Test
    fun aGroupIsCreatedFromTwoFriendsAfterTheServerRefusesOne() = job {
        // User 10 is Lee, whose friends are Max and Ned.
        user(10, "Max")
        tab("消息")
        compose.onAllNodesWithContentDescription("更多")[0].performClick()
        // Presses whichever of the two menu labels is present on the messages tab's 更多 menu.
        click(if (compose.onAllNodesWithText("创建群组").fetchSemanticsNodes().isEmpty()) "发起群聊" else "创建群组")
        waitForText("Ned")
        // With only Max picked, the create is refused with 至少选择两位好友. Ned is then added and the
        // create succeeds.
        click("Max")
        click("创建群聊")
        waitForText("至少选择两位好友")
        click("Ned")
        click("创建群聊")
        // The new group's members must be Lee as owner plus both picked friends, with none missing
        // and none extra.
        compose.waitUntil(10_000) {
            synchronized(server.state) { server.state.groups.values.any { it.ownerId == ids["Lee"] } }
        }
        val group = synchronized(server.state) { server.state.groups.values.single { it.ownerId == ids["Lee"] } }
        assertEquals(listOf("Lee", "Max", "Ned").map { ids.getValue(it) }.toSet(), synchronized(server.state) { server.state.groupMembers[group.id]?.toSet() })
    }

    @Test
    fun theGroupIsRenamedFromItsSettings() = job {
        // User 2 is Bob, whose own group lists him first.
        user(2, "Ann")
        openGroupSettings("Bob、Ann、Cid")
        click("群聊名称")
        waitForText("修改群名称")
        // each emission of the group (local, then the server's) puts its name back in the field: type until it stays
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() && run {
                // Replaces the text in the last text field, the name dialog's, and then checks
                // after idle that the text has held.
                compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("读书会")
                compose.waitForIdle()
                compose.onAllNodes(hasSetTextAction() and hasText("读书会")).fetchSemanticsNodes().isNotEmpty()
            }
        }
        click("保存")
        // Passes only when Bob's group on the server carries the new name.
        waitForServer { server.state.groups.values.any { it.name == "读书会" && it.ownerId == ids["Bob"] } }
    }

    @Test
    fun aGroupPinnedElsewhereShowsPinnedInItsSettingsWhereItIsMuted() = job {
        val group = groupOf("Eli")
        // Fox pins the group from outside the app before logging in, so the pin can only reach the
        // settings from the server.
        call("Fox", "conversations/to-top", """{"targetId":${group.id},"type":"GROUP","change":true}""")
        me(11, "Eli")
        openGroupSettings("Eli、Dee、Fox")
        // the settings take the pin from the server's group info
        compose.waitUntil(10_000) { compose.onAllNodes(isToggleable() and isOn()).fetchSemanticsNodes().size == 1 }
        // Invokes the second switch's click action directly, without a touch gesture. This presses
        // mute.
        compose.onAllNodes(isToggleable())[1].performSemanticsAction(SemanticsActions.OnClick)
        // Group conversations are keyed as g_ followed by the group id.
        waitForServer { MessagingRoutes.messaging(server).sides[ids.getValue("Fox") to "g_${group.id}"]?.isDisturb == true }
    }

    @Test
    fun aMembersNewGroupNicknameShowsWhenTheSettingsOpenAgain() = job {
        me(11, "Eli")
        openGroupSettings("Eli、Dee、Fox")
        waitForText("Dee")
        // Dee renames herself in the group while Fox's settings are open. The new nickname only
        // appears once the settings load again.
        call("Dee", "group/nickname", """{"groupId":${groupOf("Eli").id},"name":"小迪"}""")
        androidx.test.espresso.Espresso.pressBack()
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("更多").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("更多").onLast().performClick()
        waitForText("小迪")
    }

    /** Opens the settings of [group] from the contacts tab's group list, through its chat. */
    private fun openGroupSettings(group: String) {
        // Opens the group's profile from the contacts tab's group list, then its chat, then the
        // chat's settings, which are recognised by 群聊名称.
        tab("群聊")
        waitForText(group)
        click(group)
        waitForText("发消息")
        click("发消息")
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("更多").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("更多").onLast().performClick()
        waitForText("群聊名称")
    }

    @Test
    fun theOwnerInvitesAFriendAndRemovesAMember() = job {
        // User 15 is Qin, the owner. Tom is her friend but not yet a member.
        user(15, "Tom")
        openGroupSettings("Qin、Ray、Sam")
        click("邀请")
        waitForText("邀请新成员")
        waitForText("Tom")
        click("Tom")
        // The invite button's label carries the number of friends picked.
        click("邀请 (1)")
        val group = synchronized(server.state) { server.state.groups.values.single { it.ownerId == ids["Qin"] } }
        waitForServer { ids["Tom"] in server.state.groupMembers[group.id].orEmpty() }
        // Three members plus Tom gives the 4 in this label.
        waitForText("查看4名群成员 >")
        click("查看4名群成员 >")
        waitForText("群聊成员")
        waitForText("Tom")
        androidx.test.espresso.Espresso.pressBack()
        waitForText("移除")
        click("移除")
        waitForText("移除群成员")
        // The members to pick, once the settings behind are gone.
        compose.waitUntil(20_000) {
            compose.onAllNodesWithText("群聊名称").fetchSemanticsNodes().isEmpty() && compose.onAllNodesWithText("Ray").fetchSemanticsNodes().isNotEmpty()
        }
        // The members were fetched: the open screen asks for them no more.
        val asked = server.requestCount
        Thread.sleep(1000)
        assertTrue(server.requestCount - asked < 5)
        click("Ray")
        click("移除用户 (1)")
        // Removing Ray must drop him from the group's member list on the server.
        waitForServer { ids["Ray"] !in server.state.groupMembers[group.id].orEmpty() }
    }

    @Test
    fun theOwnerMutesTheWholeGroup() = job {
        user(15, "Tom")
        openGroupSettings("Qin、Ray、Sam")
        click("群管理")
        waitForText("群内禁言")
        click("群内禁言")
        waitForText("始终禁言")
        click("始终禁言")
        // Passes once any mute entry exists on the server.
        waitForServer { ContactRoutes.contacts(server.state).muted.isNotEmpty() }
    }

    @Test
    fun aSearchedGroupIsJoinedFromItsProfile() = job {
        // Uma logs in, finds Bob's group by its code and joins it from the group profile.
        logIn("13840000019")
        val group = synchronized(server.state) { server.state.groups.values.single { it.ownerId == ids["Bob"] } }
        compose.onAllNodesWithContentDescription("搜索")[0].performClick()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(group.code)
        compose.onAllNodes(hasSetTextAction())[0].performImeAction()
        // Switches the results to the group tab, where the group is listed by its ID line.
        click("群聊")
        waitForText("ID: ${group.code}")
        click("ID: ${group.code}")
        waitForText("加入群聊")
        click("加入群聊")
        waitForServer { ids["Uma"] in server.state.groupMembers[group.id].orEmpty() }
    }

    @Test
    fun aSearchListsOnlyWhatItsOwnKeywordFound() = job {
        // Vic searches Gus, then gus. After the second search no result from the first remains,
        // and Fergus is shown.
        logIn("13840000020")
        compose.onAllNodesWithContentDescription("搜索")[0].performClick()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Gus")
        compose.onAllNodes(hasSetTextAction())[0].performImeAction()
        waitForText("Gus")
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("gus")
        compose.onAllNodes(hasSetTextAction())[0].performImeAction()
        waitForText("Fergus")
        compose.onAllNodesWithText("Gus").assertCountEquals(0)
    }

    @Test
    fun theOwnerBuysALargerGroupWithTheBalance() = job {
        // Qin has 50.0, and 20.0 is left afterwards, so the upgrade to 1000 members costs 30.0.
        synchronized(server.state) { WalletRoutes.wallet(server).balances[ids.getValue("Qin")] = 50.0 }
        user(15, "Tom")
        openGroupSettings("Qin、Ray、Sam")
        click("群管理")
        waitForText("提升群人数")
        click("提升群人数")
        waitForText("千人群")
        click("暂不可开通（敬请期待）")
        waitForText("余额支付", substring = true)
        click("支付")
        waitForServer { 1000 in ContactRoutes.contacts(server.state).capacities.values }
        assertEquals(20.0, synchronized(server.state) { WalletRoutes.wallet(server).asset(ids.getValue("Qin"), AssetType.BALANCE) }, 0.0)
        // group_upper_limit: back on the group management, the new limit.
        waitForText("1000人")
    }

    @Test
    fun theOwnerSetsTheAdminsShareOfTheAdRevenue() = job {
        user(15, "Tom")
        openGroupSettings("Qin、Ray、Sam")
        click("群管理")
        waitForText("管理员分成")
        click("管理员分成")
        waitForText("分成比例")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextClearance()
        // 29 typed as a percent is stored by the server as the fraction 0.29.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("29")
        click("提交")
        waitForServer { 0.29 in ContactRoutes.contacts(server.state).adminDivision.values }
        // offered again as the card shows it, not a percent lower
        click("29.00")
        waitForText("分成比例")
        waitForText("29")
    }

    @Test
    fun aGroupJoinedAndLeftOnTheServerComesAndGoesWithItsEvents() = job {
        // User 20 is Vic. His contacts tab shows the 群聊 entry.
        user(20, "群聊")
        tab("群聊")
        // The list is there (Vic's own group shown) before the event comes: a write within
        // milliseconds of the list's making is not seen by it (README), and a user looks at the list first.
        waitForText("Vic、Hal、Uma")
        waitForSocket("Vic")
        // Hal creates a group with Ivy and Vic over HTTP. It should reach Vic's open list only
        // through the socket event.
        val group = Regex("\"id\":(\\d+)").find(call("Hal", "group/create", """{"memberIds":[${ids["Ivy"]},${ids["Vic"]}]}"""))!!
            .groupValues[1].toLong()
        waitForText("Hal、Ivy、Vic")
        // group/remove takes member record ids, not user ids, so Vic's record in this group is
        // looked up.
        val member = synchronized(server.state) {
            ContactRoutes.contacts(server.state).members.single { it.userId == ids["Vic"] && it.groupId == group }.id
        }
        call("Hal", "group/remove", """{"groupId":$group,"memberIds":[$member]}""")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Hal、Ivy、Vic").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun myNicknameAndARemarkAreSetInTheGroupAndAllMembersAreSeen() = job {
        // Wes logs in and sets his own nickname in Xia's group.
        me(1, "Xia")
        openGroupSettings("Xia、Wes、Yao")
        click("我在本群的昵称")
        waitForText("修改群昵称")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("小魏")
        click("保存")
        val group = groupOf("Xia")
        // Passes once Wes's member record carries the nickname 小魏.
        compose.waitUntil(10_000) {
            synchronized(server.state) { ContactRoutes.contacts(server.state).members.any { it.userId == ids["Wes"] && it.nickname == "小魏" } }
        }
        waitForText("聊天信息")
        waitForText("小魏")
        click("备注")
        waitForText("修改备注")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("读书群")
        click("保存")
        // Remarks are stored per group and then per user: Wes's remark for this group.
        waitForServer { server.state.groupRemarks[group.id]?.get(ids["Wes"]) == "读书群" }
        waitForText("查看3名群成员 >")
        click("查看3名群成员 >")
        waitForText("群聊成员")
        // The member list shows Wes by his group nickname and the others by their names.
        listOf("Xia", "小魏", "Yao").forEach { waitForText(it) }
    }

    @Test
    fun theOwnerAppointsAnAdminAndSeesIt() = job {
        // User 4 is Zed, the group's owner. Abe is picked first as admin.
        me(4, "Abe")
        openGroupSettings("Zed、Abe、Kai")
        click("群管理")
        waitForText("设置管理员")
        click("设置管理员")
        waitForText("添加管理员")
        click("添加管理员")
        waitForText("Kai")
        click("Abe")
        // Abe belongs to only one group, so single() finds his record there.
        val abe = synchronized(server.state) { ContactRoutes.contacts(server.state).members.single { it.userId == ids["Abe"] } }
        // The check polls the captured record, so it passes only if the server changes that same
        // object.
        waitForServer { abe.role == RoomRole.ADMIN }
        // Back on the admins: Abe among them, Kai not.
        compose.waitUntil(20_000) {
            compose.onAllNodesWithText("Abe").fetchSemanticsNodes().isNotEmpty() && compose.onAllNodesWithText("Kai").fetchSemanticsNodes().isEmpty()
        }
        // A second admin: the add page opens anew, not at the first one's success.
        click("添加管理员")
        waitForText("Kai")
        compose.onAllNodesWithText("操作成功").assertCountEquals(0)
        click("Kai")
        // Kai's record is matched within Abe's group, since a user can be a member of several
        // groups.
        val kai = synchronized(server.state) { ContactRoutes.contacts(server.state).members.single { it.userId == ids["Kai"] && it.groupId == abe.groupId } }
        waitForServer { kai.role == RoomRole.ADMIN }
        compose.waitUntil(20_000) { listOf("群管理员", "Kai").all { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
        androidx.test.espresso.Espresso.pressBack()
        // Back on the group management page, the admin count reads 2人 after two appointments.
        waitForText("2人")
    }

    @Test
    fun aFriendsDetailedSettingsOpenFromTheProfile() = job {
        // User 7 is Mia. Her contacts list shows Noe by her remark 老同学.
        me(7, "老同学")
        click("老同学")
        waitForText("发消息")
        compose.onAllNodesWithContentDescription("设置").onLast().performClick()
        waitForText("备注")
        waitForText("老同学")
    }

    @Test
    fun aMuteAndAnExperienceNoticeFromTheServerReachAMember() {
        // The shadow NotificationManager is taken before the job so it can still be read after the
        // activity closes.
        val notifications = shadowOf(ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(NotificationManager::class.java))
        val group = groupOf("Eli")
        job {
            // User 9 is Dee, a member of Eli's group. Her socket must be open before the server's
            // events are sent.
            me(9, "Eli")
            tab("群聊")
            waitForText("Eli、Dee、Fox")
            click("Eli、Dee、Fox")
            waitForText("发消息")
            click("发消息")
            compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("更多").fetchSemanticsNodes().isNotEmpty() }
            waitForSocket("Dee")
            // Eli mutes the group over HTTP, and Dee's open chat shows the ban banner.
            call("Eli", "group/mute", """{"groupId":${group.id},"mute":true}""")
            waitForText("此群已禁言")
            // A new experience group: the server's notice shows as a notification.
            val notice = WebSocketEvent.GroupExperienceNoticeResponse(group.id, "体验团已开团")
            // Encodes the event with the app's WebSocketEvent serializer and pushes it to Dee's
            // socket as a JSON object.
            server.sockets.sendTo(ids.getValue("Dee"), Wire.json.encodeToJsonElement(WebSocketEvent.serializer(), notice).jsonObject)
            compose.waitUntil(10_000) {
                // Lets the UI settle on each poll so that the notification can be posted before
                // the check.
                compose.waitForIdle()
                notifications.allNotifications.any { it.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)?.toString() == "体验团已开团" }
            }
        }
        // The intent saved in the last notification's PendingIntent starts a new MainActivity,
        // which must open that group's profile.
        val tap = shadowOf(notifications.allNotifications.last().contentIntent).savedIntent
        androidx.test.core.app.ActivityScenario.launch<MainActivity>(tap).use {
            waitForText("群聊资料")
            waitForText("ID: ${group.code}")
        }
    }

    @Test
    fun aMemberAsksAnotherForFriendshipFromTheGroupOnceConfirmed() = job {
        // User 6 is Kai, who asks a fellow member for friendship from the group's member list.
        me(6, "Zed")
        openGroupSettings("Zed、Abe、Kai")
        click("查看3名群成员 >")
        waitForText("申请")
        click("申请")
        waitForText("验证消息")
        click("发送")
        waitForText("确定")
        click("确定")
        val group = groupOf("Zed")
        // The apply must run from Kai to Abe, with source GROUP and Zed's group id.
        compose.waitUntil(10_000) {
            synchronized(server.state) {
                ContactRoutes.contacts(server.state).applies.any {
                    it.applicantId == ids["Kai"] && it.receiverId == ids["Abe"] && it.source == "GROUP" && it.groupId == group.id
                }
            }
        }
    }
}
