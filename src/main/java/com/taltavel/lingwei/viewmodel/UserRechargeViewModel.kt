/*
 * Keeps the amount text typed on the recharge screen and turns a recharge request into a
 * repository call. The result state belongs to the repository; this view model only re-exposes it
 * and resets it through reState.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.domain.repository.RechargeOrderRepository

import jakarta.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class UserRechargeViewModel @Inject constructor(
    private val rechargeOrderRepository: RechargeOrderRepository
) : ViewModel() {

    private val _money = MutableStateFlow("")
    val money = _money.asStateFlow()

    val resultUiState = rechargeOrderRepository.rechargeOrderState

    fun updateMoney(value: String) {
        _money.value = value
    }

    /**
     * A null or non-positive amount, such as 0.0 or -5.0, goes to the repository's error path with
     * a prompt message, and no order is created.
     */
    fun onRecharge(money: Double?) {
        viewModelScope.launch {
            if (money == null || money <= 0) {
                rechargeOrderRepository.onError("请输入要充值的金额")
            } else {
                rechargeOrderRepository.createRecharge(money)
            }
        }
    }

    fun reState() {
        rechargeOrderRepository.reState()
    }

}
