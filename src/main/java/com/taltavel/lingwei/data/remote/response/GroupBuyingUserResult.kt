/*
 * Serializable record of a user's id, name, avatar and integer status, all required.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class GroupBuyingUserResult(
    val userId: Long,
    val name: String,
    val avatar: String,
    val status : Int
)
