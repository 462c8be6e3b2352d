/*
 * Shows a paged list of WeChat Moments posts for review and runs the pass or refuse flow for each
 * post. The screen collects paging items from AgentWechatMomentsReviewViewModel and renders each
 * one with WechatMomentsItem. That composable reports taps upward through callbacks. The screen
 * holds every piece of overlay state: the review step, the image preview and the video preview.
 * WechatMomentsSetupPopup hides its bottom sheet before it reports a choice, so the screen only
 * changes state once the sheet has finished animating away.
 */
package com.taltavel.lingwei.ui.screens.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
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
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.VideoPreviewDialog
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.ui.screens.VideoPost
import com.taltavel.lingwei.ui.screens.WechatMomentsSetupItem
import com.taltavel.lingwei.utils.formatMessageTime
import com.taltavel.lingwei.viewmodel.AgentWechatMomentsReviewViewModel
import kotlinx.coroutines.launch

/**
 * Each overlay is drawn after the Scaffold, and each is shown only while its state is non-null or
 * non-Idle. Clearing that state in a dismiss callback is what removes the overlay.
 */
@Composable
fun AgentWechatMomentsReviewScreen(
    padding: PaddingValues,
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: AgentWechatMomentsReviewViewModel,
) {

    // One state value decides which review overlay is shown, so the action sheet and the refuse
    // form can never be open together. Each of Operation and Delete carries the post it acts on.
    var operation by remember { mutableStateOf<ReviewOperation>(ReviewOperation.Idle) }
    // Reading wechatMoments[index] below also tells the pager which index is being viewed, which
    // is how further pages get requested as the list scrolls.
    val wechatMoments = viewModel.wechatMoments.collectAsLazyPagingItems()

    // 图片预览
    var previewImages by remember { mutableStateOf<List<String>?>(null) }
    // This is only read while previewImages is non-null. It is set in the same callback, so the
    // dialog opens on the tapped image.
    var previewIndex by remember { mutableIntStateOf(0) }

    // 视频预览状态
    var videoPreviewUri by remember { mutableStateOf<String?>(null) }

    // The parent's padding contributes only its bottom inset. The Scaffold's own paddingValues
    // cover the top bar.
    Scaffold(
        topBar = {
            UniversalTopBar(
                "朋友圈审核",
                onBackClick = onBackClick,
            )
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { paddingValues ->

        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .padding(bottom = padding.calculateBottomPadding())
                .padding(horizontal = 8.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A slot whose item has not loaded yet comes back null and renders nothing rather than
            // a placeholder.
            items(wechatMoments.itemCount) { index ->
                val details = wechatMoments[index] ?: return@items

                // These 4dp spacers sit inside each slot, on top of the list's 8dp spacing. Two
                // neighbouring posts therefore end up 4 + 8 + 4 = 16dp apart.
                Spacer(Modifier.height(4.dp))
                // onPreview receives the post's whole picture list and the tapped position. For
                // example, tapping the third picture of five gives index 2, and the dialog starts
                // on that picture.
                WechatMomentsItem(
                    details = details,
                    onNavigationScreen = onNavigationScreen,
                    onPreview = { images, index ->
                        previewImages = images
                        previewIndex = index
                    },
                    onVideoPreview = { uri ->
                        videoPreviewUri = uri
                    },
                    onClick = { post ->
                        operation = ReviewOperation.Operation(post)
                    }
                )
                // The trailing spacer mirrors the leading one, so every post is padded evenly
                // above and below.
                Spacer(Modifier.height(4.dp))
            }

        }
    }

    // Review flow: "操作" sets Operation and opens the sheet. "拒绝" in the sheet replaces it with
    // Delete, which swaps the sheet for the refuse form. Dismissing either one returns to Idle.
    // Passing calls the view model and returns to Idle.
    when (val op = operation) {
        is ReviewOperation.Delete ->
            OperationRefuseScreen(
                onSubmit = { refuseId, reason ->
                    viewModel.onRefuse(refuseId, reason)
                },
                id = op.entity.id,
                onDismiss = { operation = ReviewOperation.Idle },
            )

        is ReviewOperation.Operation ->
            WechatMomentsSetupPopup(
                op.entity,
                onDismiss = { operation = ReviewOperation.Idle },
                onPass = {
                    viewModel.onPass(op.entity.id)
                    operation = ReviewOperation.Idle
                },
                onRefuse = {
                    operation = ReviewOperation.Delete(op.entity)
                }
            )

        // Idle draws nothing. Both dismiss callbacks return here, and so does a successful pass.
        ReviewOperation.Idle -> {}
    }

    // 图片预览
    previewImages?.let { images ->
        ImagePreviewDialog(
            imageUrls = images,
            initialIndex = previewIndex,
            onDismiss = { previewImages = null }
        )
    }

    // 视频预览
    videoPreviewUri?.let { uri ->
        VideoPreviewDialog(
            videoUrl = uri,
            onDismiss = { videoPreviewUri = null }
        )
    }
}

/**
 * Renders one post: the author row with a status badge, an optional error note, the text, the
 * pictures or video, and a footer. It changes no state itself and reports every tap through its
 * callbacks.
 */
@Composable
fun WechatMomentsItem(
    details: PostWithDetails,
    onNavigationScreen: (Routes) -> Unit,
    onPreview: (List<String>, Int) -> Unit,
    onVideoPreview: (String) -> Unit,
    onClick: (WechatMomentEntity) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The avatar and the nickname both navigate to the same Routes.UserProfile for
        // details.post.userId, so a change to one target should be applied to both.
        Avatar(
            avatarUrl = details.post.avatar,
            size = 40.dp,
            onClick = {
                onNavigationScreen(
                    Routes.UserProfile(
                        details.post.userId, "wm",
                    )
                )
            },
        )

        Column(
        ) {

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The nickname carries its own clickable, which makes the name text tappable as
                // well as the avatar.
                Text(
                    details.post.nickname,
                    modifier = Modifier.clickable {
                        onNavigationScreen(
                            Routes.UserProfile(
                                details.post.userId, "wm",
                            )
                        )
                    },
                    color = Color.Blue,
                    style = MaterialTheme.typography.bodyMedium,
                )

                // The pin icon appears only for posts with pintop set, and it brings its own 4dp
                // gap.
                if (details.post.pintop) {
                    Spacer(Modifier.width(4.dp))
                    Image(
                        painter = painterResource(id = R.drawable.ic_pintop),
                        contentDescription = "顶",
                        modifier = Modifier.size(16.dp)
                    )
                }

                // This weighted spacer takes up the leftover width, which pushes the status badge
                // to the far end of the row.
                Spacer(Modifier.weight(1f))

                // Only status 2 and status 3 get a badge, taking their text from reviewingLabel
                // and rejectedLabel respectively. Any other status shows no badge. Both buttons
                // have empty onClick handlers.
                when (details.post.status) {
                    2 -> Button(
                        onClick = {},
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0x0A4CB04F),
                            contentColor = Color(0xFF4CAF50)
                        ),
                        content = ComposableSingletonsAgentWechatMomentsReviewScreenKt.reviewingLabel
                    )

                    3 -> Button(
                        onClick = {},
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0x0AE81E61),
                            contentColor = Color(0xFFE91E63)
                        ),
                        content = ComposableSingletonsAgentWechatMomentsReviewScreenKt.rejectedLabel
                    )
                }
            }

            Spacer(Modifier.height(4.dp))


            // The note appears only when a message exists and the status is 3. A status-3 post
            // with a blank errorMsg shows no note.
            if (!details.post.errorMsg.isNullOrBlank() && details.post.status == 3) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // weight(1f) stretches the tinted background across the row's full width,
                    // whatever the length of the message.
                    Text(
                        details.post.errorMsg,
                        modifier = Modifier
                            .weight(1f)
                            .background(
                                color = Color(0x0AF54336),
                                shape = MaterialTheme.shapes.small
                            )
                            .padding(8.dp),
                        color = Color(0xFFF44336),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // This spacer sits inside the if, so posts without a note get no extra gap.
                Spacer(Modifier.height(4.dp))
            }

            // 帖子内容
            ExpandableText(details.post.content)

            // 横线
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 2.dp),
                color = MaterialTheme.colorScheme.background.copy(alpha = .5f)
            )

            HorizontalDivider(
                modifier = Modifier.padding(vertical = 2.dp),
                color = MaterialTheme.colorScheme.background.copy(alpha = .5f)
            )

            // 帖子图片
            details.post.pictures?.let { images ->
                ImageWallGrid(
                    spacing = 8.dp,
                ) { width ->
                    images.forEachIndexed { index, imageUri ->
                        Box(
                            modifier = Modifier
                                .width(width)
                                .aspectRatio(1f)
                                .clip(RoundedCornerShape(12.dp))
                                .shadow(
                                    elevation = 1.dp,
                                    shape = RoundedCornerShape(12.dp),
                                )
                                .clickable { onPreview(images, index) },
                        ) {
                            // Each tile is a square of the grid-provided width with 12dp rounded
                            // corners. The clip keeps FillWidth scaling from spilling past those
                            // corners.
                            AsyncImage(
                                model = imageUri,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.FillWidth,
                            )
                        }
                    }
                }
            }

            // 帖子视频
            details.post.videoUri?.let { videoUri ->
                VideoPost(
                    videoUrl = videoUri,
                    isVisible = false,
                    modifier = Modifier.clickable {
                        // The inline VideoPost is given isVisible = false. Tapping it hands the
                        // URI to the screen, which opens the full VideoPreviewDialog.
                        onVideoPreview(videoUri)
                    },
                )
            }

            Spacer(Modifier.height(4.dp))

            // 操作栏
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // The footer places the formatted createTime at the start and the action chip at
                // the end, using SpaceBetween.
                Text(
                    formatMessageTime(details.post.createTime),
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = .6f),
                    style = MaterialTheme.typography.bodySmall
                )
                // The action chip exists only for status 2, so posts with any other status cannot
                // enter the review flow from the list.
                if (details.post.status == 2)
                    // The modifier order matters here. The background is drawn first, and
                    // clickable comes before padding, so the whole padded chip responds to taps,
                    // not just the text.
                    Text(
                        "操作",
                        modifier = Modifier
                            .background(
                                color = MaterialTheme.colorScheme.primary,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .clickable { onClick(details.post) }
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.bodySmall,
                    )
            }

            // Bottom spacing that separates the footer from the gap to the next post.
            Spacer(Modifier.height(8.dp))
        }

    }

}

/**
 * ModalBottomSheet and rememberModalBottomSheetState need the experimental Material 3 opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun WechatMomentsSetupPopup(
    entity: WechatMomentEntity?,
    onDismiss: () -> Unit,
    onPass: (WechatMomentEntity) -> Unit,
    onRefuse: (WechatMomentEntity) -> Unit,
) {
    // The sheet state is shared by all three buttons. Each button awaits hide() on it before its
    // callback runs.
    val bottomSheetState = rememberModalBottomSheetState()
    // hide() is a suspend function, so the click handlers launch it in this composition-bound
    // scope.
    val scope = rememberCoroutineScope()

    // A null entity renders nothing at all.
    entity?.let {
        // A swipe down or a tap outside the sheet calls onDismiss straight away, without the
        // hide-then-callback sequence the buttons use.
        ModalBottomSheet(
            onDismissRequest = { onDismiss() },
            sheetState = bottomSheetState,
            shape = MaterialTheme.shapes.small,
        ) {
            // The three rows follow one pattern: hide the sheet, then report the choice. Only the
            // callback differs from row to row.
            Column {
                // The pass callback receives the entity. The screen's handler calls
                // viewModel.onPass with the entity's id and then returns to Idle.
                WechatMomentsSetupItem(
                    text = "通过",
                    onClick = {
                        scope.launch {
                            // This animates the sheet closed. The callback below waits for that
                            // animation to finish.
                            bottomSheetState.hide()
                        }.invokeOnCompletion {
                            // invokeOnCompletion also fires if the launch is cancelled. Checking
                            // isVisible means the pass is only reported once the sheet is actually
                            // hidden.
                            if (!bottomSheetState.isVisible) {
                                onPass(entity)
                            }
                        }
                    }
                )
                HorizontalDivider(
                    color = MaterialTheme.colorScheme.background
                )
                // Refusing does not call the view model. It hands the entity back so the screen
                // can swap the sheet for the refuse form.
                WechatMomentsSetupItem(
                    text = "拒绝",
                    onClick = {
                        scope.launch {
                            bottomSheetState.hide()
                        }.invokeOnCompletion {
                            if (!bottomSheetState.isVisible) {
                                // The same visibility check as for pass, so the refuse form opens
                                // only after the sheet has gone.
                                onRefuse(entity)
                            }
                        }
                    }
                )
                HorizontalDivider(
                    color = MaterialTheme.colorScheme.background
                )
                // Cancel ends in the same onDismiss as a swipe. The difference is that it waits
                // for the hide animation first.
                WechatMomentsSetupItem(
                    text = "取消",
                    onClick = {
                        scope.launch {
                            bottomSheetState.hide()
                        }.invokeOnCompletion {
                            if (!bottomSheetState.isVisible) {
                                // onDismiss sets the screen back to Idle, which removes this popup
                                // from the composition.
                                onDismiss()
                            }
                        }
                    }
                )
            }

        }
    }

}
