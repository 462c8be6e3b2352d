/*
 * Caches loans: upserts a batch, wipes the whole loans table, and pages the loans of one status
 * oldest first by createdAt.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.taltavel.lingwei.data.local.entity.LoanEntity

@Dao
interface LoanDao {
    @Upsert
    fun upsets(entitys: List<LoanEntity>)

    @Query("delete from loans")
    fun delete()

    @Query("SELECT * FROM loans WHERE status = :status ORDER BY createdAt ASC")
    fun pageLoad(status: Int): PagingSource<Int, LoanEntity>
}
