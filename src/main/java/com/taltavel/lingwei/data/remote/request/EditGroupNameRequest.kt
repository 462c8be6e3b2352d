/*
 * Serializable request body that pairs a group's id with its new name.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class EditGroupNameRequest(
    val name: String,
    val groupId: Long,
)
