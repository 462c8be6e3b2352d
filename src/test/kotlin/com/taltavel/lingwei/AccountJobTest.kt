package com.taltavel.lingwei

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.taltavel.stubserver.AuthRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

/** The account and settings jobs, from MainActivity against the stand-in backend. */
class AccountJobTest : AppJobTest() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun createUsers() {
            createUser("13810000001", "Ann")
        }
    }

    private fun agree() {
        waitForText("同意")
        compose.onNodeWithText("同意").performClick()
    }

    private fun input(i: Int, text: String) = compose.onAllNodes(hasSetTextAction())[i].performTextInput(text)

    /** The answer of the newest captcha the server handed out. */
    private fun captcha(): String = synchronized(server.state) { server.state.captchas.values.maxBy { it.expiresAt }.answer }

    private fun sms(phone: String, purpose: String): String =
        synchronized(server.state) { server.state.smsCodes.last { it.phone == phone && it.purpose == purpose }.code }

    @Test
    fun registerInThreeStepsThenLogIn() = launch {
        agree()
        waitForText("去注册")
        compose.onNodeWithText("去注册").performClick()
        waitForText("创建账户")
        compose.waitUntil(10_000) { synchronized(server.state) { server.state.captchas.isNotEmpty() } }
        input(0, "13810000009")
        input(1, captcha())
        compose.onNodeWithText("发送验证码").performClick()
        waitForText("验证手机号")
        input(0, sms("13810000009", AuthRoutes.SMS_REGISTER))
        compose.onNodeWithText("check").performClick()
        waitForText("设置个人信息")
        compose.onNodeWithText("完成注册").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("请输入昵称").fetchSemanticsNodes().size == 2 }
        input(0, "Neo")
        input(1, "secret123")
        compose.onNodeWithText("完成注册").performClick()
        waitForText("输入手机号")
        synchronized(server.state) { assertEquals("Neo", server.state.userByPhone("13810000009")!!.nickname) }
        logIn("13810000009")
    }

    @Test
    fun forgotPasswordSetsANewOne() = launch {
        agree()
        waitForText("忘记密码？")
        compose.onNodeWithText("忘记密码？").performClick()
        waitForText("获取验证码")
        compose.waitUntil(10_000) { synchronized(server.state) { server.state.captchas.isNotEmpty() } }
        input(0, "13810000001")
        input(2, captcha())
        compose.onNodeWithText("获取验证码").performClick()
        waitForText("后重试", substring = true)
        input(1, sms("13810000001", AuthRoutes.SMS_RESET))
        input(3, "newpass99")
        input(4, "newpass88")
        compose.onNodeWithText("确定").performScrollTo().performClick()
        waitForText("两次密码不一致")
        compose.onAllNodes(hasSetTextAction())[4].performTextClearance()
        input(4, "newpass99")
        compose.onNodeWithText("确定").performScrollTo().performClick()
        waitForText("输入手机号")
        synchronized(server.state) {
            val ann = server.state.userByPhone("13810000001")!!
            assertTrue(server.state.passwordMatches(ann, "newpass99"))
        }
    }
}
