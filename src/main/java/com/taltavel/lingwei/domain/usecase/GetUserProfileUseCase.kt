/*
 * Fetches one user's profile by id from UserRepository and returns its Result, typed as
 * UserProfileRepository, without changing it.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.remote.response.UserProfileRepository
import com.taltavel.lingwei.domain.repository.UserRepository
import jakarta.inject.Inject

class GetUserProfileUseCase @Inject constructor(
    private val userRepository : UserRepository
) {
    suspend operator fun invoke(userId : Long)  : Result<UserProfileRepository>{
        return userRepository.getUserProfile(userId)
    }
}
