/*
 * Renders the loan screen: a top bar whose action button opens the lend route, optional summary
 * cards built from the view model's statistics, a pinned row of status tabs, and a paged list of
 * loans with a load-state footer. State moves one way. Statistics, the selected status and the
 * paging flow are collected from LoanViewModel, and a tab tap hands the new status back through
 * uploadTabIndex, which lets the collected values drive recomposition. The caller handles
 * navigation through onNavigationScreen, and each card or row passes the loan id it shows.
 * LoanItem draws a single row and is called only from the list below.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import com.taltavel.lingwei.R
import com.taltavel.lingwei.data.local.entity.LoanEntity
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.viewmodel.LoanViewModel

/**
 * Each collected value follows its flow, so a new emission recomposes the screen and the cards,
 * tab highlight and list pick up the latest state.
 */
@Composable
fun LoanScreen(
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    loanViewModel: LoanViewModel
) {
    val statistics by loanViewModel.statistics.collectAsState()
    // The selected status is stored as a key of the tabs map (1 to 4), not as a zero-based tab
    // position.
    val loanStatus by loanViewModel.tabIndex.collectAsState()
    // mapOf keeps insertion order, so the tabs show keys 1 to 4 in order and each tab's position
    // is its key minus one. The header relies on this when it turns the stored status into
    // selectedTabIndex.
    val tabs = mapOf(1 to "待收款", 2 to "还款中", 3 to "已完成", 4 to "已超时")
    // Turns the view model's paging flow into LazyPagingItems. Its item count and load states feed
    // both the list rows and the footer below.
    val pageList = loanViewModel.pageload.collectAsLazyPagingItems()
    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "借款",
                onBackClick = onBackClick,
                actions = {
                    Button(
                        onClick = { onNavigationScreen(Routes.Lend) }
                    ) {
                        // Supplies the button's content, called with the button's row scope as
                        // receiver.
                        LoanScreenSingletons.`lambda$_1247700866`(this)
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .padding(padding)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The frozen-amount card is added only when lenderUnpaidAmount is non-null. For an
            // amount of 200 it shows ￥200 under the frozen label.
            statistics.lenderUnpaidAmount?.let { amount ->
                item {
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                brush = Brush.linearGradient(
                                    listOf(Color(0xFF4DA0FF), Color(0xFF00C9FF))
                                ),
                                shape = RoundedCornerShape(16.dp)
                            ),
                        tonalElevation = 4.dp,
                        color = Color.Unspecified,
                        contentColor = Color.White,
                    ) {
                        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                            Text("冻结中", style = MaterialTheme.typography.bodyMedium)
                            Spacer(Modifier.height(8.dp))
                            Text(
                                "￥" + amount,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    }
                }
            }
            // The borrower's own card appears only while a loanId exists. Its click reads
            // statistics.loanId again to open that loan's repayment record, and the card text
            // shows the total borrowed and the amount still unpaid.
            if (statistics.loanId != null) {
                item {
                    Surface(
                        onClick = { onNavigationScreen(Routes.LoanRepaymentRecord(statistics.loanId!!)) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                brush = Brush.linearGradient(
                                    listOf(Color(0xFFAD1457), Color(0xFFE91E63))
                                ),
                                shape = RoundedCornerShape(16.dp)
                            ),
                        tonalElevation = 4.dp,
                        color = Color.Unspecified,
                        contentColor = Color.White
                    ) {
                        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                            Text("我的借款", style = MaterialTheme.typography.bodyMedium)
                            Spacer(Modifier.height(8.dp))
                            Text(
                                "共借款：￥${statistics.totalBorrowed}  剩余：￥${statistics.unpaidAmount}",
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    }
                }
            }
            // The header stays pinned at the top while rows scroll under it. The solid surface
            // background stops scrolled rows from showing through the tabs.
            stickyHeader {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Worked example: loanStatus 3 highlights position 2, the completed tab.
                    // Tapping a tab sends its key rather than its position to uploadTabIndex, so
                    // the two stay offset by one.
                    PrimaryScrollableTabRow(
                        selectedTabIndex = loanStatus - 1,
                        edgePadding = 0.dp,
                        divider = {},
                        tabs = {
                            tabs.forEach { (i, s) ->
                                Tab(
                                    selected = loanStatus == i,
                                    onClick = { loanViewModel.uploadTabIndex(i) },
                                    text = { Text(s) }
                                )
                            }
                        }
                    )
                }
            }
            // Reads each row through the paging items so later pages load; placeholders render
            // nothing. Each row opens the repayment record for its own loan id.
            items(pageList.itemCount) { index ->
                val loan = pageList[index] ?: return@items
                LoanItem(
                    loan,
                    onClick = { onNavigationScreen(Routes.LoanRepaymentRecord(loan.id)) })
            }
            item {
                // The footer follows the append state. While the next page loads it shows a
                // loading line; otherwise it shows the empty message, or the end-of-list
                // message once no further page remains.
                when (pageList.loadState.append) {
                    is LoadState.Loading -> {
                        Text(
                            text = "加载中...",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 12.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }

                    else -> {
                        // The empty message needs the refresh to have finished with zero rows.
                        // While the first refresh is still loading or has failed, refresh is not
                        // NotLoading, so this branch stays blank instead of claiming there is no
                        // data.
                        if (pageList.itemCount == 0 && pageList.loadState.refresh is LoadState.NotLoading) {
                            Text(
                                text = "暂无数据",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 32.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        } else if (pageList.loadState.append.endOfPaginationReached) {
                            // 底部“没有更多了”
                            Text(
                                text = "没有更多数据了",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 12.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one loan row with the borrower's avatar, name, and borrowed versus unpaid amounts. The
 * whole row is a single click target that runs the onClick given by the list.
 */
@Composable
private fun LoanItem(
    entity: LoanEntity,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(true, onClick = onClick)
            .padding(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Passes the borrower's avatar URL together with a local drawable painter as the
        // placeholder.
        Avatar(
            avatarUrl = entity.borrowerAvatar,
            placeholder = painterResource(R.drawable.ic_picture_load)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Column {
            Text(
                text = entity.borrowerName,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Amounts are interpolated as they are, with a yuan suffix. For example, borrowed 500
            // and unpaid 120 give 借款：500元   还剩：120元.
            Text(
                text = "借款：${entity.borrowedAmount}元   还剩：${entity.unpaidAmount}元",
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
    // Emitted after the Row and outside its clickable padding, so each list slot ends with a
    // divider that separates rows without being part of the tap area.
    HorizontalDivider()
}
