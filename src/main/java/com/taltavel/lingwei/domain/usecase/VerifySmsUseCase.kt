/*
 * Passes the second registration step's SMS verification request to the auth repository and
 * returns its Result unchanged.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.remote.request.RegisterStep2Request
import com.taltavel.lingwei.domain.repository.AuthRepository

import jakarta.inject.Inject

class VerifySmsUseCase @Inject constructor(
    private val authRepository: AuthRepository
) {
    suspend operator fun invoke(request: RegisterStep2Request): Result<String> {
        return authRepository.verifySms(request)
    }
}
