/*
 * Shows a paged timeline of moments posts with ad banners placed between them, plus the bottom
 * sheets and dialogs that open from a post. WechatMomentsScreen owns nullable state holders for
 * the image preview, the video preview and the post being commented on. Each WechatMomentsItem
 * reports taps through callbacks, and the screen turns those callbacks into that state. A non-null
 * value composes the matching CommentPopup, ImagePreviewDialog or VideoPreviewDialog, and their
 * dismiss callbacks set the value back to null. Navigation never happens here directly; every tap
 * on a name, avatar, time or overflow icon is passed up as a Routes value.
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
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import com.taltavel.lingwei.R
import com.taltavel.lingwei.data.local.entity.PostWithDetails
import com.taltavel.lingwei.data.local.entity.User
import com.taltavel.lingwei.data.local.entity.WechatMomentEntity
import com.taltavel.lingwei.ui.components.AdBannerScreen
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.ExpandableText
import com.taltavel.lingwei.ui.components.ImagePreviewDialog
import com.taltavel.lingwei.ui.components.ImageWallGrid
import com.taltavel.lingwei.ui.components.ThemedBasicTextField
import com.taltavel.lingwei.ui.components.VideoPreviewDialog
import com.taltavel.lingwei.ui.components.VideoThumbnail
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.utils.formatMessageTime
import com.taltavel.lingwei.viewmodel.AdBannerViewModel
import com.taltavel.lingwei.viewmodel.WechatMomentsViewModel
import kotlinx.coroutines.launch

@Composable
fun WechatMomentsTopBar(
    onNavigationScreen: (Routes) -> Unit
) {
    // The bar's only action is the overflow icon, which leads to the data route rather than
    // opening a menu.
    CenterAlignedTopAppBar(
        title = { Text(text = "朋友圈") },
        actions = {
            Icon(
                imageVector = Icons.Default.MoreVert,
                contentDescription = "更多",
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        // The route object is passed upward, so the caller's navigation code
                        // decides how the transition happens.
                        onNavigationScreen(Routes.WechatMomentsData)
                    }
            )
        }
    )
}


/**
 * WechatMomentsScreen 显示朋友圈时间线。
 *
 * ## 核心组件：
 * 1. LazyColumn：分页加载的朋友圈动态列表，其中按固定间隔插入广告横幅。
 * 2. WechatMomentsItem：单条动态，支持图片、视频和评论。
 * 3. CommentPopup：评论输入弹窗。
 * 4. 图片预览与视频预览对话框。
 *
 * ## 广告插入策略：
 * - 通过 isAdPosition 判断，每隔 5 条动态插入一条广告（索引 5, 11, 17, …），首条动态前不显示广告。
 *
 * @param onNavigationScreen 页面跳转回调。
 * @param viewModel 提供朋友圈信息流数据的 WechatMomentsViewModel。
 * @param adBannerViewModel 管理广告横幅的 AdBannerViewModel。
 */
@Composable
fun WechatMomentsScreen(
    onNavigationScreen: (Routes) -> Unit,
    viewModel: WechatMomentsViewModel,
    adBannerViewModel: AdBannerViewModel
) {

    // The value starts as null and stays null until the flow first emits, so each item must handle
    // a missing current user.
    val currentUser by viewModel.currentUser.collectAsState(null)
    // The lazy paging items are shared by the list below and by the refresh effect, so both act on
    // the same pager.
    val wechatMoments = viewModel.wechatMoments.collectAsLazyPagingItems()

    // A non-null list means the image preview dialog is open. It is the whole picture list of the
    // tapped post, and previewIndex marks the tapped picture within it.
    var previewImages by remember { mutableStateOf<List<String>?>(null) }
    // This index is only read while previewImages is non-null, so a leftover value from an earlier
    // preview is harmless.
    var previewIndex by remember { mutableIntStateOf(0) }

    // A non-null URL keeps the video dialog composed, and resetting it to null removes the dialog.
    var previewVideo by remember { mutableStateOf<String?>(null) }

    // The post being commented on doubles as the open flag for CommentPopup, which renders nothing
    // while this is null.
    var commentEntity by remember { mutableStateOf<WechatMomentEntity?>(null) }

    // 进入页面时刷新分页数据
    LaunchedEffect(Unit) {
        // With the key Unit, the effect runs once each time the screen enters composition. Leaving
        // the screen and coming back therefore reloads the first page instead of showing cached
        // pages.
        wechatMoments.refresh()
    }

    // LazyColumn 使用 LazyPagingItems，支持分页加载
    LazyColumn(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // 广告在满足 isAdPosition 的索引处显示在该条动态之前
        items(
            count = wechatMoments.itemCount,
        ) { index ->

            if (isAdPosition(index, 5)) {
                // The banner shares the lazy slot with the post at this index. At index 5, for
                // example, the ad sits directly above the sixth post. The ad is composed before
                // the null check below, so it also appears above a placeholder that has not loaded
                // yet.
                AdBannerScreen(adBannerViewModel)
            }

            // 朋友圈内容，未加载的占位项不显示
            val post = wechatMoments[index] ?: return@items
            // Every item gets isVisible = false, so VideoPost always receives false from this
            // list.
            WechatMomentsItem(
                currentUser = currentUser,
                isVisible = false,
                entity = post,
                onNavigationScreen = onNavigationScreen,
                onPreview = { images, index -> // 图片预览
                    previewImages = images
                    previewIndex = index
                },
                onVideoPreview = { videoUrl -> // 视频预览
                    previewVideo = videoUrl
                },
                onClick = {
                    commentEntity = post.post
                }       // 评论
            )
        }
    }

    // 评论弹窗
    CommentPopup(
        entity = commentEntity,
        onDismiss = { commentEntity = null },
        onSubmit = { id, text ->
            viewModel.onSubmit(id, text)
            commentEntity = null
        }
    )

    // 图片预览
    previewImages?.let { images ->
        ImagePreviewDialog(
            imageUrls = images,
            initialIndex = previewIndex,
            onDismiss = { previewImages = null }
        )
    }

    // 视频预览
    previewVideo?.let { videoUrl ->
        VideoPreviewDialog(
            videoUrl = videoUrl,
            onDismiss = { previewVideo = null }
        )
    }
}

/**检查当前项目是否对应广告位置。
 * @param displayIndex 在列表中的索引。
 * @param interval 广告间隔：当 (displayIndex + 1) 能被 (interval + 1) 整除时显示广告。
 */
private fun isAdPosition(displayIndex: Int, interval: Int): Boolean {
    // 例如 interval = 5 时：index = 5, 11, 17
    return (displayIndex + 1) % (interval + 1) == 0
}

/**
 * CommentPopup 是一个模态底部弹窗，用于在不离开信息流的情况下输入评论。
 *
 * @param entity 正在评论的 WechatMomentEntity。为空时不显示弹窗。
 * @param onDismiss 隐藏弹窗的回调函数。
 * @param onSubmit 提交评论的回调函数。
 */
@Composable
fun CommentPopup(
    entity: WechatMomentEntity?,
    onDismiss: () -> Unit,
    onSubmit: (Long, String) -> Unit
) {
    // 评论弹窗
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // This state is remembered outside the let, so it lives as long as CommentPopup stays in
    // composition, not just while the sheet is open. It is cleared only after a send.
    val textFieldState = rememberTextFieldState()       // 评论内容
    // When entity is null, the sheet is left out of composition entirely. The sheet state and the
    // text state declared above survive that, because they are remembered outside this block.
    entity?.let { wechatMomentEntity ->
        ModalBottomSheet(
            onDismissRequest = onDismiss,     // 点击外部，隐藏弹窗
            sheetState = sheetState,
            shape = MaterialTheme.shapes.small
        ) {
            // 输入框
            Row(
                modifier = Modifier
                    .padding(8.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                // The field grows from one line up to eight lines; longer text scrolls inside the
                // field instead of growing the sheet further.
                BasicTextField(
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            color = MaterialTheme.colorScheme.surfaceVariant,
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(
                            horizontal = 16.dp,
                            vertical = 8.dp
                        ),
                    state = textFieldState,
                    lineLimits = TextFieldLineLimits.MultiLine(
                        minHeightInLines = 1,
                        maxHeightInLines = 8,
                    )
                )

                // This fixed gap keeps the weighted field from pushing right up against the send
                // label.
                Spacer(Modifier.width(16.dp))
                // 发送按钮
                Text(
                    text = "发送",
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colorScheme.primary,
                            shape = MaterialTheme.shapes.small
                        )
                        .padding(horizontal = 8.dp)
                        .clickable {
                            // The text is read before it is cleared below. Reversing the two calls
                            // would send an empty string. The sheet does not close itself here;
                            // closing depends on the caller clearing entity, as
                            // WechatMomentsScreen does in its onSubmit.
                            onSubmit(wechatMomentEntity.id, textFieldState.text.toString())
                            // The field is cleared only after a send, so text typed before the
                            // sheet is dismissed is still there the next time any post's popup
                            // opens.
                            textFieldState.clearText()
                        },
                    fontSize = 14.sp,
                    lineHeight = 30.sp,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colorScheme.onPrimary
                )
            }
        }
    }
}

/**
 * ContactPopup 用于向帖子作者发送私信。
 *
 * @param entity 需要联系到的 WechatMomentEntity。为空时不显示弹窗。
 * @param onDismiss 隐藏弹窗的回调函数。
 * @param onSubmit 处理消息提交的回调函数。
 */
@Composable
fun ContactPopup(
    entity: WechatMomentEntity?,
    onDismiss: () -> Unit,
    onSubmit: (Long, String) -> Unit
) {
    // The sheet state is created outside the null check, so it is still available to the cancel
    // button's hide animation while entity is non-null.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // The coroutine scope is needed because sheetState.hide() is a suspending animation that
    // cannot run directly from a click handler.
    val scope = rememberCoroutineScope()
    // The message text is remembered outside the let, so it persists across opening and closing as
    // long as ContactPopup stays composed.
    var commentContent by remember { mutableStateOf("") }

    // 联系弹窗
    entity?.let { entity ->
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            shape = MaterialTheme.shapes.small
        ) {
            // The column lays out, from top to bottom, the recipient header, the input field and
            // the action buttons.
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This label introduces the recipient row below it.
                Text(
                    text = "发送给:",
                    style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold)
                )
                Spacer(Modifier.height(8.dp))
                // The recipient is taken from the entity's own avatar and nickname rather than
                // from the current user.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Avatar is called without a click handler here, unlike in WechatMomentsItem.
                    Avatar(
                        avatarUrl = entity.avatar,
                        size = 36.dp
                    )
                    Spacer(Modifier.width(16.dp))
                    Text(
                        text = entity.nickname,
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
                    )
                }
                Spacer(Modifier.height(8.dp))
                // 输入框
                ThemedBasicTextField(
                    value = commentContent,
                    onValueChange = {
                        commentContent = it
                    },
                    placeholder = {
                        Text(
                            modifier = Modifier.fillMaxWidth(0.9f),
                            text = "说点什么...",
                            style = MaterialTheme.typography.bodySmall
                        )
                    },
                    backgroundColor = MaterialTheme.colorScheme.background
                )
                // This 40 dp gap separates the input from the buttons.
                Spacer(Modifier.height(40.dp))
                // 按钮
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // 取消
                    Button(
                        onClick = {
                            scope.launch {
                                // hide() animates the sheet away first, so the sheet slides out
                                // instead of disappearing abruptly when onDismiss removes it.
                                sheetState.hide()
                            }.invokeOnCompletion {
                                // The check runs after the hide coroutine finishes or is
                                // cancelled. onDismiss fires only if the sheet actually ended up
                                // hidden, so an interrupted hide leaves the entity set.
                                if (!sheetState.isVisible) {
                                    onDismiss()
                                }
                            }
                        },
                        shape = MaterialTheme.shapes.small,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFFE0E0E0),
                            contentColor = Color.Black
                        )
                    ) {
                        // The cancel label is drawn on a light grey fill with black text.
                        Text(text = "取消", fontWeight = FontWeight.Bold)
                    }
                    Spacer(Modifier.width(8.dp))
                    // 确定
                    Button(
                        onClick = {
                            onSubmit(entity.id,commentContent)
                        },
                        shape = MaterialTheme.shapes.small,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF4CAF50),
                            contentColor = Color.White
                        )
                    ) {
                        // Confirming only calls onSubmit. Hiding the sheet and clearing the text
                        // are left to the caller.
                        Text(text = "确定", fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

/**
 * WechatMomentsItem 渲染单个朋友圈动态，包括用户信息、内容和附件。
 *
 * @param isVisible 传递给视频帖子的可见性标记。
 * @param entity 帖子及其评论。
 * @param onPreview 打开图片预览的回调函数。
 * @param onVideoPreview 打开视频预览的回调函数。
 * @param onClick 触发评论弹出窗口的回调函数。
 */
@Composable
fun  WechatMomentsItem(
    currentUser: User?,
    isVisible: Boolean,
    entity: PostWithDetails,
    onNavigationScreen: (Routes) -> Unit,
    onPreview: (List<String>, Int) -> Unit,
    onVideoPreview: (String) -> Unit,
    onClick: () -> Unit
) {
    // The avatar takes a fixed 40 dp on the left. The column beside it takes the remaining width
    // for the name, content, media, actions and comments.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // 头像列
        Avatar(
            avatarUrl = entity.post.avatar,
            size = 40.dp,
            onClick = {
                onNavigationScreen(Routes.UserProfile(entity.post.userId, "wm"))
            }   // 点击头像事件
        )
        // 主内容列：包含内容和按钮行
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 昵称&是否置顶
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The nickname and the avatar lead to the same profile route with the same "wm"
                // argument.
                Text(
                    text = entity.post.nickname,
                    modifier = Modifier.clickable {
                        onNavigationScreen(Routes.UserProfile(userId = entity.post.userId, "wm"))
                    },
                    color = Color.Blue,
                    style = MaterialTheme.typography.bodyMedium
                )
                // 置顶图标
                if (entity.post.pintop){
                    Spacer(Modifier.width(4.dp))
                    // This icon appears only when pintop is true, with a 4 dp spacer in front of
                    // it.
                    Image(
                        painter = painterResource(R.drawable.ic_pintop),
                        contentDescription = "顶",
                        modifier = Modifier.size(16.dp)
                    )
                }
                // 状态为 1 时显示红包图标
                if (entity.post.status == 1) {
                    Spacer(Modifier.width(4.dp))
                    // This icon shows for status 1 only; any other status value adds nothing after
                    // the name.
                    Image(
                        painter = painterResource(R.drawable.ic_red_envelope_close),
                        contentDescription = "顶",
                        modifier = Modifier.size(16.dp)
                    )
                }
            }
            Spacer(Modifier.height(4.dp))
            // 朋友圈内容
            ExpandableText(
                text = entity.post.content
            )
            Spacer(Modifier.height(4.dp))
            // 朋友圈图片
            entity.post.pictures?.let { pictures ->
                val itemSpacing = 8.dp
                // ImageWallGrid computes the cell width and hands it to this lambda, so every
                // picture gets the same width and is kept square below.
                ImageWallGrid(
                    spacing = itemSpacing
                ) { itemWidth ->
                    pictures.forEachIndexed { index, url ->
                        Box(
                            modifier = Modifier
                                .width(itemWidth)
                                .aspectRatio(1f) // 使图片保持正方形比例
                                .clip(RoundedCornerShape(12.dp)) // 修剪图像
                                .shadow(
                                    elevation = 1.dp,
                                    shape = RoundedCornerShape(12.dp)
                                )
                                .clickable {
                                    // The full picture list and this picture's position are passed
                                    // up. Tapping the third picture, for example, opens the
                                    // preview at index 2 of the same list.
                                    onPreview(
                                        pictures,
                                        index
                                    )
                                },
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The picture fills the square cell, and the rounded clip on the Box
                            // trims whatever the FillWidth scaling draws past the cell edges.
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

            // 朋友圈视频
            entity.post.videoUri?.let { videoUri ->
                // 视频加载结构
                VideoPost(
                    videoUrl = videoUri,
                    isVisible = isVisible,
                    modifier = Modifier
                        .clickable {
                            // The whole thumbnail area is clickable and passes up the raw
                            // videoUri, which WechatMomentsScreen then uses to open
                            // VideoPreviewDialog.
                            onVideoPreview(videoUri)
                        }
                )
            }
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The creation time is formatted through formatMessageTime.
                val timeText = formatMessageTime(entity.post.createTime)
                // The time opens the moment's details.
                Text(
                    text = timeText,
                    modifier = Modifier
                        .clickable { onNavigationScreen(Routes.WechatMomentsDetails(entity.post.id)) }
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.bodySmall
                )
                // 左侧为发布时间，右侧为“评论”按钮
                Text(
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colorScheme.primary,
                            shape = MaterialTheme.shapes.small
                        )
                        .clickable {
                            // Only the callback is called here. The screen decides which post is
                            // being commented on by capturing post.post in the lambda it passes
                            // in.
                            onClick()
                        }
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    text = "评论",
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Spacer(Modifier.height(8.dp))
            // 朋友圈评论内容
            if (entity.comments.isNotEmpty()) {
                // The tinted comment block appears only when the post has at least one comment, so
                // posts without comments show no empty box.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = MaterialTheme.colorScheme.background.copy(alpha = 0.6f)
                        )
                        .padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each comment becomes its own Text, and each one is cut off with an ellipsis
                    // after four lines.
                    entity.comments.forEach { comment ->
                        val annotatedString = buildAnnotatedString {
                            // 评论者名字作为可点击链接
                            withLink(
                                LinkAnnotation.Clickable(
                                    tag = "${comment.senderId}",
                                    linkInteractionListener = {
                                        onNavigationScreen(Routes.UserProfile(userId = comment.senderId, "message"))
                                    }
                                )
                            ) {
                                // 设置名字颜色为蓝色
                                withStyle(style = SpanStyle(color = Color(0xFF03A9F4))) {
                                    // Only the sender name and the full-width colon sit inside the
                                    // link, so tapping the comment body does not navigate.
                                    append("${comment.senderName}：")
                                }
                            }
                            // The comment body is appended outside both the link and the style, so
                            // it uses the Text's default colour and is not clickable.
                            append(comment.content)
                        }
                        // 显示带有链接的评论文本
                        Text(
                            text = annotatedString,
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
 * VideoPost 渲染视频帖子的缩略图及播放图标叠加层。
 *
 * @param videoUrl 视频的 URI。
 * @param isVisible 可见性标记（当前未使用）。
 * @param modifier 用于自定义布局的修饰符。
 * @param onPlayRequested 播放请求回调（当前未使用）。
 */
@Composable
fun VideoPost(
    videoUrl: String,
    isVisible: Boolean,
    modifier: Modifier = Modifier,
    onPlayRequested: () -> Unit = {}
) {

    // 16:9 容器，包含视频缩略图和叠加层
    Box(
        modifier = modifier
            .aspectRatio(16f / 9f),
        contentAlignment = Alignment.TopStart
    ) {
        // 视频缩略图
        VideoThumbnail(
            videoUrl = videoUrl,
        )

        // The overlay Box is declared after VideoThumbnail, so it draws on top of the thumbnail
        // and dims it to 40 percent black behind the centred play icon.
        val backgroundColor = Color.Black.copy(alpha = 0.4f)    // 背景颜色
        // 半透明叠加层与播放图标
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor),
            contentAlignment = Alignment.Center
        ) {
            // 播放图标
            Icon(
                imageVector = Icons.Default.PlayArrow,
                contentDescription = "播放视频",
                modifier = Modifier.size(64.dp),
                tint = Color.White.copy(alpha = 0.8f)
            )
        }
    }
}
