/*
 * Builds a pager that reads agent dividend records from the current user's local table. A remote
 * mediator fetches pages from the main service and writes them into that same table.
 */
package com.taltavel.lingwei.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.AgentDivideIntoEntity
import com.taltavel.lingwei.data.paging.AgentDivideIntoMediator
import com.taltavel.lingwei.data.remote.api.MainService
import com.taltavel.lingwei.domain.repository.AgentDivideIntoRepository
import jakarta.inject.Inject

class AgentDivideIntoRepositoryImpl @Inject constructor(
    private val dbProvider: UserDatabaseProvider,
    private val mainService: MainService
) : AgentDivideIntoRepository {

    override fun pageWechatMoments(): Pager<Int, AgentDivideIntoEntity> {
        // Resolved once, so the mediator and every paging source share one database. The factory
        // makes a fresh source each time writes invalidate the last one.
        val dao = dbProvider.getDatabaseForCurrentUser().agentDivideIntoDao()
        return Pager(
            config = PagingConfig(pageSize = 100),
            remoteMediator = AgentDivideIntoMediator(
                mainService, dao
            ),
            pagingSourceFactory = { dao.pageDivideInto() }
        )
    }
}
