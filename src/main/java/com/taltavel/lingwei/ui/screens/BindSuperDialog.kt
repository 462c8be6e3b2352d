package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.input.KeyboardType
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.viewmodel.BindSuperViewModel

/**
 * The hint uses onSurface at 20% alpha, so it looks fainter than entered text.
 */
private val uidHintLambda: @Composable () -> Unit = {
    Text(text = "输入推广人UID", color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f))
}

private val bindButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = "绑定", color = MaterialTheme.colorScheme.primary)
}

/**
 * Dialog to bind the promoter (superior) by UID. The bind button sends the typed value; on
 * success a toast shows, then the dialog closes and the result is reset; on failure the error is
 * shown as a toast and the dialog stays open.
 */
@Composable
fun BindSuperDialog(
    show: Boolean,
    viewModel: BindSuperViewModel,
    onDismiss: () -> Unit
) {
    val code by viewModel.code.collectAsState()
    val resultUiState by viewModel.resultUiState.collectAsState()

    when (val state = resultUiState) {
        is ResultUiState.Success -> showAutoDismissToast("绑定成功", 500L, onDismiss = {
            viewModel.reset()
            onDismiss()
        })

        is ResultUiState.Error -> showAutoDismissToast(state.message, onDismiss = viewModel::reset)

        else -> {}
    }

    if (!show) return
    AlertDialog(
        onDismissRequest = onDismiss,
        text = {
            OutlinedTextField(
                value = code,
                onValueChange = viewModel::updateCode,
                placeholder = uidHintLambda,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
        },
        confirmButton = {
            TextButton(onClick = viewModel::onBindRelation, content = bindButtonLambda)
        }
    )
}
