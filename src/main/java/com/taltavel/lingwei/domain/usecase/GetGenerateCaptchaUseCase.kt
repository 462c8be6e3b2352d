/*
 * Requests a new captcha from AuthRepository and returns the repository's Result unchanged, so the
 * caller unwraps success or failure itself.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.remote.response.CaptchaGenerateResponse
import com.taltavel.lingwei.domain.repository.AuthRepository
import jakarta.inject.Inject

class GetGenerateCaptchaUseCase @Inject constructor(
    private val authRepository : AuthRepository
) {
    suspend operator fun invoke() : Result<CaptchaGenerateResponse>{
        return authRepository.generateCaptcha()
    }
}
