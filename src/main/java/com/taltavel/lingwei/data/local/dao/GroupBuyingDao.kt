/*
 * Declares access to group_buying: bulk upsert, lookup and status change by id, and three paged
 * lists, namely groups a user sponsored, groups a user joined through user_to_group_buying, and
 * every group whose status is 1, 2, 3 or 4, newest id first.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.taltavel.lingwei.data.local.entity.GroupBuyingEntity

@Dao
interface GroupBuyingDao{

    @Upsert
    fun upsets(groupBugings : List<GroupBuyingEntity>)

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM group_buying WHERE id = :id")
    fun getGroupBuying(id : Long) : GroupBuyingEntity?

    @Query("UPDATE group_buying SET status = :status WHERE id = :id")
    fun onFinished(id : Long , status : Int)


    @Query("SELECT * FROM group_buying WHERE group_buying.sponsorId = :userId  order by id desc")
    fun pageMyGroupBuying(userId: Long) : PagingSource<Int, GroupBuyingEntity >

    /**
     * Inner joins on gruopBuyId and userlocal, so a group appears only when the link row exists
     * and the user also has a userlocal row.
     */
    @Query("select  g.* from group_buying as g \n" +
            "inner join user_to_group_buying as u2g on g.id = u2g.gruopBuyId\n" +
            "inner join userlocal as u on u.id = u2g.userId\n" +
            "where u.id = :userId")
    fun pageParticipateGroupBuying(userId: Long) : PagingSource<Int, GroupBuyingEntity >

    @Query("select * from group_buying where status in (1,2,3,4) order by id desc")
    fun pageGroupBuying() :PagingSource<Int, GroupBuyingEntity>

}
