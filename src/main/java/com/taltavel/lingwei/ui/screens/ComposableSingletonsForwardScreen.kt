/*
 * Fixed composable lambdas for one screen: a top-bar builder that takes a back callback, a search
 * field label and icon, and item bodies for a lazy list (contact and group-chat rows, a spacer and
 * section headers). None holds state or takes data beyond the callback, and each reads only the
 * current MaterialTheme, so each value is built once and reused on every recomposition.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.ui.components.BackNameActions

/**
 * The single parameter arrives as it and goes to BackNameActions together with the fixed label
 * "取消" (Cancel).
 */
internal val backTopBarLambda: @Composable (
    onBack: () -> Unit,
) -> Unit = { BackNameActions("取消", it) }

internal val searchLabelLambda: @Composable () -> Unit = {
    Text("搜索", style = MaterialTheme.typography.bodyMedium)
}

/**
 * The icon size takes the raw number of bodyMedium's font size as dp, so a 14.sp style gives a
 * 14.dp icon. The tint is onSurface at 30% alpha.
 */
internal val searchIconLambda: @Composable () -> Unit = {
    Icon(
        Icons.Default.Search,
        "搜索",
        Modifier.size(MaterialTheme.typography.bodyMedium.fontSize.value.dp),
        tint = MaterialTheme.colorScheme.onSurface.copy(0.3f)
    )
}

/**
 * background comes before padding, so the padded area is also painted with the surface colour
 * across the full width.
 */
internal val contactItemLambda: @Composable LazyItemScope.() -> Unit = {
    Text(
        "联系人",
        Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        style = MaterialTheme.typography.bodyMedium
    )
    HorizontalDivider()
}

internal val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(8.dp))
}

internal val groupItemLambda: @Composable LazyItemScope.() -> Unit = {
    Text(
        "群聊",
        Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        style = MaterialTheme.typography.bodyMedium
    )
    HorizontalDivider()
}

/**
 * Unlike the row items, this header has no background, no vertical padding and no divider.
 */
internal val recentForwardItemLambda: @Composable LazyItemScope.() -> Unit = {
    Text(
        "最近转发",
        Modifier.padding(horizontal = 16.dp),
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * Only start padding is set, so a long label can run to the end edge. No divider follows this
 * item.
 */
internal val recentChatItemLambda: @Composable LazyItemScope.() -> Unit = {
    Text("最近聊天",
        Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
        style = MaterialTheme.typography.bodyMedium
    )
}
