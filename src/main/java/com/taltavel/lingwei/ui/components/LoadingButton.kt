/*
 * The button disables itself and shows an 18dp spinner before its text while loading is true. The
 * same loadingText is shown in both states, so the caller picks the wording.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Button that shows a spinner before its text while loading, and takes no taps then.
 */
@Composable
fun LoadingButton(
    onClick: () -> Unit,
    loading: Boolean,
    modifier: Modifier = Modifier,
    loadingText: String,
) {
    Button(
        onClick = onClick,
        enabled = !loading,
        modifier = modifier
    ) {
        // The spinner takes LocalContentColor, so it follows the button's content color, which
        // while loading is the disabled one.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = LocalContentColor.current,
                strokeWidth = 2.dp
            )
            Spacer(Modifier.width(8.dp))
        }
        Text(loadingText)
    }
}
