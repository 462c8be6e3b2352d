/*
 * Backs the screen for buying friendship value. On creation it loads the purchase configuration
 * into uiState and exposes the user's balance from GetUserUseCase, using 0.0 when the user is
 * null. Purchases go through onPayment, which reports progress in friendshipPaymentUiState. The
 * two state flows are updated separately, so a failed configuration load does not stop onPayment
 * from running.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.data.remote.response.FriendshipConfigResponse
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.FriendshipRepository
import com.taltavel.lingwei.domain.usecase.GetUserUseCase

import jakarta.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/*
 *  个人翎羽值购买 ViewModel
 * */

class UserFriendshipPaymentViewModel @Inject constructor(
    private val friendshipRepository: FriendshipRepository,
    private val userUseCase: GetUserUseCase,
) : ViewModel() {
    private val _uiState: MutableStateFlow<UiState<FriendshipConfigResponse>> =
        MutableStateFlow(UiState.Loading)
    val uiState: StateFlow<UiState<FriendshipConfigResponse>> = _uiState.asStateFlow()

    private val _friendshipPaymentUiState: MutableStateFlow<FriendshipPaymentUiState> =
        MutableStateFlow(FriendshipPaymentUiState.Idle)
    val friendshipPaymentUiState: StateFlow<FriendshipPaymentUiState> =
        _friendshipPaymentUiState.asStateFlow()

    val balance: StateFlow<Double> = userUseCase()
        .map { it?.balance ?: 0.0 }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = 0.0
        )

    /**
     * Runs once for each ViewModel instance. uiState stays Loading until the repository returns,
     * and a failure with no message falls back to a default text.
     */
    init {
        viewModelScope.launch {
            // 加载交友值配置
            val result = friendshipRepository.getFriendshipConfig()
            result.onSuccess {
                _uiState.value = UiState.Success(it)
            }
            result.onFailure {
                _uiState.value = UiState.Error(it.message ?: "获取数据失败")
            }
        }
    }

    /**
     * Sets Loading first, then rejects a num of zero or below with an Error, so no request is
     * sent. For example, onPayment(0) ends in Error at once, while onPayment(3) makes one
     * paymentFriendship(3) call and ends in Payment or Error.
     */
    fun onPayment(num: Int) {
        _friendshipPaymentUiState.value = FriendshipPaymentUiState.Loading
        if (num <= 0) {
            _friendshipPaymentUiState.value =
                FriendshipPaymentUiState.Error("至少购买一个交友值")
            return
        }
        viewModelScope.launch {
            val result = friendshipRepository.paymentFriendship(num)
            result.onSuccess {
                _friendshipPaymentUiState.value = FriendshipPaymentUiState.Payment
            }
            result.onFailure {
                _friendshipPaymentUiState.value =
                    FriendshipPaymentUiState.Error(it.message ?: "购买失败")
            }
        }
    }
}
