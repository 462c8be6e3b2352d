/*
 * Serializable payload with one integer for task completion and one per divide-into level, one
 * through five, each nullable and defaulting to 0.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class AdAllocation(
    // 完成任务
    val completeTheTask: Int? = 0,
    // 一线分成
    val oneDivideInto: Int? = 0,
    // 二线分成
    val twoDivideInto: Int? = 0,
    // 三线分成
    val threeDivideInto: Int? = 0,
    // 四线分成
    val fourDivideInto: Int? = 0,
    // 五线分成
    val fiveDivideInto: Int? = 0,
)
