/*
 * Loads one red envelope's details through the repository and exposes the outcome as a read-only
 * state flow of Loading, Success or Error. Each call to loadRedEnvelopeDetails launches a
 * coroutine in the ViewModel scope, so collectors see Loading until the first result arrives.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.remote.response.RedEnvelopeDetailsResponse
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.RedEnvelopeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RedEnvelopeDetailsViewModel @Inject constructor(
    private val redEnvelopeRepository: RedEnvelopeRepository
) : ViewModel() {

    /**
     * Starts as Loading, and later calls overwrite it directly without going back to Loading. The
     * fallback error text is used only when the failure has no message.
     */
    private val _uiState =
        MutableStateFlow<UiState<RedEnvelopeDetailsResponse>>(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    fun loadRedEnvelopeDetails(id: Long) {
        viewModelScope.launch {
            redEnvelopeRepository.loadRedEnvelopeDetails(id)
                .onSuccess { response ->
                    _uiState.value = UiState.Success(response)
                }
                .onFailure { e ->
                    _uiState.value = UiState.Error(e.message ?: "获取红包失败")
                }
        }
    }
}
