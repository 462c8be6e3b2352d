/*
 * Exposes one loan's loading state and the outcome of a payment collection, both driven by
 * repository calls that return Kotlin Result values. loadLoan moves uiState from Loading to
 * Success or Error. paymentCollection sets resultUiState, which keeps its outcome until onReState
 * puts it back to Idle. The current user is shared from UserManager while it is being collected.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.User
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.response.LoanResponse
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.LoanRepository
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LoanTransactionViewModel @Inject constructor(
    private val loanRepository: LoanRepository, private val userManager: UserManager
) : ViewModel(
) {

    // 访问当前用户
    val currentUser: StateFlow<User?> = userManager.currentUser.stateIn(
        scope = viewModelScope, started = SharingStarted.WhileSubscribed(5000), initialValue = null
    )

    /**
     * Starts at Loading and is never reset, so a second loadLoan call keeps showing the previous
     * result until the new one arrives.
     */
    private val _uiState = MutableStateFlow<UiState<LoanResponse>>(UiState.Loading)
    val uiState: StateFlow<UiState<LoanResponse>> = _uiState.asStateFlow()

    // 结果操作状态
    private val _resultUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultUiState = _resultUiState.asStateFlow()

    // 加载贷款
    fun loadLoan(id: Long) {
        viewModelScope.launch {
            loanRepository.loadLoan(id).onSuccess { loan ->
                _uiState.value = UiState.Success(loan)
            }.onFailure { error ->
                _uiState.value = UiState.Error(error.message ?: "操作失败")
            }
        }
    }

    // 回款操作
    fun paymentCollection(id: Long) {
        viewModelScope.launch {
            loanRepository.paymentCollection(id)
                .onSuccess { _resultUiState.value = ResultUiState.Success() }
                .onFailure { error ->
                    _resultUiState.value = ResultUiState.Error(error.message ?: "操作失败")
                }
        }
    }

    // 重置状态为初始值
    fun onReState() {
        _resultUiState.value = ResultUiState.Idle
    }
}
