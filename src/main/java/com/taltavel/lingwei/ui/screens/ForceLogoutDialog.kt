/*
 * Shows a modal card telling the user the account was signed in on another device and this device
 * was logged out. Visibility follows a boolean flow on ForceLogoutViewModel, collected as Compose
 * state. The only way out is the button, which notifies the view model and then calls
 * onLoginScreen.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.taltavel.lingwei.viewmodel.ForceLogoutViewModel

@Composable
fun ForceLogoutDialog(onLoginScreen: () -> Unit, viewModel: ForceLogoutViewModel){
    // Recomposes on every emission; this composable never clears the flag itself, so the dialog
    // stays up until the view model's flow emits false.
    val showForceLogoutDialog by viewModel.showForceLogoutDialog.collectAsState()

    if (showForceLogoutDialog) {
        // An empty onDismissRequest makes back presses and taps outside do nothing, so the button
        // is the only way to leave.
        Dialog(onDismissRequest = {}) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                    contentColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f)
                )
            ) {
                // Card content runs in a ColumnScope, which is why its children can use
                // align(Alignment.CenterHorizontally).
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = "账号已在其他设备登录",
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )

                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 16.dp),
                    color = DividerDefaults.color.copy(alpha = 0.4f)
                )
                Text(
                    text = "为了您的账户安全，当前设备已被强制下线。",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = 16.dp),
                    textAlign = TextAlign.Center
                )

                // The 32dp top padding separates the message from the button; with no bottom
                // padding, the button sits directly under the divider.
                HorizontalDivider(
                    color = DividerDefaults.color.copy(alpha = 0.4f),
                    modifier = Modifier.padding(top = 32.dp)
                )

                // The view model is notified before navigation, so its logout handling starts
                // before the login screen is shown.
                TextButton(
                    onClick = {
                        viewModel.onForceLogoutConfirmed()
                        onLoginScreen()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                ) {
                    Text("重新登录")
                }
            }
        }
    }
}
