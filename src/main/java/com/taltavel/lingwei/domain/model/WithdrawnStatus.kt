package com.taltavel.lingwei.domain.model

// 消息撤回状态的枚举类型
enum class WithdrawnStatus {
    // 消息未撤回
    NO,
    // 消息撤回中
    PROGRESS,
    // 消息已撤回
    SUCCESS,
    // 消息撤回失败
    FAILED
}
