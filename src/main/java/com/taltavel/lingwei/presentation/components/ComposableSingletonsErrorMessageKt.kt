/*
 * Keeps one prebuilt composable lambda for a Row-scoped slot, such as button content, that always
 * draws the same fixed text label.
 */
package com.taltavel.lingwei.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ErrorMessageSingletons {
  // Content of the retry button
  internal val `lambda$1579389641`: @Composable RowScope.() -> Unit = {
      Text("重试")
  }
}
