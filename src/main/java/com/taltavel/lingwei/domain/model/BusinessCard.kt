/*
 * Serializable value that keeps an avatar, a name, a ConversationType and an id together.
 */
package com.taltavel.lingwei.domain.model

import com.taltavel.lingwei.data.local.entity.ConversationType
import kotlinx.serialization.Serializable

@Serializable
data class BusinessCard(
    val avatar: String,
    val name: String,
    val type: ConversationType,
    val id: Long,
)
