package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared, stateless composable lambdas used by WechatMomentsDetailsScreen.
object WechatMomentsDetailsScreenSingletons {
    /**
     * These row-scoped labels fill slots that take a RowScope receiver. They are plain composable
     * lambdas, since a composableLambdaInstance cast to Function3 fails at run time (its arity
     * reads as 2).
     */
    internal var `lambda$_835645124`: @Composable RowScope.() -> Unit = {
        Text("联系我")
    }
        /**
         * The setter is private, so this object alone can replace the instance and every caller
         * shares the one lambda.
         */
        private set
    internal var `lambda$_143058459`: @Composable RowScope.() -> Unit = {
        Text("已联系")
    }
        private set
    internal var `lambda$_972707452`: @Composable RowScope.() -> Unit = {
        Text("已截止")
    }
        private set
    /**
     * This one has no RowScope receiver, so it fits a slot that takes a plain composable, unlike
     * the button labels around it.
     */
    internal var `lambda$_662196593`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-662196593, false) @Composable {
            Text("发消息")
        } as Function2<Composer, Int, Unit>
        private set
    internal var `lambda$_281056336`: @Composable RowScope.() -> Unit = {
        Text("取消")
    }
        private set
    internal var `lambda$950220839`: @Composable RowScope.() -> Unit = {
        Text("发送")
    }
        private set
}
