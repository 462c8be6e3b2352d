/*
 * Builds an earnings-record pager whose rows come from the current user's local DAO, while a
 * remote mediator loads pages from the service into that same DAO.
 */
package com.taltavel.lingwei.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.EarningsRecordEntity
import com.taltavel.lingwei.data.paging.EarningsRecordRemoteMediator
import com.taltavel.lingwei.data.remote.api.EarningsRecordService
import com.taltavel.lingwei.domain.repository.EarningsRecordRepository
import jakarta.inject.Inject

class EarningsRecordRepositoryImpl @Inject constructor(
    private val earningsRecordService: EarningsRecordService,
    private val dbProvider: UserDatabaseProvider
) : EarningsRecordRepository {
    override fun pageEarningsRecord(): Pager<Int, EarningsRecordEntity> {
        // The database is resolved once here, so the returned pager stays tied to whichever user
        // was current at this call.
        val db = dbProvider.getDatabaseForCurrentUser()
        return Pager(
            config = PagingConfig(pageSize = 100),
            remoteMediator = EarningsRecordRemoteMediator(earningsRecordService, db.earningsRecordDao()),
            pagingSourceFactory = { db.earningsRecordDao().pageEarningsRecord() }
        )
    }
}
