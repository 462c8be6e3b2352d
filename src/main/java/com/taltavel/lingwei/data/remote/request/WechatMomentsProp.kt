package com.taltavel.lingwei.data.remote.request

import kotlinx.serialization.Serializable

/**
 * 朋友圈传参
 */
@Serializable
data class WechatMomentsProp(
    val oneDivideInto: Int? = 0,
    val twoDivideInto: Int? = 0,
    val threeDivideInto: Int? = 0,
    val fourDivideInto: Int? = 0,
    val fiveDivideInto: Int? = 0,
)
