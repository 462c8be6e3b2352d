/*
 * Serializable user search result that maps itself to the local entity; a missing remarkName
 * decodes as null.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.PingUserSearchEntity
import kotlinx.serialization.Serializable

@Serializable
data class PingUserSearchResponse(
    val id: Long,
    val code: String,
    val nickname: String,
    val avatar: String,
    val remarkName: String? = null
) {
    /**
     * Arguments are passed by position, with remarkName before avatar, so they must follow the
     * entity constructor's parameter order.
     */
    fun toEntity() = PingUserSearchEntity(
        id,
        code,
        nickname,
        remarkName,
        avatar
    )
}
