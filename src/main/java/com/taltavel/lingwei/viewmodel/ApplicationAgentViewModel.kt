/*
 * Backs an agent-application screen. apply loads the current application info into agentApply, and
 * onApply submits an application and reports the outcome through resultUiState, which reState
 * clears back to Idle.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.data.remote.api.MainService
import com.taltavel.lingwei.data.remote.response.AgentApplyResponse
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.lingwei.utils.unwrapOrNull

import dagger.hilt.android.lifecycle.HiltViewModel

import jakarta.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class ApplicationAgentViewModel @Inject constructor(
    private val mainService: MainService
): ViewModel() {
    private val _agentApply = MutableStateFlow(AgentApplyResponse())
    val agentApply: StateFlow<AgentApplyResponse> = _agentApply.asStateFlow()

    private val _resultUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultUiState: StateFlow<ResultUiState<Unit>> = _resultUiState.asStateFlow()

    fun apply() {
        viewModelScope.launch {
            runCatching {
                // A failed call is swallowed by runCatching, so agentApply keeps its previous
                // value, at first an empty AgentApplyResponse().
                _agentApply.value = mainService.getAgentApply().unwrap()
            }
        }
    }

    fun onApply() {
        viewModelScope.launch {
            runCatching {
                // The returned value is discarded. Success is set whenever this call does not
                // throw, and a thrown error with no message falls back to the default text.
                mainService.agentApply().unwrapOrNull()
                _resultUiState.value = ResultUiState.Success()
            }.onFailure {
                _resultUiState.value = ResultUiState.Error(it.message ?: "申请失败")
            }
        }
    }

    fun reState() {
        _resultUiState.value = ResultUiState.Idle
    }
}
