/*
 * Shows an admin review list of paged moment posts and drives a pass or refuse flow for them.
 * AdminWechatMomentsReviewScreen collects the view model's paging flow and renders each loaded
 * post with WechatMomentsItem. It also holds local state for the current review step and for the
 * image and video previews. Tapping the action label on a status 2 post sets the step to
 * Operation, which opens WechatMomentsSetupPopup. Passing calls viewModel.onPass and returns to
 * Idle, while refusing moves to Delete, where OperationRefuseScreen collects a reason before
 * viewModel.onRefuse is called.
 */
package com.taltavel.lingwei.ui.screens.admin

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems

import coil.compose.AsyncImage

import com.taltavel.lingwei.R
import com.taltavel.lingwei.data.local.entity.PostWithDetails
import com.taltavel.lingwei.data.local.entity.WechatMomentEntity
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.ExpandableText
import com.taltavel.lingwei.ui.components.ImagePreviewDialog
import com.taltavel.lingwei.ui.components.ImageWallGrid
import com.taltavel.lingwei.ui.components.OperationRefuseScreen
import com.taltavel.lingwei.ui.components.VideoPreviewDialog
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.ui.screens.VideoPost
import com.taltavel.lingwei.ui.screens.WechatMomentsSetupItem
import com.taltavel.lingwei.utils.formatMessageTime
import com.taltavel.lingwei.viewmodel.AdminWechatMomentsReviewViewModel

import kotlinx.coroutines.launch

@Composable
fun AdminWechatMomentsReviewScreen(
    padding: PaddingValues,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: AdminWechatMomentsReviewViewModel
) {
    // Single source for which review overlay is open: Idle shows none, Operation shows the bottom
    // sheet, and Delete shows the refuse screen. Because it uses remember rather than
    // rememberSaveable, the step is lost on a configuration change.
    val operation = remember { mutableStateOf<ReviewOperation>(ReviewOperation.Idle) }
    val pagingItems = viewModel.wechatMoments.collectAsLazyPagingItems()
    // Null means no image dialog. A non-null list opens ImagePreviewDialog at previewIndex.
    val previewImages = remember { mutableStateOf<List<String>?>(null) }
    // Set together with previewImages in onPreview, so tapping the third picture of a post stores
    // that post's list and index 2.
    val previewIndex = remember { mutableIntStateOf(0) }
    val previewVideo = remember { mutableStateOf<String?>(null) }

    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.surface)
            .padding(padding)
            .padding(horizontal = 8.dp)
            .navigationBarsPadding()
    ) {
        // Reads each item by index so paging loads further pages. Placeholders are skipped, so
        // the row never receives null.
        items(pagingItems.itemCount) { position ->
            pagingItems[position]?.let { item ->
                WechatMomentsItem(
                    item,
                    onNavigationScreen,
                    onPreview = { images, index ->
                        previewImages.value = images
                        previewIndex.intValue = index
                    },
                    onVideoPreview = { previewVideo.value = it },
                    onClick = { operation.value = ReviewOperation.Operation(it) }
                )
            }
        }
    }

    // Operation and Delete live in one state, so moving from the sheet to the refuse screen
    // replaces one overlay with the other in a single recomposition, and the two never show
    // together.
    when (operation.value) {
        is ReviewOperation.Operation -> {
            // The explicit cast is needed because operation.value is a property read through a
            // getter, which Kotlin will not smart-cast.
            val entity = (operation.value as ReviewOperation.Operation).entity
            // onRefuse only switches to Delete, so a refusal reaches the view model only after a
            // reason is submitted on the next screen.
            WechatMomentsSetupPopup(
                wechatMomentEntity = entity,
                onDismiss = { operation.value = ReviewOperation.Idle },
                onPass = {
                    viewModel.onPass(entity.id)
                    operation.value = ReviewOperation.Idle
                },
                onRefuse = {
                    operation.value = ReviewOperation.Delete(entity)
                }
            )
        }

        is ReviewOperation.Delete -> {
            val entity = (operation.value as ReviewOperation.Delete).entity
            // Dismissing returns to Idle without calling the view model, which abandons the
            // refusal. onSubmit receives the id passed here along with the entered reason.
            OperationRefuseScreen(
                id = entity.id,
                onDismiss = {
                    operation.value = ReviewOperation.Idle
                },
                onSubmit = { id, reason ->
                    viewModel.onRefuse(id, reason)
                    operation.value = ReviewOperation.Idle
                }
            )
        }

        else -> Unit
    }

    // Shown only while previewImages is non-null. Dismissing clears the list, so each preview
    // needs a new tap.
    previewImages.value?.let { imageUrls ->
        ImagePreviewDialog(
            imageUrls = imageUrls,
            initialIndex = previewIndex.intValue,
            onDismiss = { previewImages.value = null }
        )
    }

    // Same pattern as the image preview, keyed on the stored video URL.
    previewVideo.value?.let { videoUrl ->
        VideoPreviewDialog(
            videoUrl = videoUrl,
            onDismiss = { previewVideo.value = null }
        )
    }
}

/**
 * Renders one post row from details.post only and keeps no state of its own; every interaction is
 * passed up through the callbacks. Both the avatar and the nickname navigate to the profile of the
 * post's userId.
 */
@Composable
fun WechatMomentsItem(
    details: PostWithDetails,
    onNavigationScreen: (Routes) -> Unit,
    onPreview: (List<String>, Int) -> Unit,
    onVideoPreview: (String) -> Unit,
    onClick: (WechatMomentEntity) -> Unit
) {
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Avatar(
            avatarUrl = details.post.avatar,
            size = 40.dp,
        ) {
            onNavigationScreen(Routes.UserProfile(details.post.userId, "wm"))
        }
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = details.post.nickname,
                    color = Color.Blue,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.clickable {
                        onNavigationScreen(Routes.UserProfile(details.post.userId, "wm"))
                    }
                )
                // When the post's pintop flag is set, an icon is added 4dp after the nickname.
                if (details.post.pintop) {
                    Spacer(Modifier.width(4.dp))
                    Image(
                        painter = painterResource(R.drawable.ic_pintop),
                        contentDescription = "顶",
                        modifier = Modifier.size(16.dp)
                    )
                }

                // The weighted spacer takes the leftover width, which pushes any status badge to
                // the row's end.
                Spacer(modifier = Modifier.weight(1f))

                // Only status 2 and status 3 get a badge, and any other status shows nothing here.
                // Each badge's container uses the text colour's hue at very low alpha, giving a
                // faint tint behind the label.
                when (details.post.status) {
                    2 -> {
                        Button(
                            onClick = { },
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0x0A4CB04F),
                                contentColor = Color(0xFF4CAF50)
                            ),
                            content = AdminWechatMomentsReviewScreenSingletons.`lambda$1280212304`
                        )

                    }

                    3 -> {
                        Button(
                            onClick = { },
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0x0AE81E61),
                                contentColor = Color(0xFFE91E63)
                            ),
                            content = AdminWechatMomentsReviewScreenSingletons.`lambda$1808824505`
                        )

                    }
                }
            }

            Spacer(modifier = Modifier.height(4.dp))
            // The error box appears only when the message is non-null, non-blank and the status is
            // 3. In every other case the box and its trailing spacer are skipped.
            details.post.errorMsg?.let { errorMsg ->
                if (errorMsg.isNotBlank() && details.post.status == 3) {
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // weight(1f) lets the message wrap within the remaining width instead of
                        // pushing past the row.
                        Text(
                            text = errorMsg,
                            style = MaterialTheme.typography.bodySmall,
                            color = Color(0xFFF44336),
                            modifier = Modifier
                                .weight(1f)
                                .background(
                                    Color(0x0AF54336),
                                    MaterialTheme.shapes.small
                                )
                                .padding(8.dp)
                        )
                    }
                    Spacer(Modifier.height(4.dp))
                }
            }
            ExpandableText(text = details.post.content)
            HorizontalDivider(modifier = Modifier.padding(vertical = 2.dp), color = MaterialTheme.colorScheme.background.copy(alpha = 0.5f))
            HorizontalDivider(modifier = Modifier.padding(vertical = 2.dp), color = MaterialTheme.colorScheme.background.copy(alpha = 0.5f))
            // A null picture list draws no grid. ImageWallGrid supplies the cell width, and
            // aspectRatio(1f) makes each cell square. A tap passes the whole list and the tapped
            // index so the preview can start there.
            details.post.pictures?.let { pictures ->
                ImageWallGrid(
                    spacing = 8.dp
                ) { cellWidth ->
                    pictures.forEachIndexed { index, url ->
                        Box(
                            modifier = Modifier
                                .width(cellWidth)
                                .aspectRatio(1f)
                                .clip(RoundedCornerShape(12.dp))
                                .shadow(1.dp, RoundedCornerShape(12.dp))
                                .clickable { onPreview(pictures, index) },
                            contentAlignment = Alignment.TopStart
                        ) {
                            // FillWidth scales the image to the cell width, and the clipped square
                            // box trims any extra height.
                            AsyncImage(
                                model = url,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.FillWidth
                            )
                        }
                    }
                }
            }
            // A post with a non-null videoUri also gets an inline VideoPost. Tapping it hands the
            // URI up to open the video dialog.
            details.post.videoUri?.let { videoUri ->
                VideoPost(
                    videoUrl = videoUri,
                    isVisible = false,
                    modifier = Modifier.clickable { onVideoPreview(videoUri) }
                )
            }
            Spacer(Modifier.height(4.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                // Shows the post's createTime as formatted by formatMessageTime.
                Text(
                    text = formatMessageTime(details.post.createTime),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                )
                // Only status 2 posts get the action label, so only they can enter the review
                // flow. The background is applied before clickable and padding, so the touch area
                // covers the whole padded label.
                if (details.post.status == 2) {
                    Text(
                        text = "操作",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onPrimary,
                        modifier = Modifier
                            .background(
                                color = MaterialTheme.colorScheme.primary,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .clickable { onClick(details.post) }
                            .padding(horizontal = 12.dp, vertical = 6.dp)
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * Bottom sheet with three choices for one post; a null entity draws nothing. Each choice first
 * animates the sheet closed and then fires its callback. A swipe or outside tap goes straight to
 * onDismiss through onDismissRequest.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun WechatMomentsSetupPopup(
    wechatMomentEntity: WechatMomentEntity?,
    onDismiss: () -> Unit,
        onPass: (WechatMomentEntity) -> Unit,
        onRefuse: (WechatMomentEntity) -> Unit,
) {
    val sheetState = rememberModalBottomSheetState()
    // Coroutine scope bound to this composition; it runs the hide animations.
    val scope = rememberCoroutineScope()

    wechatMomentEntity?.let { entity ->
        ModalBottomSheet(
            onDismissRequest = { onDismiss() },
            sheetState = sheetState,
            shape = MaterialTheme.shapes.small
        ) {
            Column {
                WechatMomentsSetupItem(
                    text = "通过"
                ) {
                    // invokeOnCompletion also runs when the hide job is cancelled. The isVisible
                    // check makes onPass fire only if the sheet really finished hiding.
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            // The parent reacts by calling viewModel.onPass and resetting to Idle,
                            // which removes this sheet.
                            onPass(entity)
                        }
                    }

                }
                HorizontalDivider(color = MaterialTheme.colorScheme.background)
                WechatMomentsSetupItem(
                    text = "拒绝"
                ) {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            // The parent reacts by switching to Delete, so the refuse screen
                            // replaces this sheet.
                            onRefuse(entity)
                        }
                    }

                }
                HorizontalDivider(color = MaterialTheme.colorScheme.background)
                WechatMomentsSetupItem(text = "取消") {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            // Ends the same way as a swipe dismissal, returning the parent to Idle
                            // with no view model call.
                            onDismiss()
                        }
                    }

                }
            }
        }
    }
}
