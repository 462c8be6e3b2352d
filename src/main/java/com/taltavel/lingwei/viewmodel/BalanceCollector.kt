/*
 * Forwards each emitted User to a Double collector as its balance, sending 0.0 when the user is
 * null.
 */
package com.taltavel.lingwei.viewmodel

import com.taltavel.lingwei.data.local.entity.User
import kotlinx.coroutines.flow.FlowCollector

// 自定义 Flow 收集器
class BalanceCollector(
    private val collector: FlowCollector<Double>
) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        collector.emit(value?.balance ?: 0.0)
    }
}
