/*
 * Declares a composable screen whose body currently emits no UI.
 */
package com.taltavel.lingwei.ui.screens.account_new

import androidx.compose.runtime.Composable

@Composable
fun AccountNewScreen() {
    // 空壳页面
}
