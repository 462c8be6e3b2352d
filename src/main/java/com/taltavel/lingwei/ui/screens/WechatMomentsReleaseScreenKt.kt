/*
 * Top-level composable lambdas that supply the fixed labels and icons for a moments publishing
 * screen: submit, purchase count, pay-and-publish, the text placeholder, image and video pickers,
 * media removal and retry. Each is a value built once and handed to a caller's component as a
 * slot. Those typed RowScope.() -> Unit fit row-content slots such as Material 3 button content;
 * the others fit plain slots like labels, placeholders or icon buttons. All wording is hard-coded
 * Chinese text rather than string resources, so changing or localizing it means editing these
 * lambdas.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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

/**
 * The suppressions quiet lint rules that expect composables to be capitalized functions, since
 * these are lowercase vals.
 */
@Suppress("ComposableLambdaParameterNaming", "FunctionName", "ktlint:standard:function-naming")
internal val submitButtonContent: @Composable (RowScope.() -> Unit) =
  @Composable {
    Text(text = "提交")
  }

@Suppress("ComposableLambdaParameterNaming", "FunctionName", "ktlint:standard:function-naming")
internal val purchaseCountLabel: @Composable (() -> Unit) =
  @Composable {
    Text(text = "购买条数")
  }

@Suppress("ComposableLambdaParameterNaming", "FunctionName", "ktlint:standard:function-naming")
internal val payAndPublishButtonContent: @Composable (RowScope.() -> Unit) =
  @Composable {
    Text(text = "支付并发布")
  }

@Suppress("ComposableLambdaParameterNaming", "FunctionName", "ktlint:standard:function-naming")
internal val momentTextPlaceholder: @Composable (() -> Unit) =
  @Composable {
    Text(text = "说点什么...")
  }

@Suppress("ComposableLambdaParameterNaming", "FunctionName", "ktlint:standard:function-naming")
internal val pickImageButtonContent: @Composable (RowScope.() -> Unit) =
  @Composable {
    // With a null contentDescription, accessibility services skip the icon, so the Text below is
    // the button's only spoken label.
    Icon(
      painter = painterResource(id = R.drawable.ic_photo_album_solid),
      contentDescription = null,
      modifier = Modifier.size(16.dp),
    )
    // A 4.dp gap keeps the 16.dp icon from touching the label in the row.
    Spacer(modifier = Modifier.width(4.dp))
    Text(text = "图片")
  }

@Suppress("ComposableLambdaParameterNaming", "FunctionName", "ktlint:standard:function-naming")
internal val pickVideoButtonContent: @Composable (RowScope.() -> Unit) =
  @Composable {
    // Same layout as the image button with a different drawable; keep the size and spacing in step
    // across both.
    Icon(
      painter = painterResource(id = R.drawable.ic_camera_icon),
      contentDescription = null,
      modifier = Modifier.size(16.dp),
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(text = "视频")
  }

@Suppress("ComposableLambdaParameterNaming", "FunctionName", "ktlint:standard:function-naming")
internal val removeMediaIcon: @Composable (() -> Unit) =
  @Composable {
    // There is no text beside this icon, so contentDescription carries the "delete" meaning for
    // accessibility.
    Icon(
      imageVector = Icons.Default.Close,
      contentDescription = "删除",
      modifier = Modifier.size(16.dp),
      tint = Color.White,
    )
  }

@Suppress("ComposableLambdaParameterNaming", "FunctionName", "ktlint:standard:function-naming")
internal val retryButtonContent: @Composable (RowScope.() -> Unit) =
  @Composable {
    // Sets white color and labelSmall explicitly, unlike the other labels, which take the
    // surrounding default style.
    Text(text = "重试", color = Color.White, style = MaterialTheme.typography.labelSmall)
  }

@Suppress("ComposableLambdaParameterNaming", "FunctionName", "ktlint:standard:function-naming")
internal val removeIcon: @Composable (() -> Unit) =
  @Composable {
    // Unlike removeMediaIcon, no size modifier is given, so Icon falls back to its default size.
    Icon(imageVector = Icons.Default.Close, contentDescription = "删除", tint = Color.White)
  }
