/*
 * Wires the current user's database and the benefits service into a Paging pager for one group,
 * and wraps the daily revenue call so that a failure comes back as a failed Result instead of a
 * thrown exception.
 */
package com.taltavel.lingwei.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.GroupBuyingBenefitEntity
import com.taltavel.lingwei.data.paging.GroupBuyingBenefitsRemoteMediator
import com.taltavel.lingwei.data.remote.api.GroupBuyingBenefitsService
import com.taltavel.lingwei.data.remote.response.GroupBuyingRevenueResponse
import com.taltavel.lingwei.domain.repository.GroupBuyingBenefitsRepository
import com.taltavel.lingwei.utils.unwrap
import jakarta.inject.Inject

/**
 * 团购权益 Repository 实现。通过 RemoteMediator 分页拉取并写入 Room，UI 端从本地读取。
 */
class GroupBuyingBenefitsRepositoryImpl @Inject constructor(
    private val api: GroupBuyingBenefitsService,
    private val dbProvider: UserDatabaseProvider,
) : GroupBuyingBenefitsRepository {

    override fun pageBenefits(groupId: Long): Pager<Int, GroupBuyingBenefitEntity> {
        // The database is resolved once, when the pager is built, so a later switch of user leaves
        // this pager reading and writing the earlier user's database.
        val db = dbProvider.getDatabaseForCurrentUser()
        // A page size of 100 sets how many rows each load asks for.
        return Pager(
            config = PagingConfig(pageSize = 100),
            remoteMediator = GroupBuyingBenefitsRemoteMediator(
                groupId = groupId,
                api = api,
                dao = db.groupBuyingBenefitsDao(),
            ),
            pagingSourceFactory = { db.groupBuyingBenefitsDao().pageBenefits(groupId) },
        )
    }

    override suspend fun todayRevenue(groupId: Long): Result<GroupBuyingRevenueResponse> = runCatching {
        api.todayRevenue(groupId).unwrap()
    }
}
