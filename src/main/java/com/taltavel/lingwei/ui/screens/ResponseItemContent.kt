/*
 * Renders the response at an index as a CouponItem whose callback picks a payment state by
 * category, uploads it to viewModel, then calls paymentViewModel.onShow().
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.taltavel.lingwei.data.remote.response.PingPingCouponResponse
import com.taltavel.lingwei.viewmodel.PaymentUiState
import com.taltavel.lingwei.viewmodel.PaymentViewModel
import com.taltavel.lingwei.viewmodel.PingPingCouponViewModel

internal class ResponseItemContent(
    private val items: List<Any?>,
    private val viewModel: PingPingCouponViewModel,
    private val paymentViewModel: PaymentViewModel,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws ClassCastException if the item is not a PingPingCouponResponse.
        val response = items[index] as PingPingCouponResponse

        // The callback reads its argument `it`, not the captured response, so response is not a
        // remember key.
        CouponItem(response,remember(viewModel, paymentViewModel) { {
            // Category 1 gives RegularFieldState; any other value, such as 2, gives
            // IntegralFieldState, each built with it.id and it.price.
            if (it.category == 1) {
                viewModel.uploadPaymentState(PaymentUiState.RegularFieldState(it.id,it.price))
                paymentViewModel.onShow()
            }else {  // 其他
                viewModel.uploadPaymentState(PaymentUiState.IntegralFieldState(it.id, it.price))
                paymentViewModel.onShow()
            }
        } } )
    }
}
