/*
 * Draws one row of a lazy list of agents: the index picks the agent from items, and AgentItem
 * draws it with the navigation callback.
 */
package com.taltavel.lingwei.ui.screens.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.data.remote.response.AgentResponse

class AgentItemContent(
    private val items: List<AgentResponse>,
    private val onNavigationScreen: (Routes) -> Unit
) {
    @Composable
    operator fun invoke(p1: LazyItemScope, p2: Int) {
        // p1 is unused; p2 must be a valid index.
        val agent = items[p2]
        AgentItem(
            agent,
            onNavigationScreen
        )
    }
}
