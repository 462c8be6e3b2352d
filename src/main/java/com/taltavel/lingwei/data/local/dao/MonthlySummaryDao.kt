/*
 * Keeps one summary row per AssetType and reads it back either as a Flow or as a blocking nullable
 * lookup.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.taltavel.lingwei.data.local.entity.MonthlySummaryEntity
import com.taltavel.lingwei.domain.model.AssetType
import kotlinx.coroutines.flow.Flow

@Dao
interface MonthlySummaryDao {
    @Upsert
    fun upsert(toEntity: MonthlySummaryEntity)

    /**
     * Emits again after each change to monthly_summary; when the type has no row, the Flow throws
     * instead of emitting null.
     */
    @Query("SELECT * FROM monthly_summary WHERE assetType = :assetType")
    fun getMonthlySummary(assetType: AssetType): Flow<MonthlySummaryEntity>

    /**
     * 同步查询, 无记录时返回 null
     */
    @Query("SELECT * FROM monthly_summary WHERE assetType = :assetType")
    fun getMonthlySummaryAsync(assetType: AssetType): MonthlySummaryEntity?
}
