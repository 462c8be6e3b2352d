/*
 * Serializable request body that pairs a group id with the mute flag to apply to that group.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class ChangeMuteRequest(
    val groupId: Long,
    val mute: Boolean
)
