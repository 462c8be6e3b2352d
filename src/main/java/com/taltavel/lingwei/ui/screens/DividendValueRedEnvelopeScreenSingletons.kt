package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.taltavel.lingwei.ui.components.showAutoDismissToast

/**
 * DividendValueRedEnvelopeScreen 中使用的 composable lambda 单例。
 * 静态 lambda 仅创建一次，避免每次重组重新创建。
 */
internal object DividendValueRedEnvelopeScreenSingletons {

    /** > 箭头文字 */
    val arrowText: @Composable () -> Unit = {
        Text(">")
    }

    /** 转赠按钮文字 */
    val transferButtonText: @Composable RowScope.() -> Unit = {
        Text("转赠", modifier = Modifier)
    }

    /** 操作成功后的自动提示 Toast */
    val successToast: @Composable () -> Unit = {
        showAutoDismissToast("操作成功")
    }
}
