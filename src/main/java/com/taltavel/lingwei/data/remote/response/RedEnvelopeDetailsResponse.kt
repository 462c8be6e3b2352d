/*
 * Holds one red envelope's details and its claim records for kotlinx.serialization; remark and
 * amount fall back to null when their keys are missing from the input.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.domain.model.AssetType
import kotlinx.serialization.Serializable

@Serializable
data class RedEnvelopeDetailsResponse(
    val id: Long,
    val userId: Long,
    val avatar: String,
    val nickname: String,
    val remark: String? = null,
    val amount: Double? = null,
    val totalQuantity: Int,
    val claimedQuantity: Int,
    val remainingAmount: Double,
    val totalAmount: Double,
    val status: Int,
    val assetType: AssetType?,
    val records: List<MessageRedEnvelopeRecordResponse>
)
