/*
 * Deserializable record of an id with balance, friendship and dividend values.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class UserAssetsResponse(
    val id: Long,
    val balance: Double,
    val friendship: Double,
    val dividendValue: Double,
)
