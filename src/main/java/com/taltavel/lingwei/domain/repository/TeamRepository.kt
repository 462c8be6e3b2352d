/*
 * Team data contract: paged team entries per depth, a Result-wrapped statistics fetch, and a
 * refresh call whose outcome is not reported to the caller.
 */
package com.taltavel.lingwei.domain.repository

import androidx.paging.Pager
import com.taltavel.lingwei.data.local.entity.TeamEntity
import com.taltavel.lingwei.data.remote.response.TeamStatisticsResponse

interface TeamRepository {
    fun pageData(depth: Int): Pager<Int, TeamEntity>
    suspend fun statistics(): Result<TeamStatisticsResponse>
    suspend fun loadNewData()
}
