/*
 * Loads the pinned-card prop data once, when the view model is created, and exposes the outcome as
 * a read-only state flow for the UI to observe.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.remote.response.PropResponse
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.PropRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PinnedCardViewModel @Inject constructor(
    private val propRepository: PropRepository,
) : ViewModel() {

    /**
     * Starts as Loading so observers can show a placeholder until the one repository call in init
     * settles. After that it holds Success or Error, and nothing here loads it again.
     */
    private val _uiState = MutableStateFlow<UiState<PropResponse>>(UiState.Loading)
    val uiState: StateFlow<UiState<PropResponse>> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            propRepository.propInit()
                .onSuccess { _uiState.value = UiState.Success(it) }
                .onFailure { e -> _uiState.value = UiState.Error(e.message ?: "获取数据失败") }
        }
    }
}
