/*
 * Holds two separate result states for a red envelope screen: one for loading the envelope's
 * details and one for claiming it. Each action launches a coroutine in viewModelScope, calls the
 * repository and maps its Result to Success or Error. Only the matching reset call returns a state
 * to Idle. StateFlow skips a value equal to the current one, so resetting after handling a result
 * lets a repeated identical outcome reach the UI again.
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class OpenRedEnvelopeViewModel @Inject constructor(
    private val redEnvelopeRepository: RedEnvelopeRepository
) : ViewModel() {

    private val _redEnvelopeUiState = MutableStateFlow<ResultUiState<RedEnvelopeResult>>(ResultUiState.Idle)
    val redEnvelopeUiState: StateFlow<ResultUiState<RedEnvelopeResult>> = _redEnvelopeUiState.asStateFlow()
    private val _openRedEnvelopUiState = MutableStateFlow<ResultUiState<Long>>(ResultUiState.Idle)
    val openRedEnvelopUiState: StateFlow<ResultUiState<Long>> = _openRedEnvelopUiState.asStateFlow()

    /**
     * No in-progress state is set, so the UI sees the previous value until the request finishes.
     */
    fun loadRedEnvelope(rid: Long,mid: Long) {
        viewModelScope.launch {
            val result = redEnvelopeRepository.loadRedEnvelope(rid,mid)
            result.onSuccess {
                _redEnvelopeUiState.value = ResultUiState.Success(it)
            }
            result.onFailure {
                // A fixed message is used when the exception's message is null.
                _redEnvelopeUiState.value = ResultUiState.Error(it.message?:"获取红包失败")
            }
        }
    }

    fun openRedEnvelop(messageId: Long,redEnvelopeId: Long) {
        viewModelScope.launch {
            val result = redEnvelopeRepository.openRedEnvelop(redEnvelopeId,messageId)
            result.onSuccess {
                // Success carries the redEnvelopeId passed in, not the repository's returned
                // value.
                _openRedEnvelopUiState.value = ResultUiState.Success(redEnvelopeId)
            }
            result.onFailure {
                _openRedEnvelopUiState.value = ResultUiState.Error(it.message?:"领取红包失败")
            }
        }
    }

    /**
     * Call this once a load result is handled, so a later equal result is emitted again.
     */
    fun onReSet(){
        _redEnvelopeUiState.value = ResultUiState.Idle
    }

    fun onOpenReset(){
        _openRedEnvelopUiState.value = ResultUiState.Idle
    }
}
