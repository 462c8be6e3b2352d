/*
 * Renders a password-change form and reports its outcome. Three text fields read their text from
 * the view model's original, new and confirm flows and send each edit back through a matching
 * change handler, so the view model holds all form state. The top bar's confirm action asks the
 * view model to submit. The screen then reacts to the setupUserPassword result flow: on success it
 * shows a toast and navigates back, and on error it shows the message and resets the view model.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.ThemedBasicTextField
import com.taltavel.lingwei.ui.components.TButton
import com.taltavel.lingwei.ui.components.TList
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.viewmodel.SetupUserPasswordViewModel

@Composable
fun SetupUserPasswordScreen(onBackClick: () -> Unit, viewModel: SetupUserPasswordViewModel) {
    val originalPassword by viewModel.originalPassword.collectAsState()
    val newPassword by viewModel.newPassword.collectAsState()
    val confirmPassword by viewModel.confirmPassword.collectAsState()

    // Only Success and Error produce output. Any other state of the result adds nothing to the
    // screen.
    val setupState by viewModel.setupUserPassword.collectAsState()
    when (setupState) {
        is ResultUiState.Success -> {
            // The success toast uses a 500 ms duration. When it is dismissed, it leaves the screen
            // through the same callback as the back arrow.
            showAutoDismissToast("密码修改成功", 500L, onDismiss = onBackClick)
        }

        is ResultUiState.Error -> {
            // The explicit cast is needed because setupState is a delegated property, which Kotlin
            // cannot smart-cast. The error toast uses the helper's default duration and hands
            // dismissal to viewModel.onReset.
            showAutoDismissToast((setupState as ResultUiState.Error).message, onDismiss = viewModel::onReset)
        }

        else -> Unit
    }

    Scaffold(
        topBar = {
            UniversalTopBar(title = "设置密码", onBackClick = onBackClick,
                actions = {
                    TButton("确认", onClick = viewModel::onSubmit)
                },
            )
        }//end topBar
    ) {
        // Here `it` is the Scaffold's content padding, which keeps the form clear of the top bar.
        Column(Modifier.padding(it), Arrangement.spacedBy(8.dp)) {
            TList {
                SetupInput(
                    label = "原密码",
                    placeholder = "填写原密码",
                    value = originalPassword,
                    onValueChange = viewModel::onOriginalPasswordChange
                )
                // The unnamed third argument binds to value by position, since label and
                // placeholder fill the first two slots.
                SetupInput(
                    label = "新密码",
                    placeholder = "填写新密码",
                    newPassword,
                    onValueChange = viewModel::onNewPasswordChange
                )
                SetupInput(
                    label = "确认密码",
                    placeholder = "再次填写确认",
                    value = confirmPassword,
                    onValueChange = viewModel::onConfirmPasswordChange
                )
            }//end TList

            // This rule is shown as text only. Nothing in this file checks the entered passwords
            // against it.
            Text(
                "密码必须是8-16位英文字母、数字、字符组合（不能是纯数字）",
                Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
                style = MaterialTheme.typography.bodySmall
            )
        }//end Column
    }//Scaffold
}//END SetupUserPasswordScreen

/**
 * Draws one labelled, masked password row whose text is fully controlled by the caller's value and
 * onValueChange.
 */
@Composable
private fun SetupInput(
    label: String,
    placeholder: String,
    value: String,
    onValueChange: (String) -> Unit
) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed label width lines up the three text fields across the rows.
        Text(label, Modifier.width(60.dp), style = MaterialTheme.typography.bodyMedium)
        ThemedBasicTextField(
            value = value,
            onValueChange = onValueChange,
            placeholder = {
                Text(placeholder, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f))
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            visualTransformation = PasswordVisualTransformation()
        )
    }//end Row
}
