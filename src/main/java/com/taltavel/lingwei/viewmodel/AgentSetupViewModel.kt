/*
 * Holds an editable allocation form as a StateFlow, loads it from the server in onInfo and posts
 * it back in onSubmit, which reports its outcome through resultUiState. onSubmit sends whatever
 * data holds when its coroutine runs, and reState sets the outcome back to Idle.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.remote.api.MainService
import com.taltavel.lingwei.data.remote.request.AllocationRequest
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.lingwei.utils.unwrapOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AgentSetupViewModel @Inject constructor(
    private val mainService: MainService
) : ViewModel() {

    private val _data = MutableStateFlow(AllocationRequest())
    val data: StateFlow<AllocationRequest> = _data.asStateFlow()
    private val _resultUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultUiState: StateFlow<ResultUiState<Unit>> = _resultUiState.asStateFlow()

    fun updateData(value: AllocationRequest) {
        _data.value = value
    }

    fun onSubmit() {
        viewModelScope.launch {
            runCatching {
                // The unwrapped value is discarded, so any call that returns without throwing
                // counts as Success and only a thrown exception reaches onFailure.
                mainService.saveAllocation(data.value).unwrapOrNull()
            }.onSuccess {
                _resultUiState.value = ResultUiState.Success()
            }.onFailure {
                // Falls back to a fixed message when the throwable carries none.
                _resultUiState.value = ResultUiState.Error(it.message ?: "操作失败")
            }
        }
    }

    fun onInfo() {
        viewModelScope.launch {
            runCatching {
                // The reply replaces the whole form, overwriting edits made while the request was
                // in flight; on failure data stays unchanged and the error is only logged.
                _data.emit(mainService.getAllocation().unwrap())
            }.onFailure {
                Logger.e("agent", "获取分成数据失败", it)
            }
        }
    }

    fun reState() {
        _resultUiState.value = ResultUiState.Idle
    }
}
