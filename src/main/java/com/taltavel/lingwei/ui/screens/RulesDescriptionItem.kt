/*
 * Shows a fixed 规则说明 heading with the given rules text 8 dp below it, dimmed to 60% opacity.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The rules text under a heading, as the loan and pinned-card screens show it. */
@Composable
fun RulesDescriptionItem(rules: String) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(text = "规则说明", style = MaterialTheme.typography.titleSmall)
        // The rules string is shown as given. An empty string leaves only the heading and the gap.
        Text(
            text = rules,
            modifier = Modifier.padding(top = 8.dp),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
