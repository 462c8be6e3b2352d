package com.taltavel.lingwei.data.local.entity

/**
 * 消息媒体下载状态枚举
 */
enum class MessageMediaStatus {
    
    /** 未下载 */
    NOT_DOWNLOAD,
    /** 下载中 */
    PROGRESS,
    /** 已下载 */
    DOWNLOADED,
    /** 下载失败 */
    FAILURE
}
