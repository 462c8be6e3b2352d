/*
 * Shows the signed-in user's own posts as a paged list and lets them pin, edit, renew or delete
 * each one. The main screen collects paged posts and two state flows from the view model, and
 * keeps local state for the chosen post action and the image and video previews. Tapping "操作" on a
 * post card moves the local operation state from Idle to Operation, which opens the action sheet;
 * choosing delete moves it to Delete, which opens the confirmation dialog. Every path ends by
 * setting Idle again, and each preview dialog stays open only while its state value is non-null.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import com.taltavel.lingwei.R
import com.taltavel.lingwei.data.local.entity.PostWithDetails
import com.taltavel.lingwei.data.local.entity.WechatMomentEntity
import com.taltavel.lingwei.data.remote.response.WechatMomentReleaseInfoResponse
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.ExpandableText
import com.taltavel.lingwei.ui.components.ImagePreviewDialog
import com.taltavel.lingwei.ui.components.ImageWallGrid
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.VideoPreviewDialog
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.utils.formatMessageTime
import com.taltavel.lingwei.viewmodel.WechatMomentsReleaseListViewModel
import kotlinx.coroutines.launch

/**
 * Holds all dialog and sheet state itself, so child composables only report taps through
 * callbacks. The screen's state decides what is drawn after the list.
 */
@Composable
fun WechatMomentsReleaseListScreen(
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: WechatMomentsReleaseListViewModel
) {
    // Reading wechatMoments[index] inside the LazyColumn is what lets the paging library load
    // further pages as the user scrolls.
    val wechatMoments = viewModel.wechatMoments.collectAsLazyPagingItems()
    // State machine for post actions: Idle, then Operation(entity) after a card's "操作" tap, then
    // either Idle (pin, edit, renew, dismiss) or Delete(entity), which returns to Idle on confirm
    // or cancel.
    var operation by remember { mutableStateOf<WechatMomentsReleaseOperation>(WechatMomentsReleaseOperation.Idle) }
    // A non-null list both opens the preview dialog and supplies its URLs, so setting it back to
    // null is the only way the dialog closes.
    var showImagePreview by remember { mutableStateOf<List<String>?>(null) }
    // Written together with showImagePreview in onImageClick, so the preview opens on the tapped
    // picture; tapping the third picture stores 2.
    var initialIndex by remember { mutableIntStateOf(0) }
    // Same pattern as the image preview: a non-null URI shows VideoPreviewDialog, and its
    // dismissal sets the value back to null.
    var videoUri by remember { mutableStateOf<String?>(null) }
    // Stays null until loadReleaseInfo delivers a response. The action sheet depends on it for the
    // pinned-card count.
    val releaseInfo = viewModel.releaseInfo.collectAsState().value
    val releaseInfoUiState = viewModel.resultUiState.collectAsState().value


    // Evaluated on every recomposition while the state is Error. Its onDismiss clears the view
    // model state, which ends this branch on a later recomposition.
    if (releaseInfoUiState is ResultUiState.Error) {
        showAutoDismissToast(
            releaseInfoUiState.message,
            onDismiss = { viewModel.clearUiState() })
    }

    // Keyed on Unit, so the load runs once each time the screen enters composition and not again
    // on recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadReleaseInfo()
    }

    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "我的帖子",
                onBackClick = onBackClick,
                actions = {
                    IconButton(onClick = {
                        onNavigationScreen(Routes.WechatMomentsRelease)
                    }) {
                        Icon(
                            Icons.Default.Add,
                            contentDescription = "添加",
                            tint = MaterialTheme.colorScheme.onBackground
                        )
                    }
                })
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The count comes from the pager and can include positions whose page has not loaded
            // yet.
            items(wechatMoments.itemCount) { index ->
                val post = wechatMoments[index]
                // Unloaded positions yield null and render nothing until their data arrives.
                if (post != null) {
                    // The trailing lambda is the onClick parameter and receives the post's entity
                    // from the card's "操作" button.
                    WechatMomentsItem(post, onNavigationScreen, onImageClick = { images, index ->
                        showImagePreview = images
                        initialIndex = index
                    }, onVideoClick = { video ->
                        videoUri = video
                    }
                    ) {
                        // Storing the entity here is what triggers the when block below to show
                        // the action sheet.
                        operation = WechatMomentsReleaseOperation.Operation(it)
                    }
                }
            }
        }
    }

    // Binding the state to a local val lets Kotlin smart-cast it, which a delegated var does not
    // allow.
    when (val op = operation) {
        // The sheet needs the release info: a tap before it has loaded shows the sheet once it arrives.
        is WechatMomentsReleaseOperation.Operation -> if (releaseInfo != null) {
            // Pin, edit and renew hand the id off and return to Idle at once. Delete only switches
            // the state to Delete, so this sheet leaves composition and the dialog takes its
            // place.
            WechatMomentsSetupPopup(
                response = releaseInfo!!,
                entity = op.entity,
                onDismiss = { operation = WechatMomentsReleaseOperation.Idle },
                onPinTop = { entity ->
                    viewModel.onPinTop(entity.id)
                    operation = WechatMomentsReleaseOperation.Idle
                },
                onEdit = { entity ->
                    onNavigationScreen(Routes.EditWechatMoment(entity.id))
                    operation = WechatMomentsReleaseOperation.Idle
                },
                onRenew = { entity ->
                    onNavigationScreen(Routes.RenewWechatMoment(entity.id))
                    operation = WechatMomentsReleaseOperation.Idle
                },
                onDelete = { entity ->
                    operation = WechatMomentsReleaseOperation.Delete(entity)
                }
            )
        }

        is WechatMomentsReleaseOperation.Delete -> {
            // Only confirm calls onDeleted with the post id. Cancel and an outside tap both return
            // to Idle without deleting.
            DeleteConfirmationDialog(
                onDismiss = { operation = WechatMomentsReleaseOperation.Idle },
                onConfirm = {
                    viewModel.onDeleted(op.entity.id)
                    operation = WechatMomentsReleaseOperation.Idle
                }
            )
        }

        else -> {}
    }

    // The dialog is composed only while the list is non-null, and its dismissal clears that list.
    showImagePreview?.let { images ->
        ImagePreviewDialog(
            imageUrls = images,
            initialIndex = initialIndex,
            onDismiss = { showImagePreview = null }
        )
    }

    // Same pattern for video: a non-null URI shows the player, and dismissal clears it.
    videoUri?.let { video ->
        VideoPreviewDialog(
            videoUrl = video,
            onDismiss = { videoUri = null }
        )
    }

}

/**
 * Bottom sheet listing the actions for one post. Each row passes the entity back to the caller,
 * which decides the next state. When entity is null, nothing is composed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun WechatMomentsSetupPopup(
    response: WechatMomentReleaseInfoResponse,
    entity: WechatMomentEntity?,
    onDismiss: () -> Unit,
    onPinTop: (WechatMomentEntity) -> Unit,
    onEdit: (WechatMomentEntity) -> Unit,
    onRenew: (WechatMomentEntity) -> Unit,
    onDelete: (WechatMomentEntity) -> Unit
) {

    // Remembered so the Cancel row can animate this same sheet closed with hide().
    val sheetState = rememberModalBottomSheetState()
    // A composition-bound scope is needed because hide() suspends while the closing animation
    // plays.
    val scope = rememberCoroutineScope()  // 添加coroutine scope用于控制动画

    // With a null entity no sheet is shown, and the caller's state is left unchanged.
    if (entity != null) {
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            shape = MaterialTheme.shapes.small,
            dragHandle = null,
        ) {
            Column() {
                // The count is taken directly from the release-info response, so it reflects
                // whatever the last load returned.
                WechatMomentsSetupItem(text = "使用置顶卡(${response.pinnedCard}张)", onClick = { onPinTop(entity) })
                HorizontalDivider(
                    color = MaterialTheme.colorScheme.background
                )
                WechatMomentsSetupItem(text = "修改文本内容", onClick = { onEdit(entity) })
                HorizontalDivider(
                    color = MaterialTheme.colorScheme.background
                )
                WechatMomentsSetupItem(text = "购买流量", onClick = { onRenew(entity) })
                HorizontalDivider(
                    color = MaterialTheme.colorScheme.background
                )
                WechatMomentsSetupItem(text = "删除帖子", onClick = { onDelete(entity) })
                HorizontalDivider(
                    color = MaterialTheme.colorScheme.background
                )
                // Cancel is the only row that animates the sheet out before dismissing. The other
                // rows call their callback straight away and rely on the caller removing the
                // sheet.
                WechatMomentsSetupItem(
                    text = "取消",
                    onClick = {
                        scope.launch {
                            // Suspends until the hide animation finishes or the coroutine is
                            // cancelled.
                            sheetState.hide()
                        }.invokeOnCompletion {
                            // invokeOnCompletion also runs after cancellation. This check calls
                            // onDismiss only when the sheet really ended up hidden.
                            if (!sheetState.isVisible) {
                                onDismiss()
                            }
                        }
                    }
                )
            }
        }
    }
}

/**
 * Full-width centred text row used for every sheet action. Because clickable comes before padding,
 * the 12dp vertical padding is part of the tap area.
 */
@Composable
fun WechatMomentsSetupItem(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 12.dp),
        textAlign = TextAlign.Center,
    )
}

/**
 * Renders one post card: avatar, nickname with pin icon and status badge, review message, text,
 * counters, media, time, action button and comments. Taps go out through the callbacks, and the
 * card keeps no state of its own.
 */
@Composable
private fun WechatMomentsItem(
    details: PostWithDetails,
    onNavigationScreen: (Routes) -> Unit,
    onImageClick: (List<String>, Int) -> Unit,
    onVideoClick: (String) -> Unit,
    onClick: (WechatMomentEntity) -> Unit
) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // 头像
        Avatar(
            details.post.avatar,
            size = 40.dp,
            onClick = {
                onNavigationScreen(Routes.UserProfile(details.post.userId, "wm"))
            }
        )
        // 昵称后面加一个图标显示置顶
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = details.post.nickname,
                    modifier = Modifier.clickable {
                        onNavigationScreen(Routes.UserProfile(details.post.userId, "wm"))
                    },
                    style = MaterialTheme.typography.bodyMedium,
                    color = Color.Blue
                )
                // 如果是置顶帖子，显示置顶图标
                if (details.post.pintop) {
                    Spacer(modifier = Modifier.width(4.dp))
                    Image(
                        painter = painterResource(id = R.drawable.ic_pintop),
                        contentDescription = "顶",
                        modifier = Modifier.size(16.dp)
                    )
                }
                // The weighted spacer takes the leftover width and pushes the status badge to the
                // end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // 状态：2下架，3帖子异常
                when (details.post.status) {
                    // Only statuses 2 and 3 get a badge; any other value shows nothing here. Both
                    // badges have an empty onClick, so the Button acts only as a styled label.
                    2 -> {
                        Button(
                            onClick = {},
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0x0A4CB04F), // 背景色
                                contentColor = Color(0xFF4CAF50)     // 内容色
                            ),
                        ) {
                            Text(
                                text = "已下架",
                                fontSize = 8.sp,
                                color = Color(0xFF4CAF50),
                                modifier = Modifier.padding(4.dp)
                            )
                        }
                    }

                    3 -> {
                        Button(
                            onClick = {},
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0x0AE81E61), // 背景色
                                contentColor = Color(0xFFE91E63)     // 内容色
                            ),
                        ) {
                            Text(
                                text = "帖子异常",
                                fontSize = 8.sp,
                                color = Color(0xFFE91E63),
                                modifier = Modifier.padding(4.dp)
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            // 如果有审核未通过的原因，显示在这里红色文字显示
            if (!details.post.errorMsg.isNullOrBlank() && details.post.status == 3) {
                Row {
                    // weight(1f) lets the tinted background span the full row width instead of
                    // just the text.
                    Text(
                        text = details.post.errorMsg,
                        style = MaterialTheme.typography.bodySmall,
                        color = Color(0xFFF44336),
                        modifier = Modifier
                            .weight(1f)
                            .background(
                                color = Color(0x0AF54336),
                                shape = MaterialTheme.shapes.small
                            )
                            .padding(8.dp)
                    )
                }
                // The extra gap appears only together with the message, so posts without one keep
                // the tighter layout.
                Spacer(modifier = Modifier.height(4.dp))
            }
            ExpandableText(
                text = details.post.content,
            )
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 2.dp),
                color = MaterialTheme.colorScheme.background.copy(alpha = 0.5f)
            )
            // Shows the post's issued and remaining counts side by side.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.End
            ) {
                // Only the number is tinted; the label before it keeps the default style.
                Text(
                    text = buildAnnotatedString {
                        append("已发放：")
                        withStyle(
                            style = SpanStyle(
                                color = Color(0xFFE91E63)
                            )
                        ) {
                            append(details.post.issued.toString())
                        }
                    },
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = buildAnnotatedString {
                        append("剩余：")
                        withStyle(
                            style = SpanStyle(
                                color = Color(0xFFE91E63)
                            )
                        ) {
                            append(details.post.remaining.toString())
                        }
                    },
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 2.dp),
                color = MaterialTheme.colorScheme.background.copy(alpha = 0.5f)
            )
            // 添加图片显示
            details.post.pictures?.let { pictures ->
                ImageWallGrid(spacing = 8.dp) {
                    // The grid's lambda argument sets each cell's width, and aspectRatio(1f) makes
                    // every cell square.
                    pictures.forEachIndexed { index, imageUrl ->
                        Box(
                            modifier = Modifier
                                .width(it)
                                .aspectRatio(1f)
                                .clip(RoundedCornerShape(12.dp))
                                .shadow(
                                    elevation = 1.dp,
                                    shape = RoundedCornerShape(12.dp)
                                )
                                .clickable { onImageClick(pictures, index) }
                        ) {
                            AsyncImage(
                                model = imageUrl,
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxSize(),
                                contentScale = ContentScale.FillWidth
                            )
                        }
                    }
                }
            }

            // VideoPost gets the video URI and a modifier that reports taps, so the screen can
            // open its video preview.
            details.post.videoUri?.let { videoUri ->
                VideoPost(
                    videoUri,
                    false,
                    Modifier.clickable { onVideoClick(videoUri) }
                )
            }

            Spacer(modifier = Modifier.height(4.dp))
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier.fillMaxWidth()
            ) {
                // 显示当前信息发布时间
                Text(
                    text = formatMessageTime(details.post.createTime),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                )

                // 操作列表
                Text(
                    text = "操作",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onPrimary,
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colorScheme.primary,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clickable {
                            // Passes the post entity up, and the screen stores it as an Operation
                            // to open the action sheet.
                            onClick(details.post)
                        }
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The tinted comment block is composed only when at least one comment exists.
            if (details.comments.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            MaterialTheme.colorScheme.background.copy(alpha = 0.6f),
                        )
                        .padding(8.dp),
                ) {
                    // 评论区
                    details.comments.forEach { comment ->
                        val annotatedText = buildAnnotatedString {
                            // 添加可点击的用户名
                            val link = LinkAnnotation.Clickable(
                                tag = comment.senderId.toString(), // 这里的 tag 用于标识点击事件
                                linkInteractionListener = {
                                    // 在这里处理点击事件
                                    onNavigationScreen(
                                        Routes.UserProfile(
                                            comment.senderId,
                                            "message"
                                        )
                                    )

                                }
                            )

                            // Only the sender name and colon sit inside the link, so tapping the
                            // comment text itself does nothing.
                            withLink(link) {
                                withStyle(
                                    style = SpanStyle(
                                        color = Color(0xFF03A9F4)
                                    )
                                ) {
                                    append(comment.senderName + "：")
                                }
                            }
                            append(comment.content)
                        }

                        // Long comments are cut to four lines and end with an ellipsis.
                        Text(
                            text = annotatedText,
                            style = MaterialTheme.typography.bodySmall,
                            maxLines = 4,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Confirmation dialog used before deleting a post. Both Cancel and an outside tap call onDismiss,
 * and confirm only calls onConfirm, so the caller must reset its own state in each callback.
 */
@Composable
fun DeleteConfirmationDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    val roundedShape = RoundedCornerShape(16.dp)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(
                    "确定",
                    color = Color(0xFFFF3333)
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("取消")
            }
        },
        title = {
            Text("确认删除")
        },
        text = {
            Text("确认要删除此帖子吗？")
        },
        shape = roundedShape,
        containerColor = MaterialTheme.colorScheme.surface,
        tonalElevation = 6.dp
    )
}
