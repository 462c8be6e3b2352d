/*
 * PingPing coupon contract. It pages user search results by keyword and coupon records by an Int
 * biz value. Suspend calls return the price as a plain Double, list coupons in a Result, and
 * accept or refuse an item by id.
 */
package com.taltavel.lingwei.domain.repository

import androidx.paging.Pager
import com.taltavel.lingwei.data.local.entity.PingUserSearchEntity
import com.taltavel.lingwei.data.local.entity.UserPingPingCouponEntity
import com.taltavel.lingwei.data.remote.response.PingPingCouponResponse

interface PingPingCouponRepository {

    /**
     * Pages search results for the given keyword.
     */
    fun pageUserSearch(keyword:String):Pager<Int,PingUserSearchEntity>
    /**
     * 获取 PingPing 币价格
     */
    suspend fun getPrice():Double

    /**
     * 获取 PingPing 币
     */
    suspend fun getPingPingCoupon():Result<List<PingPingCouponResponse>>

    /**
     * Takes biz as an Int selector for the paged coupon records.
     */
    fun pagePingPingCoupon(biz:Int):Pager<Int,UserPingPingCouponEntity>

    /**
     * 同意赠送
     */
    suspend fun onBorrow(id:Long):Result<Unit>

    /**
     * 拒绝
     */
    suspend fun onRefuse(id:Long):Result<Unit>
}
