package com.taltavel.lingwei.data.remote.response

import kotlinx.serialization.Serializable

/**
 * 代理申请状态。
 */
@Serializable
data class AgentApplyResponse(
    val apply: Int = 0,                    // 申请状态
    val targetDirectReferral: Int = 10,    // 目标直接邀请数
    val achieveDirectReferral: Int = 0,    // 已达成直接邀请数
    val targetActivate: Int = 10,          // 目标激活数
    val achieveActivate: Int = 0,          // 已达成激活数
    val adminId: Long? = null,
    val message: String? = null,
)
