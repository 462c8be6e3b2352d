/*
 * Fetches the member product once, when the view model is created, and exposes it as a loading,
 * success or error state next to the current user. A later activation only changes the flag on the
 * product already loaded.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.response.MemberProductResponse
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.model.getDataOrNull
import com.taltavel.lingwei.domain.repository.RechargeOrderRepository

import jakarta.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class VipPurchaseViewModel @Inject constructor(
    paymentRepository: RechargeOrderRepository,
    userManager: UserManager
) : ViewModel() {

    private val _uiState = MutableStateFlow<UiState<MemberProductResponse>>(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    /**
     * The user flow is collected only while the screen subscribes and stays active for 5 seconds
     * after the last subscriber leaves. It reads as null until the first value arrives.
     */
    val user = userManager.getCurrentUser().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)


    init {
        viewModelScope.launch {
            paymentRepository.getMemberProduct().run {
                onSuccess {
                    _uiState.value = UiState.Success(it)
                }
                onFailure {
                    _uiState.value = UiState.Error(it.message ?: "获取会员信息失败")
                }
            }
        }
    }

    fun activatedSuccess() {
        // If getDataOrNull yields no product, for example while loading or after an error, the
        // state is left unchanged.
        _uiState.value.getDataOrNull()?.let {
            _uiState.value = UiState.Success(it.copy(isActivated = true))
        }
    }

}
