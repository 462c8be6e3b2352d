/*
 * Copies plain text to the system clipboard and optionally shows a short toast confirming it. The
 * composable overload reads the Context from LocalContext and delegates to the Context version, so
 * both paths behave the same.
 */
package com.taltavel.lingwei.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

object ClipboardUtil {
    /**
     * 复制文本到剪贴板
     *
     * @param context 上下文对象，用于获取系统服务
     * @param text 要复制到剪贴板的文本内容
     * @param showToast 是否显示复制成功的提示，默认为 true
     */
    fun copyToClipboard(context: Context, text: String, showToast: Boolean = true) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label only describes the clip; what gets pasted is the text itself.
        val clip = ClipData.newPlainText("Copied Text", text)
        clipboard.setPrimaryClip(clip)

        if (showToast) {
            Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Compose 环境下使用的复制到剪贴板（自动获取 Context）
     */
    @Composable
    fun copyToClipboard(text: String, showToast: Boolean = true) {
        copyToClipboard(LocalContext.current, text, showToast)
    }

}
