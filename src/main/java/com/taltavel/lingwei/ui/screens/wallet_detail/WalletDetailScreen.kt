/*
 * Shows the wallet's transactions as a paged list. WalletDetailViewModel.transactions is collected
 * as LazyPagingItems, and each loaded entry is drawn by TransactionItem as a row with its name,
 * time and signed amount, with a divider after each row.
 */
package com.taltavel.lingwei.ui.screens.wallet_detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.taltavel.lingwei.data.local.entity.TransactionEntity
import com.taltavel.lingwei.domain.model.AssetFlowDirection
import com.taltavel.lingwei.ui.components.BackActions
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.viewmodel.WalletDetailViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 钱包明细
 */
@Composable
fun WalletDetailScreen(
    onBackClick: () -> Unit,
    viewModel: WalletDetailViewModel
) {
    // Reading items by index from this object is what tells Paging to load further pages as the
    // list scrolls.
    val transactions = viewModel.transactions.collectAsLazyPagingItems()
    Scaffold(
        topBar = { UniversalTopBar(title = "明细", onBackClick = onBackClick, backActions = { BackActions(it) }) },
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface
    ) { paddingValues ->
        LazyColumn(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            // A null entry, one not loaded yet, draws no row but still draws its divider.
            items(transactions.itemCount) { index ->
                transactions[index]?.let { TransactionItem(it) }
                HorizontalDivider(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))
            }
        }
    }
}

@Composable
private fun TransactionItem(transaction: TransactionEntity) {
    // Any direction other than INCOME counts as spending, so it gets a minus sign and the normal
    // text colour.
    val income = transaction.direction == AssetFlowDirection.INCOME
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(transaction.name, style = MaterialTheme.typography.bodyLarge)
            // createTime is read as epoch milliseconds and shown as year-month-day and 24-hour
            // hour:minute in the default time zone; a new formatter is built on each
            // recomposition.
            Text(
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(transaction.createTime)),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
            )
        }
        // The amount always shows two decimals with the sign in front, so income of 12.5 gives
        // "+12.50" and spending of 3.0 gives "-3.00". String.format uses the default locale here,
        // so the decimal separator can vary.
        Text(
            (if (income) "+" else "-") + String.format("%.2f", transaction.totalMoney),
            style = MaterialTheme.typography.titleMedium,
            color = if (income) Color(0xFFF44336) else MaterialTheme.colorScheme.onSurface
        )
    }
}
