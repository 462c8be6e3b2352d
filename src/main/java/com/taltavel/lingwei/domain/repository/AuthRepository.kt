/*
 * Registration contract whose request types are named step 1 and step 2. sendSms and verifySms
 * each return a String result, generateCaptcha returns captcha data and completeInfo submits the
 * final user request. All four wrap their outcome in Result.
 */
package com.taltavel.lingwei.domain.repository

import com.taltavel.lingwei.data.remote.request.RegisterStep1Request
import com.taltavel.lingwei.data.remote.request.RegisterStep2Request
import com.taltavel.lingwei.data.remote.request.UserRegisterRequest
import com.taltavel.lingwei.data.remote.response.CaptchaGenerateResponse

interface AuthRepository {
    suspend fun generateCaptcha(): Result<CaptchaGenerateResponse>
    suspend fun verifySms(request: RegisterStep2Request): Result<String>
    suspend fun sendSms(request: RegisterStep1Request): Result<String>
    suspend fun completeInfo(request: UserRegisterRequest): Result<Unit>
}
