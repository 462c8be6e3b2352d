/*
 * Holds the recharge flow's state in a single RechargeUiState flow and credits the user's balance.
 * paymentSuccess and paymentError set their states directly on the calling thread. increaseBalance
 * runs the repository update inside viewModelScope, so that update is cancelled if the ViewModel
 * is cleared.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.domain.repository.UserRepository
import com.taltavel.lingwei.domain.usecase.RechargeOrderUseCase
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RechargeViewModel @Inject constructor(
    private val rechargeOrderUseCase: RechargeOrderUseCase,
    private val userRepository: UserRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow<RechargeUiState>(RechargeUiState.Idle)
    val uiState: StateFlow<RechargeUiState> = _uiState.asStateFlow()

    fun payment(money: Double) {
    }

    /**
     * 增加余额
     */
    fun increaseBalance(money: Double) {
        viewModelScope.launch {
            // uiState is not changed here after the balance update; callers report the outcome
            // through paymentSuccess or paymentError.
            userRepository.increaseBalance(money)
        }
    }

    fun paymentSuccess(money: Double) {
        _uiState.value = RechargeUiState.PaymentSuccess(money)
    }

    fun paymentError(msg: String) {
        _uiState.value = RechargeUiState.Error(msg)
    }
}
