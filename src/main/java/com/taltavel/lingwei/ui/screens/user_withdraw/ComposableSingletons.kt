/*
 * Supplies the withdraw screen's fixed composables: currency symbols, an input placeholder and
 * button labels. Lambdas with a RowScope receiver fit row-scoped content slots, while
 * receiver-less ones fit slots taking a plain composable. Each is an object val, so it is built
 * once and reused across recompositions.
 */
package com.taltavel.lingwei.ui.screens.user_withdraw

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** Shared texts and button contents for the withdraw screen. */
object ComposableSingletons {
    /**
     * copy returns a new bold style, so the theme's headlineLarge itself stays unchanged.
     */
    internal val currencyHeadline: (@[Composable] () -> Unit) =  @Composable {
        Text(
            style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.Bold),
            text = "￥"
        )
    }

    /**
     * No style is given here, so Text falls back to the LocalTextStyle provided by the surrounding
     * container.
     */
    internal val confirmLabel: (@[Composable] RowScope.() -> Unit) =  @Composable {
        Text(
            text = "确定"
        )
    }

    /**
     * This is the same symbol as currencyHeadline, but in the ambient text style rather than bold
     * headline.
     */
    internal val currencyPrefix: (@[Composable] () -> Unit) =  @Composable {
        Text("￥")
    }

    internal val withdrawAllLabel: (@[Composable] RowScope.() -> Unit) =  @Composable {
        Text(
            style = MaterialTheme.typography.labelMedium, text = "全部提现"
        )
    }

    internal val amountPlaceholder: (@[Composable] () -> Unit) =  @Composable {
        Text("输入提现金额")
    }

    internal val addAccountLabel: (@[Composable] RowScope.() -> Unit) =  @Composable {
        Text(
            text = "添加新账户"
        )
    }

    internal val confirmWithdrawLabel: (@[Composable] RowScope.() -> Unit) =  @Composable {
        Text(
            text = "确认提现"
        )
    }

}
