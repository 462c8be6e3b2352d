/*
 * Loads one moment's details by id into a loading, success or error state and submits a task
 * message for that moment. A successful submit reloads the details and reports success through a
 * separate result state. The UI returns that state to idle with reset once it has handled it.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.data.local.entity.WechatMomentEntity
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.WechatMomentsRepository

import jakarta.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WechatMomentsDetailsViewModel @Inject constructor(
    private val wechatMomentsRepository: WechatMomentsRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<UiState<WechatMomentEntity>>(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    private val _resultUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultUiState = _resultUiState.asStateFlow()

    /**
     * Each call launches a new fetch without cancelling earlier ones, so when loads overlap, the
     * one that finishes last sets the state.
     */
    fun loadData(id: Long) {
        viewModelScope.launch {
            wechatMomentsRepository.getDetails(id).run {
                onSuccess {
                    _uiState.value = UiState.Success(it)
                }
                onFailure {
                    _uiState.value = UiState.Error(it.message ?: "获取数据失败")
                }
            }
        }
    }

    /**
     * loadData starts its own coroutine, so success is published before the reload finishes. When
     * the UI sees success, the details state may still hold the old data.
     */
    fun onSubmitTask(id: Long, message: String) {
        viewModelScope.launch {
            wechatMomentsRepository.onSubmitTask(id, message).run {
                onSuccess {
                    loadData(id)
                    _resultUiState.value = ResultUiState.Success()
                }
                onFailure {
                    _resultUiState.value = ResultUiState.Error(it.message ?: "操作失败")
                }
            }
        }
    }

    fun reset() {
        _resultUiState.value = ResultUiState.Idle
    }

}
