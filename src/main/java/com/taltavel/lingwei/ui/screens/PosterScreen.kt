/*
 * Shows an image loaded from a URL under a top bar, with a button that saves that image to the
 * album through PosterViewModel. Two state flows from the view model drive the screen: uiState
 * supplies the URL through HandleUiState, and resultUiState reports the outcome of a save as a
 * toast. Each toast's onDismiss calls viewModel.reset(), which runs only after the message has
 * been shown.
 */
package com.taltavel.lingwei.ui.screens

import android.Manifest
import android.os.Build
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.viewmodel.PosterViewModel

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PosterScreen(
    onBackClick: () -> Unit,
    viewModel: PosterViewModel,
) {
    // Collected as Compose state, so each new value the view model emits recomposes this screen.
    val uiState by viewModel.uiState.collectAsState()
    val resultUiState by viewModel.resultUiState.collectAsState()
    // Read here in composition because LocalContext.current cannot be read inside the
    // non-composable onClick lambda below, where the context is needed for saving.
    val context = LocalContext.current

    // 低版本安卓才请求存储权限，高版本的不需要也能保存图片
    val writeStoragePermissionState =
        rememberPermissionState(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE)

    // This runs on every recomposition. Only Success and Error show a toast; any other result
    // state shows nothing.
    when (resultUiState) {
        is ResultUiState.Success -> {
            showAutoDismissToast(
                message = "图片保存成功",
                duration = 2000L,
                onDismiss = { viewModel.reset() },
            )
        }

        is ResultUiState.Error -> {
            showAutoDismissToast(
                message = (resultUiState as ResultUiState.Error).message,
                duration = 2000L,
                onDismiss = { viewModel.reset() },
            )
        }

        else -> {}
    }

    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "我的二维码",
                onBackClick = onBackClick,
            )
        },
    ) { innerPadding ->
        HandleUiState(uiState = uiState, modifier = Modifier.padding(innerPadding)) { url ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The image fills the padded width and scales its height to keep its aspect ratio,
                // with a faint outline in the theme's onSurface color at 20% opacity.
                AsyncImage(
                    model = url,
                    contentDescription = "头像",
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 40.dp)
                            .padding(top = 24.dp)
                            .border(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)),
                    contentScale = ContentScale.FillWidth,
                )

                Button(
                    onClick = {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                            if (writeStoragePermissionState.status.isGranted) {
                                viewModel.saveImageUrlToAlbum(context, url)
                            } else {
                                // When permission is missing, this click only launches the request
                                // and saves nothing; a save happens on a later click once the
                                // status reads as granted.
                                writeStoragePermissionState.launchPermissionRequest()
                            }
                        } else {
                            viewModel.saveImageUrlToAlbum(context, url)
                        }
                    },
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 40.dp)
                            .padding(top = 24.dp),
                ) {
                    Text("保存到相册")
                }
            }
        }
    }
}
