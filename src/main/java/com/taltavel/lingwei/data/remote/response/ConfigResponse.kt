/*
 * Serializable version-update payload with version name and code, two update flags, a download
 * link and release text; only superiorCode accepts null.
 */
package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class ConfigResponse(
    val versionName: String,
    val versionCode: Long,
    val isForceUpdate: Boolean,
    val downloadUrl: String,
    val versionContent: String,
    val superiorCode: String?,
    val compulsory: Boolean
)
