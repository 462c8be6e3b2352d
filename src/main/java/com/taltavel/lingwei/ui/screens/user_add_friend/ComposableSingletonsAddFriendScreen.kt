package com.taltavel.lingwei.ui.screens.user_add_friend

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Shared composable lambdas used by the add-friend screen.
object AddFriendScreenSingletons {
    // Placeholder for the verification message field
    internal val `lambda$2097071902`: @Composable () -> Unit = {
        Text("请输入验证消息")
    }

    // Placeholder for the remark field
    internal val `lambda$-880908075`: @Composable () -> Unit = {
        Text("请输入备注（选填）")
    }

    // Label of the send-request button
    internal val `lambda$-680462482`: @Composable RowScope.() -> Unit = {
        Text(
            "发送申请",
            color = Color.White,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
