/*
 * Holds one group entry decoded from a remote response with kotlinx.serialization.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class SearchGroupResponse(
    val id: Long,
    val name: String,
    val code: String,
    val avatar: String,
    val relation: Boolean
)
