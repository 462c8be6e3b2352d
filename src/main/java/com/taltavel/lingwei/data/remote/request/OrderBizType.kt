/*
 * Has exactly two constants, member and recharge, so any order must be one of these kinds.
 */
package com.taltavel.lingwei.data.remote.request

/**
 * 订单业务类型
 */
enum class OrderBizType {
    MEMBER,
    RECHARGE
}
