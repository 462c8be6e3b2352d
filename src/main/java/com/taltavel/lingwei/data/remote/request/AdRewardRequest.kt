/*
 * Holds one Double reward value, which kotlinx.serialization encodes under the key reward.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class AdRewardRequest(
    val reward:Double
)
