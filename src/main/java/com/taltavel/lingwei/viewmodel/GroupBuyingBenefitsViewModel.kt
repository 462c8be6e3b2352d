/*
 * Supplies one group's paged benefit list and its revenue for today. loadBenefits sets the group
 * id, which drives pageBenefits, and it fetches today's revenue into a separate flow.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import com.taltavel.lingwei.data.remote.response.GroupBuyingRevenueResponse
import com.taltavel.lingwei.domain.repository.GroupBuyingBenefitsRepository

import jakarta.inject.Inject

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class GroupBuyingBenefitsViewModel @Inject constructor(private val groupBuyingBenefitsRepository: GroupBuyingBenefitsRepository) :
    ViewModel() {

    /**
     * Stays null until loadBenefits is called. filterNotNull keeps pageBenefits from emitting
     * before then.
     */
    private val _groupId = MutableStateFlow<Long?>(null)

    private val _groupBuyingRevenueResponse = MutableStateFlow(GroupBuyingRevenueResponse())
    val groupBuyingRevenueResponse = _groupBuyingRevenueResponse.asStateFlow()

    /**
     * flatMapLatest drops the pager of the previous group when the id changes. cachedIn keeps the
     * loaded pages alive in viewModelScope for new collectors.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val pageBenefits = _groupId
        .filterNotNull()
        .flatMapLatest { groupId -> groupBuyingBenefitsRepository.pageBenefits(groupId).flow }
        .cachedIn(viewModelScope)

    fun loadBenefits(groupId: Long) {
        _groupId.value = groupId
        viewModelScope.launch {
            // Calling loadBenefits twice with the same id does not restart paging, because the
            // state flow ignores an equal value. The revenue is still fetched again. On failure
            // the previous revenue, at first a default response, stays.
            groupBuyingBenefitsRepository.todayRevenue(groupId)
                .onSuccess {
                    _groupBuyingRevenueResponse.value = it
                }
        }
    }
}
