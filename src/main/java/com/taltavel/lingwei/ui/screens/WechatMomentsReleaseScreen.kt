/*
 * Builds the Compose screen where a user writes a post, attaches either images or one video,
 * submits it, and can pay to publish it. The screen reads the text, media items and upload flags
 * from the release view model. Picker results and edit actions go back to that view model through
 * its methods. Each media item is drawn with an overlay that shows its upload state. Submitting
 * checks the input and then calls onRelease, and the result state shows a toast. The payment sheet
 * receives a JSON payload built from the uploaded URLs and a total of quantity times unit price.
 */
package com.taltavel.lingwei.ui.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.decode.VideoFrameDecoder
import coil.request.ImageRequest
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.AdBannerScreen
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.MediaItem
import com.taltavel.lingwei.ui.components.MediaPreviewDialog
import com.taltavel.lingwei.ui.components.MediaType
import com.taltavel.lingwei.ui.components.ThemedBasicTextField
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.UploadStatus
import com.taltavel.lingwei.ui.components.VideoThumbnail
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.viewmodel.AdBannerViewModel
import com.taltavel.lingwei.viewmodel.PaymentViewModel
import com.taltavel.lingwei.viewmodel.WechatMomentsReleaseViewModel
import java.math.BigDecimal

/**
 * Holds only UI-local state (preview dialog, quantity text, editing flag). Everything about the
 * post itself is read from and written through the view model, so recompositions always reflect
 * its current values.
 */
@Composable
fun WechatMomentsReleaseScreen(
    onBackClick: () -> Unit,
    viewModel: WechatMomentsReleaseViewModel,
    paymentViewModel: PaymentViewModel,
    adBannerViewModel: AdBannerViewModel
) {
    // The Unit key makes this effect run once when the screen first enters composition, not on
    // every recomposition. So infoReleaseInfo is requested once per visit.
    LaunchedEffect(Unit) {
        viewModel.infoReleaseInfo()
    }

    // A null value means no preview is open. A list opens MediaPreviewDialog at initialIndex, and
    // dismissing the dialog sets this back to null.
    var showMediaPreview by remember { mutableStateOf<List<MediaItem>?>(null) }
    var initialIndex by remember { mutableIntStateOf(0) }


    val content = viewModel.content
    val mediaItems = viewModel.mediaItems
    val uiState by viewModel.uiState.collectAsState()
    val resultUiState by viewModel.resultUiState.collectAsState()

    // 添加编辑状态
    var isEditing  by remember { mutableStateOf(true) }
    // Holds the raw quantity text typed in PaymentOption. It is passed as bizId and parsed below
    // for totalAmount; text that is not a number gives a total of 0.0.
    var price by remember { mutableStateOf("") }

    // 显示操作结果提示
    when (val state =resultUiState) {
        is ResultUiState.Error -> showAutoDismissToast(message = state.message) {
            // The callback runs when the toast dismisses. onReset is called there so the result
            // state moves on from Error.
            viewModel.onReset()
        }
        is ResultUiState.Success -> showAutoDismissToast(message = "操作成功，等待审核") {
            // On success the result is reset first and then the screen navigates back.
            viewModel.onReset()
            onBackClick()
        }
        else -> {}
    }

    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "发布",
                onBackClick = onBackClick,
            ) {
                // The submit button is shown only while isEditing is true.
                if (isEditing) {
                    Button(
                        onClick = {
                            when {
                                // The checks run in order, so blank text is reported before
                                // uploading media. For example, the text "hi" with one image still
                                // uploading hits the second branch. onRelease runs only when both
                                // checks pass.
                                content.isBlank() -> viewModel.onError("请完善信息")
                                viewModel.hasUploadingMedia -> viewModel.onError("存在上传中的媒体文件请稍后再试")
                                else ->viewModel.onRelease()
                            }
                        },
                        content = submitButtonContent
                    )
                }
            }
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { paddingValues ->
        HandleUiState(uiState) { state ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
            ) {
                // PaymentOption is drawn in the same Box after EditPage, so when isEditing is
                // false it stacks on top of the editor and fills the same area.
                Box(modifier = Modifier.fillMaxSize()) {
                    EditPage(
                        onClick = { items, index ->
                            showMediaPreview = items
                            initialIndex = index
                        },
                        viewModel = viewModel,
                    )
                    // 付费选项模块
                    if (!isEditing) {
                        // number is the typed quantity text, and price is the unit price from the
                        // state given by HandleUiState. The pay button only shows the payment
                        // sheet; the sheet itself is composed below.
                        PaymentOption(
                            onPayment = { paymentViewModel.onShow() },
                            number = price,
                            uploadNumber = { price = it },
                            price = state.price
                        )
                    }
                }
                AdBannerScreen(adBannerViewModel = adBannerViewModel)
            }
            // Rebuilt on every recomposition from the view model's current values. It carries
            // either a single video URL or a pictures array, never both, plus the post text.
            val bizParam = JsonObject().apply {
                addProperty("hasVideo", viewModel.hasVideo)
                if (viewModel.hasVideo) {
                    addProperty("video", viewModel.uploadedVideoUrl)
                } else {
                    val picturesArray = JsonArray()
                    viewModel.uploadedImageUrls.forEach { picturesArray.add(it) }
                    add("pictures", picturesArray)
                }
                addProperty("content", content)
            }
            // 支付确认模块
            PaymentConfirmBottomSheet(
                viewModel = paymentViewModel,
                title = "发布朋友圈",
                bizType = BizType.WECHAT_MOMENTS,
                bizId = price,
                other = bizParam,
                onSuccess = {
                    showAutoDismissToast("发布成功", 1000L) {
                        onBackClick()
                    }
                },
                // 数量 × 单价，数量无法解析时为 0
                totalAmount = price.toBigDecimalOrNull()?.multiply(BigDecimal.valueOf(state.price))?.toDouble() ?: 0.0
            )
        }
    }
    // Composed outside the Scaffold, so the preview dialog covers the whole screen, including the
    // top bar.
    showMediaPreview?.let {
        MediaPreviewDialog(
            items = it,
            initialIndex = initialIndex,
            onDismiss = { showMediaPreview = null }
        )
    }
}

/**
 * Quantity entry, a unit price label, and a pay button. The button is pushed to the bottom by a
 * weighted spacer and leaves 32dp below it.
 */
@Composable
fun PaymentOption(
    onPayment: () -> Unit,
    number:String,
    uploadNumber: (String) -> Unit,
    price:Double,
            ) {
    Column(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
    ) {

        // The field is controlled: it shows number and changes only when the caller updates its
        // own state through uploadNumber.
        ThemedBasicTextField(
            value = number,
            onValueChange = { uploadNumber(it) },
            placeholder = purchaseCountLabel,
        )

        HorizontalDivider(
            modifier = Modifier.padding(bottom = 16.dp),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
        )

        // The unit price is shown exactly as given; it is not formatted.
        Text(
            text = "单价：￥${price}元",
            style = MaterialTheme.typography.bodySmall
        )
        // weight(1f) takes all the height that remains in the Column, which fills its parent. This
        // pushes the button down to the bottom.
        Spacer(modifier = Modifier.weight(1f))

        Button(
            onClick = onPayment,
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .align(Alignment.CenterHorizontally),
            content = payAndPublishButtonContent
        )
        Spacer(modifier = Modifier.height(32.dp))
    }
}

// 可编辑页面模块
@Composable
fun EditPage(
    onClick: (List<MediaItem>, index: Int) -> Unit,
    viewModel: WechatMomentsReleaseViewModel,
) {
    // Reads the view model's state on each composition. Both pickers forward their result to
    // addMedia, and the boolean argument tells it whether the media is a video.
    val content  = viewModel.content
    val hasVideo = viewModel.hasVideo
    val mediaItems  = viewModel.mediaItems
    // 图片选择器
    val imagePicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetMultipleContents(),
        onResult = { uris ->
            if (uris.isNotEmpty()) {
                // GetMultipleContents returns an empty list when the user cancels, so the empty
                // result is ignored here.
                viewModel.addMedia(uris, false)
            }
        }
    )

    // 视频选择器
    val videoPicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = { uri ->
            if (uri != null){
                // GetContent returns null when the user cancels. A picked video is wrapped in a
                // one-element list so it goes through the same addMedia call as images.
                viewModel.addMedia(listOf(uri), true)
            }
        }
    )

    // The column scrolls because the text field, which can grow to 20 lines, plus a three-row grid
    // can be taller than the screen.
    Column(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        // 文本输入框
        OutlinedTextField(
            value = content,
            onValueChange = {viewModel.updateContent(it)},
            modifier = Modifier.fillMaxWidth(),
            label = momentTextPlaceholder,
            maxLines = 20,
            minLines = 10
        )

        // Keeps a fixed 12dp gap between the text field and the media grid.
        Spacer(modifier = Modifier.height(12.dp))

        // 图片预览网格
        ImageGrid(
            hasVideo = hasVideo,
            items = mediaItems,
            onClick = {index ->
                onClick(mediaItems, index)
            },
            onAddImage = { imagePicker.launch("image/*") },
            onRemove = { uri ->
                viewModel.removeMedia(uri)
            },
            onRetry = { uri ->
                viewModel.retryUpload(uri) // 重试上传
            }
        )

        // Keeps a fixed 16dp gap between the media grid and the picker buttons.
        Spacer(modifier = Modifier.height(16.dp))

        // 媒体选择按钮
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Which picker buttons appear is decided only by the view model's canAddImage and
            // canAddVideo flags.
            if (viewModel.canAddImage) {
                FilledTonalButton(onClick = { imagePicker.launch("image/*") }, content = pickImageButtonContent)
            }
            if (viewModel.canAddVideo) {
                FilledTonalButton(onClick = { videoPicker.launch("video/*") }, content = pickVideoButtonContent)
            }
        }
    }
}

/**
 * Lays out media tiles in rows of at most three, each tile square and sized from the available
 * width. An add tile follows the items while images can still be added.
 */
@Composable
fun ImageGrid(
    hasVideo: Boolean,
    items: List<MediaItem>,
    onClick: (index:Int) -> Unit,
    onAddImage: () -> Unit,
    onRemove: (Uri) -> Unit,
    onRetry: (Uri) -> Unit
) {

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
            // 根据屏幕宽度动态计算
            Logger.d("WechatMoments",maxWidth.toString())
            // The width left after two 16dp gaps is split into three equal tiles. For example, a
            // maxWidth of 360dp gives (360 - 32) / 3 ≈ 109.3dp per tile.
            val itemSize = (maxWidth - 16.dp*2f)/3f
            val imageModifier = Modifier.width(maxWidth)
            FlowRow(
                modifier = imageModifier,
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                maxItemsInEachRow = 3,
            ){


                // The index passed to onClick is the item's position in items, which the preview
                // dialog opens at. Remove and retry act only when the item has a localUri.
                items.forEachIndexed { index, item ->
                    val modifier = Modifier
                        .width(itemSize)
                        .clickable { onClick(index) }
                        .aspectRatio(1f)
                        .background(MaterialTheme.colorScheme.background)
                        .clip(MaterialTheme.shapes.small)
                    MediaItemPreview(
                        item = item,
                        onRemove = { item.localUri?.let(onRemove) },
                        onRetry = { item.localUri?.let(onRetry) },
                        modifier = modifier
                    )
                }

                // The add tile appears only when there is no video and fewer than 9 items. With 8
                // images it fills the ninth slot; with 9 images the 3×3 grid is full and no add
                // tile is drawn.
                if (!hasVideo && items.size < 9) {
                    val modifier = Modifier
                        .width(itemSize)
                        .aspectRatio(1f)
                        .background(MaterialTheme.colorScheme.background)
                        .clickable(onClick = onAddImage)
                        .clip(MaterialTheme.shapes.small)
                    Box(
                        modifier = modifier,
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = Icons.Default.Add,
                            contentDescription = "添加",
                            modifier = Modifier
                                .align(Alignment.Center)
                                .fillMaxWidth(),
                        )
                    }
                }
            }
        }
}

// 视频预览模块
@Composable
fun VideoPreview(
    videoUri: Uri,
    onRemove: () -> Unit,
    onVideoClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Shows a 200dp tall cover of the video with a dark scrim, a centered play icon, and a remove
    // button in the top-right corner. Tapping anywhere else calls onVideoClick.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(200.dp)
            .clickable(onClick = onVideoClick)
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(12.dp))
    ) {
        // 视频封面 + 播放按钮覆盖
        val context = LocalContext.current

        // 使用 Coil 的 VideoFrameDecoder 加载视频帧
        val request = ImageRequest.Builder(context)
            .data(videoUri)
            .decoderFactory(VideoFrameDecoder.Factory())
            .build()

        // The request uses VideoFrameDecoder, so Coil decodes a frame from the video file and
        // shows it as the cover. Crop fills the box without letterboxing.
        AsyncImage(
            model = request,
            contentDescription = "视频封面",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // 半透明蒙层 + 播放图标
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.4f))
        )
        // Children of a Box are drawn in order, so the play icon sits above the 0.4 alpha scrim.
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = "播放",
            tint = Color.White,
            modifier = Modifier
                .align(Alignment.Center)
                .size(64.dp)
        )

        // 删除按钮
        IconButton(
            onClick = onRemove,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .background(Color.Black.copy(alpha = 0.6f), CircleShape),
            content = removeMediaIcon
        )
    }
}

// 在 ImageGrid 中使用
@Composable
fun MediaItemPreview(
    item: MediaItem,
    onRemove: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Draws three layers in order: the media, the upload status overlay, and the remove button.
    // Because the remove button is drawn last, it stays on top and can be tapped even over the
    // failed overlay.
    Box(modifier= modifier) {
        // 1. 媒体内容
        when (item.type) {
            MediaType.IMAGE -> {
                AsyncImage(
                    model = item.localUri,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
            // Video items use VideoThumbnail, and image items load their localUri directly.
            MediaType.VIDEO -> {
                VideoThumbnail(
                    videoUri = item.localUri,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        // 2. 上传状态遮罩（居中）
        when (val status = item.uploadStatus) {
            is UploadStatus.Uploading -> {
                // A 0.6 alpha scrim with a progress ring shows while the upload is running.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.6f)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator(
                            progress = status.progress,
                            modifier = Modifier.size(36.dp),
                            strokeWidth = 3.dp
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        // progress is a fraction that is multiplied by 100 and truncated by toInt.
                        // For example, 0.42 shows "42%" and 0.999 shows "99%".
                        Text(
                            text = "${(status.progress * 100).toInt()}%",
                            color = Color.White,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }

            is UploadStatus.Failed -> {
                // A darker 0.7 alpha scrim with a retry button. In ImageGrid, onRetry sends the
                // item's localUri to the view model's retryUpload.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.7f)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            Icons.Default.Close,
                            contentDescription = null,
                            tint = Color.Red,
                            modifier = Modifier.size(32.dp)
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            "上传失败",
                            color = Color.White,
                            style = MaterialTheme.typography.labelSmall
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        // A compact button padding is used so the retry button fits inside a tile
                        // about one third of the screen wide.
                        Button(
                            onClick = onRetry,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color.Gray
                            ),
                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
                            content = retryButtonContent
                        )
                    }
                }
            }

            is UploadStatus.Success, is UploadStatus.Idle -> {
                // 正常显示，无遮罩
            }
        }

        // 3. 删除按钮（右上角，始终可见）
        IconButton(
            onClick = onRemove,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .background(Color.Black.copy(alpha = 0.5f), CircleShape),
            content = removeIcon
        )
    }
}
