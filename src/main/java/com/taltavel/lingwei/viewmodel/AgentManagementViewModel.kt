/*
 * Holds the agent application list and the agent list as state flows, plus a selected index and a
 * result state for the approve and refuse actions. Both lists are requested once at creation, each
 * in its own coroutine, so they load independently and in no fixed order. Approve and refuse call
 * the service, then patch the matching application's status in the local list instead of reloading
 * it. They report the outcome through resultUiState, which the caller sets back with reState.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.remote.api.MainService
import com.taltavel.lingwei.data.remote.response.AgentApplyRecordResponse
import com.taltavel.lingwei.data.remote.response.AgentResponse
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.lingwei.utils.unwrapOrNull
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 管理代理审批流程的ViewModel
 */
class AgentManagementViewModel @Inject constructor(
    private val mainService: MainService
) : ViewModel() {

    private val _agentApplyRecords = MutableStateFlow<List<AgentApplyRecordResponse>>(emptyList())
    val agentApplyRecords = _agentApplyRecords.asStateFlow()

    private val _agentRecords = MutableStateFlow<List<AgentResponse>>(emptyList())
    val agentRecords = _agentRecords.asStateFlow()

    /**
     * Plain UI index with no link to the lists; onIndex stores any value without checking it.
     */
    private val _index = MutableStateFlow(0)
    val index = _index.asStateFlow()

    private val _resultUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultUiState = _resultUiState.asStateFlow()

    init {
        applyList()
        agentList()
    }

    /**
     * 下标
     */
    fun onIndex(value: Int) {
        _index.value = value
    }

    /**
     * 获取代理申请列表
     */
    fun applyList() {
        viewModelScope.launch {
            // Any exception from the request or from unwrap is caught and logged, and the list
            // keeps its previous value, which is empty on the first load.
            runCatching {
                _agentApplyRecords.value = mainService.applyList().unwrap()
            }.onFailure { throwable ->
                Logger.e("admin", "获取代理申请失败", throwable)
            }
        }
    }

    /**
     * 获取代理列表
     */
    fun agentList() {
        viewModelScope.launch {
            runCatching {
                _agentRecords.value = mainService.agentList().unwrap()
            }.onFailure { throwable ->
                Logger.e("admin", "获取代理列表失败", throwable)
            }
        }
    }

    /**
     * 同意申请
     */
    fun onAgree(id: Long) {
        viewModelScope.launch {
            runCatching {
                mainService.onAgentAgree(id).unwrapOrNull()
                // Only records whose id equals the argument are replaced by a copy with the new
                // status, so an unknown id leaves the list unchanged.
                _agentApplyRecords.value = _agentApplyRecords.value.map {
                    if (it.id == id) it.copy(status = 1) else it
                }
                _resultUiState.value = ResultUiState.Success()
            }.onFailure { throwable ->
                _resultUiState.value = ResultUiState.Error(
                    throwable.message ?: "操作失败"
                )
            }
        }
    }

    /**
     * 拒绝申请
     */
    fun onRefuse(id: Long, message: String) {
        // Blank input such as "  " is rejected before any request is made and is reported as an
        // Error straight away.
        if (message.isBlank()) {
            _resultUiState.value = ResultUiState.Error("请输入拒绝理由")
            return
        }

        viewModelScope.launch {
            runCatching {
                mainService.onAgentRefuse(id, message).unwrapOrNull()
                _agentApplyRecords.value = _agentApplyRecords.value.map {
                    if (it.id == id) it.copy(status = 2) else it
                }
                _resultUiState.value = ResultUiState.Success()
            }.onFailure { throwable ->
                _resultUiState.value = ResultUiState.Error(
                    throwable.message ?: "操作失败"
                )
            }
        }
    }

    /**
     * 重置状态
     */
    fun reState() {
        // Returns to Idle, the initial value, so a consumer that acted on a Success or Error can
        // wait for the next outcome.
        _resultUiState.value = ResultUiState.Idle
    }
}
