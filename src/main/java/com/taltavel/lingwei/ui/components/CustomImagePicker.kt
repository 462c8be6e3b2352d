/*
 * Shows a themed modal bottom sheet with no content and forwards dismiss requests to onDismiss.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.runtime.Composable

@Composable
fun CustomImagePicker(
    isShow : Boolean = false,
    onDismiss : ()->Unit
)
{
    ThemedModalBottomSheet(
        show = isShow,
        onDismissRequest = onDismiss
    )
    {
    }
}
