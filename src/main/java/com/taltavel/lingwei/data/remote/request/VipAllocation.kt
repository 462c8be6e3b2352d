/*
 * Holds thirteen nullable integers, one standalone plus a group of three for each prefix from two
 * to five, as a kotlinx-serializable data class.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

/**
 * Every field defaults to 0, so a key missing from decoded input gives 0, while an explicit null
 * gives null; readers must treat both cases.
 */
@Serializable
data class VipAllocation(
    val divideInto: Int? = 0,
    val twoDirectReferral: Int? = 0,
    val twoReferralReferral: Int? = 0,
    val twoDivideInto: Int? = 0,
    val threeDirectReferral: Int? = 0,
    val threeReferralReferral: Int? = 0,
    val threeDivideInto: Int? = 0,
    val fourDirectReferral: Int? = 0,
    val fourReferralReferral: Int? = 0,
    val fourDivideInto: Int? = 0,
    val fiveDirectReferral: Int? = 0,
    val fiveReferralReferral: Int? = 0,
    val fiveDivideInto: Int? = 0,
)
