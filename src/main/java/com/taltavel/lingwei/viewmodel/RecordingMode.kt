package com.taltavel.lingwei.viewmodel

/**
 * 录音内容显示类型
 */
enum class RecordingMode {
    /**  隐藏录音动画  */
    HIDDEN,

    /** 录制中  */
    START,

    /** 准备发送  */
    SEND,

    /** 录制时长的进度条  */
    PROGRESS,

    /** 准备取消  */
    CANCEL,

    /** 取消录音  */
    CANCEL_SUCCESS
}
