/*
 * Shows each emitted string as a short toast in the given context.
 */
package com.taltavel.lingwei.ui.screens

import android.widget.Toast

private class ToastFlowCollector(private val context: android.content.Context) : kotlinx.coroutines.flow.FlowCollector<String> {
    override suspend fun emit(value: String) { Toast.makeText(context, value, Toast.LENGTH_SHORT).show() }
}
