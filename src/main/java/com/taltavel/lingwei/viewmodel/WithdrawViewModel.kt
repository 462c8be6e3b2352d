/*
 * Drives the withdraw screen. Creating the ViewModel loads withdraw info into uiState, and balance
 * follows the current user's balance through BalanceFlow. onWithdraw checks the amount and
 * account, then calls the repository and reports the outcome in withdrawUiState. A successful
 * withdrawal clears the entered money text and hides the isShow dialog flag. onReset returns
 * withdrawUiState to Idle.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.response.WithdrawResponse
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.WithdrawRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class WithdrawViewModel @Inject constructor(
    private val withdrawRepository: WithdrawRepository,
    private val userManager: UserManager
) : ViewModel() {

    // 提现信息页面状态
    private val _uiState = MutableStateFlow<UiState<WithdrawResponse>>(UiState.Loading)
    val uiState: StateFlow<UiState<WithdrawResponse>> = _uiState.asStateFlow()
    
    /**
     * Dialog visibility: set by onOpen, and cleared by onDismiss or by a successful withdrawal.
     */
    private val _isShow = MutableStateFlow(false)
    val isShow: StateFlow<Boolean> = _isShow.asStateFlow()

    // 余额状态：通过 BalanceFlow 自定义流收集，自动取 balance 字段
    val balance: StateFlow<Double> = BalanceFlow(userManager.currentUser)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = 0.0
        )

    // 提现金额
    private val _money = MutableStateFlow("")
    val money: StateFlow<String> = _money.asStateFlow()

    // 提现操作状态
    private val _withdrawUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val withdrawUiState: StateFlow<ResultUiState<Unit>> = _withdrawUiState.asStateFlow()

    // 是否可以提现
    private val _isTradable = MutableStateFlow(false)
    val isTradable: StateFlow<Boolean> = _isTradable.asStateFlow()

    init {
        // 初始化时加载提现信息
        loadWithdrawData()
    }

    // 更新提现金额
    fun updateMoney(value: String) {
        _money.value = value
    }

    // 加载提现信息
    fun loadWithdrawData() {
        viewModelScope.launch {
            // Set back to Loading on every call, so a retry after Error shows progress again.
            _uiState.value = UiState.Loading
            val result = withdrawRepository.getWithdraw()
            result.onSuccess { withdrawResponse ->
                _uiState.value = UiState.Success(withdrawResponse)

            }.onFailure { error ->
                _uiState.value = UiState.Error(error.message ?: "获取提现信息失败")
            }
        }
    }

    // 加载balance余额
    fun loadBalance() {
        // Asks userManager to refresh the balance asset. A new value reaches balance only through
        // userManager.currentUser.
        viewModelScope.launch {
            userManager.loadAssetBalanceByType(AssetType.BALANCE)
        }
    }

    // 提现
    fun onWithdraw(amount: Double?, accountId: Long?) {
        var newAmount = amount
        // Rejects null, zero and negative amounts (for example 0.0 or -5.0) before any network
        // call. These checks run before Loading is set, so invalid input goes straight to Error.
        if (newAmount == null || newAmount <= 0) {
            _withdrawUiState.value = ResultUiState.Error("请输入提现金额")
            return
        }
        if (accountId == null) {
            _withdrawUiState.value = ResultUiState.Error("请设置提现账户")
            return
        }
        
        // Set synchronously before the launch, so observers see Loading at once.
        _withdrawUiState.value = ResultUiState.Loading
        viewModelScope.launch {
            val result = withdrawRepository.applyWithdraw(newAmount, accountId)
            result.onSuccess {
                // Only success clears the entered text and hides the dialog. On failure, money and
                // isShow keep their values so the user can retry.
                _money.value = ""
                _withdrawUiState.value = ResultUiState.Success()
                _isShow.value = false
            }.onFailure { error ->
                _withdrawUiState.value = ResultUiState.Error(error.message ?: "提现失败")
            }
        }
    }

    /**
     * Nothing else here moves a Success or Error result back to Idle.
     */
    fun onReset() {
        _withdrawUiState.value = ResultUiState.Idle
    }

    fun onOpen() {
        _isShow.value = true
    }

    fun onDismiss() {
        _isShow.value = false
    }

    fun isTradableFun() {
    }

}
