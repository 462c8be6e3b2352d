/*
 * Holds at most one pending inviter until it is read.
 */
package com.taltavel.lingwei.domain.manager

import jakarta.inject.Inject
import jakarta.inject.Singleton

@Singleton()
class PendingInviterManager @Inject constructor() {
    var pendingInviter: String? = null
        private set

    /**
     * Only the first inviter is kept until consumeInviter clears it.
     */
    fun setInviter(inviter: String) {
        if (pendingInviter == null) {
            pendingInviter = inviter
        }
    }

    /**
     * A second call returns null.
     */
    fun consumeInviter(): String? {
        val inviter = pendingInviter
        pendingInviter = null
        return inviter
    }
}
