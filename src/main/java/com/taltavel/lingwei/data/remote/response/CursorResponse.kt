/*
 * Serializable page of T records with a nullable next cursor and a hasNext flag.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class CursorResponse<T>(
    val records: List<T>,
    val nextCursor: Long?,
    val hasNext: Boolean
)
