/*
 * Serializable request body with one required code string and no default.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class BindClosureRequest(
    val code: String,
)
