/*
 * Keeps three label lambdas as shared singleton values: a small text for a row slot, and two lazy
 * list section headers that go through GroupMemberLabel.
 */
package com.taltavel.lingwei.ui.screens.group_members

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletons {
    /**
     * labelSmall is read from MaterialTheme each time this is composed, so theme changes still
     * apply to this one shared lambda.
     */
    val addLabel: @Composable RowScope.() -> Unit =
        { Text(text = "添加", style = MaterialTheme.typography.labelSmall) }

    val ownerAndAdminsLabel: @Composable LazyItemScope.() -> Unit =
        { GroupMemberLabel(text = "群主和管理员") }

    val membersLabel: @Composable LazyItemScope.() -> Unit =
        { GroupMemberLabel(text = "普通用户") }
}
