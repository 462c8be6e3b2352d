/*
 * Passes a first-step registration request to the auth repository to send an SMS, and returns its
 * Result unchanged.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.remote.request.RegisterStep1Request
import com.taltavel.lingwei.domain.repository.AuthRepository
import jakarta.inject.Inject

class SendSmsUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(request: RegisterStep1Request): Result<String> {
        return authRepository.sendSms(request)
    }
}
