package com.taltavel.lingwei.domain.model

import kotlinx.serialization.Serializable

/**
 * Content of a plain text message, encoded as JSON next to VideoMessage and FileMessage.
 */
@Serializable
data class TextMessage(
    val content: String,
    val type: String? = null
)
