/*
 * Supplies the team screen with the current user, two paged team lists and summary statistics. The
 * lists come from teamRepository.pageData with keys 1 and 2, and each is cached in viewModelScope.
 * On creation it fetches the statistics in a child coroutine and calls loadNewData. The statistics
 * start empty and are replaced only when the fetch succeeds.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.taltavel.lingwei.data.local.entity.TeamEntity
import com.taltavel.lingwei.data.local.entity.User
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.response.TeamStatisticsResponse
import com.taltavel.lingwei.domain.repository.TeamRepository
import com.taltavel.lingwei.utils.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class TeamViewModel @Inject constructor(
    private val userManager: UserManager,
    private val teamRepository: TeamRepository
) : ViewModel() {

    /**
     * Null users are dropped, so this is null only until the first user arrives, and after that it
     * keeps the last non-null user.
     */
    val user: StateFlow<User?> = userManager.currentUser
        .filterNotNull()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * cachedIn keeps loaded pages in viewModelScope, so a new collector, for example after a
     * configuration change, reuses them instead of reloading.
     */
    val pageDirectReferral: Flow<PagingData<TeamEntity>> =
        teamRepository.pageData(1)
            .flow
            .cachedIn(viewModelScope)

    val pageIndirectInference: Flow<PagingData<TeamEntity>> =
        teamRepository.pageData(2)
            .flow
            .cachedIn(viewModelScope)

    // 初始为空统计数据，获取失败时保持不变
    private val _teamStatisticsResponse =
        MutableStateFlow(TeamStatisticsResponse.empty())
    val teamStatisticsResponse =
        _teamStatisticsResponse.asStateFlow()

    init {
        viewModelScope.launch {
            // A child coroutine, so loadNewData below starts without waiting for the statistics
            // call, and both stay children of the outer launch.
            launch {
                val result = teamRepository.statistics()
                result.onSuccess { response ->
                    _teamStatisticsResponse.value = response
                }
                result.onFailure {
                    Logger.e("team", "获取团队统计数据失败", it)
                }
            }

            teamRepository.loadNewData()
        }
    }
}
