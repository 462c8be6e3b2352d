/*
 * Runs a chat screen's state. loadConversation resolves a conversation from a target id and type,
 * then publishes its role and id and the live conversation as UiState. The id then selects the
 * paged message stream and is read when each text, media, file or voice message is sent. Voice
 * recording is driven by AudioRecorder callbacks, which set the recording flags, the amplitude and
 * a per-second counter that becomes the voice message's duration. Each revoke starts a 5-second
 * timeout job, keyed by message id, that marks the message FAILED if its entry is still pending.
 */
package com.taltavel.lingwei.viewmodel

import android.content.Context
import android.net.Uri
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.taltavel.lingwei.data.local.entity.ChatMessageEntity
import com.taltavel.lingwei.data.local.entity.ConversationEntity
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.domain.manager.CurrentConversationManager
import com.taltavel.lingwei.domain.model.RoomRole
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.model.WithdrawnStatus
import com.taltavel.lingwei.domain.repository.ConversationRepository
import com.taltavel.lingwei.domain.repository.MessageRepository
import com.taltavel.lingwei.domain.usecase.DeleteMessageUseCase
import com.taltavel.lingwei.domain.usecase.MarkConversationAsReadUseCase
import com.taltavel.lingwei.domain.usecase.RevokeMessageUseCase
import com.taltavel.lingwei.domain.usecase.SendFileMediaMessageUseCase
import com.taltavel.lingwei.domain.usecase.SendMediaMessageUseCase
import com.taltavel.lingwei.domain.usecase.SendTextMessageUseCase
import com.taltavel.lingwei.domain.usecase.SendVoiceMessageUseCase
import com.taltavel.lingwei.domain.usecase.UpdateMessageRevokeStatus
import com.taltavel.lingwei.utils.AudioRecorder
import com.taltavel.lingwei.utils.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val conversationRepository: ConversationRepository,
    private val messageRepository: MessageRepository,
    private val sendMessageUseCase: SendTextMessageUseCase,
    private val sendMediaMessageUseCase: SendMediaMessageUseCase,
    private val sendVoiceMessageUseCase: SendVoiceMessageUseCase,
    private val sendFileMediaMessageUseCase: SendFileMediaMessageUseCase,
    val currentConversationManager: CurrentConversationManager,
    private val markConversationAsReadUseCase: MarkConversationAsReadUseCase,
    private val revokeMessageUseCase: RevokeMessageUseCase,
    private val updateMessageRevokeStatus: UpdateMessageRevokeStatus,
    private val deleteMessageUseCase: DeleteMessageUseCase,
    private val userManager: UserManager
): ViewModel() {
    /**
     * Holds null until the user flow emits, and keeps the upstream subscribed for 5000 ms after
     * the last collector leaves, so a brief gap in collection does not restart it.
     */
    val currentUser = userManager.currentUser
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * The download runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
     */
    fun onDownloadFile(id: Long) {
        viewModelScope.launch {
            messageRepository.onDownloadFile(id)
        }
    }
    //当前正在进行的撤回请求id，用于插入消息失败或超时的资源回收
    private val pendingRecallRequests = mutableMapOf<Long, Job>()

    /**
     * Starts as Loading and is set back to Loading on each loadConversation call, before the new
     * collection begins.
     */
    private val _uiState = MutableStateFlow<UiState<ConversationEntity>>(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    /**
     * Empty until a conversation loads. The messages flow turns an empty id into empty PagingData,
     * and sends made before loading pass the empty id on.
     */
    private val _conversationId = MutableStateFlow("")
    val conversationId = _conversationId.asStateFlow()

    private val _message = MutableStateFlow(TextFieldValue())
    val message = _message.asStateFlow()
    /**
     * MEMBER is used both before loading and when the loaded conversation has a null role.
     */
    private val _roomRole = MutableStateFlow(RoomRole.MEMBER)
    val roomRole = _roomRole.asStateFlow()
    /**
     * Holds the collector of the latest load, so that only one conversation at a time writes to
     * _uiState.
     */
    private var loadJob: Job? = null

    fun loadConversation(targetId: Long, conversationType: ConversationType) {
        val initUiStateFlow = flow {
            // The repository returns a Result; a failure is rethrown so the catch below turns it
            // into UiState.Error.
            val resultGetConvId = conversationRepository.loadConversation(targetId, conversationType)
            if (resultGetConvId.isSuccess) {
                emit(resultGetConvId.getOrThrow())
            } else {
                // Falls back to a generic exception when the failed Result carries none.
                throw resultGetConvId.exceptionOrNull()
                    ?: RuntimeException("获取会话 ID 失败")
            }
        }.transformLatest {
            // Role and id are set before observing. The conversation is marked read, and then
            // emitAll keeps forwarding the stored conversation, skipping null rows. While no row
            // exists, uiState stays Loading.
            _roomRole.value = it.role ?: RoomRole.MEMBER
            _conversationId.value = it.conversationId
            markConversationAsReadUseCase(_conversationId.value)
            emitAll(conversationRepository.getConversation(_conversationId.value).filterNotNull())

        }.map<ConversationEntity, UiState<ConversationEntity>>
        { conversation ->
            UiState.Success(conversation)
        }.catch { e ->
            Logger.e("ChatViewModel", "加载会话失败", e)
            // catch sees only upstream failures. After it emits Error the flow completes, so no
            // further updates arrive until loadConversation is called again.
            emit(UiState.Error(e.message ?: "获取会话失败"))
        }

        // Cancelling the previous collector stops an earlier conversation's updates from
        // overwriting the new one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _uiState.value = UiState.Loading
            initUiStateFlow.collectLatest { newState ->
                _uiState.value = newState
            }
        }
    }

    //实现录音
    private val _isRecording = MutableStateFlow(false)
    /**
     * Exposes the mutable flow typed as read-only StateFlow; the other recording flows below do
     * the same.
     */
    val isRecording: StateFlow<Boolean> = _isRecording

    private val _isCancelMode = MutableStateFlow(false)
    val isCancelMode: StateFlow<Boolean> = _isCancelMode

    private val _currentAmplitude = MutableStateFlow(0f)
    val currentAmplitude: StateFlow<Float> = _currentAmplitude

    private val _recordedSeconds = MutableStateFlow(0)
    /**
     * Counts whole seconds ticked by startTimer. A 3.4 s recording reads 3, and this value is sent
     * as the voice message's duration.
     */
    val recordedSeconds: StateFlow<Int> = _recordedSeconds//长按时间持续

    private var timerJob: Job? = null

    /**
     * Passed to AudioRecorder as maxDurationSeconds.
     */
    private val MAX_RECORD_DURATION = 60
    private var audioRecorder: AudioRecorder? = null

    //开始
    fun onStartRecording(context: Context) {
        // Ignores a second start while the current recorder reports recording; otherwise a new
        // recorder replaces the stored one.
        if (audioRecorder?.isRecording() == true) return
        audioRecorder = AudioRecorder(
            context = context,
            onAmplitudeUpdate = { value -> // 将最新的音量写入 StateFlow
                _currentAmplitude.value = value.toFloat()
            },
            onRecordingStart = {
                _isRecording.value = true
                _recordedSeconds.value = 0
                _isCancelMode.value = false
                startTimer()
            },
            onRecordingStop = { file, _ -> // 录音完成，直接发送
                viewModelScope.launch {
                    // Sends the finished file with the counter's current seconds and conversation
                    // id; resetRecordingState then zeroes the counter for the next recording.
                    sendVoiceMessageUseCase(file, _recordedSeconds.value, _conversationId.value)
                }
                resetRecordingState()
            },
            onError = { e ->// 发生错误，清理状态
                Logger.e("ChatVM", "Record error", e)
                resetRecordingState()
            },
            maxDurationSeconds = MAX_RECORD_DURATION
        )
        // A failure to start is logged and not rethrown.
        try {
            audioRecorder?.startRecording()
        } catch (e: Exception) {
            Logger.e("chat","Record error",e)
        }

    }

    /**
     * Outside a recording the request is ignored, so cancel mode cannot be set while idle.
     */
    fun changeCancelMode(change: Boolean) {
        if (_isRecording.value) {
            _isCancelMode.value = change
        }
    }

    private fun startTimer() {
        // Keeps a single ticking timer even if onRecordingStart fires twice.
        if (timerJob?.isActive == true) return
        _recordedSeconds.value = 0
        timerJob = viewModelScope.launch {
            // The loop ends once isRecording turns false, and resetRecordingState also cancels it
            // directly.
            while (_isRecording.value) {
                delay(1000)
                _recordedSeconds.value += 1
            }
        }
    }

    // 取消录音
    fun cancelRecording() {
        // Recording state is cleared before the recorder is told to cancel.
        resetRecordingState()
        audioRecorder?.cancelRecording()
    }

    //停止录音
    fun stopAndSendRecording() {
        // 如果录音太短（< 1秒），视为取消
        if (_recordedSeconds.value < 1) {
            // A release before the first tick is discarded. Released at 0.8 s, the counter is
            // still 0, so the recording is cancelled rather than sent.
            resetRecordingState()
            audioRecorder?.cancelRecording()
            return
        }
        // 正常结束：调用 recorder 内部的 stop 方法。
        // 真正的文件读取和发送工作，将在 recorder 的回调 onRecordingFinished 中异步完成。
        audioRecorder?.stopRecording()
    }

    //发送语音后清理状态
    private fun resetRecordingState() {
        // The timer is cancelled before the counter is zeroed, so no later tick can bump it after
        // reset.
        timerJob?.cancel()
        timerJob = null
        _recordedSeconds.value = 0
        _isRecording.value = false
        _currentAmplitude.value = 0f
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any recording still in progress when the screen's ViewModel is destroyed.
        audioRecorder?.cancelRecording() // 确保不泄漏录音器
        timerJob?.cancel()
    }

    // 当前会话消息
    @OptIn(ExperimentalCoroutinesApi::class)
    val messages = conversationId
        .flatMapLatest { id ->
            if (id.isEmpty()) flowOf(PagingData.empty<ChatMessageEntity>())
            else messageRepository.getMessages(id)
        }
        .cachedIn(viewModelScope)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PagingData.empty())

    //输入时文字框改变的具体处理
    fun onMessageChange(newValue: TextFieldValue) {
        // The whole TextFieldValue is stored, so cursor and selection survive recomposition.
        _message.value = newValue
    }

    //发送消息
    fun onMessageSend() {
        // Text is captured before the field is cleared, so the send uses what the user typed.
        val content = _message.value.text
        // copy keeps the field's other state and clears only the text, before the send call
        // starts.
        _message.value = _message.value.copy(
            text = ""
        )
        // The captured content is passed on as is; this method does not filter empty text.
        viewModelScope.launch {
            sendMessageUseCase(
                conversationId = _conversationId.value,
                content = content
            )
        }
    }

    /**
     * Reads the conversation id at call time, the same value as _conversationId.
     */
    fun sendMediaMessage(uri: Uri) {
        viewModelScope.launch {
            Logger.d("web_socket", "发送消息：$uri")
            sendMediaMessageUseCase(uri, conversationId.value)
        }
    }

    /**
     * Same flow as sendMediaMessage, but through the file use case.
     */
    fun sendFileMediaMessage(uri: Uri) {
        viewModelScope.launch {
            Logger.d("web_socket", "发送消息：$uri")
            sendFileMediaMessageUseCase(uri, conversationId.value)
        }
    }

    //点击撤回消息
    fun onRevoke(id: Long) {
        // The revoke request and its timeout run as separate coroutines, so a slow request does
        // not delay the timeout.
        viewModelScope.launch {
            revokeMessageUseCase(id)
        }
        // If the id is still in the map after 5000 ms, the message is marked FAILED and the entry
        // is dropped.
        val timeoutJob = viewModelScope.launch {
            delay(5000)//超时等待
            if (pendingRecallRequests.containsKey(id)) {
                updateMessageRevokeStatus(id, WithdrawnStatus.FAILED)
                pendingRecallRequests.remove(id)
            }
        }
        // The map is keyed by message id, so a second revoke of the same id replaces and cancels
        // the stored job.
        pendingRecallRequests.put(id, timeoutJob)?.cancel()
    }

    //删除
    fun onDelete(id: Long) {
        // Deletion is delegated to the use case, with no confirmation or state change here.
        viewModelScope.launch {
            deleteMessageUseCase(id)
        }
    }
}
