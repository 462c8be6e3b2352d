/*
 * Loads the detail for one revenue entry by its bizId and exposes it as a UiState that starts in
 * Loading.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.remote.api.MainService
import com.taltavel.lingwei.data.remote.response.DivideIntoDetailResponse
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.utils.unwrap
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AgentRevenueDetailsViewModel @Inject constructor(
    private val mainService: MainService
) : ViewModel() {

    private val _uiState = MutableStateFlow<UiState<DivideIntoDetailResponse>>(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    fun loadDetails(bizId: Long) {
        // Each call starts a new request without going back to Loading, so an earlier Success or
        // Error stays visible until the request finishes. With overlapping calls, whichever
        // finishes last sets the state.
        viewModelScope.launch {
            runCatching {
                val response = mainService.getDivideIntoDetail(bizId).unwrap<DivideIntoDetailResponse>()
                _uiState.value = UiState.Success(response)
            }.onFailure { throwable ->
                _uiState.value = UiState.Error(throwable.message ?: "读取收益详情失败")
            }
        }
    }
}
