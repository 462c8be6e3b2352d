/*
 * Stores composable lambdas as single object-level instances, so each caller gets the same lambda
 * object every time it composes instead of a new one. Four draw icons and one draws a text label.
 * None of them read state outside the theme, and their colors are resolved when they compose.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.R

object PaymentConfirmBottomSheetSingletons {
    // Start of unique composable lambda instances

    internal val `lambda$_1720040469`: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            "\u5173\u95ed",
            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
        )
    }

    /**
     * Uses the theme's error color, so this tint changes whenever MaterialTheme supplies a
     * different color scheme.
     */
    internal val `lambda$_648634538`: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.dividend_value),
            "\u56fe\u6807",
            Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.error
        )
    }

    /**
     * A fixed opaque ARGB literal, so unlike the other icons this tint ignores the theme.
     */
    internal val `lambda$822717197`: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_balance_circle),
            "\u56fe\u6807",
            Modifier.size(24.dp),
            tint = Color(0xFFFF9800)
        )
    }

    /**
     * Also a fixed opaque literal tint, independent of the color scheme.
     */
    internal val `lambda$_242250034`: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.zfb_logo),
            "\u56fe\u6807",
            Modifier.size(24.dp),
            tint = Color(0xFF03A9F4)
        )
    }

    /**
     * The RowScope receiver lets this text fill any content slot typed RowScope.() -> Unit.
     */
    internal val `lambda$424117118`: @Composable RowScope.() -> Unit = {
        Text("\u652f\u4ed8")
    }
    // End of unique composable lambda instances
}
