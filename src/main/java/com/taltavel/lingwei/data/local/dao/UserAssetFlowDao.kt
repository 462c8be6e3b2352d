/*
 * Declares the flow-history queries: a batch upsert and a live list of the 20 highest-id flows for
 * one asset type.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.taltavel.lingwei.data.local.entity.UserAssetFlowEntity
import com.taltavel.lingwei.domain.model.AssetType

import kotlinx.coroutines.flow.Flow

@Dao
interface UserAssetFlowDao {
    @Upsert
    fun upsets(map: MutableList<UserAssetFlowEntity>)

    /**
     * 获取指定资产类型最近的 20 条流水。
     */
    @Query("SELECT * FROM user_asset_flows WHERE assetType = :type ORDER BY id DESC LIMIT 20")
    fun getMemberAssetFlowSummary(type: AssetType): Flow<List<UserAssetFlowEntity>>
}
