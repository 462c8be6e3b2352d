/*
 * Draws one row of a lazy list of agent applications: the index picks the record, AgentApplyItem
 * draws it, and its callback writes the record's id into the shared operation state.
 */
package com.taltavel.lingwei.ui.screens.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.taltavel.lingwei.ui.navigation.Routes
import androidx.compose.runtime.MutableState
import com.taltavel.lingwei.data.remote.response.AgentApplyRecordResponse

class AgentApplyItemContent(
    private val items: List<AgentApplyRecordResponse>,
    private val onNavigationScreen: (Routes) -> Unit,
    private val operation: MutableState<Long>
) {
    @Composable
    operator fun invoke(p1: LazyItemScope, p2: Int) {
        // p2 must lie within items; p1 is unused.
        val applyRecord = items[p2]
        AgentApplyItem(
            applyRecord,
            { operation.value = applyRecord.id },
            onNavigationScreen
        )
    }
}
