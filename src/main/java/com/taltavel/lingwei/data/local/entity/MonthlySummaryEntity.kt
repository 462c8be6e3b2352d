/*
 * Income and expense totals for one asset type, stamped by default at construction.
 */
package com.taltavel.lingwei.data.local.entity

import com.taltavel.lingwei.domain.model.AssetType

data class MonthlySummaryEntity(
    val assetType: AssetType,
    val income: Double,
    val expense: Double,
    val timestamp: Long = System.currentTimeMillis()
) {
    companion object {
        /**
         * The timestamp is the call time, so two empty summaries may not compare equal.
         */
        fun empty(type: AssetType) = MonthlySummaryEntity(type, 0.0, 0.0)
    }
}
