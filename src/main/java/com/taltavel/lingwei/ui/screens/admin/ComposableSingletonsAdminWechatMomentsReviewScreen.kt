/*
 * Holds two composable lambdas, each drawing one fixed text label in a row scope.
 */
package com.taltavel.lingwei.ui.screens.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Button contents of the moments review screen.
object AdminWechatMomentsReviewScreenSingletons {
    internal val `lambda$1280212304`: @Composable (RowScope.() -> Unit) = {
        Text(text = "审核中")
    }

    /**
     * Same shape as the lambda above, with a different label.
     */
    internal val `lambda$1808824505`: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "未通过"
        )
    }
}
