/*
 * Room access to ad_flows: upsert inserts or replaces by id; selectBy reads one row blocking,
 * selectByOne re-emits it on table changes, null when empty.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.taltavel.lingwei.data.local.entity.AdFlowEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AdFlowDao {
    @Upsert
    fun upsert(entity: AdFlowEntity)

    @Query("select * from ad_flows LIMIT 1")
    fun selectBy(): AdFlowEntity?

    @Query("select * from ad_flows LIMIT 1")
    fun selectByOne(): Flow<AdFlowEntity?>
}
