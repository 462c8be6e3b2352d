package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared, stateless composable lambdas used by WechatMomentsDetailsScreen.
object WechatMomentsDetailsScreenSingletons {
    /**
     * These row-scoped labels fill slots that take a RowScope receiver. Each key must stay in step
     * with its property name, with the underscore meaning a negative key.
     */
    internal var `lambda$_835645124`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -835645124,
            false,
        ) @Composable { _: RowScope ->
            Text("联系我")
        } as Function3<RowScope, Composer, Int, Unit>
        /**
         * The setter is private, so this object alone can replace the instance and every caller
         * shares the one lambda.
         */
        private set
    internal var `lambda$_143058459`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -143058459,
            false,
        ) @Composable { _: RowScope ->
            Text("已联系")
        } as Function3<RowScope, Composer, Int, Unit>
        private set
    internal var `lambda$_972707452`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -972707452,
            false,
        ) @Composable { _: RowScope ->
            Text("已截止")
        } as Function3<RowScope, Composer, Int, Unit>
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
    internal var `lambda$_281056336`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -281056336,
            false,
        ) @Composable { _: RowScope ->
            Text("取消")
        } as Function3<RowScope, Composer, Int, Unit>
        private set
    internal var `lambda$950220839`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            950220839,
            false,
        ) @Composable { _: RowScope ->
            Text("发送")
        } as Function3<RowScope, Composer, Int, Unit>
        private set
}
