/*
 * Shows one conversation chosen by ID: a paged message list drawn newest at the bottom, an input
 * bar that switches between keyboard, voice and attachment modes, and overlays for image and video
 * preview, the long-press bubble menu and the recording indicator. Data comes from the view
 * models' flows collected at the top, and purely visual state (typed text, input mode, selected
 * bubble and its rect, previewed image) is held in remember. The conversation is loaded, and a
 * process-lifecycle observer is registered, whenever conversationId changes. Text and media go out
 * through viewModel.sendMessage, and voice goes through the recording view model, driven by a
 * swipe gesture handler.
 */
package com.taltavel.lingwei.ui.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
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
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.taltavel.lingwei.R
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.model.MessageView
import com.taltavel.lingwei.domain.model.RoomRole
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.ui.components.FullScreenImagePreviewWithSharedElement
import com.taltavel.lingwei.ui.components.FullScreenVideoPlayerSharedElement
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.ui.screens.chat.ActionItem
import com.taltavel.lingwei.ui.screens.chat.FunctionIcon
import com.taltavel.lingwei.ui.screens.chat.MessageBubbleMenuSharedElement
import com.taltavel.lingwei.ui.screens.chat.MessageInputBar
import com.taltavel.lingwei.ui.screens.chat.MessageInputField
import com.taltavel.lingwei.ui.screens.chat.MessageRow
import com.taltavel.lingwei.ui.screens.chat.PlusFunctionIcon
import com.taltavel.lingwei.ui.screens.chat.SendButton
import com.taltavel.lingwei.ui.screens.chat.VoiceRecordOverlay
import com.taltavel.lingwei.ui.screens.chat.mediaUrlOf
import com.taltavel.lingwei.ui.screens.chat.rememberNewestFollowingListState
import com.taltavel.lingwei.ui.screens.chat.toMessageView
import com.taltavel.lingwei.utils.ClipboardUtil
import com.taltavel.lingwei.viewmodel.ChatMessagePlayRecordingViewModel
import com.taltavel.lingwei.viewmodel.ChatMessageRecordingViewModel
import com.taltavel.lingwei.viewmodel.ChatMessageViewModel
import com.taltavel.lingwei.viewmodel.MentionsViewModel
import com.taltavel.lingwei.viewmodel.RecordingMode

/**
 * 按会话 ID 打开的聊天（用户资料页的“发消息”）。消息列表与 Chat 共用消息项；
 * 文字、@提及、相册、文件与按住说话的语音由 ChatMessageViewModel / ChatMessageRecordingViewModel 发送。
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun ChatMessageScreen(
    conversationId: String,
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: ChatMessageViewModel,
    recordingViewModel: ChatMessageRecordingViewModel,
    playRecordingViewModel: ChatMessagePlayRecordingViewModel,
    mentionsViewModel: MentionsViewModel
) {
    // The context serves the MIME lookup of picked media, clipboard copies, the permission request
    // and starting a recording.
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    val currentUser by viewModel.currentUser.collectAsState()
    val roomRole by viewModel.roomRole.collectAsState()
    val imagePreviewState by viewModel.imagePreviewState.collectAsState()
    val videoPreviewState by viewModel.videoPreviewState.collectAsState()
    val playingMessageId by playRecordingViewModel.playingMessageId.collectAsState()
    val recordingMode by recordingViewModel.recordingMode.collectAsState()
    // With the list's reverseLayout, index 0 is drawn at the bottom and higher indices go upward.
    val messageList = viewModel.messages.collectAsLazyPagingItems()

    // A TextFieldValue keeps selection as well as text, and in group chats mention handling
    // compares the old value with the new one.
    var message by remember { mutableStateOf(TextFieldValue()) }
    // Picking media or focusing the text field puts the mode back to KEYBOARD.
    var inputMode by remember { mutableStateOf(InputMode.KEYBOARD) }
    // A non-null selection opens the bubble menu, and bubbleRect, taken from the same long press,
    // places it.
    var selectedBubbleMessage by remember { mutableStateOf<MessageView?>(null) }
    var bubbleRect by remember { mutableStateOf<IntRect?>(null) }
    // The previewed image is shown only while its ID matches the view model's
    // imagePreviewState.messageId.
    var previewImageMessage by remember { mutableStateOf<MessageView?>(null) }

    // Keyed on conversationId, so the conversation is loaded again if the screen is recomposed
    // with another ID.
    LaunchedEffect(conversationId) {
        viewModel.loadConversation(conversationId)
    }

    // 在前台时该会话为当前会话（不弹通知），离开页面或进入后台时清空
    DisposableEffect(conversationId) {
        // This observes the whole app's lifecycle, not this screen's, so moving the app to the
        // background is seen even while this screen stays composed.
        val processLifecycle = ProcessLifecycleOwner.get().lifecycle
        val observer = AppLifecycleObserver(viewModel, conversationId)
        processLifecycle.addObserver(observer)
        // The value built here is the effect's dispose result, run when conversationId changes or
        // the screen leaves composition.
        AppLifecycleDisposable(processLifecycle, observer, viewModel)
    }

    // GetContent yields null when the user cancels, and then nothing is sent and the input mode is
    // kept.
    val imageLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let {
            inputMode = InputMode.KEYBOARD
            // A MIME type starting with "video" sends VIDEO, and any other type, or none, sends
            // IMAGE. For example, "video/mp4" gives VIDEO and "image/png" gives IMAGE.
            val type = if (context.contentResolver.getType(it)?.startsWith("video") == true) MessageContentType.VIDEO else MessageContentType.IMAGE
            viewModel.sendMessage(type, conversationId, mediaPath = it)
        }
    }
    // The file picker sends the Uri as FILE with no type check.
    val fileLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let {
            inputMode = InputMode.KEYBOARD
            viewModel.sendMessage(MessageContentType.FILE, conversationId, mediaPath = it)
        }
    }
    // This launcher is handed to SwipeRecordingHandler, and its own result callback ignores
    // whether the permission was granted.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    // 80dp is converted with the current density, so at density 3 the handler gets 240 pixels.
    val minDistancePx = with(LocalDensity.current) { 80.dp.toPx() }

    // The list and both full-screen previews sit in one SharedTransitionLayout, whose scope each
    // message row receives as sharedTransitionScope.
    SharedTransitionLayout {
        Scaffold(
            topBar = {
                val room = (uiState as? UiState.Success)?.data
                UniversalTopBar(
                    title = room?.name ?: "聊天",
                    onBackClick = onBackClick,
                    actions = {
                        if (room != null) {
                            // The more icon appears only once the room has loaded, and it opens
                            // group settings or friend settings by the room's targetId.
                            Box(Modifier.clickable {
                                when (room.conversationType) {
                                    ConversationType.GROUP -> onNavigationScreen(Routes.GroupSetting(room.targetId))
                                    ConversationType.FRIEND -> onNavigationScreen(Routes.FriendSetting(room.targetId))
                                }
                            }) { ChatMessageScreenSingletons.moreIcon() }
                        }
                    }
                )
            },
            bottomBar = {
                val room = (uiState as? UiState.Success)?.data
                if (room != null && !room.isMute) Box(Modifier.navigationBarsPadding()) {
                    // The whole input area is left out while the room is loading, failed or muted.
                    // The mentions sheet is added only for groups and shares the same message
                    // state as the text field.
                    if (room.conversationType == ConversationType.GROUP) {
                        MentionsModalBottomSheet(
                            groupId = room.targetId,
                            value = message,
                            onValueChange = { message = it },
                            viewModel = mentionsViewModel
                        )
                    }
                    // The function panel is shown only in ATTACHMENT mode. The prefix icon toggles
                    // voice, and the suffix shows either send or the plus icon.
                    MessageInputBar(
                        functionPanel = {
                            if (inputMode == InputMode.ATTACHMENT) {
                                // The grid has four fixed columns at a height of 120dp and
                                // currently holds two items, photos and files.
                                LazyVerticalGrid(
                                    columns = GridCells.Fixed(4),
                                    modifier = Modifier.fillMaxWidth().height(120.dp),
                                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 12.dp)
                                ) {
                                    item { ChatMessageScreenSingletons.photoItem(imageLauncher) }
                                    item { ChatMessageScreenSingletons.fileItem(fileLauncher) }
                                }
                            }
                        },
                        prefix = {
                            Icon(
                                painter = painterResource(if (inputMode == InputMode.VOICE) R.drawable.ic_voice else R.drawable.ic_chat_bubble),
                                contentDescription = if (inputMode == InputMode.VOICE) "切换到键盘" else "切换到语音",
                                modifier = Modifier
                                    .padding(bottom = 10.dp)
                                    .size(24.dp)
                                    .clickable {
                                        // Tapping from VOICE returns to KEYBOARD, and tapping from
                                        // either KEYBOARD or ATTACHMENT switches to VOICE.
                                        inputMode = if (inputMode == InputMode.VOICE) InputMode.KEYBOARD else InputMode.VOICE
                                    }
                            )
                        },
                        suffix = {
                            Box(modifier = Modifier.padding(bottom = 10.dp)) {
                                // Send appears only outside voice mode when there is text. After
                                // sending, the local text is cleared before viewModel.clearText
                                // runs.
                                if (inputMode != InputMode.VOICE && message.text.isNotEmpty()) {
                                    SendButton(onClick = {
                                        viewModel.sendMessage(MessageContentType.TEXT, conversationId, message.text)
                                        message = TextFieldValue()
                                        viewModel.clearText()
                                    })
                                } else {
                                    // The plus icon closes the panel from ATTACHMENT back to
                                    // KEYBOARD, and from any other mode it opens the panel.
                                    FunctionIcon(onClick = {
                                        inputMode = if (inputMode == InputMode.ATTACHMENT) InputMode.KEYBOARD else InputMode.ATTACHMENT
                                    })
                                }
                            }
                        }
                    ) {
                        // In voice mode, onUpload starts recording on START and forwards any other
                        // mode to the view model. onSubmit sends on SEND and cancels otherwise.
                        if (inputMode == InputMode.VOICE) {
                            // 按住说话，上滑取消，松开发送
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(40.dp)
                                    .pointerInput(
                                        conversationId,
                                        SwipeRecordingHandler(
                                            context = context,
                                            launcher = permissionLauncher,
                                            onUpload = { mode ->
                                                if (mode == RecordingMode.START) recordingViewModel.onStartRecording(context, conversationId)
                                                else recordingViewModel.uploadRecordingMode(mode)
                                            },
                                            onSubmit = { mode ->
                                                if (mode == RecordingMode.SEND) recordingViewModel.onStopAndSendRecording()
                                                else recordingViewModel.onCancelRecording()
                                            },
                                            minDistancePx = minDistancePx
                                        )
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                Text("按住 说话", style = MaterialTheme.typography.bodyLarge)
                            }
                        } else {
                            MessageInputField(
                                message = message,
                                onMessageChange = { newText ->
                                    if (room.conversationType == ConversationType.GROUP) {
                                        // In group chats the mentions view model receives both the
                                        // previous and the new value before message is replaced.
                                        mentionsViewModel.onValueChange(message, newText)
                                    }
                                    message = newText
                                },
                                onFocusAcquired = { inputMode = InputMode.KEYBOARD }
                            )
                        }
                    }
                }
            }
        ) { paddingValues ->
            HandleUiState(uiState = uiState, modifier = Modifier.padding(paddingValues)) { room ->
                val currentUserId = currentUser?.id
                // The list state is derived from the paging items, and both are used by the
                // reversed list below.
                val listState = rememberNewestFollowingListState(messageList)
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    reverseLayout = true,
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Rows are keyed by message ID, so they keep their identity as pages load. A
                    // null item, still unloaded, draws nothing.
                    items(count = messageList.itemCount, key = messageList.itemKey { it.id }) { index ->
                        val current = messageList[index]?.toMessageView(currentUserId) ?: return@items
                        // prev is the item at index + 1, drawn just above this one. peek reads it
                        // without triggering a page load. For example, row 0's prev is row 1, and
                        // the last row's prev is null.
                        val prev = if (index + 1 < messageList.itemCount) messageList.peek(index + 1)?.toMessageView(currentUserId) else null
                        // The red-envelope callback does nothing on this screen. Image preview
                        // records the message locally, then passes its display URL, or the media
                        // URL parsed from content, or an empty string.
                        MessageRow(
                            current = current,
                            prev = prev,
                            currentUserId = currentUserId,
                            groupId = if (room.conversationType == ConversationType.GROUP) room.targetId else null,
                            playingMessageId = playingMessageId,
                            sharedTransitionScope = this@SharedTransitionLayout,
                            onNavigationScreen = onNavigationScreen,
                            onLongPress = { rect ->
                                bubbleRect = rect
                                selectedBubbleMessage = current
                            },
                            onRedEnvelope = { },
                            onDownload = { viewModel.onFileDownload(current.id) },
                            onPlayVoice = { path -> playRecordingViewModel.onPlay(current.id, path) },
                            onPreviewImage = {
                                previewImageMessage = current
                                ImagePreviewUploadAction(viewModel)(current.id, current.displayImageUrl() ?: mediaUrlOf(current.content).orEmpty())
                            },
                            onPreviewVideo = { url -> VideoPreviewUploadAction(viewModel)(current.id, url.orEmpty()) }
                        )
                    }
                }
            }
        }

        // The preview opens only when the local selection and the view model's state name the same
        // message, and dismissing it clears both.
        FullScreenImagePreviewWithSharedElement(
            message = previewImageMessage?.takeIf { it.id == imagePreviewState.messageId },
            modifier = Modifier.fillMaxSize(),
            onDismiss = {
                previewImageMessage = null
                viewModel.uploadImagePreviewState(null)
            }
        )
        // The video URL is passed only while a preview message ID is set, and otherwise it is
        // null, which hides the player.
        FullScreenVideoPlayerSharedElement(
            videoPlayUrl = videoPreviewState.imageUrl.takeIf { videoPreviewState.messageId != null },
            modifier = Modifier.fillMaxSize(),
            onDismiss = { viewModel.uploadVideoPreviewState(null) }
        )

        // Copying the selection into a local val gives the action lambdas a stable, smart-cast
        // value.
        val popupMessage = selectedBubbleMessage
        val actionItems = buildList {
            if (popupMessage != null) {
                // Revoke is offered on your own messages when isRevoke() is true, and on any
                // message when the role is not MEMBER.
                if ((popupMessage.isSelf && popupMessage.isRevoke()) || roomRole != RoomRole.MEMBER) {
                    add(ActionItem(painterResource(R.drawable.ic_revoke_icon), "撤回", action = {
                        selectedBubbleMessage = null
                        viewModel.onRevoke(popupMessage.id)
                    }))
                }
                // Copy is offered only for TEXT messages, and delete is always offered.
                if (popupMessage.contentType == MessageContentType.TEXT) {
                    add(ActionItem(painterResource(R.drawable.ic_copy_icon), "复制", action = {
                        selectedBubbleMessage = null
                        ClipboardUtil.copyToClipboard(context, popupMessage.content)
                    }))
                }
                add(ActionItem(painterResource(R.drawable.ic_delete_icon), "删除", action = {
                    selectedBubbleMessage = null
                    viewModel.onDelete(popupMessage.id)
                }))
            }
        }
        // The menu stays open while a message is selected. Each action clears the selection first,
        // which closes it.
        MessageBubbleMenuSharedElement(
            expanded = selectedBubbleMessage != null,
            rect = bubbleRect,
            actionItems = actionItems,
            onDismiss = { selectedBubbleMessage = null }
        )
    }

    // The overlay is drawn after the shared layout, so it sits on top, but only in PROGRESS or
    // CANCEL. CANCEL marks the cancel zone.
    if (recordingMode == RecordingMode.PROGRESS || recordingMode == RecordingMode.CANCEL) {
        // Amplitude and seconds are collected only while the overlay is shown.
        val amplitude by recordingViewModel.currentAmplitude.collectAsState()
        val seconds by recordingViewModel.recordedSeconds.collectAsState()
        VoiceRecordOverlay(
            isCancelZone = recordingMode == RecordingMode.CANCEL,
            currentAmplitude = amplitude,
            recordedSeconds = seconds
        )
    }
}

/** 加号面板中的一项：图标在上、标题在下（默认为相册）。 */
@Composable
fun PlusFunctionItem(
    title: String = "相册",
    resId: Int = R.drawable.ic_photo_album_solid,
    onClick: () -> Unit
) {
    // The item forwards to PlusFunctionIcon, and by default it shows the album icon and title.
    PlusFunctionIcon(resId, title, onClick)
}
