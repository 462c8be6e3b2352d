/*
 * Shows a paged list of agent revenue records. The screen collects the view model's paging flow,
 * draws each loaded entity as a tappable row, and passes that row's bizId to the navigation
 * callback to open its detail route. The row composable only formats entity fields for display and
 * keeps no state of its own.
 */
package com.taltavel.lingwei.ui.screens.agent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.taltavel.lingwei.data.local.entity.AgentDivideIntoEntity
import com.taltavel.lingwei.domain.model.formatColor
import com.taltavel.lingwei.domain.model.formatText
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.utils.currencyFormatter
import com.taltavel.lingwei.utils.formatYMDHM
import com.taltavel.lingwei.viewmodel.AgentRevenueViewModel

@Composable
fun AgentRevenueScreen(
    padding: PaddingValues,
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: AgentRevenueViewModel
) {
    // collectAsLazyPagingItems collects the paging flow while this composable is in composition
    // and recomposes the list as pages arrive or refresh.
    val pagingItems = viewModel.items.collectAsLazyPagingItems()
    // The list takes this Scaffold's insets for the top bar but only the bottom edge of the
    // caller's padding, so the caller's top padding is never applied.
    Scaffold(
        topBar = {
            UniversalTopBar(title = "收益记录", onBackClick = onBackClick)
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { paddingValues ->

        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = padding.calculateBottomPadding())
                .padding(horizontal = 8.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Reads each row by index so the pager can load further pages; null placeholders are
            // skipped.
            items(count = pagingItems.itemCount) { index ->
                val item = pagingItems[index] ?: return@items
                // The click lambda captures this row's bizId, so the detail route always matches
                // the tapped row.
                AgentRevenueItem(
                    item,
                    onClick = {
                        onNavigationScreen(Routes.AgentRevenueDetails(item.bizId))
                    }
                )
                // A divider follows every loaded row, the last one included.
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 8.dp),
                )
            }
        }
    }
}

/**
 * Draws one record as a row, with the title and creation time on the left and the amount and asset
 * type on the right.
 */
@Composable
private fun AgentRevenueItem(
    entity: AgentDivideIntoEntity,
    onClick: () -> Unit,
) {
    // Passing onClick to Surface makes the whole row, padding included, the tap target.
    Surface(
        onClick = onClick
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(entity.title, style = MaterialTheme.typography.bodyMedium)
                Text(formatYMDHM(entity.createTime), style = MaterialTheme.typography.bodySmall)
            }
            // The weighted Spacer takes all leftover width in the Row and pushes the amount column
            // to the trailing edge.
            Spacer(Modifier.weight(1f))
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    currencyFormatter.format(entity.amount),
                    style = MaterialTheme.typography.bodyMedium
                )
                // The label text and its color both come from assetType, so each type keeps one
                // fixed look.
                Text(
                    text = entity.assetType.formatText(),
                    color = entity.assetType.formatColor(),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
