/*
 * Holds an injected FriendRepository as friendResponse and declares no methods.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.domain.repository.FriendRepository
import jakarta.inject.Inject

class GetFriendsUseCase @Inject constructor(
   private val friendResponse : FriendRepository
)
