/*
 * Enumerates the eleven kinds of content a message can carry.
 */
package com.taltavel.lingwei.domain.model

/**
 * 消息内容类型
 */
enum class MessageContentType {
    TEXT,
    SYSTEM,
    IMAGE,
    VIDEO,
    VOICE,
    CARD,
    TRANSFER,
    FILE,
    RED_ENVELOPE,
    LOAN,
    AD
}
