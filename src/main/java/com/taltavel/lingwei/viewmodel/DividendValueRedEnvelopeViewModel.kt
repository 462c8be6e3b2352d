/*
 * Holds state for a red-envelope transfer screen as read-only state flows backed by private
 * mutable ones: an amount quota, a recipient id, a tradable flag, the last transfer response and a
 * result state. The friend flow is derived from the recipient id through the repository, so a new
 * id switches the lookup. initialization loads the transfer response in the view model scope, and
 * reset returns the result state to Idle.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.data.remote.api.TransferService
import com.taltavel.lingwei.data.remote.response.TransferResponse
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.repository.FriendRepository
import com.taltavel.lingwei.domain.repository.TransferRepository
import com.taltavel.lingwei.utils.unwrap
import jakarta.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DividendValueRedEnvelopeViewModel @Inject constructor(
    private val friendRepository: FriendRepository,
    private val transferRepository: TransferRepository,
    private val transferService: TransferService
) : ViewModel() {
    private val _quota = MutableStateFlow("")
    val quota: StateFlow<String> = _quota.asStateFlow()

    private val _recipient = MutableStateFlow(0L)
    val recipient = _recipient.asStateFlow()

    /**
     * flatMapLatest cancels the lookup for the previous id when the recipient changes; the shared
     * flow stays active five seconds after the last collector leaves and reads null until the
     * repository emits.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val friend: StateFlow<FriendEntity?> = recipient.flatMapLatest { recipientId ->
        friendRepository.getFriendAsWriteNetwork(recipientId)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    private val _isTradable = MutableStateFlow(false)
    val isTradable = _isTradable.asStateFlow()

    /**
     * Until initialization succeeds, collectors see a default-constructed response.
     */
    private val _transferResponse = MutableStateFlow(TransferResponse())
    val transferResponse = _transferResponse.asStateFlow()

    private val _uiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val uiState: StateFlow<ResultUiState<Unit>> = _uiState.asStateFlow()

    fun initialization() {
        viewModelScope.launch {
            // Any failure, including while unwrapping, is ignored.
            runCatching {
                // The value is assigned only if unwrap returns, so on failure the earlier response
                // stays.
                _transferResponse.value = transferService.initialization().unwrap()
            }
        }
    }

    fun reset() { _uiState.value = ResultUiState.Idle }
}
