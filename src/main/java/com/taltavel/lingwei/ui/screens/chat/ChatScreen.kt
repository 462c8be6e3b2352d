/*
 * Shows one conversation: it loads the conversation for the given target and type, lists its paged
 * messages newest first in a reversed list, and offers a text or voice input bar with a plus
 * panel, a long-press message menu, full-screen image and video previews, a camera and a red
 * envelope dialog. ChatScreen holds the screen-level state. It converts each paged entity with
 * toMessageView and passes it, with its older neighbour, to MessageRow. MessageRow picks the item
 * for the content type and reports clicks and long presses back through callbacks. A long press
 * stores the row's window bounds and message, and getActionItems turns that message into menu
 * entries. Opening a red envelope takes two view-model round trips: the first result shows
 * RedEnvelopePopup or jumps to the details, and submitting the popup opens the envelope and then
 * navigates.
 */
package com.taltavel.lingwei.ui.screens.chat

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.paging.compose.LazyPagingItems
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.roundToIntRect
import androidx.paging.compose.itemKey
import com.taltavel.lingwei.data.local.entity.ChatMessageEntity
import com.taltavel.lingwei.domain.model.WithdrawnStatus
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.paging.compose.collectAsLazyPagingItems
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.taltavel.lingwei.R
import com.taltavel.lingwei.data.local.entity.ConversationEntity
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.remote.response.RedEnvelopeResponse
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.model.MessageView
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.model.RoomRole
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.RedEnvelopeResult
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.CapturedMedia
import com.taltavel.lingwei.ui.components.ChatCameraScreen
import com.taltavel.lingwei.ui.components.FullScreenImagePreviewWithSharedElement
import com.taltavel.lingwei.ui.components.FullScreenVideoPlayerSharedElement
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.ui.screens.MentionsModalBottomSheet
import com.taltavel.lingwei.ui.screens.OpenFileData
import com.taltavel.lingwei.utils.ClipboardUtil
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.viewmodel.ChatViewModel
import com.taltavel.lingwei.viewmodel.MentionsViewModel
import com.taltavel.lingwei.viewmodel.PlayVoiceViewModel
import com.taltavel.lingwei.viewmodel.RedEnvelopeViewModel

/**
 * The opt-in is needed for SharedTransitionLayout and sharedElementWithCallerManagedVisibility.
 * Flags for the panel, voice mode, camera, previews, bubble menu and red envelope popup live here
 * and are lost when the screen leaves composition. The view models' flows are collected as Compose
 * state, so each emission recomposes the screen.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun ChatScreen(
    targetId: Long,
    onNavigationScreen: (Routes) -> Unit,
    type: ConversationType,
    onBackClick: () -> Unit,
    viewModel: ChatViewModel,
    playVoiceViewModel: PlayVoiceViewModel,
    mentionsViewModel: MentionsViewModel,
    redEnvelopeViewModel: RedEnvelopeViewModel
) {
    // Only the voice recorder uses the context, when recording starts.
    val context = LocalContext.current
    val currentUser by viewModel.currentUser.collectAsState()
    val message by viewModel.message.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val conversationId by viewModel.conversationId.collectAsState()
    // The paged messages are read through LazyPagingItems, which both the list and
    // rememberNewestFollowingListState index by position.
    val messageList = viewModel.messages.collectAsLazyPagingItems()
    val isRecording by viewModel.isRecording.collectAsState()
    val playingMessageId by playVoiceViewModel.playingMessageId.collectAsState()
    val roomRole by viewModel.roomRole.collectAsState()

    // 气泡菜单悬浮状态
    var selectedBubbleMessage by remember { mutableStateOf<MessageView?>(null) }
    // These are the window bounds of the row that was long-pressed, set together with
    // selectedBubbleMessage. The menu is expanded only while the message is non-null; the rect is
    // left as it was after dismissal and replaced on the next long press.
    var bubbleRect by remember { mutableStateOf<IntRect?>(null) }

    // Keyed on targetId and type, so the conversation is loaded once per target and reloaded only
    // when either changes; a change cancels the previous launch.
    LaunchedEffect(targetId, type) {
        viewModel.loadConversation(targetId, type)
    }

    // 监听 conversationId 变化
    DisposableEffect(conversationId) {
        // This registers the shown conversation with the shared manager. When conversationId
        // changes, the old effect's onDispose runs first and sets null, then the new id is set.
        // Leaving the screen also ends with null.
        viewModel.currentConversationManager.setCurrentConversationId(conversationId)
        // Runs on key change and on leaving composition, so no stale id stays registered after the
        // screen is gone.
        onDispose {
            viewModel.currentConversationManager.setCurrentConversationId(null)
        }
    }

    // These two stay as MutableState objects and are read through .value. The click handlers below
    // keep them apart: switching voice mode hides the panel, opening the panel turns voice mode
    // off, and focusing the text field clears both.
    val isPlusPanelShown = remember { mutableStateOf(false) }
    val isVoiceMode = remember { mutableStateOf(false) }
    // 打开相机
    var isCameraShown by remember { mutableStateOf(false) }
    // 图片预览的消息
    var previewImageMessage by remember { mutableStateOf<MessageView?>(null) }

    // When non-null, the full-screen video player is shown with this URL; MessageRow sets it when
    // a video is tapped.
    var previewVideoUrl by remember { mutableStateOf<String?>(null) }

    // 打开的红包响应信息
    var redEnvelopeResponse by remember { mutableStateOf<RedEnvelopeResponse?>(null) }

    // 打开红包的加载状态
    var isRedEnvelopeOpening = remember { mutableStateOf(false) }

    // 键盘可以清除焦点
    val focusManager = LocalFocusManager.current

    // 红包点击UI状态
    val redEnvelopeUiState by redEnvelopeViewModel.redEnvelopeUiState.collectAsState()

    // 打开红包UI状态
    val openRedEnvelopeUiState by redEnvelopeViewModel.openRedEnvelopUiState.collectAsState()

    // This branch runs in the composition body rather than in an effect, so it is evaluated on
    // every recomposition. Idle and Loading do nothing, while Success and Error act and then call
    // the view model's reset.
    val state = redEnvelopeUiState
    when (state) {
        is ResultUiState.Idle -> {

        }

        is ResultUiState.Loading -> {

        }

        is ResultUiState.Success -> {
            // WithOpen stores the response, which shows RedEnvelopePopup. Claimed navigates to the
            // envelope's details by id. Any other result is only reset.
            val result = state.data
            if (result is RedEnvelopeResult.WithOpen) {
                // 当红包显示回应，则显示红包打开UI
                redEnvelopeResponse = result.data
            } else if (result is RedEnvelopeResult.Claimed) {
                // 当返回值是已领取，则跳转到红包详情
                val id = result.data.id
                onNavigationScreen(Routes.RedEnvelopeDetails(id))
            }
            // The reset follows both handled results and the unhandled ones alike.
            redEnvelopeViewModel.onReSet()
        }

        is ResultUiState.Error -> {
            // The error text is toasted, and the reset happens only when the toast's onDismiss
            // fires.
            val message = state.message
            showAutoDismissToast(message, onDismiss = {
                redEnvelopeViewModel.onReSet()
            })
        }
    }

    // This is the state of the second step, opening the envelope from the popup. It is handled the
    // same way as the first step, in the composition body.
    when (val state = openRedEnvelopeUiState) {
        is ResultUiState.Idle -> {

        }

        is ResultUiState.Loading -> {

        }

        is ResultUiState.Success -> {
            // The popup and its loading flag are cleared before navigating, so the dialog is gone
            // when the details screen shows.
            redEnvelopeResponse = null
            isRedEnvelopeOpening.value = false
            // Success is expected to carry the red envelope id; a null value would throw here.
            val redEnvelopeId = state.data!!
            onNavigationScreen(Routes.RedEnvelopeDetails(redEnvelopeId))
            redEnvelopeViewModel.onOpenReset()
        }

        is ResultUiState.Error -> {
            // On failure the popup closes and its coin animation stops, and the error is toasted.
            // The reset waits for the toast to be dismissed.
            val message = state.message
            showAutoDismissToast(message, onDismiss = {
                redEnvelopeViewModel.onOpenReset()
            })
            redEnvelopeResponse = null

            isRedEnvelopeOpening.value = false
        }
    }

    // ✅ 建立共享元素过渡作用域
    SharedTransitionLayout {
        // The Scaffold sits inside SharedTransitionLayout, whose scope is passed to MessageRow.
        // The previews, bubble menu and camera are siblings after it, so they draw over the whole
        // Scaffold.
        Scaffold(
            topBar = {
                if (uiState is UiState.Success<*>) {
                    // The type argument of this cast is unchecked; the conversation state is read
                    // as a ConversationEntity only once uiState is a Success.
                    val data = (uiState as UiState.Success<ConversationEntity>).data
                    UniversalTopBar(
                        title = data.titleFormat(),
                        onBackClick = onBackClick,
                        actions = {
                            Icon(
                                imageVector = Icons.Default.MoreVert,
                                contentDescription = "更多",
                                modifier = Modifier.clickable {
                                    val conversation = data
                                    // The more icon opens group settings or friend settings by
                                    // conversation type, with the conversation's targetId as the
                                    // route argument.
                                    when (conversation.type) {
                                        ConversationType.GROUP -> {
                                            onNavigationScreen(
                                                Routes.GroupSetting(
                                                    conversation.targetId
                                                )
                                            )
                                        }

                                        ConversationType.FRIEND -> {
                                            onNavigationScreen(
                                                Routes.FriendSetting(
                                                    conversation.targetId
                                                )
                                            )
                                        }
                                    }
                                }
                            )
                        }
                    )
                } else {
                    // Used while the conversation is loading or failed, so the bar always has a
                    // title and back action.
                    UniversalTopBar(title = "聊天", onBackClick = onBackClick)
                }
            },
            bottomBar = {
                Box(modifier = Modifier.navigationBarsPadding()) {
                    if (uiState is UiState.Success<*>) {
                        val data = (uiState as UiState.Success<ConversationEntity>).data

                        // When the conversation reports mute, the notice replaces the whole input
                        // area, so neither the mention sheet nor the input bar is composed.
                        if (data.onIsMute()) {
                            // 禁言则提示
                            Text(
                                text = "此群已禁言",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 16.dp, bottom = 32.dp),
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                                textAlign = TextAlign.Center
                            )
                        } else {
                            // 群聊中输入 @ 时弹出成员选择
                            if (data.type == ConversationType.GROUP) {
                                // Groups only: the sheet shares the chat view model's message
                                // value and writes through the same onMessageChange, so a chosen
                                // member edits the same text the input field shows.
                                MentionsModalBottomSheet(
                                    groupId = data.targetId,
                                    value = message,
                                    onValueChange = viewModel::onMessageChange,
                                    viewModel = mentionsViewModel
                                )
                            }

                            // The input bar takes four slots: the plus panel below, the
                            // voice/keyboard toggle before, the text or voice field in the middle,
                            // and the send or plus button after.
                            MessageInputBar(
                                functionPanel = {
                                    Box() {

                                        // 显示 加号设置面板
                                        PlusFunctionPanel(
                                            showPlusPanel = isPlusPanelShown.value,
                                            onImage = {
                                                isPlusPanelShown.value = false
                                                viewModel.sendMediaMessage(it)
                                            },
                                            onFileImage = {
                                                isPlusPanelShown.value = false
                                                viewModel.sendFileMediaMessage(it)
                                            },
                                            onPhoto = {
                                                isCameraShown = true
                                            },
                                            onRedEnvelope = {
                                                // 发送红包
                                                when (data.type) {
                                                    // A group red envelope is sent with the group's
                                                    // targetId as groupId, and a friend one with
                                                    // targetId as userId.
                                                    ConversationType.GROUP -> {
                                                        onNavigationScreen(Routes.SendRedEnvelope(groupId = data.targetId))
                                                    }

                                                    ConversationType.FRIEND -> {
                                                        onNavigationScreen(Routes.SendRedEnvelope(userId = data.targetId))
                                                    }
                                                }
                                            },
                                            modifier = Modifier
                                                .height(280.dp)
                                                .fillMaxWidth()
                                        )
                                    }
                                },
                                prefix = {
                                    Icon(
                                        modifier = Modifier
                                            .padding(bottom = 10.dp)
                                            .size(24.dp)
                                            .clickable {
                                                // Switching between voice and keyboard always hides
                                                // the plus panel, so the two never show together
                                                // from this toggle.
                                                isVoiceMode.value = !isVoiceMode.value
                                                isPlusPanelShown.value = false
                                            },
                                        painter = painterResource(if (isVoiceMode.value) R.drawable.ic_voice else R.drawable.ic_chat_bubble),
                                        contentDescription = if (isVoiceMode.value) "切换到键盘" else "切换到语音"
                                    )
                                },
                                content = {
                                    if (isVoiceMode.value) {
                                        // Voice mode swaps the text field for the hold-to-record
                                        // field. Its callbacks drive the view model's recording
                                        // state, which isRecording below turns into the overlay.
                                        VoiceMessageInputField(
                                            onChangeMode = viewModel::changeCancelMode,
                                            onStartRecording = { viewModel.onStartRecording(context) },
                                            onCancelRecording = viewModel::cancelRecording,
                                            onSendRecording = viewModel::stopAndSendRecording,
                                        )
                                    } else {
                                        // In text mode the field is bound to the view model's
                                        // message.
                                        MessageInputField(
                                            message = message,
                                            onMessageChange = { newText ->
                                                if (data.type == ConversationType.GROUP) {
                                                    // This runs before viewModel.onMessageChange, so
                                                    // `message` still holds the previous text and the
                                                    // mentions view model receives both the old and new
                                                    // values, for example to notice a newly typed @.
                                                    mentionsViewModel.onValueChange(
                                                        message,
                                                        newText
                                                    )
                                                }
                                                viewModel.onMessageChange(newText)
                                            },
                                            onFocusAcquired = {
                                                // 聚焦取消 语音输入模式和 加号设置面板
                                                isPlusPanelShown.value = false
                                                isVoiceMode.value = false
                                            }
                                        )
                                    }
                                },
                                suffix = {
                                    Box(modifier = Modifier.padding(bottom = 10.dp)) {
                                        // The send button appears only in text mode with non-empty
                                        // text. In voice mode, or with empty text, the plus icon
                                        // shows instead.
                                        if (!isVoiceMode.value && message.text.isNotEmpty()) {
                                            // 发送按钮
                                            SendButton(
                                                onClick = viewModel::onMessageSend,
                                            )
                                        } else {
                                            // 加号功能
                                            FunctionIcon(
                                                onClick = {
                                                    // 打开加号设置面板
                                                    isPlusPanelShown.value = !isPlusPanelShown.value
                                                    // 关闭语音输入模式
                                                    isVoiceMode.value = false
                                                    if (isPlusPanelShown.value) {
                                                        // 清除编辑焦点
                                                        focusManager.clearFocus()
                                                    }

                                                },
                                            )
                                        }
                                    }

                                }
                            )
                        }
                    }
                }
            }
        ) { paddingValues ->

            HandleUiState(uiState = uiState, modifier = Modifier.padding(paddingValues)) { conversation ->
                val currentUserId = currentUser?.id
                // Newest first with a reversed layout, so the latest message sits at the bottom and
                // the older neighbour of index i is i + 1.
                val listState = rememberNewestFollowingListState(messageList)
                // Messages arrive newest first. With reverseLayout, index 0 is drawn at the
                // bottom, and contentPadding and spacing apply in that reversed order.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    reverseLayout = true,
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Rows are keyed by message id, so each row's remembered bounds and the scroll
                    // anchor follow the message when new ones are inserted at index 0. Indexing
                    // messageList[index] also triggers page loads; a null placeholder renders
                    // nothing.
                    items(
                        count = messageList.itemCount,
                        key = messageList.itemKey { it.id }
                    ) { index ->
                        val current = messageList[index]?.toMessageView(currentUserId) ?: return@items
                        // The older neighbour is read with peek, which does not trigger a page
                        // load. The oldest loaded message gets null, so it always shows its time.
                        val prev = if (index + 1 < messageList.itemCount) {
                            messageList.peek(index + 1)?.toMessageView(currentUserId)
                        } else null
                        // Each callback captures this row's message, so a long press, red envelope
                        // tap, download, voice play or preview acts on that message's id.
                        MessageRow(
                            current = current,
                            prev = prev,
                            currentUserId = currentUserId,
                            groupId = if (conversation.type == ConversationType.GROUP) conversation.targetId else null,
                            playingMessageId = playingMessageId,
                            sharedTransitionScope = this@SharedTransitionLayout,
                            onNavigationScreen = onNavigationScreen,
                            onLongPress = { rect ->
                                bubbleRect = rect
                                selectedBubbleMessage = current
                            },
                            onRedEnvelope = { redEnvelopeId ->
                                redEnvelopeViewModel.loadRedEnvelope(current.id, redEnvelopeId)
                            },
                            onDownload = { viewModel.onDownloadFile(current.id) },
                            onPlayVoice = { path -> playVoiceViewModel.onPlay(current.id, path) },
                            onPreviewImage = { previewImageMessage = current },
                            onPreviewVideo = { previewVideoUrl = it }
                        )
                    }
                }
            }

        }

        // 图像预览放在根层级，确保动画正确
        FullScreenImagePreviewWithSharedElement(
            message = previewImageMessage,
            modifier = Modifier
                .fillMaxSize()
                .sharedElementWithCallerManagedVisibility(
                    sharedContentState = rememberSharedContentState(key = "image_preview_${previewImageMessage?.id}"),
                    visible = previewImageMessage != null
                ),
            onDismiss = { previewImageMessage = null }
        )
        // The video preview uses one fixed shared key, while the image preview's key includes the
        // previewed message's id. Each preview is visible exactly while its state is non-null, and
        // dismissal clears that state.
        FullScreenVideoPlayerSharedElement(
            videoPlayUrl = previewVideoUrl,
            modifier = Modifier
                .fillMaxSize()
                .sharedElementWithCallerManagedVisibility(
                    sharedContentState = rememberSharedContentState(key = "video_preview"),
                    visible = previewVideoUrl != null
                ),
            onDismiss = { previewVideoUrl = null }
        )
        // 消息菜单放在根层级，确保能正确覆盖整个屏幕和动画
        val role = roomRole
        // The menu entries are rebuilt on each recomposition from the selected message and the
        // current room role; with no selection the list is empty.
        val actionItems = getActionItems(
            selectedBubbleMessage,
            viewModel = viewModel,
            onDismiss = {
                selectedBubbleMessage = null
            },
            role = role
        )
        // The menu is anchored at bubbleRect; both dismissal paths, a tap outside or an action,
        // clear only the selected message.
        MessageBubbleMenuSharedElement(
            expanded = selectedBubbleMessage != null,
            rect = bubbleRect,
            actionItems = actionItems,
            onDismiss = { selectedBubbleMessage = null },
            modifier = Modifier
        )


        // 打开相机
        ChatCameraScreen(
            isShow = isCameraShown,
            onMediaCaptured = { capturedMedia ->
                // 拍照/录像结果与相册选取的媒体走同一发送路径
                Logger.d("chat", capturedMedia.toString())
                viewModel.sendMediaMessage(
                    when (capturedMedia) {
                        is CapturedMedia.Photo -> capturedMedia.uri
                        is CapturedMedia.Video -> capturedMedia.uri
                    }
                )
                // 关闭界面
                isCameraShown = false
            },
            onDismiss = {
                isCameraShown = false
            }
        )
    }
    // The recording overlay is composed outside SharedTransitionLayout and after it, so it draws
    // on top. Amplitude, seconds and cancel zone are collected only while recording.
    if (isRecording) {
        val amplitude by viewModel.currentAmplitude.collectAsState()
        val seconds by viewModel.recordedSeconds.collectAsState()
        // isCancelZone reflects the view model's cancel mode, which the voice field switches
        // through changeCancelMode while the finger moves.
        VoiceRecordOverlay(
            isCancelZone = viewModel.isCancelMode.collectAsState().value,
            currentAmplitude = amplitude,
            recordedSeconds = seconds
        )
    }

    // 打开的红包内容只需要整个屏幕，所以在整个屏幕上弹出对话框
    RedEnvelopePopup(
        data = redEnvelopeResponse,
        loading = isRedEnvelopeOpening.value,
        onDismiss = {
            redEnvelopeResponse = null


        },
        onSubmit = {
            isRedEnvelopeOpening.value = true
            redEnvelopeViewModel.openRedEnvelop(it.messageId, it.id)
        }
    )

}

/**
 * Shows the opened-envelope dialog while data is non-null. Dismissing only reports onDismiss, and
 * the caller clears data to close it. Submitting passes the same response back, whose messageId
 * and id the caller uses to open the envelope.
 */
@Composable
fun RedEnvelopePopup(
    data: RedEnvelopeResponse?,
    loading: Boolean,
    onDismiss: () -> Unit,
    onSubmit: (RedEnvelopeResponse) -> Unit
) {
    if (data != null) {
        // The Dialog is a separate window, so the popup covers the whole screen regardless of
        // where it is composed.
        Dialog(onDismissRequest = onDismiss) {

            Box(
                modifier = Modifier
            ) {

                // The background image sets the Box's size, and the header column and bottom
                // button are positioned on top of it.
                Image(
                    painter = painterResource(R.drawable.red_envelope_btn),
                    contentDescription = "红包背景",
                )

                // The sender and remark are placed a fixed 50dp from the image's top.
                Column(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = 50.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Avatar(
                            avatarUrl = data.avatar,
                            size = 24.dp
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = "${data.nickname}的红包",
                            color = Color(0xFFFFA700),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))

                    // A null remark falls back to the default blessing; an empty remark is shown
                    // as it is. Long remarks are cut after three lines with an ellipsis.
                    Text(
                        text = data.remark ?: "恭喜发财，大吉大利",
                        color = Color(0xFFFFA700),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = MaterialTheme.typography.bodyLarge,
                    )

                }
                // The size is set before the offset, so the 100dp button area is moved 40dp up
                // from the image's bottom edge without changing its size.
                Box(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .size(100.dp)
                        .offset(y = (-40).dp)
                ) {
                    // While opening, the coin animation replaces the button, so the envelope
                    // cannot be submitted a second time until loading is reset.
                    if (loading) {

                        Coin3DLottie(modifier = Modifier.fillMaxSize())
                    } else {

                        // A remembered interaction source with a null indication makes the image
                        // clickable without a ripple.
                        val interaction = remember { MutableInteractionSource() }
                        Image(
                            painter = painterResource(R.drawable.red_envelope_bg),
                            contentDescription = "红包按钮",
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable(interactionSource = interaction, indication = null) {
                                    onSubmit(data)
                                }
                        )
                    }
                }
            }
        }
    }
}


@Composable
fun Coin3DLottie(
    modifier: Modifier = Modifier
) {
    // The composition loads asynchronously from the raw resource, and nothing is drawn until it is
    // ready.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.coin_3d)
    )

    // Int.MAX_VALUE iterations make the coin spin for as long as the popup is loading.
    // OnIterationFinish lets a cancelled run finish its current turn instead of stopping
    // mid-frame. The 0.9 speed plays it slightly slower than authored.
    val animatable = animateLottieCompositionAsState(
        composition = composition,
        speed = 0.9f,
        iterations = Int.MAX_VALUE,
        cancellationBehavior = LottieCancellationBehavior.OnIterationFinish
    )

    // Progress is passed as a lambda, so the frame value is read when drawing rather than
    // recomposing this function on each frame.
    LottieAnimation(
        composition = composition,
        progress = { animatable.value },
        modifier = modifier,
    )
}


/**
 * Builds the long-press menu for a message. It is composable because it reads LocalContext and
 * loads icons with painterResource. Every action first dismisses the menu and then calls the view
 * model or clipboard with the message's id or content.
 */
@Composable
fun getActionItems(
    popupMessage: MessageView?,
    viewModel: ChatViewModel,
    onDismiss: () -> Unit,
    role: RoomRole
): List<ActionItem> {
    val context = LocalContext.current
    // The early return is from getActionItems itself, made possible because buildList is inline,
    // so no builder result is used when nothing is selected.
    return buildList {
        if (popupMessage == null) {
            return emptyList()
        }
        // Revoke is offered when the message is the user's own and passes isRevoke, or for any
        // role other than MEMBER regardless of the sender.
        val isRevoked = popupMessage.isSelf && popupMessage.isRevoke()
        if (isRevoked || role != RoomRole.MEMBER) {
            add(
                ActionItem(
                    icon = painterResource(R.drawable.ic_revoke_icon),
                    label = "撤回",
                    action = {
                        onDismiss.invoke()
                        viewModel.onRevoke(popupMessage.id)
                    }
                )
            )
        }
        // Copy is offered only for text messages, and it copies the raw content string.
        if (popupMessage.contentType == MessageContentType.TEXT) {
            add(
                ActionItem(
                    icon = painterResource(R.drawable.ic_copy_icon),
                    label = "复制",
                    action = {
                        onDismiss.invoke()
                        ClipboardUtil.copyToClipboard(context, popupMessage.content)
                    }

                )
            )
        }
        // Delete is always offered, so a selected message yields between one and three entries.
        add(
            ActionItem(
                icon = painterResource(R.drawable.ic_delete_icon),
                label = "删除",
                action = {
                    onDismiss.invoke()
                    viewModel.onDelete(popupMessage.id)
                }
                )
        )

    }
}

/**
 * The time header shows for the oldest loaded message and wherever a message is at least five
 * minutes newer than its older neighbour, if lastUpdated is in milliseconds. For example,
 * 1,000,000 then 1,300,000 gives a diff of exactly 300,000, so it shows; 1,299,999 does not.
 */
@Composable
fun shouldShowTime(current: MessageView?, prev: MessageView?): Boolean {
    if (current == null) return false
    if (prev == null) return true // 第一条消息显示时间
    // A negative difference, when the neighbour is newer, falls below the threshold and hides the
    // time.
    val diff = current.lastUpdated - prev.lastUpdated
    return diff >= 5 * 60 * 1000 // >= 5 分钟
}

/**
 * One message of a chat: the time above it when due, then the withdrawn notice, the system line or
 * the user's bubble with the item of its type. A long press reports the item's bounds.
 */
@Composable
internal fun MessageRow(
    current: MessageView,
    prev: MessageView?,
    currentUserId: Long?,
    groupId: Long?,
    playingMessageId: Long?,
    sharedTransitionScope: SharedTransitionScope,
    onNavigationScreen: (Routes) -> Unit,
    onLongPress: (IntRect?) -> Unit,
    onRedEnvelope: (Long) -> Unit,
    onDownload: () -> Unit,
    onPlayVoice: (String) -> Unit,
    onPreviewImage: () -> Unit,
    onPreviewVideo: (String?) -> Unit
) {
    // The bounds update on every layout pass, so a long press reports where the row is now; before
    // the first layout it reports null.
    var itemRect by remember { mutableStateOf<IntRect?>(null) }
    // The one lambda is shared by the item types that take a long click, so they all report this
    // row's bounds.
    val onLongClick = { onLongPress(itemRect) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { itemRect = it.boundsInWindow().roundToIntRect() }
    ) {
        // prev is the older neighbour from the reversed list, so the time appears above the
        // message that starts a new time gap.
        if (shouldShowTime(current, prev)) {
            TimeMessageItem(current)
        }
        when {
            // A successful withdrawal wins over every content type, so a withdrawn system or media
            // message shows only the notice.
            current.withdrawnStatus == WithdrawnStatus.SUCCESS -> {
                WithdrawnMessageItem(current.isSelfWithdrawn, current.recallOperatorName)
            }

            // System lines get the current user id and navigation, so text naming the user or a
            // target can be rendered and tapped.
            current.contentType == MessageContentType.SYSTEM -> {
                SystemMessageItem(current.content, currentUserId, onNavigationScreen)
            }

            else -> UserMessageItem(
                message = current,
                onUserProfile = {
                    onNavigationScreen(
                        Routes.UserProfile(
                            current.senderId,
                            "message",
                            groupId
                        )
                    )
                }
            ) { maxBubbleWidth ->
                val itemModifier = Modifier.widthIn(max = maxBubbleWidth)
                // The bubble content is chosen by type. Every branch except voice and the fallback
                // receives the width-limited modifier, and the fallback takes the maximum width
                // directly.
                when (current.contentType) {
                    MessageContentType.CARD -> BusinessCardMessage(
                        content = current.content,
                        onClick = {
                            current.formatBusinessCard()?.let { card ->
                                when (card.type) {
                                    // The card's own type decides the target: a group opens its
                                    // profile, and a friend opens the user profile with the
                                    // "message" source and no group. A card that fails to parse
                                    // does nothing.
                                    ConversationType.GROUP -> onNavigationScreen(Routes.GroupProfiles(card.id))
                                    ConversationType.FRIEND -> onNavigationScreen(Routes.UserProfile(card.id, "message"))
                                }
                            }
                        },
                        onLongClick = onLongClick,
                        modifier = itemModifier
                    )

                    // A transfer opens its detail by the message id, not by an id inside the
                    // content.
                    MessageContentType.TRANSFER -> BusinessTransferMessage(
                        content = current.content,
                        onClick = { onNavigationScreen(Routes.TransferDetail(current.id)) },
                        onLongClick = onLongClick,
                        modifier = itemModifier
                    )

                    // Loan messages reuse the transfer layout with their own title and unit. The
                    // tap requires content to be a JSON object with a numeric id; otherwise
                    // org.json throws.
                    MessageContentType.LOAN -> BusinessTransferMessage(
                        content = current.content,
                        onClick = { onNavigationScreen(Routes.LoanTransaction(org.json.JSONObject(current.content).getLong("id"))) },
                        onLongClick = onLongClick,
                        modifier = itemModifier,
                        title = "借款",
                        unit = "元"
                    )

                    // The red envelope item reports the envelope id from its content, and
                    // ChatScreen pairs that with this message's id.
                    MessageContentType.RED_ENVELOPE -> BusinessRedEnvelope(
                        content = current.content,
                        onClick = onRedEnvelope,
                        modifier = itemModifier
                    )

                    // The name comes from the JSON "name" field, with empty or unparsable content
                    // giving null. The uri prefers the local file, then the remote media path,
                    // then the fileKey from content.
                    MessageContentType.FILE -> FileMessageItem(
                        current = current,
                        onClick = {
                            onNavigationScreen(
                                Routes.OpenFile(
                                    OpenFileData(
                                        name = runCatching { org.json.JSONObject(current.content).optString("name").ifEmpty { null } }.getOrNull(),
                                        uri = current.localMediaPath ?: current.mediaPath ?: mediaUrlOf(current.content),
                                        id = current.id,
                                        size = current.mediaSize
                                    )
                                )
                            )
                        },
                        onLongClick = onLongClick,
                        onDownload = onDownload,
                        modifier = itemModifier
                    )

                    // Voice plays the first available of local path, remote path and content
                    // fileKey. If none exists, the tap does nothing.
                    MessageContentType.VOICE -> BubbleMessage(current) { padding ->
                        VoiceMessage(
                            isSelf = current.isSelf,
                            duration = current.duration,
                            isPlaying = playingMessageId == current.id,
                            modifier = Modifier.padding(padding),
                            onClick = {
                                (current.localMediaPath ?: current.mediaPath ?: mediaUrlOf(current.content))?.let(onPlayVoice)
                            },
                            onLongClick = onLongClick
                        )
                    }

                    else -> MessageContent(
                        message = current,
                        maxBubbleWidth = maxBubbleWidth,
                        isPlaying = playingMessageId == current.id,
                        onClick = {
                            if (current.contentType == MessageContentType.VIDEO) {
                                // Video uses the same path order. A null result is still reported,
                                // and it leaves the player closed because its visibility requires
                                // a non-null URL.
                                onPreviewVideo(current.localMediaPath ?: current.mediaPath ?: mediaUrlOf(current.content))
                            } else {
                                // Every other tappable content, such as images, opens the image
                                // preview for this message.
                                onPreviewImage()
                            }
                        },
                        onLongClick = onLongClick,
                        sharedTransitionScope = sharedTransitionScope
                    )
                }
            }
        }
    }
}

/**
 * The state of a chat's reversed message list. A new newest message is inserted below the one in
 * view: the list follows it while the bottom of the chat is shown.
 */
@Composable
internal fun rememberNewestFollowingListState(messageList: LazyPagingItems<ChatMessageEntity>): LazyListState {
    // The state is remembered once per composition, so paging refreshes keep the user's scroll
    // position.
    val listState = rememberLazyListState()
    // peek reads the newest item without triggering a page load; an empty list gives null.
    val newestId = if (messageList.itemCount > 0) messageList.peek(0)?.id else null
    // The effect reruns only when the newest id changes. Because rows are keyed, an insert at
    // index 0 pushes a viewer at the bottom to index 1, so values of 0 or 1 count as at the
    // bottom. For example, a user reading at index 20 stays put.
    LaunchedEffect(newestId) { if (listState.firstVisibleItemIndex <= 1) listState.scrollToItem(0) }
    // The caller must pass this state to the list that shows messageList, or the bottom check
    // reads another list's position.
    return listState
}

/** The uploaded file's URL in a media message's content ({"fileKey": ...}), if any. */
internal fun mediaUrlOf(content: String): String? =
    runCatching { org.json.JSONObject(content).optString("fileKey").ifEmpty { null } }.getOrNull()

/** 本地消息转为界面显示的消息；isSelf 与 isSelfWithdrawn 按当前用户计算。 */
internal fun ChatMessageEntity.toMessageView(currentUserId: Long?): MessageView = MessageView(
    id = id,
    senderId = senderId,
    avatarUrl = avatarUrl ?: "",
    name = name ?: "",
    content = content,
    duration = duration,
    contentType = contentType,
    isSelf = senderId == currentUserId,
    status = status,
    withdrawnStatus = withdrawnStatus,
    lastUpdated = lastUpdated,
    recallOperatorId = recallOperatorId,
    recallOperatorName = recallOperatorName,
    isSelfWithdrawn = recallOperatorId != null && recallOperatorId == currentUserId,
    mediaPath = mediaPath,
    localMediaPath = localMediaPath,
    thumbnailUrl = thumbnailUrl,
    localThumbnailPath = localThumbnailPath,
    mediaSize = mediaSize,
    uploadProgress = uploadProgress
)
