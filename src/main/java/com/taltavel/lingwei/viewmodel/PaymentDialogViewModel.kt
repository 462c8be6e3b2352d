/*
 * Drives a payment confirmation dialog. open first refreshes the asset balance, then asks the
 * transfer repository for a pre-order. Only on success does it store the quoted amount in price
 * and show the dialog. On failure it only logs, leaving isShow and price unchanged. onDismiss
 * hides the dialog but keeps the last price.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.request.TransferType
import com.taltavel.lingwei.domain.repository.TransferRepository
import com.taltavel.lingwei.utils.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class PaymentDialogViewModel @Inject constructor(
    private val transferRepository: TransferRepository,
    private val userManager: UserManager,
) : ViewModel() {

    private val _isShow = MutableStateFlow(false)
    val isShow: StateFlow<Boolean> = _isShow.asStateFlow()

    private val _price = MutableStateFlow(0.0)
    val price: StateFlow<Double> = _price.asStateFlow()

    /**
     * The current user is shared while collected, and the upstream stays active for 5000 ms after
     * the last collector leaves. The value is null until the first emission.
     */
    val user = userManager.currentUser.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        null
    )

    fun open(money: Double, type: TransferType, target: Long) {
        viewModelScope.launch {
            // Refresh the balance before placing the pre-order
            userManager.loadAssetBalance()
            val result = transferRepository.preOrder(
                money = money,
                type = type,
                target = target,
            )
            result.onSuccess {
                // The price shown comes from the pre-order response, not from the money argument.
                _price.value = it.money
                _isShow.value = true
            }
            result.onFailure {
                Logger.e("payment", "打开弹窗失败",it)
            }
        }
    }

    fun onDismiss() {
        _isShow.value = false
    }
}
