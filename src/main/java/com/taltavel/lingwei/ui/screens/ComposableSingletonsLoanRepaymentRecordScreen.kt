/*
 * Holds two lazy-list item lambdas for the repayment record list, a small-type section header and
 * an end-of-data footer, kept as object fields so each is one shared instance.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal object LoanRepaymentRecordSingletons {
    /**
     * Sets only the bodySmall style, so the header keeps the default text color and sizes to its
     * text.
     */
    val repaymentRecordHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "还款记录",
            style = MaterialTheme.typography.bodySmall
        )
    }

    /**
     * Styled like the member-list footer: full width, 12 dp vertical padding, centered,
     * onSurfaceVariant at 0.6 alpha.
     */
    val noMoreDataFooter: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "没有更多数据了",
            modifier = Modifier.fillMaxWidth().padding(
                vertical = 12.dp
            ),
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
