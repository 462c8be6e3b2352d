/*
 * Signs the user in with a phone number and password held in LoginViewModel: the fields write
 * through updatePhoneNumber and updatePassword, the button calls login, and the screen reacts to
 * uiState. A Login state resets the state and then calls onLoginSuccess. An Error state shows a
 * toast that resets on dismiss, and Loading disables the button.
 */
package com.taltavel.lingwei.ui.screens.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.viewmodel.LoginUiState
import com.taltavel.lingwei.viewmodel.LoginViewModel

/**
 * 登录页：手机号与密码登录，可去注册或找回密码
 */
@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    onRegister: () -> Unit,
    onForgotPassword: () -> Unit,
    viewModel: LoginViewModel,
    modifier: Modifier = Modifier
) {
    val phoneNumber by viewModel.phoneNumber.collectAsState()
    val password by viewModel.password.collectAsState()
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on uiState, so it runs on every state change. resetState comes before onLoginSuccess
    // so that a lingering Login state does not fire navigation again if this screen is composed
    // anew with the same view model.
    LaunchedEffect(uiState) {
        if (uiState is LoginUiState.Login) {
            viewModel.resetState()
            onLoginSuccess()
        }
    }
    (uiState as? LoginUiState.Error)?.let { showAutoDismissToast(it.message, onDismiss = viewModel::resetState) }

    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("登录", fontSize = 28.sp)
        Spacer(Modifier.height(32.dp))
        // No filtering happens here; the phone keyboard type only changes the soft keyboard, and
        // the field shows whatever the view model keeps.
        OutlinedTextField(
            value = phoneNumber,
            onValueChange = viewModel::updatePhoneNumber,
            label = LoginScreenLambdas.phoneLabel,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(16.dp))
        // PasswordVisualTransformation masks only what is drawn; updatePassword still receives the
        // plain text.
        OutlinedTextField(
            value = password,
            onValueChange = viewModel::updatePassword,
            label = LoginScreenLambdas.passwordLabel,
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(24.dp))
        // Enabled only when no login is in flight and both fields hold a non-space character; a
        // password of three spaces counts as blank and keeps the button disabled.
        Button(
            onClick = viewModel::login,
            enabled = uiState !is LoginUiState.Loading && phoneNumber.isNotBlank() && password.isNotBlank(),
            modifier = Modifier.fillMaxWidth().height(48.dp),
            content = LoginScreenLambdas.loginButtonLabel
        )
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            TextButton(onClick = onRegister, content = LoginScreenLambdas.registerLabel)
            TextButton(onClick = onForgotPassword, content = LoginScreenLambdas.forgotPasswordLabel)
        }
    }
}
