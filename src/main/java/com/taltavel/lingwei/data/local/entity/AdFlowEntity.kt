/*
 * Room row in ad_flow tracking ad-unlock progress: watched count against a required total, an
 * earned value and the next time.
 */
package com.taltavel.lingwei.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ad_flow")
data class AdFlowEntity(
    @PrimaryKey(autoGenerate = false)
    val id: Int = 0,
    /**
     * 是否达成这次的解锁
     */
    val isUnlock: Boolean,
    /**
     * 已经看完的广告
     */
    val watched: Int,
    /**
     * 解锁指定次数的广告
     */
    val totalQuantity: Int,
    /**
     * 收益
     */
    val dividendValue: Double,
    /**
     * 下一次的时间
     */
    val nextTime: Long
) {
    companion object {
        /**
         * Default row: id 0, locked, none watched, 30 required, zero value, next time set to now.
         */
        fun empty() = AdFlowEntity(0, false, 0, 30, 0.0, System.currentTimeMillis())
    }
}
