/*
 * Holds one row-scoped composable lambda, built once with the object, that renders a fixed label
 * Text.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object CameraCaptureSingletons {

    internal val `lambda$_1033865879`: @Composable RowScope.() -> Unit = {
        Text("\u91cd\u8bd5")
    }
}
