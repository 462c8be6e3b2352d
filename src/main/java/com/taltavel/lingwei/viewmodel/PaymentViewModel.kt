/*
 * Backs a payment sheet: onShow and onDismiss toggle a visibility flow, user exposes the current
 * user, and onPayment builds a payment order request for the repository. Payment progress is not
 * tracked here; paymentUiState and reState both go straight to the repository. onShow sets the
 * sheet visible only after loadAssetBalance returns.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.taltavel.lingwei.data.local.entity.User
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.request.CreatePaymentOrderRequest
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.domain.model.PayChannel
import com.taltavel.lingwei.domain.model.RechargeOrderState
import com.taltavel.lingwei.domain.repository.RechargeOrderRepository
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PaymentViewModel @Inject constructor(
    private val userManager: UserManager,
    private val rechargeOrderRepository: RechargeOrderRepository,
): ViewModel(){

    /**
     * Only this class writes it, and the sheet starts hidden.
     */
    private val _isVisible = MutableStateFlow(false)
    val isVisible: StateFlow<Boolean> = _isVisible.asStateFlow()

    fun onDismiss(){
        _isVisible.value = false
    }

    // Refreshes the asset balance before the payment sheet becomes visible
    fun onShow(){
        // If viewModelScope is cancelled before loadAssetBalance returns, visibility is never set
        // to true.
        viewModelScope.launch {
            userManager.loadAssetBalance()
            _isVisible.value = true
        }
    }

    /**
     * Null is mapped to User.empty(), so collectors never see null. The upstream stays active 5000
     * ms after the last collector stops, so short gaps do not restart it.
     */
    val user: StateFlow<User> = userManager.currentUser
        .map { it ?: User.empty() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = User.empty()
        )

    /**
     * This is the repository's flow itself, with no mapping, so it reflects whatever the
     * repository emits.
     */
    val paymentUiState: StateFlow<RechargeOrderState> = rechargeOrderRepository.rechargeOrderState

    fun onPayment(payChannel: PayChannel,
                  bizType: BizType,
                  bizId: String,
                  other: JsonObject?) {
        // Nothing is returned to the caller, so any result must be read from repository state.
        viewModelScope.launch {
            // other goes as its JSON text, or null when other is null.
            val body = CreatePaymentOrderRequest(bizType = bizType , bizId = bizId, payChannel = payChannel, other = other?.toString())
            rechargeOrderRepository.payment(body)
        }
    }

    fun reState() {
        rechargeOrderRepository.reState()
    }

}
