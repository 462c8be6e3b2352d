/*
 * Lays out the main screen in a Scaffold: the route, navigation items and pending count are
 * collected from MainViewModel and passed to the caller's top bar and content lambdas, and route
 * taps in the bottom bar go back through onRoutesChange.
 */
package com.taltavel.lingwei.ui.screens.main

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import com.taltavel.lingwei.viewmodel.BottomNavItemEnum
import com.taltavel.lingwei.viewmodel.MainViewModel

@Composable
fun MainScreen(
    viewModel: MainViewModel,
    topBar: @Composable (currentRoute: BottomNavItemEnum) -> Unit = {},
    content: @Composable (currentRoute: BottomNavItemEnum, paddingValues: PaddingValues, pendingCount: Int) -> Unit
) {
    // Each collected value recomposes this screen when it changes, so all three slots read the
    // same route.
    val currentRoute by viewModel.currentIndex.collectAsState()
    val items by viewModel.items.collectAsState()
    val pendingCount by viewModel.pendingCount.collectAsState()

    Scaffold(
        topBar = { topBar(currentRoute) },
        bottomBar = {
            AppNavigationBar(
                currentIndex = currentRoute,
                items = items,
                onRoutesChange = viewModel::onRoutesChange
            )
        }
    ) { paddingValues ->
        // 传递 paddingValues 和 pendingCount 给 content
        content(currentRoute, paddingValues, pendingCount)
    }
}
