/*
 * Declares Room queries over the wechat_moments table: upserts, single-column updates by id,
 * deletes, and paged reads that load each row together with its details. The paged reads are
 * @Transaction so a row and its relations come from one consistent read, and all three sort pinned
 * rows first, then higher ids first.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert

import com.taltavel.lingwei.data.local.entity.PostWithDetails
import com.taltavel.lingwei.data.local.entity.WechatMomentEntity

@Dao
interface WechatMomentsDao {
    @Upsert
    fun upsets(list: List<WechatMomentEntity>)

    @Upsert
    fun upset(entity: WechatMomentEntity)

    @Query("UPDATE wechat_moments SET uploadState = :status WHERE id = :id")
    fun uploadState(
        id: Long,
        status: Int
    )

    @Transaction
    @Query("SELECT * FROM wechat_moments ORDER BY isTop DESC, id DESC")
    fun getAllWechatMomentPaged(): PagingSource<Int, PostWithDetails>

    @Transaction
    @Query("SELECT * FROM wechat_moments WHERE userId = :userId  ORDER BY isTop DESC, id DESC")
    fun pageReleasedWechatMoments(userId: Long): PagingSource<Int, PostWithDetails>

    /**
     * Unlike the other two paged reads, this one shows only rows whose deleted flag is 0, while
     * deletedById and deleted() remove rows outright.
     */
    @Transaction
    @Query("SELECT * FROM wechat_moments WHERE deleted = 0 ORDER BY isTop DESC, id DESC")
    fun pageProviderWechatMoments(): PagingSource<Int, PostWithDetails>
    @Query("UPDATE wechat_moments SET isTop = :pintop WHERE id = :id")
    fun uploadPintop(id: Long, pintop: Boolean)
    @Query("DELETE  FROM wechat_moments ")
    fun deleted()

    /** Clears the table and writes [list] in one transaction, so no list reads the table empty between. */
    @Transaction
    fun replaceAll(list: List<WechatMomentEntity>) {
        // The order matters: the table is emptied first, so ids missing from list do not survive,
        // while the reverse order would erase the new rows.
        deleted()
        upsets(list)
    }
    @Query("DELETE FROM  wechat_moments where  id = :id ")
    fun deletedById(id: Long)

    @Query("UPDATE wechat_moments SET reason = :message WHERE id = :id")
    fun onRefuse(id: Long, message: String)
}
