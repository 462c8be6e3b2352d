/*
 * Renders the password-reset form and passes every edit and button press to
 * ForgotPasswordViewModel, which holds all field values. The screen reads two flows from the view
 * model. forgotPassword holds the fields, the SMS countdown and the captcha image. resultUiState
 * carries the outcome of a submit. Each field calls its own update method, recomposition shows the
 * stored value, and submitting calls forgotPassword(), after which the result state drives a toast
 * whose callback hands control back to reState().
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.taltavel.lingwei.R
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.components.ThemedBasicTextField
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.viewmodel.ForgotPasswordViewModel
import com.taltavel.lingwei_app.ui.register.ui.LoadBase64Image

/**
 * onBackScreen is used both by the top bar's back arrow and after a successful reset.
 */
@Composable
fun ForgotPasswordScreen(
    viewModel: ForgotPasswordViewModel,
    onBackScreen : () -> Unit
) {
    // Kept as a State rather than unwrapped here, so each field reads state.value where it is used
    // and recomposes whenever the form flow emits.
    val state = viewModel.forgotPassword.collectAsState()
    
    // 监听UI状态
    val rs = viewModel.resultUiState.collectAsState().value
    // This runs during composition. On any recomposition where the result is Error or Success, the
    // matching toast call is made. Every other state draws nothing extra.
    when(rs) {
        is ResultUiState.Error -> {
            // Shows the message carried by the Error state. The lambda calls reState() to move the
            // result out of Error.
            showAutoDismissToast(rs.message) { viewModel.reState() }
        } is ResultUiState.Success -> {
            // On success the lambda first leaves the screen through onBackScreen, then clears the
            // result with reState().
            showAutoDismissToast("修改成功") { onBackScreen(); viewModel.reState() }
        } else -> Unit
    }
    

    // The content lambda never uses the Scaffold's inner padding. The content is therefore not
    // pushed below the transparent top bar, and the background image starts at the very top.
    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "",
                onBackClick = onBackScreen,
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors (
                    containerColor =  Color.Transparent
                )
            )
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) {
        // The image and the Column below are both direct children of the Scaffold content, so they
        // are stacked and the Column is drawn over the image.
        Image(
            painter = painterResource(R.drawable.login_bg),
            contentDescription = "登录背景",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        // verticalScroll is applied before the padding, so the padding sits inside the scrolled
        // content. The 24dp side margins stay fixed, and the 60dp top gap scrolls away with the
        // form.
        Column(
            modifier =
                Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
                .padding(top = 60.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title uses the surface color, the same color as the card and the Scaffold
            // background. Here it sits over the background image.
            Text(
                "忘记密码",
                style = MaterialTheme.typography.labelLarge.copy(
                    color = MaterialTheme.colorScheme.surface,
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                ),
                modifier = Modifier.padding(bottom = 16.dp),
            )
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    elevation = CardDefaults.cardElevation(defaultElevation = 4.dp) // 添加阴影效果
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The field only displays what the view model stores. Each keystroke goes
                        // to updatePhoneNumber and comes back through state.phoneNumber.
                        ThemedBasicTextField(
                            value = state.value.phoneNumber,
                            onValueChange = {  viewModel.updatePhoneNumber(it)  },
                            Modifier.fillMaxWidth(),
                            null,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                            contentPadding = PaddingValues(8.dp)
                        )
                        HorizontalDivider()
                        // The SMS code field carries its own send button in the enableLayout slot.
                        // The button is usable only while countdown is zero or below.
                        ThemedBasicTextField(
                            value = state.value.smsCaptcha,
                            onValueChange = { viewModel.updateSmsCaptcha(it) },
                            Modifier.fillMaxWidth(),
                            enableLayout = {
                                Button(
                                    onClick = { viewModel.sendSms() },
                                    enabled = state.value.countdown <= 0,
                                    shape = MaterialTheme.shapes.small,
                                    contentPadding = PaddingValues(horizontal = 4.dp, vertical = 0.dp)
                                ) {
                                    // Example: with countdown 45 the button is disabled and reads
                                    // "45s 后重试". When countdown reaches 0 it is enabled again and
                                    // reads "获取验证码".
                                    if (state.value.countdown > 0) {
                                        Text("${state.value.countdown}s 后重试")
                                    } else {
                                        Text("获取验证码")
                                    }
                                }
                            },
                            contentPadding = PaddingValues(8.dp),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                        )
                        HorizontalDivider()
                        // captchaImage from the state is handed to LoadBase64Image and shown at
                        // 60×30dp. Tapping the image calls reloadCaptcha(). This field sets no
                        // keyboardOptions, so it uses the default keyboard.
                        ThemedBasicTextField(
                            value = state.value.captcha,
                            onValueChange = { viewModel.updateCaptcha(it) },
                            Modifier.fillMaxWidth(),
                            enableLayout = { LoadBase64Image(state.value.captchaImage, "图形验证码", Modifier.width(60.dp).height(30.dp).clickable { viewModel.reloadCaptcha() }) },
                            contentPadding = PaddingValues(8.dp)
                        )
                        HorizontalDivider()
                        // PasswordVisualTransformation masks only what is drawn. The unmasked text
                        // still travels through updatePassword into the state.
                        ThemedBasicTextField(
                            value = state.value.password,
                            onValueChange = { viewModel.updatePassword(it) },
                            Modifier.fillMaxWidth(),
                            null,
                            visualTransformation = PasswordVisualTransformation(),
                            contentPadding = PaddingValues(8.dp),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                        )
                        HorizontalDivider()
                        // A second password entry stored separately as password2. Nothing in this
                        // screen compares it with password.
                        ThemedBasicTextField(
                            value = state.value.password2,
                            onValueChange = { viewModel.updatePassword2(it) },
                            Modifier.fillMaxWidth(),
                            null,
                            visualTransformation = PasswordVisualTransformation(),
                            contentPadding = PaddingValues(8.dp),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                        )
                        HorizontalDivider()
                    }
                }
            // Submits the whole form through forgotPassword(). The result comes back only through
            // resultUiState, handled at the top of this function. Its width is 80% of the Column's
            // padded width: on a 360dp screen, 360 − 48 = 312dp, giving about 250dp.
            Button(
                onClick = { viewModel.forgotPassword() },
                modifier = Modifier.fillMaxWidth(0.8f).padding( top = 16.dp),
            ) { Text("确定") }
        }
    }
}
