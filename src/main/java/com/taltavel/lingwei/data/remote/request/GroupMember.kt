/*
 * Serializable holder of five nullable integers, each zero when omitted but null if explicitly
 * given null.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class GroupMember(
    val oneDivideInto: Int? = 0,
    val twoDivideInto: Int? = 0,
    val threeDivideInto: Int? = 0,
    val fourDivideInto: Int? = 0,
    val fiveDivideInto: Int? = 0
)
