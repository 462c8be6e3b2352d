/*
 * Holds a composable lambda that draws one fixed text label in a row scope.
 */
package com.taltavel.lingwei.ui.screens.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Button content of the agent management screen.
object AgentManagementScreenSingletons {
    /**
     * Created once with the object, so every use gets the same lambda.
     */
    internal val `lambda$_1083580533`: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "操作"
        )
    }
}
