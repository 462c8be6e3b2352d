/*
 * Read-only asset views exposed as flows: a nullable monthly summary and a list of asset flow
 * entries, both selected by asset type.
 */
package com.taltavel.lingwei.domain.repository

import com.taltavel.lingwei.data.local.entity.MonthlySummaryEntity
import com.taltavel.lingwei.data.local.entity.UserAssetFlowEntity
import com.taltavel.lingwei.domain.model.AssetType
import kotlinx.coroutines.flow.Flow

interface UserAssetRepository {

    /**
     * 监听特定资产的月度汇总数据
     * @param assetType 资产类型
     * @return 月度汇总数据的 Flow
     */
    fun observeMonthlySummary(assetType: AssetType): Flow<MonthlySummaryEntity?>

    /**
     * The list type is non-nullable, unlike observeMonthlySummary, so callers need no null check
     * on each emission.
     */
    fun getMemberAssetFlowSummary(assetType: AssetType): Flow<List<UserAssetFlowEntity>>

}
