/*
 * Edits a post that is already published. The post is loaded by ID, the user can change the text
 * and add, remove or retry media, and then submits. Text, media and submission state all live in
 * the view model, and the screen only reads them and forwards events. The result state is shown as
 * a toast that resets it through onReState, and a success also leaves the screen.
 */
package com.taltavel.lingwei.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.viewmodel.EditWechatMomentViewModel

/**
 * 编辑已发布的朋友圈：载入原内容与媒体，可改文字、增删图片或视频，提交后重新审核。
 */
@Composable
fun EditWechatMomentScreen(
    id: Long,
    onBackClick: () -> Unit,
    viewModel: EditWechatMomentViewModel
) {
    // The post is loaded again whenever id changes.
    LaunchedEffect(id) {
        viewModel.onReleaseInfo(id)
    }
    val resultUiState by viewModel.resultUiState.collectAsState()
    // Both toast callbacks reset the state. On success, onReState runs before onBackClick.
    when (val state = resultUiState) {
        is ResultUiState.Error -> showAutoDismissToast(message = state.message) { viewModel.onReState() }
        is ResultUiState.Success -> showAutoDismissToast(message = "操作成功，等待审核") {
            viewModel.onReState()
            onBackClick()
        }
        else -> {}
    }

    // The image picker allows several images and ignores an empty selection. Images pass false as
    // addMedia's second argument.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) viewModel.addMedia(uris, false)
    }
    // The video picker takes one video and passes true. A cancelled pick yields null and adds
    // nothing.
    val videoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.addMedia(listOf(uri), true)
    }

    Scaffold(
        topBar = {
            UniversalTopBar(title = "编辑", onBackClick = onBackClick) {
                // The checks run in order. Blank text is reported first, then media that is still
                // uploading, and only then is onSubmit(id) called. For example, blank text with an
                // upload in progress reports only the first error.
                Button(
                    onClick = {
                        when {
                            viewModel.content.isBlank() -> viewModel.onError("请完善信息")
                            viewModel.hasUploadingMedia -> viewModel.onError("存在上传中的媒体文件请稍后再试")
                            else -> viewModel.onSubmit(id)
                        }
                    },
                    content = submitButtonContent
                )
            }
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(12.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The text field shows 10 to 20 lines, and its text is kept in the view model.
            OutlinedTextField(
                value = viewModel.content,
                onValueChange = { viewModel.updateContent(it) },
                modifier = Modifier.fillMaxWidth(),
                label = momentTextPlaceholder,
                maxLines = 20,
                minLines = 10
            )
            // The media grid holds three 100dp tiles per row.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                maxItemsInEachRow = 3,
            ) {
                // Remove and retry go by position, as the view model keys them.
                viewModel.mediaItems.forEachIndexed { index, item ->
                    MediaItemPreview(
                        item = item,
                        onRemove = { viewModel.removeMedia(index) },
                        onRetry = { viewModel.retryUpload(index) },
                        modifier = Modifier
                            .width(100.dp)
                            .aspectRatio(1f)
                            .background(MaterialTheme.colorScheme.background)
                            .clip(MaterialTheme.shapes.small)
                    )
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // The add-image and add-video buttons each appear only while the view model allows
                // more of that kind.
                if (viewModel.canAddImage) {
                    // The MIME filter limits the picker to images.
                    FilledTonalButton(onClick = { imagePicker.launch("image/*") }, content = pickImageButtonContent)
                }
                if (viewModel.canAddVideo) {
                    FilledTonalButton(onClick = { videoPicker.launch("video/*") }, content = pickVideoButtonContent)
                }
            }
        }
    }
}
