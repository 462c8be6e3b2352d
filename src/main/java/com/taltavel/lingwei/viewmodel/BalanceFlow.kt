/*
 * Turns a flow of User? into a flow of Double by collecting the source through a BalanceCollector
 * that wraps the downstream collector.
 */
package com.taltavel.lingwei.viewmodel

import com.taltavel.lingwei.data.local.entity.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 自定义 Flow：从 User 流中提取 balance 字段
class BalanceFlow(
    private val source: Flow<User?>
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        source.collect(BalanceCollector(collector))
    }
}
