/*
 * Keeps two composable lambdas, built once and reused, each drawing its own fixed label text
 * inside a Row-scoped content slot.
 */
package com.taltavel.lingwei.ui.screens.agent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsAgentWechatMomentsReviewScreenKt {
    internal val reviewingLabel : @Composable RowScope.() -> Unit = @Composable {
        Text(text = "审核中")
    }
    internal val rejectedLabel : @Composable RowScope.() -> Unit = @Composable {
        Text(text = "未通过")
    }
}
