package com.taltavel.lingwei.domain.model

/**
 * 消息状态
 */
enum class MessageStatus {
    /**
     * The order is not one lifecycle: DOWNLOADING sits between DELIVERED and READ.
     */
    UPLOADING, // 上传中
    SENDING,   // 发送中
    SENT,      // 发送成功
    DELIVERED,
    DOWNLOADING,
    READ,
    FAILED     // 发送失败
}
