package com.taltavel.lingwei

import androidx.compose.ui.test.hasSetTextAction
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
import org.junit.BeforeClass
import org.junit.Test

/** The contacts, friends and groups jobs, from MainActivity against the stand-in backend. */
class ContactJobTest : AppJobTest() {
    companion object {
        val ids = HashMap<String, Long>()
        var groupId = 0L

        @BeforeClass
        @JvmStatic
        fun createUsers() {
            listOf("Ann", "Bob", "Cid", "Dan", "Eve", "Fay", "Gus", "Hal", "Ivy", "Lee", "Max", "Ned", "Oli", "Pam", "Qin", "Ray", "Sam", "Tom", "Uma", "Vic")
                .forEachIndexed { i, name -> ids[name] = createUser("138400000%02d".format(i + 1), name) }
            befriend("Ann", "Bob"); befriend("Ann", "Cid"); befriend("Hal", "Ivy"); befriend("Lee", "Max"); befriend("Lee", "Ned"); befriend("Bob", "Cid")
            befriend("Qin", "Ray"); befriend("Qin", "Sam"); befriend("Qin", "Tom"); befriend("Hal", "Vic")
            groupId = Regex("\"id\":(\\d+)").find(call("Ann", "group/create", """{"memberIds":[${ids["Bob"]},${ids["Cid"]}]}"""))!!
                .groupValues[1].toLong()
            call("Qin", "group/create", """{"memberIds":[${ids["Ray"]},${ids["Sam"]}]}""")
            call("Bob", "group/create", """{"memberIds":[${ids["Ann"]},${ids["Cid"]}]}""")
        }

        private fun befriend(a: String, b: String) = synchronized(server.state) {
            ContactRoutes.befriend(server.state, ids.getValue(a), ids.getValue(b), null)
            ContactRoutes.befriend(server.state, ids.getValue(b), ids.getValue(a), null)
        }

        /** [user] calls the server's own endpoint, as that user's app would. */
        fun call(user: String, path: String, json: String): String {
            val token = synchronized(server.state) { server.state.openSession(ids.getValue(user)).accessToken }
            val request = Request.Builder().url("${server.baseUrl}/apichat-v3/$path").header("Authorization", "Bearer $token")
                .post(json.toRequestBody("application/json".toMediaType())).build()
            return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        }
    }

    /** Presses the last node showing [text] through its action (the window is small). */
    private fun click(text: String) = compose.onAllNodesWithText(text).onLast().performSemanticsAction(SemanticsActions.OnClick)

    private fun job(block: () -> Unit) = launch {
        waitForText("不同意")
        compose.onAllNodesWithText("同意").onLast().performClick()
        try { block() } catch (e: Throwable) { println(compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE)); throw e }
    }

    private fun tab(text: String) = compose.onAllNodesWithText(text).onFirst().performClick()

    /** [me] opens [name]'s profile from a search by ID and presses "添加好友". */
    private fun addFriendFromSearch(me: Int, name: String): com.taltavel.stubserver.UserRecord {
        logIn("138400000%02d".format(me))
        compose.onAllNodesWithContentDescription("搜索")[0].performClick()
        val user = synchronized(server.state) { server.state.user(ids.getValue(name)) }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(user.code)
        compose.onAllNodes(hasSetTextAction())[0].performImeAction()
        waitForText(name)
        click(name)
        waitForText("添加好友")
        click("添加好友")
        waitForText("ID: ${user.code}")
        return user
    }

    private fun user(phone: Int, name: String) = logIn("138400000%02d".format(phone)).also { tab("联系人"); waitForText(name) }

    @Test
    fun theContactsTabListsFriendsAndGroupsAndOpensAGroupProfile() = job {
        user(1, "Bob")
        compose.onAllNodesWithText("Cid")[0].assertExists()
        tab("群聊")
        waitForText("Ann、Bob、Cid")
        click("Ann、Bob、Cid")
        waitForText("群聊资料")
        waitForText("3人")
    }

    @Test
    fun aSearchedUserGetsAFriendRequestAndTheAcceptanceReachesTheApp() = job {
        val eve = addFriendFromSearch(4, "Eve")
        click("发送")
        waitForText("请求已发送")
        val apply = synchronized(server.state) { ContactRoutes.contacts(server.state).applies.single { it.receiverId == eve.id } }
        assertEquals(ids["Dan"], apply.applicantId)
        call("Eve", "friend/apply/verify", """{"id":${apply.id},"userId":${apply.applicantId},"remark":"","status":1}""")
        // friend_added turns the profile's button into "发消息".
        waitForText("发消息")
    }

    @Test
    fun aPaidFriendRequestIsSentOnceItsPaymentGoesThrough() = job {
        val oli = ids.getValue("Oli")
        synchronized(server.state) { ContactRoutes.contacts(server.state).addFriendPrices[oli] = 5.0; WalletRoutes.wallet(server).balances[ids.getValue("Pam")] = 8.0 }
        addFriendFromSearch(14, "Oli")
        click("发送")
        waitForText("添加“Oli”")
        click("支付")
        compose.waitUntil(10_000) { synchronized(server.state) { ContactRoutes.relation(server.state, ids.getValue("Pam"), oli) == FriendRelationType.REQUESTED } }
        assertEquals(3.0, synchronized(server.state) { WalletRoutes.wallet(server).asset(ids.getValue("Pam"), AssetType.BALANCE) }, 0.0)
    }

    @Test
    fun anIncomingRequestIsSeenAndAcceptedAndBothSidesAreFriends() = job {
        synchronized(server.state) { ContactRoutes.apply(server, ids.getValue("Gus"), ids.getValue("Fay"), "我是Gus", null, "SEARCH", null) }
        user(6, "新的朋友")
        click("新的朋友")
        waitForText("我是Gus")
        click("去验证")
        waitForText("拒绝")
        click("同意")
        waitForText("已添加")
        synchronized(server.state) {
            assertEquals(ApplyStatus.AGREED, ContactRoutes.contacts(server.state).applies.single { it.receiverId == ids["Fay"] }.status)
            assertEquals(FriendRelationType.ADDED, ContactRoutes.relation(server.state, ids.getValue("Gus"), ids.getValue("Fay")))
            assertEquals(FriendRelationType.ADDED, ContactRoutes.relation(server.state, ids.getValue("Fay"), ids.getValue("Gus")))
        }
    }

    @Test
    fun friendSettingsPinAndMuteTheChat() = job {
        user(8, "Ivy")
        click("Ivy")
        waitForText("发消息")
        click("发消息")
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("更多").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("更多").onLast().performClick()
        waitForText("设为置顶")
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onAllNodes(isToggleable())[1].performClick()
        val conversation = MessagingRoutes.conversationIdOf(ids.getValue("Hal"), com.taltavel.lingwei.data.local.entity.ConversationType.FRIEND, ids.getValue("Ivy"))
        compose.waitUntil(10_000) {
            MessagingRoutes.messaging(server).sides[ids.getValue("Hal") to conversation]?.let { it.isTop && it.isDisturb } == true
        }
    }

    @Test
    fun aFriendIsPickedForAPointsGift() = job {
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
        user(10, "Max")
        tab("消息")
        compose.onAllNodesWithContentDescription("更多")[0].performClick()
        click(if (compose.onAllNodesWithText("创建群组").fetchSemanticsNodes().isEmpty()) "发起群聊" else "创建群组")
        waitForText("Ned")
        click("Max")
        click("创建群聊")
        waitForText("至少选择两位好友")
        click("Ned")
        click("创建群聊")
        compose.waitUntil(10_000) {
            synchronized(server.state) { server.state.groups.values.any { it.ownerId == ids["Lee"] } }
        }
        val group = synchronized(server.state) { server.state.groups.values.single { it.ownerId == ids["Lee"] } }
        assertEquals(listOf("Lee", "Max", "Ned").map { ids.getValue(it) }.toSet(), synchronized(server.state) { server.state.groupMembers[group.id]?.toSet() })
    }

    @Test
    fun theGroupIsRenamedFromItsSettings() = job {
        user(2, "Ann")
        openGroupSettings("Bob、Ann、Cid")
        click("群聊名称")
        waitForText("修改群名称")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextClearance()
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("读书会")
        click("保存")
        compose.waitUntil(10_000) { synchronized(server.state) { server.state.groups.values.any { it.name == "读书会" && it.ownerId == ids["Bob"] } } }
    }

    /** Opens the settings of [group] from the contacts tab's group list, through its chat. */
    private fun openGroupSettings(group: String) {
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
        user(15, "Tom")
        openGroupSettings("Qin、Ray、Sam")
        click("邀请")
        waitForText("邀请新成员")
        waitForText("Tom")
        click("Tom")
        click("邀请 (1)")
        val group = synchronized(server.state) { server.state.groups.values.single { it.ownerId == ids["Qin"] } }
        compose.waitUntil(10_000) { synchronized(server.state) { ids["Tom"] in server.state.groupMembers[group.id].orEmpty() } }
        waitForText("查看4名群成员 >")
        click("查看4名群成员 >")
        waitForText("群聊成员")
        waitForText("Tom")
        androidx.test.espresso.Espresso.pressBack()
        click("移除")
        waitForText("移除群成员")
        click("Ray")
        click("移除用户 (1)")
        compose.waitUntil(10_000) { synchronized(server.state) { ids["Ray"] !in server.state.groupMembers[group.id].orEmpty() } }
    }

    @Test
    fun theOwnerMutesTheWholeGroup() = job {
        user(15, "Tom")
        openGroupSettings("Qin、Ray、Sam")
        click("群管理")
        click("群内禁言")
        click("始终禁言")
        compose.waitUntil(10_000) { synchronized(server.state) { ContactRoutes.contacts(server.state).muted.isNotEmpty() } }
    }

    @Test
    fun aSearchedGroupIsJoinedFromItsProfile() = job {
        logIn("13840000019")
        val group = synchronized(server.state) { server.state.groups.values.single { it.ownerId == ids["Bob"] } }
        compose.onAllNodesWithContentDescription("搜索")[0].performClick()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(group.code)
        compose.onAllNodes(hasSetTextAction())[0].performImeAction()
        click("群聊")
        waitForText("ID: ${group.code}")
        click("ID: ${group.code}")
        waitForText("加入群聊")
        click("加入群聊")
        compose.waitUntil(10_000) { synchronized(server.state) { ids["Uma"] in server.state.groupMembers[group.id].orEmpty() } }
    }

    @Test
    fun theOwnerBuysALargerGroupWithTheBalance() = job {
        synchronized(server.state) { WalletRoutes.wallet(server).balances[ids.getValue("Qin")] = 50.0 }
        user(15, "Tom")
        openGroupSettings("Qin、Ray、Sam")
        click("群管理")
        click("提升群人数")
        waitForText("千人群")
        click("暂不可开通（敬请期待）")
        waitForText("余额支付", substring = true)
        click("支付")
        compose.waitUntil(10_000) { synchronized(server.state) { 1000 in ContactRoutes.contacts(server.state).capacities.values } }
        assertEquals(20.0, synchronized(server.state) { WalletRoutes.wallet(server).asset(ids.getValue("Qin"), AssetType.BALANCE) }, 0.0)
    }

    @Test
    fun theOwnerSetsTheAdminsShareOfTheAdRevenue() = job {
        user(15, "Tom")
        openGroupSettings("Qin、Ray、Sam")
        click("群管理")
        click("管理员分成")
        waitForText("分成比例")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextClearance()
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("15")
        click("提交")
        compose.waitUntil(10_000) { synchronized(server.state) { 0.15 in ContactRoutes.contacts(server.state).adminDivision.values } }
    }

    @Test
    fun aGroupJoinedAndLeftOnTheServerComesAndGoesWithItsEvents() = job {
        user(20, "群聊")
        tab("群聊")
        call("Hal", "group/create", """{"memberIds":[${ids["Ivy"]},${ids["Vic"]}]}""")
        waitForText("Hal、Ivy、Vic")
        val (group, member) = synchronized(server.state) {
            ContactRoutes.contacts(server.state).members.single { it.userId == ids["Vic"] }.let { it.groupId to it.id }
        }
        call("Hal", "group/remove", """{"groupId":$group,"memberIds":[$member]}""")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Hal、Ivy、Vic").fetchSemanticsNodes().isEmpty() }
    }
}
