/*
 * Serializable request body of three strings, each empty unless set at construction.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class RealNameAuthenticationRequest(
    val cardId: String = "",
    val name: String = "",
    val face: String = "",
)
