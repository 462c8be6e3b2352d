/*
 * Holds ready-made composable lambdas for the login screen's field labels and link or button
 * contents, with the Chinese text fixed inside them. Because they are object properties, each
 * lambda is created once and the same instance is reused everywhere it is passed.
 */
package com.taltavel.lingwei.ui.screens.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object LoginScreenLambdas {
    val phoneLabel: @Composable (() -> Unit) = {
        Text("输入手机号", color = Color.Black.copy(alpha = 0.7f))
    }

    val passwordLabel: @Composable (() -> Unit) = {
        Text("输入密码", color = Color.Black.copy(alpha = 0.7f))
    }

    /**
     * The RowScope receiver lets this be passed where a row-scoped content slot is expected. Its
     * white text needs a colored background behind it to be readable.
     */
    val loginButtonLabel: @Composable RowScope.() -> Unit = {
        Text("登录", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Medium)
    }

    val registerLabel: @Composable RowScope.() -> Unit = {
        Text("去注册", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold)
    }

    val forgotPasswordLabel: @Composable RowScope.() -> Unit = {
        Text("忘记密码？", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold
        )
    }
}
