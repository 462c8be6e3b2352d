/*
 * Maps stored integers 0 to 4 onto application statuses.
 */
package com.taltavel.lingwei.data.local.entity

import com.taltavel.lingwei.utils.Logger

/**
 * 申请
 */
enum class ApplyStatus(val value: Int) {
    //    检查
    CHECK(0),

    //    待定
    PENDING(1),

    //    接收
    AGREED(2),

    //    超时
    TIMEOUT(3),

    //    拒绝
    REFUSE(4);

    companion object {
        /**
         * Logs the input, then returns the entry with a matching value; an unknown value such as 5
         * gives null.
         */
        fun from(value: Int): ApplyStatus? {
            Logger.d("DEBUG", "$value, $this")
            return entries.find { it.value == value }
        }
    }
}
