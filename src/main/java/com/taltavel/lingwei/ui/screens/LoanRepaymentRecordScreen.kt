/*
 * Builds the repayment screen for one loan: a summary card with the borrowed, repaid and
 * outstanding amounts and the status, then a heading and one row per repayment entry. The screen
 * reads two state flows from the view model. Keyed on the loan id, it asks the view model to load
 * statistics and records, and it recomposes whenever either flow emits. RepaymentRecordItem draws
 * each entry, RepaymentItem draws each summary line and Secondary draws the heading.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.data.remote.response.RepaymentRecordResponse
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.utils.toChineseDateTimeString
import com.taltavel.lingwei.viewmodel.LoanRepaymentRecordViewModel

@Composable
fun LoanRepaymentRecordScreen(
    id: Long,
    onBackClick: () -> Unit,
    viewModel: LoanRepaymentRecordViewModel
) {
    val listRepaymentRecord by viewModel.listRepaymentRecord.collectAsState()
    val loanDetail by viewModel.loanDetail.collectAsState()

    // Runs once for each id value. If id changes, the running coroutine is cancelled and both
    // loads start again for the new id, statistics before records.
    LaunchedEffect(id) {
        viewModel.loanStatistics(id)
        viewModel.loadRepaymentRecord(id)
    }

    Scaffold(
        topBar = {
            UniversalTopBar(title = "还款记录", onBackClick = onBackClick)
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.padding(paddingValues).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)

        ) {
            // The summary card is the first list item, so it scrolls away with the records instead
            // of staying fixed.
            item {
                Column(
                    Modifier.background(
                        MaterialTheme.colorScheme.background,
                        MaterialTheme.shapes.small
                    ).padding(8.dp)
                ) {
                    // Each amount is interpolated as is and given the 元 suffix, so a totalBorrowed
                    // of 1000 shows as "1000元".
                    RepaymentItem("借款", "${loanDetail.totalBorrowed}元")
                    HorizontalDivider()
                    RepaymentItem("已还", "${loanDetail.totalRepaid}元")
                    HorizontalDivider()
                    RepaymentItem("待还", "${loanDetail.unpaidAmount}元")
                    HorizontalDivider()
                    RepaymentItem(
                        "状态", when (loanDetail.status) {
                            1 -> "待领取"
                            2 -> "还款中"
                            3 -> "已完成"
                            4 -> "已退款"
                            else -> ""
                        }
                    )
                }
            }


            item {
                Secondary("流水详情")
            }
            // Adds one record row and a divider per entry. No key is given, so items are
            // identified by their position in the list.
            items(listRepaymentRecord) {
                RepaymentRecordItem(it)
                HorizontalDivider()
            }

            // The placeholder appears only while the list is empty, below the heading, so the
            // heading is always shown.
            if (listRepaymentRecord.isEmpty()) item {
                Text(
                    "无还款记录", Modifier.padding(8.dp)
                        .background(
                            MaterialTheme.colorScheme.background,
                            MaterialTheme.shapes.small
                        ).padding(8.dp)
                )
            }
        }
    }
}

/**
 * Emits a Row holding the title, time and amount columns, and after it a separate Column that
 * shows the title and time again next to the fixed text "0.2元". Inside a list item the two blocks
 * stack vertically.
 */
@Composable
fun RepaymentRecordItem(entity: RepaymentRecordResponse) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Column {
            Text(
                entity.title,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = entity.createdAt.toChineseDateTimeString,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Column {
            Text(
                buildAnnotatedString {
                    // The original amount gets a ￥ prefix, then a unit chosen by asset type:
                    // BALANCE adds 元, DIVIDEND_VALUE adds 积分, and any other type adds no unit. For
                    // example, 100 with DIVIDEND_VALUE shows "￥100积分".
                    append("￥" + entity.originalAmount)
                    when (entity.assetType) {
                        AssetType.BALANCE -> {
                            append("元")
                        }

                        AssetType.DIVIDEND_VALUE -> {
                            append("积分")
                        }

                        else -> {

                        }
                    }
                }, style = MaterialTheme.typography.bodySmall
            )

            Spacer(Modifier.height(4.dp))

            // Only dividend entries show a second line with the amount field as cash, for example
            // "折合￥5元".
            if (entity.assetType == AssetType.DIVIDEND_VALUE)
                Text("折合￥" + entity.amount + "元", style = MaterialTheme.typography.bodySmall)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Text(
            entity.title,
            style = MaterialTheme.typography.bodyMedium
        )
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = entity.createdAt.toChineseDateTimeString,
                style = MaterialTheme.typography.bodySmall
            )
            // The Row fills the width, so this weighted spacer takes the leftover space and pushes
            // the trailing text to the right edge.
            Spacer(Modifier.weight(1f))
            Text("0.2元", style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
private fun RepaymentItem(label: String, value: String) {
    Row(
        modifier = Modifier.padding(8.dp)
    ) {
        Text(
            label, style = MaterialTheme.typography.bodySmall
        )
        // Separates the label on the left from the value on the right. The value arrives already
        // formatted by the caller, units included.
        Spacer(Modifier.weight(1f))
        Text("$value", style = MaterialTheme.typography.bodyMedium)
    }
}

/** A section heading inside the list. */
@Composable
private fun Secondary(title: String) {
    Text(text = title, modifier = Modifier.padding(vertical = 8.dp), style = MaterialTheme.typography.titleSmall)
}
