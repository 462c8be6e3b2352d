/*
 * Serializable response whose only field is a required Long id.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class GroupCreateResponse(
    val id: Long
)
