/*
 * Adapts the view model's red envelope load to a function of envelope ID and user ID, in that
 * order.
 */
package com.taltavel.lingwei.ui.screens

import com.taltavel.lingwei.viewmodel.OpenRedEnvelopeViewModel

internal class RedEnvelopeLoader(private val viewModel: OpenRedEnvelopeViewModel) :
    (Long, Long) -> Unit {
    override fun invoke(redEnvelopeId: Long, userId: Long) {
        viewModel.loadRedEnvelope(redEnvelopeId, userId)
    }
}
