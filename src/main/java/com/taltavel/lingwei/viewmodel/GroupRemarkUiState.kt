package com.taltavel.lingwei.viewmodel

/**
 * 编辑群备注
 */
sealed interface GroupRemarkUiState {
    // 加载中
    object Loading : GroupRemarkUiState
    // 编辑群备注
    object EditGroupRemark: GroupRemarkUiState
    // 错误
    data class Error(val message: String) : GroupRemarkUiState
    // 空闲
    object Idle: GroupRemarkUiState
}
