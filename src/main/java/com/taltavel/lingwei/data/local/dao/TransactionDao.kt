/*
 * Declares Room access to the local transactions cache: inserting batches while skipping duplicate
 * keys, paging with the newest createTime first, and clearing every row. Both writes are suspend
 * functions, and paging returns a PagingSource.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.taltavel.lingwei.data.local.entity.TransactionEntity

@Dao
interface TransactionDao {
    // 批量插入流水，重复主键则忽略
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(transactions: List<TransactionEntity>)

    // 分页查询所有流水，按创建时间降序排列
    @Query("SELECT * FROM transactions ORDER BY createTime DESC")
    fun getAllTransactionsPaged(): PagingSource<Int, TransactionEntity>

    // 清空本地流水缓存
    @Query("DELETE FROM transactions")
    suspend fun clearAll()
}
