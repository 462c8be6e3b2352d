/*
 * Holds one app-wide flag that says whether the login screen should be shown; requireLogin writes
 * it and loginRequired exposes it to observers.
 */
package com.taltavel.lingwei.utils

import android.util.Log
import jakarta.inject.Inject
import jakarta.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class AuthManager
    @Inject
    constructor() {
        // 登录请求状态
        private val _loginRequired = MutableStateFlow(false)

        // 暴露给逻辑层使用
        val loginRequired: SharedFlow<Boolean> = _loginRequired.asSharedFlow()

        /**
         * 请求跳转登录
         * @param required true: 跳转(未登录), false: 不跳转(已登录)
         */
        fun requireLogin(required: Boolean) {
            Log.d("auth", "跳转登录页面")
            // The flag is backed by a StateFlow, so setting the same value twice emits nothing
            // new, and a new collector receives the current value at once.
            _loginRequired.value = required
        }
    }
