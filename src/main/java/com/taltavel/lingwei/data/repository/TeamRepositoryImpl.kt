/*
 * Keeps a local copy of team records for the current user and serves paged reads from it, and also
 * fetches team statistics directly from the server. loadNewData pulls records from the service in
 * batches keyed by the last stored bind time and upserts each batch on the IO dispatcher. pageData
 * reads only from the local table, so it shows whatever the sync has stored so far.
 */
package com.taltavel.lingwei.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.TeamEntity
import com.taltavel.lingwei.data.remote.api.TeamService
import com.taltavel.lingwei.data.remote.response.TeamStatisticsResponse
import com.taltavel.lingwei.domain.repository.TeamRepository
import com.taltavel.lingwei.utils.unwrap
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TeamRepositoryImpl @Inject constructor(
    private val teamService: TeamService,
    private val dbProvider: UserDatabaseProvider
) : TeamRepository {
    override suspend fun loadNewData() {
        val dao = dbProvider.getDatabaseForCurrentUser().teamDao()
        // Fetch everything newer than the last stored bind time until the server returns an empty page
        do {
            // The bind time is read again on every pass, after the previous upsert, so each
            // request starts from the data just stored.
            val newData = teamService.loadNewData(
                withContext(Dispatchers.IO) {
                    dao.lastBindTime()
                }
            ).unwrap()
            // Checked before the upsert, so the final empty page still causes an upsert of an
            // empty list and then ends the loop.
            val hasMoreData = newData.isNotEmpty()
            withContext(Dispatchers.IO) {
                dao.upserts(
                    newData.map { it.toEntity() }
                )
            }
        } while (hasMoreData)
    }

    override fun pageData(depth: Int): Pager<Int, TeamEntity> = Pager(
        initialKey = null,
        config = PagingConfig(
            pageSize = 20,
            enablePlaceholders = false,
            initialLoadSize = 20
        ),
        pagingSourceFactory = {
            dbProvider.getDatabaseForCurrentUser().teamDao().pageData(depth = depth)
        }
    )

    override suspend fun statistics(): Result<TeamStatisticsResponse> {
        // Any failure from the call or from unwrap is returned as a failed Result instead of being
        // thrown.
        return kotlin.runCatching {
            teamService.statistics().unwrap()
        }
    }
}
