/*
 * Sealed set of three red envelope outcomes, each wrapping the same response type, so a when over
 * them needs no else branch.
 */
package com.taltavel.lingwei.domain.repository

import com.taltavel.lingwei.data.remote.response.RedEnvelopeResponse

sealed interface RedEnvelopeResult{
    data class Claimed(val data: RedEnvelopeResponse): RedEnvelopeResult
    data class Expired(val data: RedEnvelopeResponse): RedEnvelopeResult
    data class WithOpen(val data: RedEnvelopeResponse): RedEnvelopeResult
}
