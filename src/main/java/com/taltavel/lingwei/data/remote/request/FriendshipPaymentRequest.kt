/*
 * Serializable request body that carries a single required integer, num.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class FriendshipPaymentRequest(
    val num: Int
)
