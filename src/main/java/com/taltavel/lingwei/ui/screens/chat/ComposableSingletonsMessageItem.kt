/*
 * Keeps a download icon composable on an object so message items reuse one lambda instance. It
 * paints the download drawable at a fixed 16dp, so callers cannot resize it.
 */
package com.taltavel.lingwei.ui.screens.chat

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.R

object ComposableSingletonsMessageItem {
    internal val downloadIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_download_solid),
            contentDescription = "下载",
            modifier = Modifier.size(16.dp),
        )
    }
}
