/*
 * Turns a Boolean flow into navigation: every emission is logged, and a true value resets the
 * shared back stack to Login.
 */
package com.taltavel.lingwei.ui.navigation

import android.util.Log
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收到 true 且返回栈中还没有 Login 时，清空返回栈并跳转 Login。
 * 返回栈中已有 Login 时不会重复跳转。
 */
internal class AuthStateCollector(
    private val backStack: NavBackStack<NavKey>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Log.d("auth", "监听：$value")
        if (!value || backStack.contains(Routes.Login)) {
            return
        }
        // Clearing before adding leaves Login as the sole entry.
        backStack.clear()
        backStack.add(Routes.Login)
    }
}
