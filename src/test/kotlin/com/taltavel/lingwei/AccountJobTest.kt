/*
 * Drives the account and settings screens of MainActivity through Compose test actions, against
 * the in-process server that AppJobTest starts, and checks each outcome in the server's state as
 * well as on screen. Most tests log in as a user of their own, so changes one test makes to
 * passwords, nicknames or sessions don't reach the others. Each read of server.state is made
 * inside synchronized(server.state), the lock the server answers under. Helpers fill text fields
 * by index, read captcha and SMS answers straight from the server, and find the URL a WebView was
 * told to load. Results of activities the app starts for a result (liveness, picker, crop) and of
 * the permission request are handed back through Robolectric shadows.
 */
package com.taltavel.lingwei

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performFirstLinkClick
import androidx.compose.ui.text.LinkAnnotation
import androidx.lifecycle.Lifecycle
import com.taltavel.stubserver.UserRoutes
import org.robolectric.shadows.ShadowActivity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.Bundle
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.yalantis.ucrop.UCropActivity
import java.io.File
import com.dravelin.ivs.easy.app.LiveDetectActivity
import com.taltavel.stubserver.AccountRoutes
import com.taltavel.stubserver.AuthRoutes
import com.taltavel.stubserver.WalletRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The account and settings jobs, from MainActivity against the stand-in backend. */
class AccountJobTest : AppJobTest() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun createUsers() {
            // Every user gets the password secret123 from createUser, which logIn and the password
            // tests rely on; some tests wait for a nickname given here to show on screen.
            createUser("13810000001", "Ann")
            createUser("13810000002", "Bob")
            createUser("13810000003", "Cy")
            createUser("13810000004", "Di")
            createUser("13810000005", "Ed")
            createUser("13810000006", "Fay")
            createUser("13810000007", "Gus")
            createUser("13810000008", "Hal")
            createUser("13930000001", "Ivy")
            createUser("13930000002", "Jo")
            createUser("13930000003", "Kim")
            createUser("13930000004", "Lu")
            createUser("13930000005", "Mo")
            createUser("13930000006", "Nia")
        }
    }

    /**
     * The index counts every node that accepts text on the whole screen, in composition order, so
     * it depends on the page: forgot-password fills 0 (phone), 2 (captcha), 1 (SMS code), then 3
     * and 4.
     */
    private fun input(i: Int, text: String) = compose.onAllNodes(hasSetTextAction())[i].performTextInput(text)

    /** The answer of the newest captcha the server handed out. */
    private fun captcha(): String = synchronized(server.state) { server.state.captchas.values.maxBy { it.expiresAt }.answer }

    /**
     * last picks the newest code for that phone and purpose, so a resent code is the one used; it
     * throws if none was sent yet, which is why callers first wait for the screen to confirm the
     * send.
     */
    private fun sms(phone: String, purpose: String): String =
        synchronized(server.state) { server.state.smsCodes.last { it.phone == phone && it.purpose == purpose }.code }

    /** Logs in and opens 我的 → 设置. */
    private fun openSetup(phone: String) {
        // Each launch opens on the privacy popup, so it is agreed to before logging in; logIn
        // returns only once 联系人 shows, so 我的 is there to click.
        agree()
        logIn(phone)
        click("我的")
        click("设置")
    }

    /**
     * Callers wrap this in synchronized(server.state); !! fails the test at once if no user has
     * that phone.
     */
    private fun user(phone: String) = server.state.userByPhone(phone)!!

    /** The URL the WebView of the shown page was told to load (under Robolectric it loads nothing). */
    private fun loadedUrl(scenario: ActivityScenario<MainActivity>): String? {
        // Depth-first over the view tree, returning the first WebView found.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // onActivity runs its block on the main thread and returns nothing, so the result is
        // carried out through this variable.
        var url: String? = null
        scenario.onActivity { a -> url = find(a.window.decorView)?.let { shadowOf(it).lastLoadedUrl } }
        return url
    }

    /**
     * Clicks the first link in the matched text whose tag equals tag, e.g. "2" for 《隐私政策》; the
     * cast assumes each link there is a LinkAnnotation.Clickable.
     */
    private fun clickLink(text: String, tag: String) =
        compose.onNodeWithText(text, substring = true).performFirstLinkClick { (it.item as LinkAnnotation.Clickable).tag == tag }

    @Test
    fun registerInThreeStepsThenLogIn() = launch {
        agree()
        waitForText("去注册")
        compose.onNodeWithText("去注册").performClick()
        waitForText("创建账户")
        // The sign-up page asks for a captcha when it opens; waiting for one keeps captcha() from
        // calling maxBy on an empty map, which throws.
        waitForServer { server.state.captchas.isNotEmpty() }
        input(0, "13810000009")
        input(1, captcha())
        compose.onNodeWithText("发送验证码").performClick()
        waitForText("验证手机号")
        input(0, sms("13810000009", AuthRoutes.SMS_REGISTER))
        compose.onNodeWithText("check").performClick()
        waitForText("设置个人信息")
        // The first tap goes with both fields empty; the wait below holds until 请输入昵称 shows on two
        // nodes before anything is typed.
        compose.onNodeWithText("完成注册").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("请输入昵称").fetchSemanticsNodes().size == 2 }
        input(0, "Neo")
        input(1, "secret123")
        compose.onNodeWithText("完成注册").performClick()
        waitForText("输入手机号")
        synchronized(server.state) { assertEquals("Neo", server.state.userByPhone("13810000009")!!.nickname) }
        // logIn types secret123, the password entered at field 1 above, so the new account can log
        // in.
        logIn("13810000009")
    }

    @Test
    fun forgotPasswordSetsANewOne() = launch {
        agree()
        waitForText("忘记密码？")
        compose.onNodeWithText("忘记密码？").performClick()
        waitForText("获取验证码")
        waitForServer { server.state.captchas.isNotEmpty() }
        input(0, "13810000001")
        input(2, captcha())
        compose.onNodeWithText("获取验证码").performClick()
        // Text ending in 后重试 only appears once the code was requested, so the SMS code exists when
        // sms() reads it.
        waitForText("后重试", substring = true)
        input(1, sms("13810000001", AuthRoutes.SMS_RESET))
        input(3, "newpass99")
        input(4, "newpass88")
        // performScrollTo brings the button into the visible area before the click.
        compose.onNodeWithText("确定").performScrollTo().performClick()
        waitForText("两次密码不一致")
        // performTextInput appends, so the mismatched confirmation is cleared before the matching
        // one is typed.
        compose.onAllNodes(hasSetTextAction())[4].performTextClearance()
        input(4, "newpass99")
        compose.onNodeWithText("确定").performScrollTo().performClick()
        waitForText("输入手机号")
        synchronized(server.state) {
            val ann = server.state.userByPhone("13810000001")!!
            assertTrue(server.state.passwordMatches(ann, "newpass99"))
        }
    }

    @Test
    fun changeNickname() = launch {
        // A balance of 5.0 shows as 5.00 in the user centre, which the wait below uses as the sign
        // that its load has landed.
        synchronized(server.state) { WalletRoutes.wallet(server).balances[user("13810000002").id] = 5.0 }
        agree()
        logIn("13810000002")
        click("我的")
        // The user centre's balance load rewrites the user that the nickname field shows (and would
        // overwrite a name typed before it lands): the balance shows first, as a user sees it.
        waitForText("5.00")
        click("设置")
        click("基本信息")
        click("昵称")
        waitForText("设置新昵称")
        // The field is typed in once it shows the current nickname (its loading would overwrite the typing).
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction() and hasText("Bob")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
        input(0, "Bobby")
        click("保存")
        waitForText("修改成功")
        waitForText("Bobby")
        synchronized(server.state) { assertEquals("Bobby", user("13810000002").nickname) }
        // A second change starts anew, not at the first one's success.
        click("昵称")
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction() and hasText("Bobby")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
        input(0, "Bobo")
        click("保存")
        // The second save is checked on the server only; waitForServer lets the main thread run
        // between checks.
        waitForServer { user("13810000002").nickname == "Bobo" }
    }

    @Test
    fun logOutFromSetup() = launch {
        openSetup("13810000004")
        click("退出登录")
        waitForText("输入手机号")
        // The check is on the server's sessions, so logging out must end the session there, not
        // only forget it in the app.
        synchronized(server.state) { assertTrue(server.state.sessions.values.none { it.userId == user("13810000004").id }) }
        // Logged in again, 设置 opens on the new session and logs it out.
        logIn("13810000004")
        click("我的")
        click("设置")
        click("退出登录")
        waitForText("输入手机号")
        synchronized(server.state) { assertTrue(server.state.sessions.values.none { it.userId == user("13810000004").id }) }
    }

    @Test
    fun changePasswordThenLogOff() = launch {
        openSetup("13810000003")
        click("账号安全")
        click("修改密码")
        waitForText("原密码")
        input(0, "secret123")
        input(1, "newpass77")
        input(2, "newpass78")
        compose.onNodeWithText("确认").performClick()
        waitForText("两次密码不一致")
        compose.onAllNodes(hasSetTextAction())[2].performTextClearance()
        input(2, "newpass77")
        compose.onNodeWithText("确认").performClick()
        waitForText("密码修改成功")
        click("注销账号")
        // 确认 here answers the log-off confirmation; the test then expects the login screen.
        click("确认")
        waitForText("输入手机号")
        // The user still exists on the server after log-off, now with the changed password.
        synchronized(server.state) { assertTrue(server.state.passwordMatches(user("13810000003"), "newpass77")) }
    }

    @Test
    fun bindASuperiorByCode() = launch {
        openSetup("13810000005")
        // The code belongs to the user created with 13810000001; it is read once under the lock
        // and typed below.
        val ann = synchronized(server.state) { user("13810000001") }
        click("点击绑定")
        waitForText("输入推广人UID")
        input(0, "NOSUCH")
        click("绑定")
        // An unknown code is refused with 邀请码不存在 and the field stays editable for a second try.
        waitForText("邀请码不存在")
        compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
        input(0, ann.code)
        click("绑定")
        waitForText("绑定成功")
        waitForText(ann.code)
        synchronized(server.state) { assertEquals(ann.id, user("13810000005").inviterId) }
    }

    @Test
    fun realNameFeeThroughTheAlipayStandInStaysUnpaid() = launch {
        agree()
        logIn("13810000006")
        click("我的")
        click("余额")
        click("提现")
        click("去实名")
        // The first tap, with empty fields, only brings up the form's 请输入姓名 check.
        click("提交并支付", substring = true)
        waitForText("请输入姓名")
        input(0, "张三")
        input(1, "11010519491231002X")
        click("提交并支付", substring = true)
        click("支付")
        waitForText("支付失败", substring = true)
        synchronized(server.state) {
            val id = user("13810000006").id
            // single demands exactly one cash order for this user, for the real-name fee; the
            // record stays unpaid because payment fails.
            val order = WalletRoutes.wallet(server).cashOrders.values.single { it.userId == id }
            assertEquals(AccountRoutes.REAL_NAME_FEE, order.amount, 0.0)
            assertFalse(AccountRoutes.realName(server, id).paid)
        }
    }

    /** Once paid, the liveness step starts LiveDetectActivity; it ends refused (no model files here; with them the licence stand-in refuses), which the screen shows; a passed result is uploaded. */
    @Test
    fun realNameLivenessEndsAtTheDetectorsRefusal() {
        // The fee is marked paid before launch, so 去实名 goes straight to the name form; launch
        // isn't used because the scenario is needed below.
        val id = synchronized(server.state) { user("13810000007").id.also { AccountRoutes.realNamePaid(server, it) } }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            agree()
            logIn("13810000007")
            click("我的")
            click("余额")
            click("提现")
            click("去实名")
            waitForText("身份证号")
            input(0, "张三")
            input(1, "11010519491231002X")
            click("提交")
            lateinit var started: Intent
            // The intent the screen started for a result is the one the detector activity is built
            // with, so both see the same extras.
            scenario.onActivity { started = shadowOf(it).nextStartedActivityForResult.intent }
            val live = shadowOf(Robolectric.buildActivity(LiveDetectActivity::class.java, started).setup().get())
            // The detector's own result code and intent are delivered back as if it had returned
            // to the app.
            scenario.onActivity { shadowOf(it).receiveResult(started, live.resultCode, live.resultIntent) }
            waitForText("failed", substring = true)
            // A refused liveness check stores no name on the server.
            synchronized(server.state) { assertNull(AccountRoutes.realName(server, id).name) }
            // Behind the gate: a liveness result handed back is uploaded with the name and id number.
            click("提交")
            scenario.onActivity { started = shadowOf(it).nextStartedActivityForResult.intent }
            // A result bundle with errorCode 0 and a liveImage is what the screen treats as passed
            // and uploads.
            val passed = Intent().putExtra("result", Bundle().apply { putInt("errorCode", 0); putByteArray("liveImage", byteArrayOf(1, 2, 3)) })
            scenario.onActivity { shadowOf(it).receiveResult(started, Activity.RESULT_OK, passed) }
            waitForText("实名成功")
            synchronized(server.state) { assertEquals("张三", AccountRoutes.realName(server, id).name) }
        }
    }

    /** The picked picture goes through the crop (uCrop stand-in) and is uploaded as the avatar. */
    @Test
    fun changeAvatarWithTheCrop() {
        val picked = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, "picked.png")
        // A 40×30 PNG in the cache dir, returned as the picker's result by file Uri.
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openSetup("13810000008")
            click("基本信息")
            click("头像")
            waitForText("点击头像可更换自定义图片")
            compose.onAllNodesWithContentDescription("相机")[0].performSemanticsAction(SemanticsActions.OnClick)
            lateinit var started: Intent
            scenario.onActivity { started = shadowOf(it).nextStartedActivityForResult.intent }
            scenario.onActivity { shadowOf(it).receiveResult(started, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked))) }
            // Polls until the app starts its next activity for a result, the crop; the let both
            // stores that intent in started and ends the wait.
            compose.waitUntil(5_000) { var next: Intent? = null; scenario.onActivity { next = shadowOf(it).nextStartedActivityForResult?.intent }; next?.let { started = it } != null }
            val crop = Robolectric.buildActivity(UCropActivity::class.java, started).setup().get()
            // The crop works on the main looper, so the looper is idled on each check until the
            // crop activity finishes.
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); crop.isFinishing }
            scenario.onActivity { shadowOf(it).receiveResult(started, shadowOf(crop).resultCode, shadowOf(crop).resultIntent) }
            waitForText("更新头像成功")
            synchronized(server.state) { assertTrue(user("13810000008").avatar.isNotEmpty()) }
        }
    }

    @Test
    fun baseInfoShowsTheUsersData() = launch {
        openSetup("13930000001")
        click("基本信息")
        waitForText("Ivy")
        waitForText(synchronized(server.state) { user("13930000001").code })
        // The phone is shown masked: 13930000001 keeps its first three and last four digits,
        // 139****0001.
        waitForText("139****0001")
    }

    /** Under Robolectric the system's notification switch is ShadowNotificationManager's; the permission is granted through the shadows, as the system dialog would. */
    @Test
    fun noticeSwitchAsksForTheNotificationPermission() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Notifications start disabled, so the switch is off and turning it on must ask for the
        // permission.
        notifications.setNotificationsEnabled(false)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openSetup("13930000002")
            click("通知")
            waitForText("新消息通知")
            compose.onNode(isToggleable()).assertIsOff().performClick()
            lateinit var asked: ShadowActivity.PermissionsRequest
            scenario.onActivity { asked = shadowOf(it).lastRequestedPermission }
            assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
            // The user allows it; the system dialog pauses the activity while it is up.
            scenario.moveToState(Lifecycle.State.STARTED)
            // Permission and notification state are set before the result is delivered, as they
            // would be once the dialog is answered.
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            notifications.setNotificationsEnabled(true)
            scenario.onActivity { it.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED)) }
            // Back in RESUMED the screen can read the new state; runCatching below keeps polling
            // while assertIsOn still throws.
            scenario.moveToState(Lifecycle.State.RESUMED)
            compose.waitUntil(5_000) { runCatching { compose.onNode(isToggleable()).assertIsOn() }.isSuccess }
        }
    }

    /** A release put out on the server is offered in About; its package is downloaded, and the install check refuses it (not a signed build of this app). */
    @Test
    fun aboutOffersTheNewReleaseAndDownloadsIt() {
        // 4096 bytes of it.toByte(), which wraps past 127, so the downloaded file can be matched
        // byte for byte.
        val apk = ByteArray(4096) { it.toByte() }
        // The version code is 10 above the running build's, so the release counts as newer.
        UserRoutes.publishRelease(server, "1.4.0", BuildConfig.VERSION_CODE + 10L, "消息同步更快", apk)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openSetup("13930000003")
            // The NEW mark opens the release notes; after 取消, 当前版本 offers the same release.
            click("NEW")
            waitForText("消息同步更快")
            click("取消")
            click("当前版本", substring = true)
            waitForText("发现新版本 v1.4.0")
            click("立即更新")
            waitForText("安装失败", substring = true)
            // Downloads go to externalCacheDir, or cacheDir when that is null, under downloads.
            val downloads = File(ApplicationProvider.getApplicationContext<Context>().let { it.externalCacheDir ?: it.cacheDir }, "downloads")
            assertTrue(downloads.listFiles()!!.any { it.readBytes().contentEquals(apk) })
            waitForText("《隐私政策》", substring = true)
            // Tag "2" selects the privacy-policy link in the About text.
            clickLink("《隐私政策》", "2")
            compose.waitUntil(10_000) { loadedUrl(scenario) == "http://static.example/PrivacyPolicy.html" }
        }
    }

    @Test
    fun privacyPopupOpensTheServiceAgreement() {
        // No agree() here: the popup stays up and its 《服务协议》 link, tag "1", is clicked.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitForText("《服务协议》", substring = true)
            clickLink("《服务协议》", "1")
            compose.waitUntil(10_000) { loadedUrl(scenario) == "http://static.app.example/protocol.html" }
        }
    }

    @Test
    fun editProfileLeadsToTheAvatarPage() = launch {
        agree()
        logIn("13930000005")
        click("我的")
        // The nickname shown on 我的 leads to the profile page.
        click("Mo")
        click("编辑资料")
        click("头像")
        waitForText("点击头像可更换自定义图片")
    }

    /** The password form's own checks, then the server's refusal of a wrong original password. */
    @Test
    fun passwordChecksAndTheServersRefusalAreShown() = launch {
        openSetup("13930000006")
        click("账号安全")
        click("修改密码")
        waitForText("原密码")
        // Submitting empty stops at the first check, the missing original password.
        compose.onNodeWithText("确认").performClick()
        waitForText("请输入原密码")
        input(0, "wrongpass1")
        // Eight digits fail the form's format check with 密码格式不正确.
        input(1, "12345678")
        input(2, "12345678")
        compose.onNodeWithText("确认").performClick()
        waitForText("密码格式不正确")
        // Appending "a" to both new-password fields makes 12345678a, which passes the form, so the
        // request reaches the server and the wrong original is refused there.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("a")
        compose.onAllNodes(hasSetTextAction())[2].performTextInput("a")
        compose.onNodeWithText("确认").performClick()
        waitForText("原密码错误")
        // The refused change leaves the original password on the server.
        synchronized(server.state) { assertTrue(server.state.passwordMatches(user("13930000006"), "secret123")) }
    }
}
