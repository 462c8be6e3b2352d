/*
 * Fetches a red envelope and claims it through the repository, publishing each outcome in its own
 * state flow that starts as Idle. The screen calls loadRedEnvelope or openRedEnvelop, reacts to
 * the Success or Error that follows, and then calls the matching reset to return that flow to
 * Idle. The two flows are independent, so a load and a claim can be in flight at the same time.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.repository.RedEnvelopeRepository
import com.taltavel.lingwei.domain.repository.RedEnvelopeResult
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RedEnvelopeViewModel @Inject constructor(
    private val redEnvelopeRepository: RedEnvelopeRepository
) : ViewModel() {

    private val _redEnvelopeUiState =
        MutableStateFlow<ResultUiState<RedEnvelopeResult>> (ResultUiState.Idle)
    val redEnvelopeUiState = _redEnvelopeUiState.asStateFlow()

    private val _openRedEnvelopUiState =
        MutableStateFlow<ResultUiState<Long>>(ResultUiState.Idle)
    val openRedEnvelopUiState = _openRedEnvelopUiState.asStateFlow()

    fun loadRedEnvelope(messageId: Long, redEnvelopeId: Long) {
        viewModelScope.launch {
            // The repository takes the envelope id first, so the two arguments go in the reverse
            // of this method's order.
            redEnvelopeRepository.loadRedEnvelope(redEnvelopeId, messageId)
                .onSuccess { redEnvelopeResult ->
                    _redEnvelopeUiState.value = ResultUiState.Success(redEnvelopeResult)
                }
                .onFailure { e ->
                    _redEnvelopeUiState.value = ResultUiState.Error(e.message ?: "获取红包失败")
                }
        }
    }

    fun openRedEnvelop(messageId: Long, redEnvelopeId: Long) {
        viewModelScope.launch {
            redEnvelopeRepository.openRedEnvelop(redEnvelopeId, messageId)
                .onSuccess {
                    // Success carries the envelope id passed in, not the repository's result, so
                    // observers learn which envelope was claimed.
                    _openRedEnvelopUiState.value = ResultUiState.Success(redEnvelopeId)
                }
                .onFailure { e ->
                    _openRedEnvelopUiState.value = ResultUiState.Error(e.message ?: "领取红包失败")
                }
        }
    }

    /**
     * Clears only the load state; the claim state has its own reset in onOpenReset.
     */
    fun onReSet() {
        _redEnvelopeUiState.value = ResultUiState.Idle
    }

    fun onOpenReset() {
        _openRedEnvelopUiState.value = ResultUiState.Idle
    }
}
