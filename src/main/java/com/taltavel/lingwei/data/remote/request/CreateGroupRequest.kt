/*
 * Serializable request body that carries the list of member ids for a new group.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class CreateGroupRequest(val memberIds: List<Long>)
