package com.taltavel.lingwei.data.local.entity

/**
 * 好友关系类型
 */
enum class FriendRelationType {
    /** 可添加，尚未申请 */
    CAN_BE_ADDED,

    /** 我已申请，对方未处理 */
    REQUESTED,

    /** 我是对方的好友 */
    ADDED,

    /** 申请处理中 */
    PENDING_APPROVAL
}
