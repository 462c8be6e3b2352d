/*
 * Renders the entity at an index as a UserCoupon row, whose callback uploads a LoanOperationState
 * built from the entity's id, price and lenderName.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.taltavel.lingwei.data.local.entity.UserPingPingCouponEntity
import com.taltavel.lingwei.viewmodel.PaymentUiState
import com.taltavel.lingwei.viewmodel.PingPingCouponViewModel

internal class EntityItemContent(
    private val items: List<Any?>,
    private val viewModel: PingPingCouponViewModel,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws ClassCastException if the item is not a UserPingPingCouponEntity.
        val entity = items[index] as UserPingPingCouponEntity

        // The remember keys rebuild the callback only on a viewModel or entity change; the `!!`
        // calls throw when run if price or lenderName is null.
        UserCoupon(entity,remember(viewModel, entity) { {
            viewModel.uploadPaymentState(PaymentUiState.LoanOperationState(
            entity.id,
            entity.price!!,
            entity.lenderName!!))
        } } )
    }
}
