/*
 * Holds composable lambdas built once as object vals: Text labels plus a TextButton that ends the
 * process with status 0 when clicked, using a row-scoped label lambda as content.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlin.system.exitProcess

internal object AuthorizationPopupSingletons {

    internal val `lambda$2066583052`: @Composable RowScope.() -> Unit = {
        Text("\u540c\u610f")
    }

    /**
     * Content of the exiting button; its onClick is wrapped in remember so recompositions keep the
     * same callback instance.
     */
    internal val `lambda$_1553224118`: @Composable RowScope.() -> Unit = {
        Text("\u6682\u4e0d\u4f7f\u7528")
    }

    // Declining the terms terminates the app.
    internal val `lambda$_140049881`: @Composable () -> Unit = {
        TextButton(
            onClick = remember { { exitProcess(0) } },
            colors = ButtonDefaults.textButtonColors(
                contentColor = MaterialTheme.colorScheme.onSurface
            ),
            content = `lambda$_1553224118`
        )
    }

    /**
     * Takes no receiver, unlike the row-scoped labels.
     */
    internal val `lambda$535110245`: @Composable () -> Unit = {
        Text("\u670d\u52a1\u534f\u8bae\u548c\u9690\u79c1\u653f\u7b56")
    }
}
