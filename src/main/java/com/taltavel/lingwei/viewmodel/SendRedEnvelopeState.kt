/*
 * Identifies the target of a red envelope: one user or a group, each defaulting to its matching
 * ConversationType, with group member count alongside.
 */
package com.taltavel.lingwei.viewmodel

import com.taltavel.lingwei.data.local.entity.ConversationType

sealed interface SendRedEnvelopeState {
    data class User(val userId: Long, val conversationType: ConversationType = ConversationType.FRIEND): SendRedEnvelopeState

    data class Group(
        val groupId: Long,
        val conversationType: ConversationType = ConversationType.GROUP,
        val groupMember: Int
    ): SendRedEnvelopeState
}
