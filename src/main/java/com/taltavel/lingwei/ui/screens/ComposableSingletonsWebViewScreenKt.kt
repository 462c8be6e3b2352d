package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared, stateless composable lambdas used by WebViewScreen.
object WebViewScreenSingletons {
    /**
     * Shared row-scoped label "Reload": a plain composable lambda, since a composableLambdaInstance
     * cast to Function3 fails at run time (its arity reads as 2).
     */
    internal var `lambda$_663060848`: @Composable RowScope.() -> Unit = {
        Text("重新加载")
    }
        private set
}
