/*
 * Holds a reward record remark: a required title and an optional image URL.
 */
package com.taltavel.lingwei.data.local.entity

import kotlinx.serialization.Serializable

@Serializable
data class RewardRecordRemark(
    val title: String,
    val imgUrl: String? = null
)
