/*
 * Lets the user change their avatar. Tapping the avatar opens an image picker, and a picked URI is
 * passed to the view model's updateCrop. The view model's UI state then decides what is shown: in
 * Crop, a crop screen is composed for that URI and its result goes to updateAvatar; Error and
 * Success show a toast. The avatar image comes from the view model's avatar flow, so it redraws
 * whenever that flow emits.
 */
package com.taltavel.lingwei.ui.screens.setup_user_avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.taltavel.lingwei.R
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.ImageCropScreen
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.utils.rememberImagePicker
import com.taltavel.lingwei.viewmodel.SetupUserAvatarUiState
import com.taltavel.lingwei.viewmodel.SetupUserAvatarViewModel

@Composable
fun SetupUserAvatarScreen(
    onBackClick: () -> Unit,
    viewModel: SetupUserAvatarViewModel = hiltViewModel(),
) {
    val avatar by viewModel.avatar.collectAsState()

    val state by viewModel.setupUserAvatarUiState.collectAsState()
    // These branches run during composition, so they run again whenever the screen recomposes
    // while the state is unchanged.
    when (val uiState = state) {
        is SetupUserAvatarUiState.Crop -> {
            // The crop screen is composed in addition to the Scaffold below, not in place of it,
            // because both are emitted by this composable.
            ImageCropScreen(uri = uiState.uri, onResult = { viewModel.updateAvatar(it) })
        }

        is SetupUserAvatarUiState.Error -> {
            showAutoDismissToast(uiState.message)
        }

        is SetupUserAvatarUiState.Success -> {
            showAutoDismissToast("更新头像成功", duration = 500)
        }

        else -> {}
    }
    // A null result, such as a cancelled pick, is ignored, so the state stays as it was.
    val imagePicker = rememberImagePicker {
        it?.let { uri ->
            viewModel.updateCrop(uri)
        }
    }

    Scaffold(
        topBar = { UniversalTopBar(title = "更换头像", onBackClick = onBackClick) },
    ) {
        Column(
            modifier = Modifier
                .padding(paddingValues = it)
                .fillMaxSize()
                .padding(top = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 头像，点击后选择图片
            TAvatar(avatar = avatar) {
                // The pick result arrives asynchronously in the callback passed to
                // rememberImagePicker above.
                imagePicker.pickSingleImage()
            }

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = "点击头像可更换自定义图片",
                style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f))
            )
        }
    }
}

/**
 * Draws an 80 dp avatar with a 30 dp camera badge. The clickable Box wraps both, so tapping the
 * badge also triggers onClick.
 */
@Composable
fun TAvatar(
    avatar: String,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .clickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        // The avatar takes the Box's TopStart alignment, while the badge overrides it with
        // BottomEnd to sit on the avatar's lower-right corner.
        Avatar(avatarUrl = avatar, size = 80.dp)

        // 编辑图标
        Icon(
            painter = painterResource(R.drawable.ic_camera_icon),
            contentDescription = "相机",
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(30.dp)
                .background(MaterialTheme.colorScheme.surface, CircleShape)
                .padding(6.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
