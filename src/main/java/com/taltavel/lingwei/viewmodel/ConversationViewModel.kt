/*
 * Supplies the conversation list as a cached paged stream and passes user actions on the list
 * (top, disturb, delete) to their use cases. A sync starts as soon as the ViewModel is created.
 * Every action launches its own coroutine in viewModelScope without waiting for the others, so
 * several calls can run at the same time. All of them are cancelled when the ViewModel is cleared.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.taltavel.lingwei.data.local.entity.ConversationEntity
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.domain.usecase.ChangeDisturbUseCase
import com.taltavel.lingwei.domain.usecase.ChangeTopUseCase
import com.taltavel.lingwei.domain.usecase.DeleteConversationUseCase
import com.taltavel.lingwei.domain.usecase.GetConversationsUseCase
import com.taltavel.lingwei.domain.usecase.SyncConversationsUseCase
import com.taltavel.lingwei.utils.Logger

import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class ConversationViewModel @Inject constructor(
    private val getConversationsUseCase: GetConversationsUseCase,
    private val syncConversationsUseCase: SyncConversationsUseCase,
    private val changeTopUseCase: ChangeTopUseCase,
    private val deleteConversationUseCase: DeleteConversationUseCase,
    private val changeDisturbUseCase: ChangeDisturbUseCase
) : ViewModel() {
/**
 * catch sits before cachedIn, so an upstream error is logged and the stream completes normally
 * instead of throwing into the UI collector. After such an error no further pages arrive.
 */
val conversations: Flow<PagingData<ConversationEntity>> = getConversationsUseCase()
        .catch { e -> Logger.e("conversations", "读取会话失败", e) }
        .cachedIn(viewModelScope)

    /**
     * Runs at construction, so a first sync starts without any call from the UI.
     */
    init {
        initializeConversations()
    }

    /**
     * Returns the Job so a caller such as a manual refresh can join or cancel this sync. The init
     * call ignores it.
     */
    fun initializeConversations(): Job = viewModelScope.launch { syncConversationsUseCase() }

/**
 * The type together with targetId identifies the conversation, and change carries the new flag
 * value rather than a toggle request.
 */
fun onTopChange(type: ConversationType, targetId: Long, change: Boolean) {
        viewModelScope.launch {
            changeTopUseCase.invoke(type, targetId, change)
        }
    }

    fun onDisturbChange(type: ConversationType, targetId: Long, change: Boolean) {
        viewModelScope.launch {
            changeDisturbUseCase.invoke(type, targetId, change)
        }
    }
    /**
     * The conversation is deleted by its String id, unlike the top and disturb actions, which use
     * the type plus targetId.
     */
    fun onDelete(id: String) {
        viewModelScope.launch { deleteConversationUseCase.invoke(id) }
    }
}
