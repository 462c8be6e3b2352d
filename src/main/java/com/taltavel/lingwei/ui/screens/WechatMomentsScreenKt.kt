/*
 * Composable lambdas with fixed Chinese labels for a moments screen: its title, a send-message
 * title, and the cancel and send button contents. Callers pass them in as slot content, and they
 * hold no state.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ComposableLambdaParameterNaming", "FunctionName", "ktlint:standard:function-naming")
internal val momentsTitle: @Composable (() -> Unit) =
  @Composable {
    Text(text = "朋友圈")
  }

@Suppress("ComposableLambdaParameterNaming", "FunctionName", "ktlint:standard:function-naming")
internal val sendMessageTitle: @Composable (() -> Unit) =
  @Composable {
    Text(text = "发消息")
  }

/**
 * RowScope receivers let these two lambdas fill row-content slots such as button bodies.
 */
@Suppress("ComposableLambdaParameterNaming", "FunctionName", "ktlint:standard:function-naming")
internal val cancelButtonContent: @Composable (RowScope.() -> Unit) =
  @Composable {
    Text(text = "取消")
  }

@Suppress("ComposableLambdaParameterNaming", "FunctionName", "ktlint:standard:function-naming")
internal val sendButtonContent: @Composable (RowScope.() -> Unit) =
  @Composable {
    Text(text = "发送")
  }
