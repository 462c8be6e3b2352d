package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

/**
 * 自定义微信朋友圈提交任务请求参数
 * @param id 任务id
 * @param message 消息内容
 */
@Serializable
data class WechatMomentsSubmitTaskRequest (
    val id: Long,
    val message: String
)
