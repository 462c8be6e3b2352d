package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared, stateless composable lambdas used by WebViewScreen.
object WebViewScreenSingletons {
    /**
     * Shared row-scoped label "Reload". The key argument matches the number in the property name,
     * where a leading underscore stands for a minus sign.
     */
    internal var `lambda$_663060848`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -663060848,
            false,
        ) @Composable { _: RowScope ->
            Text("重新加载")
        } as Function3<RowScope, Composer, Int, Unit>
        private set
}
