/*
 * Serves the coupon repository by combining MainService network calls with paged data from the
 * current user's database. The one-shot calls run inside runCatching, so a thrown error comes back
 * as a failed Result instead of propagating. getPrice is the exception: it turns any error into a
 * fixed default. The two paging methods each build a Pager whose RemoteMediator and paging source
 * share one DAO, taken from the database of whichever user is current when the method is called.
 */
package com.taltavel.lingwei.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.PingUserSearchEntity
import com.taltavel.lingwei.data.local.entity.UserPingPingCouponEntity
import com.taltavel.lingwei.data.paging.PingUserSearchRemoteMediator
import com.taltavel.lingwei.data.paging.UserPingPingCouponRemoteMediator
import com.taltavel.lingwei.data.remote.api.MainService
import com.taltavel.lingwei.data.remote.response.PingPingCouponResponse
import com.taltavel.lingwei.domain.repository.PingPingCouponRepository
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.lingwei.utils.unwrapOrNull

import jakarta.inject.Inject

/**
 * 用户率精券仓库实现
 */
class PingPingCouponRepositoryImpl @Inject constructor(
    private val api: MainService,
    private val dbProvider: UserDatabaseProvider
) : PingPingCouponRepository {

    override suspend fun getPingPingCoupon(): Result<List<PingPingCouponResponse>> {
        return runCatching {
            val response = api.getPingPingCoupon()
            response.unwrap()
        }
    }

    /**
     * Each call builds a new Pager and resolves the DAO right away, so the Pager stays bound to
     * the user who was current at that moment. biz is passed only to the mediator, while the
     * paging source factory reads from the same DAO.
     */
    override fun pagePingPingCoupon(biz: Int): Pager<Int, UserPingPingCouponEntity> {
        val dao = dbProvider.getDatabaseForCurrentUser().userPingPingCouponDao()

        return Pager(
            config = PagingConfig(
                pageSize = 100
            ),
            remoteMediator = UserPingPingCouponRemoteMediator(biz,api, dao),
            pagingSourceFactory = {  dao.pagePingPingCoupon()  }
        )
    }

    /**
     * Same wiring as pagePingPingCoupon. The keyword reaches only the mediator, and the paging
     * source is created from the search DAO without it.
     */
    override fun pageUserSearch(keyword: String): Pager<Int, PingUserSearchEntity> {
        val dao = dbProvider.getDatabaseForCurrentUser().pingUserSearchDao()

        return Pager(
            config = PagingConfig(
                pageSize = 100
            ),
            remoteMediator = PingUserSearchRemoteMediator(keyword,api, dao),
            pagingSourceFactory = {  dao.pagePingPingCoupon()  }
        )
    }

    /**
     * Any failure, whether from the request, unwrap or the conversion to Double, falls back to
     * 49.0, so callers never see an error here.
     */
    override suspend fun getPrice(): Double {
        return runCatching {
            val response = api.getPrice()
            response.unwrap().toDouble()
        }.getOrDefault(49.0)
    }

    override suspend fun onBorrow(id: Long): Result<Unit> {
        return runCatching {
            val response = api.onBorrow(id)
            // The unwrapped value is discarded. Callers only learn whether something threw.
            response.unwrapOrNull()
            Unit
        }
    }

    override suspend fun onRefuse(id: Long): Result<Unit> {
        return runCatching {
            val response = api.onRefuse(id)
            response.unwrapOrNull()
            Unit
        }
    }

}
