/*
 * Builds the first registration screen, where the user enters a phone number and an image captcha
 * and asks for an SMS code, with every field read from and written back to
 * RegisterStepOneViewModel's state flows. Typing goes to updatePhone and updateImageCaptcha, the
 * button calls sendSms, and a captcha is requested once when the screen first appears and again
 * whenever its image is tapped. The uiState flow drives the feedback: Loading shows a loading
 * toast, Error swaps it for a self-closing message, and SmsSent hands the token and phone to
 * onNextScreen. Both Error and SmsSent end with resetState, which moves uiState away from them.
 */
package com.taltavel.lingwei.ui.screens.register

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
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
import com.taltavel.lingwei.ui.components.hideLoadingToast
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.components.showLoadingToast
import com.taltavel.lingwei.ui.components.ThemedBasicTextField
import com.taltavel.lingwei.viewmodel.RegisterOneUiState
import com.taltavel.lingwei.viewmodel.RegisterStepOneViewModel
import com.taltavel.lingwei_app.ui.register.ui.LoadBase64Image

@Composable
fun RegisterStepOneScreen(
    modifier: Modifier = Modifier,
    onNextScreen: (String, String) -> Unit,
    viewModel: RegisterStepOneViewModel
) {
    // Each collectAsState value recomposes the screen on every emission; this phone value is also
    // what gets passed to onNextScreen.
    val phone by viewModel.phone.collectAsState()
    val imageCaptcha by viewModel.imageCaptcha.collectAsState()
    val captchaImage by viewModel.captchaImage.collectAsState()

    val uiState by viewModel.uiState.collectAsState()
    // Binding uiState to a local val lets the branches smart-cast it, since a delegated property
    // cannot be smart-cast to read token or message.
    when (val state = uiState) {
        is RegisterOneUiState.SmsSent -> {
            // The effect starts once each time the SmsSent branch enters composition. Calling
            // resetState afterwards moves uiState out of SmsSent, so a later SmsSent starts a
            // fresh effect rather than being skipped.
            LaunchedEffect(Unit) {
                onNextScreen(state.token, phone)
                viewModel.resetState()
            }
            // This runs on every recomposition while in SmsSent, outside the effect, and clears
            // the loading toast that the Loading branch showed.
            hideLoadingToast()
        }

        is RegisterOneUiState.Error -> {
            hideLoadingToast()
            // This branch re-runs on each recomposition while uiState stays Error. Resetting the
            // state when the toast closes moves uiState out of Error so the message stops being
            // shown.
            showAutoDismissToast(state.message, onDismiss = { viewModel.resetState() })
        }

        is RegisterOneUiState.Loading -> {
            // This is called again on every recomposition while uiState stays Loading.
            showLoadingToast("短信发送中")
        }

        else -> {}
    }

    // The Unit key means only the first captcha is fetched here; later ones come only from tapping
    // the image.
    LaunchedEffect(Unit) {
        viewModel.reloadCaptcha()
    }

    // Children stack in order, so the background image is drawn first and the column sits on top
    // of it.
    Box(
        modifier = Modifier.background(MaterialTheme.colorScheme.surface),
        contentAlignment = Alignment.TopStart
    ) {
        // 背景
        Image(
            painter = painterResource(R.drawable.login_bg),
            contentDescription = "登录背景",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        // The caller's modifier is applied to this inner Column, not to the outer Box.
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Surface-coloured text is drawn directly over the background image, outside the card.
            Text(
                text = "创建账户",
                color = MaterialTheme.colorScheme.surface,
                style = MaterialTheme.typography.titleLarge,
            )
            Text(
                text = "输入手机号开始注册",
                color = MaterialTheme.colorScheme.surface,
                style =  MaterialTheme.typography.titleMedium,
            )
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.small,
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surface
                ),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 4.dp
                ),
            ){
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    // The Number keyboard type only picks the on-screen keyboard; every change
                    // still goes through updatePhone unchanged.
                    ThemedBasicTextField(
                        value = phone,
                        onValueChange = viewModel::updatePhone,
                        placeholder = { Text("请输入手机号") },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        )
                    )

                    HorizontalDivider()
                    ThemedBasicTextField(
                        value = imageCaptcha,
                        onValueChange = viewModel::updateImageCaptcha,
                        placeholder = { Text("请输入图形验证码") },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        enableLayout = {
                            // Tapping the captcha image requests a new one
                            LoadBase64Image(
                                captchaImage,
                                "图形验证码",
                                Modifier
                                    .width(60.dp)
                                    .height(30.dp)
                                    .clickable(onClick = { viewModel.reloadCaptcha() }),
                            )
                        }
                    )
                    HorizontalDivider()
                }
            }
            // The click passes nothing in, so sendSms works from the phone and captcha values the
            // view model already holds.
            Button(
                onClick = { viewModel.sendSms() },
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Text("发送验证码")
            }
        }
    }
}
