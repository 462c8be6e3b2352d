/*
 * Shows group-buying revenue: a header with cash and points totals from the view model's revenue
 * state, then a paged list of benefit records, then a footer that follows the paging load state.
 * GroupBuyingBenefitsScreen collects two flows from the view model and asks it to load records for
 * the given group. Each record row is drawn by BenefitsItem and each total by AccestItem. The top
 * bar shows a link to a web page only while the revenue state carries a describe URL.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.taltavel.lingwei.data.local.entity.GroupBuyingBenefitEntity
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.utils.timestampToLocalDateTime
import com.taltavel.lingwei.utils.toChineseDateTimeString
import com.taltavel.lingwei.viewmodel.GroupBuyingBenefitsViewModel

@Composable
fun GroupBuyingBenefitsScreen(
    groupId: Long,
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: GroupBuyingBenefitsViewModel
) {
    // Turns the view model's paging flow into items that request further pages as rows near the
    // end are read.
    val pageBenefits = viewModel.pageBenefits.collectAsLazyPagingItems()
    // Reading revenue.value inside the composables below makes them recompose whenever the view
    // model emits a new revenue response.
    val revenue = viewModel.groupBuyingRevenueResponse.collectAsState()

    // Keyed on groupId, so loading runs when the screen enters composition and again only if a
    // different groupId arrives. Recomposing with the same id does not reload.
    LaunchedEffect(groupId) { viewModel.loadBenefits(groupId) }

    Scaffold(
        topBar = {
            UniversalTopBar(title = "拼团收益",
                onBackClick = onBackClick,
                actions = {
                    revenue.value.describeUrl?.let { url ->
                        Text(text = "说明", modifier = Modifier.clickable {
                            // The "说明" action exists only while describeUrl is non-null, so
                            // navigation always receives a non-null URL.
                            onNavigationScreen(Routes.WebView(url))
                        }, style = MaterialTheme.typography.bodySmall)
                    }
                }
            )
        },
        content = { padding ->
            LazyColumn(modifier = Modifier.padding(paddingValues = padding)) {
                // The totals header is the first list item, so it scrolls away with the records
                // instead of staying pinned.
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color = Color(0xFF03A9F4))
                            .padding(16.dp)
                    ) {
                        Row(verticalAlignment = Alignment.Bottom) {
                            Text(
                                text = "今日收益",
                                color = Color.White,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }

                        Spacer(modifier = Modifier.height(8.dp))

                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Both tiles take weight 1f, so they split the row width equally after
                            // the 8dp gap.
                            AccestItem(modifier = Modifier.weight(1f), label = "现金", money = revenue.value.balance)
                            AccestItem(modifier = Modifier.weight(1f), label = "积分", money = revenue.value.points)
                        }
                    }
                }
                // Rows are read by index so that scrolling loads further pages. Each key is the
                // entity id, and LazyColumn throws on duplicate keys, so ids must be unique across
                // all loaded pages.
                items(
                    count = pageBenefits.itemCount,
                    key = { index -> pageBenefits.peek(index)?.id ?: index }
                ) { index ->
                    pageBenefits[index]?.let { BenefitsItem(it) }
                }
                // The footer item is always present but may draw nothing. Branch order matters:
                // refresh is checked first, so the initial load shows a spinner even while append
                // is also reported as loading. If nothing is loading and the end has not been
                // reached, or the list is empty, no footer content is emitted.
                item {
                    when {
                        pageBenefits.loadState.refresh is LoadState.Loading -> {
                            // On an initial or repeated refresh, the spinner appears below any
                            // rows that are already shown.
                            CircularProgressIndicator(
                                modifier = Modifier.fillMaxWidth()
                            )
                        }

                        // 显示 APPEND 状态的加载更多指示器
                        pageBenefits.loadState.append is LoadState.Loading -> {
                            Box(
                                modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator()
                            }
                        }

                        // 显示没有更多数据的提示
                        pageBenefits.loadState.append.endOfPaginationReached && pageBenefits.itemCount > 0 -> {
                            // Shown only when paging reports the end and at least one row exists,
                            // so an empty result shows no "no more" text.
                            Text(
                                text = "—— 没有更多了 ——",
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                            )
                        }
                    }
                }
            }

        }
    )
}

/**
 * Draws one total as a bold amount above a small label. The amount uses Double's default text
 * form, so 12.5 shows as "￥12.5" and 10.0 as "￥10.0", with no fixed decimal places.
 */
@Composable
private fun AccestItem(modifier: Modifier = Modifier, label: String, money: Double) {
    Column(
        modifier = modifier
            .background(Color.White, MaterialTheme.shapes.small)
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = "￥${money}",
            style = MaterialTheme.typography.bodyLarge,
            color = Color.Black,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = label,
            color = Color.Black.copy(alpha = 0.8f),
            style = MaterialTheme.typography.bodySmall
        )
    }

}

/**
 * Draws one benefit record in two rows. The top row holds the asset-type chip, the remark and the
 * amount. The bottom row holds the creation time and the settlement status.
 */
@Composable
internal fun BenefitsItem(entity: GroupBuyingBenefitEntity) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically
        ) {
            // The empty onClick makes the chip a visual tag only. BALANCE gets the "余额" label with
            // orange colors, and every other asset type falls into "积分" with red colors.
            AssistChip(onClick = {}, label = {
                Text(
                    text = when (entity.assetType) {
                        AssetType.BALANCE -> "余额"
                        else -> "积分"
                    }, fontSize = 12.sp
                )
            }, colors = when (entity.assetType) {
                AssetType.BALANCE -> AssistChipDefaults.assistChipColors(
                    containerColor = Color(0xFFFF9800).copy(alpha = 0.1f),
                    labelColor = Color(0xFFFF9800)
                )

                else -> AssistChipDefaults.assistChipColors(
                    containerColor = Color(0xFFF44336).copy(alpha = 0.1f),
                    labelColor = Color(0xFFF44336)
                )
            })

            // Weight 1f gives the remark all leftover width, so a long remark is cut to one line
            // with an ellipsis while the amount on the right stays visible.
            Text(
                text = entity.remark,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            Text(
                text = "￥${entity.revenue}",
                modifier = Modifier.padding(start = 16.dp),
                style = MaterialTheme.typography.bodyMedium
            )


        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Converts createTime to a date-time and formats it. The elvis fallback yields an
            // empty string when the chain gives null, so the Text always receives a String.
            val dateTime = entity.createTime.timestampToLocalDateTime().let {
                it.toChineseDateTimeString
            } ?: ""
            Text(
                text = dateTime,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                style = MaterialTheme.typography.bodySmall
            )

            // Takes the remaining width so the status text sits at the far right of the row.
            Spacer(Modifier.weight(1f))

            // Status 1 means settled and 2 means timed out. Any other value, including an
            // unexpected code, is shown as pending settlement.
            val statusText = when (entity.status) {
                1 -> "已结算"
                2 -> "已超时"
                else -> "待结算"
            }

            // The colors must follow the same codes as statusText above: green for settled, pink
            // for timed out, black for everything else. Changing one mapping without the other
            // would pair text with the wrong color.
            val statusColor = when (entity.status) {
                1 -> Color(0xFF4CAF50)
                2 -> Color(0xFFE91E63)
                else -> Color.Black
            }
            Text(
                text = statusText,
                modifier = Modifier.padding(start = 16.dp),
                color = statusColor,
                style = MaterialTheme.typography.bodyMedium
            )
        }


    }
}
