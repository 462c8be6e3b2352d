/*
 * Holds the group remark screen's fixed composables as object-level lambdas created once: a save
 * label tinted with the theme's primary colour and the screen's title text.
 */
package com.taltavel.lingwei.ui.screens.group_remark

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsGroupRemarkScreen {
  val saveLabel: @Composable (RowScope.() -> Unit) = {
    Text(text = "保存", color = MaterialTheme.colorScheme.primary)
  }

  /**
   * No RowScope receiver, unlike saveLabel.
   */
  val title: @Composable () -> Unit = {
    Text(text = "设置群备注")
  }
}
