/*
 * Backs a transfer detail screen with two separate state flows: one for the transfer record, which
 * starts at Loading and is set by loadData, and one for the claim action, which starts at Idle.
 * claim patches the loaded record's status and receive time from the claim result and then reports
 * success. reset returns the claim state to Idle. The current user comes from UserManager. It is
 * null until the first value arrives and stays shared for five seconds after the last subscriber
 * leaves.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.response.TransferDataResponse
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.model.getDataOrNull
import com.taltavel.lingwei.domain.repository.TransferRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class TransferDetailViewModel @Inject constructor(
    private val transferRepository: TransferRepository,
    private val userManager: UserManager,
) : ViewModel() {

    // 转账详细数据的 UI 状态
    private val _uiState = MutableStateFlow<UiState<TransferDataResponse>>(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    // 收款操作的 UI 状态
    private val _resultUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultUiState = _resultUiState.asStateFlow()

    // 用户信息
    val user = userManager.currentUser.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000L),
        initialValue = null
    )

    // 加载转账数据
    fun loadData(messageId: Long) {
        viewModelScope.launch {
            // A failure replaces any earlier Success with Error. A null error message falls back
            // to a fixed text.
            transferRepository.getLoadData(messageId)
                .onSuccess { data ->
                    _uiState.value = UiState.Success(data)
                }.onFailure { error ->
                    _uiState.value = UiState.Error(error.message ?: "获取转账数据失败")
                }
        }
    }

    // 收款
    fun claim(orderNo: String) {
        viewModelScope.launch {
            transferRepository.claim(orderNo)
                .onSuccess { data ->
                    // 收款成功后更新转账数据状态
                    _uiState.value.getDataOrNull()?.let { currentData ->
                        _uiState.value =
                            UiState.Success(
                                currentData.copy(
                                    status = data.status,
                                    receiveTime = data.receiveTime
                                )
                            )
                    }
                    // Success is reported even when no record has loaded yet. In that case the
                    // detail state is left unchanged.
                    _resultUiState.value = ResultUiState.Success()
                }.onFailure { error ->
                    _resultUiState.value = ResultUiState.Error(error.message ?: "收款失败")
                }
        }
    }

    // 重置状态
    fun reset() {
        // Call this after the UI has handled a claim result. uiState is not touched.
        _resultUiState.value = ResultUiState.Idle
    }
}
