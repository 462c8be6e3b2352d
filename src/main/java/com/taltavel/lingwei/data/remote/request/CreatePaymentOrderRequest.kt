/*
 * Holds a business type, business id, payment channel and an optional extra string for
 * serialization with kotlinx.serialization.
 */
package com.taltavel.lingwei.data.remote.request

import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.domain.model.PayChannel
import kotlinx.serialization.Serializable

/**
 * The other field is nullable, so whether a null is written depends on the Json configuration that
 * encodes this class.
 */
@Serializable
data class CreatePaymentOrderRequest(
    val bizType: BizType,
    val bizId: String,
    val payChannel: PayChannel,
    val other: String?
)
