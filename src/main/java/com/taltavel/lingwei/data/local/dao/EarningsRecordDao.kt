/*
 * Room access to earnings_records: batch upsert, a paged list ordered by descending id, and
 * deletion of every row.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.taltavel.lingwei.data.local.entity.EarningsRecordEntity

@Dao
interface EarningsRecordDao {
    @Upsert
    fun insertOrUpdates(map: List<EarningsRecordEntity>)

    @Query("SELECT * FROM earnings_records ORDER BY id DESC")
    fun pageEarningsRecord(): PagingSource<Int, EarningsRecordEntity>

    @Query("DELETE FROM earnings_records")
    fun deleted()
}
