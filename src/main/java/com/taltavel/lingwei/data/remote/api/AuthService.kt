/*
 * Retrofit endpoints for account access. Registration follows the numbered path steps: send an SMS
 * code, verify it, then submit the full registration. Login takes a LoginRequest that carries
 * captcha input, so a captcha is generated first. A forgotten password likewise needs its SMS
 * before the reset. Login and refresh both return a TokenResponse.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.request.ForgotPasswordRequest
import com.taltavel.lingwei.data.remote.request.ForgotPasswordSmsRequest
import com.taltavel.lingwei.data.remote.request.LoginRequest
import com.taltavel.lingwei.data.remote.request.RefreshTokenRequest
import com.taltavel.lingwei.data.remote.request.RegisterStep1Request
import com.taltavel.lingwei.data.remote.request.RegisterStep2Request
import com.taltavel.lingwei.data.remote.request.UserRegisterRequest
import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.CaptchaGenerateResponse
import com.taltavel.lingwei.data.remote.response.TokenResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * All calls suspend and return BaseResponse; the payload type varies, with Unit marking calls that
 * carry no payload.
 */
interface AuthService {
    // 第一步：发送短信验证码
    @POST("auth/register/step1/send-sms")
    suspend fun sendSms(@Body request: RegisterStep1Request): BaseResponse<String>

    // 验证短信验证码
    @POST("auth/register/step2/verify-sms")
    suspend fun verifySms(@Body request: RegisterStep2Request): BaseResponse<String>

    // 第三步：完成注册
    @POST("auth/register/step3/complete")
    suspend fun completeInfo(@Body request: UserRegisterRequest): BaseResponse<Unit>

    // 生成验证码
    @GET("auth/captcha/generate")
    suspend fun generateCaptcha(): BaseResponse<CaptchaGenerateResponse>

    // 用户登录（包含验证码）
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): BaseResponse<TokenResponse>

    // 发送忘记密码短信
    @POST("auth/send-sms")
    suspend fun sendForgotSms(@Body request: ForgotPasswordSmsRequest): BaseResponse<Unit>

    // 忘记密码
    @POST("auth/forgot_password")
    suspend fun forgotPassword(@Body request: ForgotPasswordRequest): BaseResponse<Unit>

    // 刷新 token
    @POST("auth/refresh")
    suspend fun refreshToken(@Body request: RefreshTokenRequest): BaseResponse<TokenResponse>
}
