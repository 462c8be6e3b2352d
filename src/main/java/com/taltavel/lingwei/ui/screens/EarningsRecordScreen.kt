/*
 * Shows the user's earnings records as a paged list that ends in a footer row reporting load
 * status. Each record shows its title, parsed from the remark, its time, the reward, and the
 * amount still to be paid out.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.taltavel.lingwei.data.local.entity.EarningsRecordEntity
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.utils.formatYMDHM
import com.taltavel.lingwei.viewmodel.EarningsRecordViewModel

/**
 * 收益记录
 */
@Composable
fun EarningsRecordScreen(
    onBackClick: () -> Unit,
    viewModel: EarningsRecordViewModel
) {
    // Records come from the view model's paging flow as lazy items.
    val records = viewModel.earningsRecords.collectAsLazyPagingItems()
    Scaffold(
        topBar = { UniversalTopBar(title = "收益记录", onBackClick = onBackClick) },
        containerColor = MaterialTheme.colorScheme.surface
    ) { padding ->
        LazyColumn(
            modifier = Modifier.padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A null item, still unloaded, draws neither the record nor its divider.
            items(count = records.itemCount) { index ->
                records[index]?.let {
                    EarningsRecordItem(it)
                    HorizontalDivider()
                }
            }
            item {
                // The first matching branch wins. Any refresh or append in progress shows loading,
                // then a failed refresh shows the error text, and a finished refresh with zero
                // items shows the empty text. Any other state, including a loaded list, shows the
                // end-of-list text.
                val text = when {
                    records.loadState.append is LoadState.Loading || records.loadState.refresh is LoadState.Loading -> "加载中..."
                    records.loadState.refresh is LoadState.Error -> "加载失败"
                    records.itemCount == 0 && records.loadState.refresh is LoadState.NotLoading -> "暂无数据"
                    else -> "没有更多数据了"
                }
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

@Composable
fun EarningsRecordItem(entity: EarningsRecordEntity) {
    // The remark holds the record's title as JSON; one that cannot be read shows no title.
    val title = runCatching { entity.toRewardRecordRemark().title }.getOrDefault("")
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) takes the remaining width and pushes the amounts to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = MaterialTheme.typography.bodyMedium)
            // The time line is omitted when createTime is null.
            entity.createTime?.let {
                Text(
                    text = formatYMDHM(it),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            // toPlainString shows the remaining amount without exponent notation, so a value of
            // 1E+2 is printed as 100.
            Text(text = "+${entity.reward}", color = Color(0xFFFF9800), style = MaterialTheme.typography.titleMedium)
            Text(
                text = "待发放：${entity.remaining().toPlainString()}",
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
