/*
 * Serializable red envelope record; the last four fields default to null, so they can be left out
 * when building or decoding it.
 */
package com.taltavel.lingwei.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class RedEnvelopeMessage(
    val type: AssetType,
    val status: Int,
    val redEnvelopeType: RedEnvelopeType,
    val id: Long,
    val remark :String? = null,
    val exclusiveId: Long? = null,
    val exclusiveName: String? = null,
    val money: Double? = null
)
