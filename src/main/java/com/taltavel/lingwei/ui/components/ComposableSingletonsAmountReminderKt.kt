/*
 * Keeps fixed composable lambdas as vals of one object, so each is built once and then shared;
 * each renders one Text with a constant string.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object AmountReminderSingletons {

    /**
     * Row-scoped, so it fits where RowScope content is expected, like a TextButton body.
     */
    internal val `lambda$_665090638`: @Composable RowScope.() -> Unit = {
        Text("\u8fd4\u56de")
    }

    internal val `lambda$1269736734`: @Composable () -> Unit = {
        Text("\u63d0\u793a")
    }

    internal val `lambda$_387269507`: @Composable () -> Unit = {
        Text("\u81f3\u5c11\u6709\u4e00\u4e2a\u4f7f\u7528\u4e2d\u7684\u6743\u76ca\u5361\u624d\u53ef\u4ee5\u7ee7\u7eed\u64cd\u4f5c\u3002")
    }

    internal val `lambda$_900551269`: @Composable RowScope.() -> Unit = {
        Text("\u53bb\u5b9e\u540d")
    }

    /**
     * Renders the same string as `lambda$_665090638` but is a distinct instance.
     */
    internal val `lambda$1199187161`: @Composable RowScope.() -> Unit = {
        Text("\u8fd4\u56de")
    }

    internal val `lambda$_1252285945`: @Composable () -> Unit = {
        Text("\u63d0\u793a")
    }

    internal val `lambda$_202416730`: @Composable () -> Unit = {
        Text("\u5b9e\u540d\u540e\u624d\u80fd\u7ee7\u7eed\u64cd\u4f5c\u3002")
    }
}
