/*
 * Grants membership locally: reads the current user once, copies it with role set to true and
 * saves that copy.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import jakarta.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * 激活会员用例
 */
class ActivateMembershipUseCase @Inject constructor(
    private val userManager: UserManager
) {
    suspend operator fun invoke(event: WebSocketEvent.ActivateMembershipResponse) {
        val user = userManager.currentUser.first()
        // If the first value is null, nothing is saved.
        user?.let {
            val member = it.copy(role = true)
            userManager.save(member)
        }
    }
}
