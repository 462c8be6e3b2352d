/*
 * Serializable transfer payload pairing a Double amount and TransferType with a Long target.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class TransferRequest(
    val money: Double,
    val type: TransferType,
    val target: Long
)
