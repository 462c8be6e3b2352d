/*
 * Draws a two-tab switcher for search results, with contacts first and groups second. The selected
 * state comes entirely from currentTab, and a tap only reports the chosen SearchTab through
 * onTabSelected. The caller must update currentTab for the highlight to move.
 */
package com.taltavel.lingwei.ui.screens.search

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.R
import com.taltavel.lingwei.viewmodel.SearchTab

@Composable
fun SearchTabRow(
    currentTab: SearchTab,
    onTabSelected: (SearchTab) -> Unit
) {
    // The indicator is placed at position currentTab.index, so each SearchTab's index must match
    // the order of the tabs below: FRIEND at 0, GROUP at 1.
    TabRow(
        selectedTabIndex = currentTab.index,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 4.dp),
        tabs = {
            Tab(
                selected = currentTab == SearchTab.FRIEND,
                onClick = remember(onTabSelected) {
                    { onTabSelected(SearchTab.FRIEND) }
                },
                text = { Text(text = stringResource(R.string.contact)) }
            )
            Tab(
                selected = currentTab == SearchTab.GROUP,
                onClick = remember(onTabSelected) {
                    { onTabSelected(SearchTab.GROUP) }
                },
                text = { Text(text = stringResource(R.string.group)) }
            )
        }
    )
}
