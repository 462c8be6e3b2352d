/*
 * Loads the moments release info from the repository as soon as the view model is built and
 * exposes it as one UiState flow. The state starts at Loading and is replaced by Success with the
 * response or Error with a message; calling infoReleaseInfo again reloads without setting Loading
 * first.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.remote.response.WechatMomentReleaseInfoResponse
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.WechatMomentsRepository
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 重新启动朋友圈MVI
 */
class RenewWechatMomentViewModel @Inject constructor(
    private val wechatMomentsRepository: WechatMomentsRepository
) : ViewModel() {
    private val _uiState =
        MutableStateFlow<UiState<WechatMomentReleaseInfoResponse>>(UiState.Loading)
    val uiState: StateFlow<UiState<WechatMomentReleaseInfoResponse>> =
        _uiState.asStateFlow()

    // 初始化时加载数据
    init {
        infoReleaseInfo()
    }

    fun infoReleaseInfo() {
        viewModelScope.launch {
            val info = wechatMomentsRepository.getReleaseInfo()
            if (info.isSuccess) {
                _uiState.value = UiState.Success(info.getOrThrow())
            }
            info.onFailure {
                // Falls back to a fixed load-failure text when the exception has no message.
                _uiState.value = UiState.Error(it.message ?: "加载数据失败")
            }
        }

    }
}
