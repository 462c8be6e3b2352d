/*
 * Deserializable monthly income and expense totals, which can be converted into a local summary
 * entity tagged with a given asset type.
 */
package com.taltavel.lingwei.data.remote.response

import com.taltavel.lingwei.data.local.entity.MonthlySummaryEntity
import com.taltavel.lingwei.domain.model.AssetType
import kotlinx.serialization.Serializable

@Serializable
data class UserAssetFlowStatistics(
    val income: Double,
    val expense: Double,
    val month: String,
) {
    /**
     * The caller supplies the type; the entity receives only income and expense, not month.
     */
    fun toEntity(type: AssetType): MonthlySummaryEntity {
        return MonthlySummaryEntity(type, income, expense)
    }
}
