/*
 * Holds Compose content for WechatMomentsReleaseListScreen in fields of one object, so each lambda
 * is built once and the same instance is reused across recompositions. Each field wraps a
 * composable block with composableLambdaInstance, keyed by the number in its name, where a leading
 * underscore stands for a minus sign. Blocks with no receiver are stored as Function2 of Composer
 * and Int. Those that fill RowScope slots are stored as Function3 with the RowScope first. Setters
 * are private, so only this object can replace a field.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.font.FontWeight

// Shared, stateless composable lambdas used by WechatMomentsReleaseListScreen.
object WechatMomentsReleaseListScreenSingletons {
    /**
     * The key 2129804297 matches the number in the field name, and the second argument false marks
     * the instance as untracked.
     */
    internal var `lambda$2129804297`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            2129804297,
            false,
        ) @Composable {
            Icon(
                Icons.Default.Add,
                "添加",
            )
        } as Function2<Composer, Int, Unit>
        private set

    internal var `lambda$701743311`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            701743311,
            false,
        ) @Composable { _: RowScope ->
            Text("审核中")
        } as Function3<RowScope, Composer, Int, Unit>
        private set
    internal var `lambda$598523640`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            598523640,
            false,
        ) @Composable { _: RowScope ->
            Text("未通过")
        } as Function3<RowScope, Composer, Int, Unit>
        private set
    /**
     * This label is tinted with the theme's error colour, which sets the delete choice apart from
     * the neutral cancel label below.
     */
    internal var `lambda$976677861`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            976677861,
            false,
        ) @Composable {
                _: RowScope,
            ->
            Text(
                text = "删除",
                color = (MaterialTheme.colorScheme.error),
            )
        } as Function3<RowScope, Composer, Int, Unit>
        private set
    internal var `lambda$_1421309977`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -1421309977,
            false,
        ) @Composable { _: RowScope ->
            Text("取消")
        } as Function3<RowScope, Composer, Int, Unit>
        private set
    /**
     * These two blocks are the title and body of a delete confirmation: the title uses titleLarge
     * in semibold, while the body uses bodyMedium in onSurfaceVariant so it reads as secondary.
     */
    internal var `lambda$1889204844`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1889204844, false) @Composable {
            Text(
                "删除这条动态？",
                fontWeight = FontWeight.SemiBold,
                style = (MaterialTheme.typography.titleLarge),
            )
        } as Function2<Composer, Int, Unit>
        private set
    internal var `lambda$_1457272723`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1457272723, false) @Composable {
            Text(
                "删除后无法恢复，确定要继续吗？",
                color = (MaterialTheme.colorScheme.onSurfaceVariant),
                style = (MaterialTheme.typography.bodyMedium),
            )
        } as Function2<Composer, Int, Unit>
        private set
}
