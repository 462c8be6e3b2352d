/*
 * States of new-account registration, from idle through success or an error carrying its message.
 */
package com.taltavel.lingwei.data.repository

sealed interface NewAccountState {
    object Idle : NewAccountState      // 初始或重置状态
    object NewAccount : NewAccountState
    object Success : NewAccountState      // 注册成功
    data class Error(val message: String) : NewAccountState  // 注册失败
}
