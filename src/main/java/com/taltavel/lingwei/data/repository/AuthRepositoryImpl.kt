/*
 * Wraps each registration step and captcha request in a Result by running the injected service
 * call and unwrapping its response inside runCatching, so thrown errors become failures rather
 * than propagating. No state is held between calls, so callers must keep the order of the SMS,
 * verify and complete-info steps.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.remote.api.AuthService
import com.taltavel.lingwei.data.remote.request.RegisterStep1Request
import com.taltavel.lingwei.data.remote.request.RegisterStep2Request
import com.taltavel.lingwei.data.remote.request.UserRegisterRequest
import com.taltavel.lingwei.data.remote.response.CaptchaGenerateResponse
import com.taltavel.lingwei.domain.repository.AuthRepository
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.lingwei.utils.unwrapOrNull
import jakarta.inject.Inject

class AuthRepositoryImpl @Inject constructor(
    private val authService: AuthService
) : AuthRepository {

    override suspend fun generateCaptcha(): Result<CaptchaGenerateResponse> {
        return runCatching {
            authService.generateCaptcha().unwrap()
        }
    }

    override suspend fun sendSms(request: RegisterStep1Request): Result<String> {
        return runCatching { authService.sendSms(request).unwrap() }
    }

    override suspend fun verifySms(request: RegisterStep2Request): Result<String> {
        return runCatching {
            authService.verifySms(request).unwrap()
        }
    }

    override suspend fun completeInfo(request: UserRegisterRequest): Result<Unit> {
        // A refusal in the response envelope counts as failure, as in the other steps.
        return runCatching {
            authService.completeInfo(request).unwrapOrNull()
            // The unwrapped value is dropped; the trailing Unit makes the block match
            // Result<Unit>.
            Unit
        }
    }
}
