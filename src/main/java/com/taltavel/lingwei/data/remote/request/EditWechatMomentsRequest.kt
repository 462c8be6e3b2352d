/*
 * Serializable edit of a post by id: its text, a video flag, and an optional video or picture
 * list.
 */
package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

@Serializable
data class EditWechatMomentsRequest(
    val id: Long,
    val hasVideo: Boolean,
    val video: String?,
    val pictures: List<String>?,
    val content: String
)
