/*
 * Renders the third registration step, where the user picks an avatar, enters a nickname and a
 * password, and submits. The screen keeps no state of its own: avatar, nickname, password and a UI
 * state are collected from RegisterStepThreeViewModel, and every input goes back through that view
 * model's update methods. Picking an image moves the flow through a Crop state whose crop screen
 * hands its result to updateAvatar. Submitting calls onSubmit, and its outcome comes back as a
 * Loading, CompleteInfo or Error state that this screen reacts to.
 */
package com.taltavel.lingwei.ui.screens.register

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.taltavel.lingwei.R
import com.taltavel.lingwei.ui.components.ImageCropScreen
import com.taltavel.lingwei.ui.components.LoadingButton
import com.taltavel.lingwei.ui.components.ThemedBasicTextField
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.utils.rememberImagePicker
import com.taltavel.lingwei.viewmodel.RegisterStepThreeViewModel
import com.taltavel.lingwei.viewmodel.RegisterThreeUiState

/**
 * 注册流程第三步：设置用户信息界面
 * @param token 令牌字符串
 * @param modifier 修饰符
 * @param onLoginScreen 登录屏幕回调函数
 * @param viewModel 注册步骤三视图模型
 */
@Composable
fun RegisterStepThreeScreen(
    token: String,
    modifier: Modifier = Modifier,
    onLoginScreen: () -> Unit,
    viewModel: RegisterStepThreeViewModel,
) {
    val context = LocalContext.current
    // Each collectAsState call recomposes the screen when its flow emits, so the avatar, both text
    // fields and the button follow the view model's current values.
    val avatar by viewModel.avatar.collectAsState()
    val nickname by viewModel.nickname.collectAsState()
    val password by viewModel.password.collectAsState()
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on token, so updateToken runs on first composition and again only when a different
    // token is passed, not on every recomposition.
    LaunchedEffect(token) {
        viewModel.updateToken(token)
    }

    // Binding uiState to a local val lets the smart cast expose message and uri in the branches,
    // since a delegated property cannot be smart-cast.
    when (val state = uiState) {
        is RegisterThreeUiState.CompleteInfo -> {
            // On success a toast is shown with a 500 duration argument, and onLoginScreen is
            // passed as its dismiss callback, which moves the user on to login.
            showAutoDismissToast("注册成功", 500, onLoginScreen)
        }

        is RegisterThreeUiState.Error -> {
            val message = state.message
            // resetState is handed over as the dismiss callback, so leaving the Error state is up
            // to the view model once the toast goes away.
            showAutoDismissToast(message, onDismiss = viewModel::resetState)
        }

        is RegisterThreeUiState.Crop -> {
            val uri = state.uri
            // The crop screen is composed only while the state is Crop, and the cropped result is
            // delivered to updateAvatar rather than set here.
            ImageCropScreen(uri, viewModel::updateAvatar)
        }

        else -> {}
    }

    // A null uri is ignored; a picked uri goes to updateAvatarCrop rather than straight to the
    // avatar, so it passes through the crop step first.
    val picker = rememberImagePicker(onImagePicked = { uri ->
        uri?.let {
            viewModel.updateAvatarCrop(it)
        }
    })

    // The background image is the first child of the Box, so the Column that follows is drawn over
    // it.
    Box(Modifier.background(MaterialTheme.colorScheme.surface)) {
        Image(
            painter = painterResource(R.drawable.login_bg),
            contentDescription = "登录背景",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Column(
            modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "设置个人信息",
                color = MaterialTheme.colorScheme.surface,
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(Modifier.height(24.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.small,
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
            ) {
                // The chained padding calls add up to 24 dp on each side, 16 dp above and 40 dp
                // below the card's contents.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .padding(top = 16.dp)
                        .padding(bottom = 40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val source = MutableInteractionSource()
                    // The 80 dp circle is the tap target for choosing an avatar; indication = null
                    // removes the ripple, and zIndex(1f) draws it above its siblings in this
                    // Column.
                    Box(
                        modifier = Modifier
                            .size(80.dp)
                            .background(MaterialTheme.colorScheme.surface, CircleShape)
                            .clickable(
                                interactionSource = source,
                                indication = null,
                                onClick = picker::pickSingleImage
                            )
                            .border(BorderStroke(2.dp, Color.Black.copy(alpha = 0.1f)), CircleShape)
                            .zIndex(1f)
                    ) {
                        // With no avatar yet, a person icon stands in; once the view model holds
                        // one, AsyncImage loads it and Crop scaling fills the 80 dp circle.
                        if (avatar == null) {
                            Icon(
                                imageVector = Icons.Default.Person,
                                contentDescription = "上传头像",
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(16.dp),
                                tint = MaterialTheme.colorScheme.primary
                            )
                        } else {
                            AsyncImage(
                                model = avatar,
                                contentDescription = "头像",
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .size(80.dp),
                                contentScale = ContentScale.Crop
                            )
                        }
                        // The edit badge follows the avatar in the same Box, so it is drawn over
                        // the image, pinned to the bottom-end corner of the circle.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .size(24.dp)
                                .background(MaterialTheme.colorScheme.primary, CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = Icons.Default.Edit,
                                contentDescription = "编辑头像",
                                modifier = Modifier.size(16.dp),
                                tint = Color.White
                            )
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                    // Each keystroke goes to updateNickname, and the field shows the collected
                    // nickname, so typed text only appears once the view model updates its flow.
                    ThemedBasicTextField(
                        value = nickname,
                        onValueChange = viewModel::updateNickname,
                        placeholder = { Text("请输入昵称") },
                    )
                    HorizontalDivider()
                    // PasswordVisualTransformation masks only what is displayed; updatePassword
                    // still receives the plain text.
                    ThemedBasicTextField(
                        value = password,
                        onValueChange = viewModel::updatePassword,
                        placeholder = { Text("请输入密码") },
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                    )
                    HorizontalDivider(Modifier.padding(vertical = 8.dp))
                    // The password rule is only shown as a hint; nothing in this screen checks the
                    // typed password against it.
                    Text(
                        text = "密码必须是8-16位英文字母、数字、字符组合（不能是纯数字）",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // The button shows its loading look only while uiState is Loading; the submit call
            // itself and the states it produces are left to onSubmit.
            LoadingButton(
                onClick = viewModel::onSubmit,
                loading = uiState is RegisterThreeUiState.Loading,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                loadingText = "完成注册"
            )
        }
    }
}
