/*
 * Serializable request body pairing one group ID with the list of member IDs to invite.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class InvitationMemberRequest(
    val groupId: Long,
    val memberIds: List<Long>
)
