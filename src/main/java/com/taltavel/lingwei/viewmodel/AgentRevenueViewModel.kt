/*
 * Exposes the repository's paged agent revenue entries as a PagingData flow, built once per view
 * model.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.taltavel.lingwei.data.local.entity.AgentDivideIntoEntity
import com.taltavel.lingwei.domain.repository.AgentDivideIntoRepository
import jakarta.inject.Inject
import kotlinx.coroutines.flow.Flow

class AgentRevenueViewModel @Inject constructor(
    private val agentDivideIntoRepository: AgentDivideIntoRepository
) : ViewModel() {

    /**
     * cachedIn keeps loaded pages in viewModelScope, so collectors that subscribe again share them
     * instead of reloading.
     */
    val items: Flow<PagingData<AgentDivideIntoEntity>> = agentDivideIntoRepository.pageWechatMoments().flow
        .cachedIn(viewModelScope)
}
