/*
 * Holds the two fixed action-button labels for the group profile screen as lambdas stored in an
 * object, so every access returns the same instance instead of creating a new lambda each time.
 */
package com.taltavel.lingwei.ui.screens.group_profiles

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal object ComposableSingletonsGroupProfilesScreen {
  /**
   * The RowScope receiver lets this be passed directly as the content slot of a Row-based
   * composable such as a button.
   */
  val sendMessageLabel: @Composable (RowScope.() -> Unit) = {
    Text(
      text = "发消息",
      fontWeight = FontWeight.Medium,
      style = MaterialTheme.typography.labelLarge,
    )
  }

  /**
   * Same weight and style as sendMessageLabel, so both action labels match.
   */
  val joinGroupLabel: @Composable (RowScope.() -> Unit) = {
    Text(
      text = "加入群聊",
      fontWeight = FontWeight.Medium,
      style = MaterialTheme.typography.labelLarge,
    )
  }
}
