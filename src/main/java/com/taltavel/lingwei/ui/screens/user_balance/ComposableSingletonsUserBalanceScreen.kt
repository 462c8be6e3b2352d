package com.taltavel.lingwei.ui.screens.user_balance

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the balance screen.
object UserBalanceScreenSingletons {
    // Label of the top-up button
    internal val rechargeLabel: @Composable RowScope.() -> Unit = {
        Text(
            "充值",
            style = MaterialTheme.typography.titleMedium
        )
    }

    // Label of the withdraw button
    internal val withdrawLabel: @Composable RowScope.() -> Unit = {
        Text(
            "提现",
            style = MaterialTheme.typography.titleMedium
        )
    }
}
