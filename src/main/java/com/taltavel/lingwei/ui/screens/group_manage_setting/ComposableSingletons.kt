/*
 * Holds two fixed header lambdas for lazy list items, the group owner and administrator headers.
 * As object fields they are created once, and every caller gets the same instances.
 */
package com.taltavel.lingwei.ui.screens.group_manage_setting

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletons {
    /**
     * Pads 16dp left and right and 12dp below, with none above.
     */
    val ownerHeader: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                "群主",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 12.dp)
            )
        }

    /**
     * Pads 12dp both above and below, unlike the owner header.
     */
    val adminHeader: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                "管理员",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(vertical = 12.dp)
            )
        }
}
