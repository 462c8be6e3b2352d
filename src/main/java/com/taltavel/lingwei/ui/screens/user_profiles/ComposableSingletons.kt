/*
 * Holds composable lambdas, each drawing one fixed Chinese label in the theme's labelLarge style.
 * Each is typed with a RowScope receiver, so it can be passed directly where row-scoped content is
 * expected, such as a button body. As vals of an object, each lambda is created once and the same
 * instance is reused on every recomposition.
 */
package com.taltavel.lingwei.ui.screens.user_profiles

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Shared button contents for the user profile screen. */
object ComposableSingletons {
    /**
     * The RowScope receiver is not used in the body. It is there only so the type matches a
     * row-scoped content slot.
     */
    internal val pendingLabel: (@[Composable] RowScope.() -> Unit) =  @Composable {
        Text(
            style = MaterialTheme.typography.labelLarge, text = "申请中"
        )
    }

    internal val verifyLabel: (@[Composable] RowScope.() -> Unit) =  @Composable {
        Text(
            style = MaterialTheme.typography.labelLarge, text = "去验证"
        )
    }

    internal val addFriendLabel: (@[Composable] RowScope.() -> Unit) =  @Composable {
        Text(
            style = MaterialTheme.typography.labelLarge, text = "加好友"
        )
    }

    internal val sendMessageLabel: (@[Composable] RowScope.() -> Unit) =  @Composable {
        Text(
            style = MaterialTheme.typography.labelLarge, text = "发消息"
        )
    }

}
