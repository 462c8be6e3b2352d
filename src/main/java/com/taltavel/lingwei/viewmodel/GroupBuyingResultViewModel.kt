/*
 * Fetches a group-buying result by id from the repository and publishes it as a UiState stream
 * that starts at Loading. Each load call runs in viewModelScope and replaces the state with
 * Success or Error.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.remote.response.GroupBuyingResultResponse
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.GroupBuyingRepository
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GroupBuyingResultViewModel @Inject constructor(
    private val groupBuyingRepository: GroupBuyingRepository
) : ViewModel() {

    /**
     * A repeat load does not reset this to Loading, so the previous Success or Error stays until
     * the new call finishes.
     */
    private val _uiState = MutableStateFlow<UiState<GroupBuyingResultResponse>>(UiState.Loading)
    val uiState: StateFlow<UiState<GroupBuyingResultResponse>> = _uiState.asStateFlow()

    fun loadGroupBuyingResult(id: Long) {
        viewModelScope.launch {
            groupBuyingRepository.loadGroupBuyingResult(id).apply {
                onSuccess { response ->
                    _uiState.value = UiState.Success(response)
                }
                // A null exception message falls back to the fixed text.
                onFailure { e ->
                    _uiState.value = UiState.Error(e.message ?: "获取拼团结果失败")
                }
            }
        }
    }
}
