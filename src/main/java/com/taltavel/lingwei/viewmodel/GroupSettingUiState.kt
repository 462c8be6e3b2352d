/*
 * States for group setting actions; pinning and do-not-disturb each signal success separately, and
 * Error carries a message.
 */
package com.taltavel.lingwei.viewmodel

sealed interface GroupSettingUiState{
    // 加载中
    object Loading : GroupSettingUiState
    // 置顶聊天
    object UpdateToTop: GroupSettingUiState
    // 免打扰
    object UpdateDisturb: GroupSettingUiState
    // 错误
    data class Error(val message: String) : GroupSettingUiState
    // 空闲
    object Idle: GroupSettingUiState
}
