/*
 * Decodes task progress and earnings with kotlinx.serialization, defaulting every field when its
 * key is absent, and computes the next play time from the interval list.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class TodayTaskResponse(
    val dividendValueEarning: Double = 0.0,
    val balanceEarning: Double = 0.0,
    val task: Boolean = false,
    val completeCount: Int = 0,
    val targetCount: Int = 0,
    val interval:Int = 0,
    val nextPlayTime:Long = 0,
    val intervals:List<Int> = emptyList(),
    val freezingEarning:Double = 0.0,
    val defrostedEarning: Double = 0.0,
    val freezingEarningBalance:Double = 0.0,
    val defrostedEarningBalance:Double = 0.0,
){
    /**
     * Adds intervals[num] seconds to now, so intervals=[30] and num 0 give now+30000 ms; an
     * out-of-range num throws and returns now instead.
     */
    fun nextTime(num:Int):Long = try {
         System.currentTimeMillis() + (intervals[num] * 1000)
    }catch (exception:Throwable){
         System.currentTimeMillis()
    }
}
