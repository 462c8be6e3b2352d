/*
 * Declares the benefit rows kept per group: a bulk insert-or-update by primary key, a paged read
 * of one group with the highest ids first, and a delete of all of one group's rows.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.taltavel.lingwei.data.local.entity.GroupBuyingBenefitEntity

@Dao
interface GroupBuyingBenefitsDao {

    @Upsert
    fun insertOrUpdates(list: List<GroupBuyingBenefitEntity>)


    @Query("select * from group_buying_benefits where groupId = :groupId order by id desc")
    fun pageBenefits(groupId: Long): PagingSource<Int, GroupBuyingBenefitEntity>

    @Query("delete from group_buying_benefits where groupId = :groupId")
    fun deletedByGroupId(groupId: Long)
}
