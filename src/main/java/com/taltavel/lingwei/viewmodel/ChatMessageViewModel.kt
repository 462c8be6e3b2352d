/*
 * Backs a chat screen by holding state flows for the open conversation, the signed-in user, media
 * previews and @-mentions, and by sending user actions to repositories and use cases in
 * viewModelScope. loadConversation is the entry point: it stores the conversation id, which
 * switches the paged message stream, and then fills uiState and roomRole from the repository
 * result. The message actions (send, download, revoke, delete) each launch a coroutine and return
 * at once, so callers cannot wait for them to finish.
 */
package com.taltavel.lingwei.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.taltavel.lingwei.data.local.entity.ChatMessageEntity
import com.taltavel.lingwei.data.local.entity.User
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.response.MessageConversationResponse
import com.taltavel.lingwei.domain.manager.CurrentConversationManager
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.model.RoomRole
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.ConversationRepository
import com.taltavel.lingwei.domain.repository.MessageRepository
import com.taltavel.lingwei.domain.usecase.MarkConversationAsReadUseCase
import com.taltavel.lingwei.domain.usecase.SendChatMessageUseCase
import com.taltavel.lingwei.utils.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ChatMessageViewModel @Inject constructor(
    val currentConversationManager: CurrentConversationManager,
    private val conversationRepository: ConversationRepository,
    private val sendChatMessageUseCase: SendChatMessageUseCase,
    private val messageRepository: MessageRepository,
    private val markConversationAsReadUseCase: MarkConversationAsReadUseCase,
    private val userManager: UserManager
) : ViewModel() {

    /**
     * Starts as MEMBER and is only replaced after a successful loadConversation, so the UI sees
     * the lowest role until then.
     */
    private val _roomRole = MutableStateFlow(RoomRole.MEMBER)
    val roomRole = _roomRole.asStateFlow()

    // 1. 会话详情状态（随 conversationId 变化）
    private val _uiState =
        MutableStateFlow<UiState<MessageConversationResponse>>(UiState.Loading)
    val uiState: StateFlow<UiState<MessageConversationResponse>> =
        _uiState.asStateFlow()

    // 6. 图片预览状态
    private val _imagePreviewState = MutableStateFlow(ImagePreviewState())
    val imagePreviewState: StateFlow<ImagePreviewState> =
        _imagePreviewState.asStateFlow()

    // 7. 视频预览状态
    private val _videoPreviewState = MutableStateFlow(ImagePreviewState())
    val videoPreviewState: StateFlow<ImagePreviewState> =
        _videoPreviewState.asStateFlow()

    // 用户记录提及到的用户
    private val _onMentionUserMap = MutableStateFlow<Map<Long, String>>(emptyMap())
    val onMentionUserMap = _onMentionUserMap.asStateFlow()

    /**
     * Starts as null, and the upstream user flow keeps running for 5000 ms after the last
     * collector stops, so a short gap such as a configuration change does not restart it.
     */
    val currentUser: StateFlow<User?> = userManager.getCurrentUser()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            null
        )

    fun sendMessage(
        messageType: MessageContentType,
        conversationId: String,
        content: String = "",
        mediaPath: Uri? = null
    ) {
        viewModelScope.launch {
            sendChatMessageUseCase.invoke(conversationId, messageType, content, mediaPath)
        }
    }

    fun loadConversation(conversationId: String) {
        // Set before the network load, so the messages flow switches to the new conversation even
        // when loading its details fails.
        _conversationId.value = conversationId

        viewModelScope.launch {
            val result = conversationRepository.loadConversation(conversationId)
            // A null role from the server falls back to MEMBER. The conversation is marked read
            // before Success is published.
            result.onSuccess { room ->
                // 获取当前用户角色
                _roomRole.value = room.role ?: RoomRole.MEMBER
                // 将该会话标记为已读
                markConversationAsReadUseCase.invoke(conversationId)

                _uiState.value = UiState.Success(room)
            }
            // uiState is not set back to Loading here, so on a second call it keeps the previous
            // conversation's value until this result arrives.
            result.onFailure {
                _uiState.value =
                    UiState.Error(it.message ?: "获取数据失败")
            }
        }
    }

    fun uploadImagePreviewState(
        messageId: Long?,
        url: String = ""
    ) {
        // Passes the id and url by position to copy, so they fill the first two constructor
        // parameters of ImagePreviewState.
        _imagePreviewState.value = _imagePreviewState.value.copy(
            messageId,
            url
        )
    }

    fun uploadVideoPreviewState(
        messageId: Long?,
        uri: String = ""
    ) {
        // Uses the same ImagePreviewState type and positional copy as the image preview, with the
        // video uri in the second slot.
        _videoPreviewState.value = _videoPreviewState.value.copy(
            messageId,
            uri
        )
    }

    fun loadMessage(conversationId: String) {
    }

    /**
     * An empty value means no conversation is selected. It is declared after loadConversation, but
     * function bodies only read it at call time, after it has been set up.
     */
    private val _conversationId = MutableStateFlow("")
    @OptIn(ExperimentalCoroutinesApi::class)
    val messages: Flow<PagingData<ChatMessageEntity>> = _conversationId
         .flatMapLatest { id ->
             // 未选中会话时返回空分页
             if (id.isBlank()) flowOf(PagingData.empty())
             else messageRepository.getMessages(id)
         }
         .cachedIn(viewModelScope)

    fun addMentionUser(userId: Long, name: String) {
        // Map plus replaces the entry for a repeated userId, so only the last name given for that
        // id is kept.
        _onMentionUserMap.value += mapOf(userId to name)
    }

    fun clearText() {
        // Only resets the mention map. The input text itself is not held in this class.
        _onMentionUserMap.value = emptyMap()
    }

    fun onFileDownload(id: Long) {
        viewModelScope.launch {
            messageRepository.onDownloadFile(id)
        }
    }

    fun onRevoke(id: Long) {
        viewModelScope.launch {
            messageRepository.onRevoke(id)
        }
    }

    fun onDelete(id: Long) {
        viewModelScope.launch {
            // Only a failure is handled, by logging it with the throwable. Success changes no
            // state here.
            val result = messageRepository.onDelete(id)
            result.onFailure {
                Logger.e("chat_message","id: ", it)
            }
        }
    }
}
