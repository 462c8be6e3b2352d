/*
 * Stands in for the app's backend, which can't be had here: the auth/ endpoints (AuthService) —
 * image captcha, SMS codes, the three register steps, login, token refresh, forgotten password.
 * None of them takes a Bearer token.
 */
package com.taltavel.stubserver

import com.taltavel.lingwei.data.remote.request.ForgotPasswordRequest
import com.taltavel.lingwei.data.remote.request.ForgotPasswordSmsRequest
import com.taltavel.lingwei.data.remote.request.LoginRequest
import com.taltavel.lingwei.data.remote.request.RefreshTokenRequest
import com.taltavel.lingwei.data.remote.request.RegisterStep1Request
import com.taltavel.lingwei.data.remote.request.RegisterStep2Request
import com.taltavel.lingwei.data.remote.request.UserRegisterRequest
import com.taltavel.lingwei.data.remote.response.CaptchaGenerateResponse
import com.taltavel.lingwei.data.remote.response.TokenResponse

object AuthRoutes {
    const val SMS_REGISTER = "register"
    const val SMS_RESET = "reset_password"

    private val mobilePattern = Regex("^1\\d{10}$")

    fun install(routes: Routes) {
        routes.get("auth/captcha/generate", auth = false) { call ->
            val code = CaptchaImage.randomCode()
            val key = call.server.state.newCaptcha(code)
            Wire.ok(CaptchaGenerateResponse.serializer(), CaptchaGenerateResponse(key, CaptchaImage.pngBase64(code)))
        }

        // Step 1: captcha checked, SMS code sent; data = the registration token the next steps carry.
        routes.post("auth/register/step1/send-sms", auth = false) { call ->
            val req = call.body(RegisterStep1Request.serializer())
            val state = call.server.state
            state.checkCaptcha(req.captchaKey, req.captcha)
            val mobile = req.mobile.trim()
            if (!mobilePattern.matches(mobile)) throw ApiError(400, "手机号格式不正确")
            if (state.userByPhone(mobile) != null) throw ApiError(400, "该手机号已注册")
            call.server.sendSms(mobile, SMS_REGISTER)
            val token = state.randomToken()
            state.registrations[token] = Registration(token, mobile, false, state.now() + 30 * 60 * 1000L)
            Wire.ok(token)
        }

        routes.post("auth/register/step2/verify-sms", auth = false) { call ->
            val req = call.body(RegisterStep2Request.serializer())
            val state = call.server.state
            val registration = registration(state, req.token)
            state.checkSms(registration.phone, SMS_REGISTER, req.smsCode)
            registration.verified = true
            Wire.ok(registration.token)
        }

        routes.post("auth/register/step3/complete", auth = false) { call ->
            val req = call.body(UserRegisterRequest.serializer())
            val state = call.server.state
            val registration = registration(state, req.token)
            if (!registration.verified) throw ApiError(400, "请先验证短信验证码")
            if (state.userByPhone(registration.phone) != null) throw ApiError(400, "该手机号已注册")
            checkPassword(req.password)
            val nickname = req.nickname.trim()
            if (nickname.isEmpty() || nickname.length > 20) throw ApiError(400, "昵称长度应为1-20个字符")
            state.createUser(registration.phone, req.password, nickname, req.avatar.orEmpty())
            state.registrations.remove(registration.token)
            Wire.ok()
        }

        routes.post("auth/login", auth = false) { call ->
            val req = call.body(LoginRequest.serializer())
            val state = call.server.state
            val user = state.userByPhone(req.phone.trim())
            if (user == null || !state.passwordMatches(user, req.password)) throw ApiError(400, "手机号或密码错误")
            Wire.ok(TokenResponse.serializer(), tokenResponse(user, state.openSession(user.id)))
        }

        routes.post("auth/refresh", auth = false) { call ->
            val req = call.body(RefreshTokenRequest.serializer())
            val state = call.server.state
            val session = state.refresh(req.refreshToken)
            Wire.ok(TokenResponse.serializer(), tokenResponse(state.user(session.userId), session))
        }

        routes.post("auth/send-sms", auth = false) { call ->
            val req = call.body(ForgotPasswordSmsRequest.serializer())
            val state = call.server.state
            state.checkCaptcha(req.captchaKey, req.captcha)
            if (state.userByPhone(req.mobile.trim()) == null) throw ApiError(400, "该手机号未注册")
            call.server.sendSms(req.mobile.trim(), SMS_RESET)
            Wire.ok()
        }

        // The "captcha" here is the SMS code sent by auth/send-sms. Every login of the user ends.
        routes.post("auth/forgot_password", auth = false) { call ->
            val req = call.body(ForgotPasswordRequest.serializer())
            val state = call.server.state
            val user = state.userByPhone(req.mobile.trim()) ?: throw ApiError(400, "该手机号未注册")
            state.checkSms(user.phone, SMS_RESET, req.captcha)
            checkPassword(req.password)
            state.setPassword(user, req.password)
            call.server.sockets.forceLogout(state.endSessions(user.id))
            Wire.ok()
        }
    }

    fun tokenResponse(user: UserRecord, session: Session) = TokenResponse(
        userId = user.id,
        accessToken = session.accessToken,
        refreshToken = session.refreshToken,
        nickname = user.nickname,
        avatarUrl = user.avatar,
        code = user.code,
        role = user.role,
    )

    fun checkPassword(password: String) {
        if (password.length < 6 || password.length > 20) throw ApiError(400, "密码长度应为6-20位")
    }

    private fun registration(state: ServerState, token: String): Registration {
        val registration = state.registrations[token]
        if (registration == null || registration.expiresAt <= state.now()) throw ApiError(400, "注册已过期，请重新开始")
        return registration
    }
}
