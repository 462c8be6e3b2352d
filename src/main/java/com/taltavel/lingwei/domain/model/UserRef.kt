/*
 * Serializable pairing of a user's numeric id with their nickname.
 */
package com.taltavel.lingwei.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class UserRef(val userId: Long, val nickname: String)
