/*
 * Drives a coupon screen that loads the full coupon list once at creation, pages coupons for the
 * index set through uploadIndex, and tracks the result of refusing a coupon. Each new index
 * replaces the previous pager. onRefuse reports Success or Error on paymentUiState, and the screen
 * sets its next state through uploadPaymentState, which logs every change.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.taltavel.lingwei.data.remote.response.PingPingCouponResponse
import com.taltavel.lingwei.domain.repository.PingPingCouponRepository
import com.taltavel.lingwei.utils.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

@HiltViewModel
class PingPingCouponViewModel @Inject constructor(
    private val pingPingCouponRepository: PingPingCouponRepository
) : ViewModel() {
    /**
     * 优惠券列表
     */
    private val _coupons = MutableStateFlow<List<PingPingCouponResponse>>(emptyList())
    val coupons = _coupons.asStateFlow()

    /**
     * 当前页下标
     */
    private val _currentIndex = MutableStateFlow(0)
    val currentIndex = _currentIndex.asStateFlow()

    /**
     * 支付状态
     */
    private val _paymentUiState = MutableStateFlow<PaymentUiState>(PaymentUiState.Idle)
    val paymentUiState = _paymentUiState.asStateFlow()
    /**
     * Logs after assigning, so the log shows the state that collectors receive.
     */
    fun uploadPaymentState(state: PaymentUiState) {
        _paymentUiState.value = state
        Logger.d("ping", "切换状态：${_paymentUiState.value}")
    }

    fun uploadIndex(index: Int) {
        // Setting the same index again does not restart paging, because StateFlow ignores a value
        // equal to the current one.
        _currentIndex.value = index
    }

    /**
     * On failure, coupons keeps its last value, which is the empty list at start, and no error
     * state is set.
     */
    init {
        viewModelScope.launch {
            val result = pingPingCouponRepository.getPingPingCoupon()
            result.onSuccess {
                _coupons.value = it
            }
            result.onFailure {
            }
        }
    }

    /**
     * 优惠券列表
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val pageCoupon = currentIndex.flatMapLatest {
        // Each index from currentIndex builds a new pager for that index. flatMapLatest stops the
        // pager of the previous index, and cachedIn shares loaded pages within viewModelScope.
        pingPingCouponRepository.pagePingPingCoupon(it).flow
    }.cachedIn(viewModelScope)

    fun onRefuse(id: Long) {
        viewModelScope.launch {
            viewModelScope.launch {
                val result = pingPingCouponRepository.onRefuse(id)
                result.onSuccess {
                    // 拒绝成功
                    _paymentUiState.value = PaymentUiState.Success
                }
                result.onFailure {
                    // Uses the exception message, or a fixed fallback text when it has none.
                    _paymentUiState.value = PaymentUiState.Error(it.message ?: "操作失败")
                }
            }
        }
    }
}
