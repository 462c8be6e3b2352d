package com.taltavel.lingwei.domain.model

//统一的数据结构
sealed interface ResultUiState<out T> {
    // 初始状态
    object Idle : ResultUiState<Nothing>

    // 加载中状态
    object Loading : ResultUiState<Nothing>

    // 成功状态
    data class Success<T>(
        val data: T? = null
    ) : ResultUiState<T>

    // 错误状态
    data class Error(
        val message: String
    ) : ResultUiState<Nothing>
}
