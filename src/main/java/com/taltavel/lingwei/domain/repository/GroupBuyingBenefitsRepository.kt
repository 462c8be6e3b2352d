/*
 * Group-buying revenue contract scoped by group id. It offers today's revenue as a single
 * Result-wrapped response and the full history as a Pager with Int keys over
 * GroupBuyingBenefitEntity.
 */
package com.taltavel.lingwei.domain.repository

import androidx.paging.Pager
import com.taltavel.lingwei.data.local.entity.GroupBuyingBenefitEntity
import com.taltavel.lingwei.data.remote.response.GroupBuyingRevenueResponse

interface GroupBuyingBenefitsRepository {

    /**
     * 拼团收益今天的
     */
    suspend fun todayRevenue(groupId: Long):Result<GroupBuyingRevenueResponse>

    /**
     * 拼团收益
     */
    fun pageBenefits(groupId: Long):Pager<Int,GroupBuyingBenefitEntity>
}
