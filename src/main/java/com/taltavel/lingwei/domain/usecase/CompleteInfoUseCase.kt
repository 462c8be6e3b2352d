/*
 * Forwards a registration request to the repository's completeInfo and returns that suspend call's
 * result with no extra handling.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.remote.request.UserRegisterRequest
import com.taltavel.lingwei.domain.repository.AuthRepository
import jakarta.inject.Inject

/**
 * 完善信息用例
 */
class CompleteInfoUseCase @Inject constructor(
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(request: UserRegisterRequest) = authRepository.completeInfo(request)
}
