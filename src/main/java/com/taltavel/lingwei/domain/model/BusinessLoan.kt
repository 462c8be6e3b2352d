/*
 * Serializable record of an id and money amount; status defaults to 1.
 */
package com.taltavel.lingwei.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class BusinessLoan(
    val id: Long,
    val money: Double,
    val status: Int = 1
)
