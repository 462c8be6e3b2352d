/*
 * Shows the second registration step, where the user types the SMS code sent to the given phone
 * number. The screen keeps no state of its own: it collects the code and a UI state from
 * RegisterStepTowViewModel and sends edits and the button press back to it. When the state flow
 * emits VerifySms, the token carried by that state is passed to onNextScreen. When it emits Error,
 * an auto-dismissing toast is shown, and dismissing it calls resetState.
 */
package com.taltavel.lingwei.ui.screens.register

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.R
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.components.ThemedBasicTextField
import com.taltavel.lingwei.viewmodel.RegisterStepTowViewModel
import com.taltavel.lingwei.viewmodel.RegisterTowUiState

@Composable
fun RegisterStepTowScreen(
    phone: String,
    token: String,
    modifier: Modifier = Modifier,
    onNextScreen: (String) -> Unit,
    viewModel: RegisterStepTowViewModel,
) {
    val smsCode by viewModel.smsCode.collectAsState()
    val registerTwoUiState by viewModel.registerTwoUiState.collectAsState()
    // This call sits in the composable body, not inside an effect, so it runs again on every
    // recomposition, such as each keystroke that changes smsCode.
    viewModel.updateToken(token)
    // Only VerifySms and Error cause side effects. Every other state falls through to the empty
    // branch, and only the form is shown.
    when (val uiState = registerTwoUiState) {
        is RegisterTowUiState.VerifySms -> LaunchedEffect(Unit) {
            // Keyed on Unit, this effect fires once while the VerifySms branch stays in
            // composition. It fires again only if the state leaves VerifySms and later returns to
            // it.
            onNextScreen(uiState.token)
        }

        // 自动隐藏 Toast 错误提示
        is RegisterTowUiState.Error -> {
            // This call is made in composition, so it is made again for as long as the state stays
            // Error.
            showAutoDismissToast(
                message = uiState.message,
                onDismiss = viewModel::resetState
            )
        }
        else -> {}
    }

    // 页面的背景和主要元素
    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
    ) {

        //背景图像
        Image(
            painter = painterResource(id = R.drawable.login_bg),
            contentDescription = "登录背景",  // 为视障用户提供上下文
            modifier = Modifier.fillMaxWidth(), // 填满宽度
            contentScale = ContentScale.FillWidth // 确保图片保持原始宽高比
        )

        // The Column takes the caller's modifier, so a size or padding passed in applies to this
        // content column and not to the outer Box. The Box stacks its children in order, which
        // draws the Column on top of the background image.
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        )
        {
            // Both headings use the surface color and are drawn over the background image.
            Text(
                text = "验证手机号",
                color = MaterialTheme.colorScheme.surface,
                style = MaterialTheme.typography.titleLarge
            )

            // The phone number is shown exactly as it was passed in, with no formatting.
            Text(
                text = "验证码已发送: $phone",
                color = MaterialTheme.colorScheme.surface,
                style = MaterialTheme.typography.titleMedium
            )

            // 输入区
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.small,
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surface
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                )
                {
                    // The field is controlled: it shows smsCode from the view model, and each edit
                    // goes through updateSmsCode, so the text changes only after the flow emits.
                    // Done has no action handler, so it does not submit.
                    ThemedBasicTextField(
                        value = smsCode,
                        onValueChange = viewModel::updateSmsCode,
                        placeholder = {
                            Text(
                                text = "验证码",
                            )
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        )
                    )
                }
            }

            // The button only starts verifySms. Any result comes back through registerTwoUiState
            // and is handled in the when block above.
            Button(
                onClick = viewModel::verifySms,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = "check")
            }
        }
    }
}
