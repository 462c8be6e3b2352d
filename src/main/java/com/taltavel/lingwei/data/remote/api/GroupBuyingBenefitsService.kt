/*
 * Declares Retrofit calls for one group's buying revenue, fetching either today's figure or a
 * cursor-paged history, both keyed by groupId.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingBenefitResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingRevenueResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit omits the cursor query when it is null, and unlike pageGroupBuying, pageSize here has
 * no default.
 */
interface GroupBuyingBenefitsService {

    /**
     * 获取今日收益
     */
    @GET("group_buying_revenue")
    suspend fun todayRevenue(
        @Query("groupId") groupId: Long
    ): BaseResponse<GroupBuyingRevenueResponse>

    /**
     * 获取收益列表
     */
    @GET("group_buying_revenue/page")
    suspend fun pageBenefits(
        @Query("groupId") groupId: Long,
        @Query("cursor") nextCursor: Long?,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<CursorResponse<GroupBuyingBenefitResponse>>

}
