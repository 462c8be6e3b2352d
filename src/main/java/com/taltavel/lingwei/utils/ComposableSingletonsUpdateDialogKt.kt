/*
 * Holds fixed composable lambdas for the update dialog's titles, messages and buttons as shared
 * singletons, so each instance is created once and reused by whatever references it. The
 * RowScope-typed entries fit button content slots, the others fit title or text slots, and
 * emptyContent renders nothing.
 */
package com.taltavel.lingwei.utils

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsUpdateDialogKt {
    internal val goToSettingsButtonContent: @Composable RowScope.() -> Unit = {
        Text("去设置")
    }

    internal val installPermissionTitle: @Composable () -> Unit = {
        Text("需要安装权限")
    }

    internal val installPermissionMessage: @Composable () -> Unit = {
        Text("请允许应用安装来自未知来源的应用")
    }

    internal val updateNowButtonContent: @Composable RowScope.() -> Unit = {
        Text("立即更新")
    }

    internal val laterButtonContent: @Composable RowScope.() -> Unit = {
        Text("稍后再说")
    }

    internal val emptyContent: @Composable () -> Unit = {
    }

    internal val downloadingTitle: @Composable () -> Unit = {
        Text("正在下载更新")
    }
}
