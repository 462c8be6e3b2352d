/*
 * Holds a composable lambda that draws one fixed text label in a row scope.
 */
package com.taltavel.lingwei.ui.screens.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Button content of the admin user screen.
object AdminUserScreenSingletons {
    /**
     * Created once with the object, so every use gets the same lambda.
     */
    internal val `lambda$1492721757`: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "操作"
        )
    }
}
