/*
 * Declares Room access to the user_pingping_coupon table: a paged read of every row, a bulk write
 * that replaces rows whose key already exists, and a delete that empties the table.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.taltavel.lingwei.data.local.entity.UserPingPingCouponEntity

@Dao
interface UserPingPingCouponDao {

    @Query(
        """
            SELECT * FROM user_pingping_coupon
        """
    )
    fun pagePingPingCoupon(): PagingSource<Int, UserPingPingCouponEntity>

    /**
     * insert or update
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdates(map: List<UserPingPingCouponEntity>)

    /**
     * delete all user coupons
     */
    @Query(
        """
            DELETE FROM user_pingping_coupon
        """
    )
    fun deleted()
}
