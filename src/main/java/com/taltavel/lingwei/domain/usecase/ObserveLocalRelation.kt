/*
 * Passes on the user repository's flow of the locally stored relation type toward one user id; the
 * flow's values may be null.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.entity.FriendRelationType
import com.taltavel.lingwei.domain.repository.UserRepository

import jakarta.inject.Inject

import kotlinx.coroutines.flow.Flow

class ObserveLocalRelation @Inject constructor(private val userRepository: UserRepository) {
    operator fun invoke(userId: Long): Flow<FriendRelationType?> =
        userRepository.observeLocalRelation(userId)
}
