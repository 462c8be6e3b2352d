/*
 * Serializable holder for a file's optional name, URI text and size, plus a required id.
 */
package com.taltavel.lingwei.ui.screens

import kotlinx.serialization.Serializable

@Serializable
data class OpenFileData(
    val name: String?, val uri: String?, val id: Long, val size: Long?
)
