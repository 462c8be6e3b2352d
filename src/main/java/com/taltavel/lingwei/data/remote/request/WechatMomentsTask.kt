package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

/**
 * 发布微信朋友圈浏览任务数量参数
 * @param completeTheTask 完成任务数量
 * @param oneDivideInto 1.00分任务数
 * @param twoDivideInto 2.00分任务数
 * @param threeDivideInto 3.00分任务数
 * @param fourDivideInto 4.00分任务数
 * @param fiveDivideInto 5.00分任务数
 */
@Serializable
data class WechatMomentsTask(
    val completeTheTask: Int? = 0,
    val oneDivideInto: Int? = 0,
    val twoDivideInto: Int? = 0,
    val threeDivideInto: Int? = 0,
    val fourDivideInto: Int? = 0,
    val fiveDivideInto: Int? = 0
)
