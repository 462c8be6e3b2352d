/*
 * Loads one moment's details by id into a UiState flow and keeps a separate result state that the
 * UI can reset to Idle. loadData launches a repository call and writes Success or Error when the
 * call returns.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.WechatMomentEntity
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.WechatMomentsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class WechatMomentsReleaseDetailsViewModel @Inject constructor(
    private val wechatMomentsRepository: WechatMomentsRepository,
) : ViewModel() {

    /**
     * Starts as Loading, and loadData never sets it back to Loading, so a second call keeps the
     * previous value until its own result arrives.
     */
    private val _uiState = MutableStateFlow<UiState<WechatMomentEntity>>(UiState.Loading)
    val uiState: StateFlow<UiState<WechatMomentEntity>> = _uiState.asStateFlow()

    private val _resultUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultUiState: StateFlow<ResultUiState<Unit>> = _resultUiState.asStateFlow()

    /**
     * 加载微信朋友圈详情
     */
    fun loadData(id: Long) {
        viewModelScope.launch {
            // A failure without a message falls back to the fixed error text.
            wechatMomentsRepository.getDetails(id)
                .onSuccess { detail ->
                    _uiState.value = UiState.Success(detail)
                }
                .onFailure { e ->
                    _uiState.value = UiState.Error(e.message ?: "获取数据失败")
                }
        }
    }

    /**
     * 重置 UI 状态为空闲
     */
    fun reset() {
        // Only resultUiState is reset here, and uiState keeps its last value.
        _resultUiState.value = ResultUiState.Idle
    }
}
