package com.taltavel.lingwei.ui.components

import kotlinx.serialization.Serializable

/**
 * 账户提醒数据
 * @property realName 是否已进行实名认证
 */
@Serializable
data class AmountReminderData(
    val pingPongGroup: Boolean = true,
    val realName: Boolean = true,
    val loan: Boolean = true
)
