/*
 * Serializable key pair in which thumbnailKey defaults to null when it is absent during decoding.
 */
package com.taltavel.lingwei.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class MessageFile(
    val fileKey: String,
    val thumbnailKey: String? = null
)
