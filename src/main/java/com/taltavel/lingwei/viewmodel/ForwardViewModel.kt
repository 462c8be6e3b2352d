/*
 * Holds the state for a forward or share screen: the forward targets, recent conversations, friend
 * and group search results, and the outcome of sending a business card. Forwards and conversations
 * are loaded once, when the view model is created. Both searches read the same keyword flow that
 * setSearchKeyword writes. resultUiState starts Idle, changes to Success or Error after each send,
 * and goes back to Idle through reset.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.ConversationEntity
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.domain.model.ForwardView
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.repository.ConversationRepository
import com.taltavel.lingwei.domain.repository.ForwardRepository
import com.taltavel.lingwei.domain.repository.FriendRepository
import com.taltavel.lingwei.domain.repository.GroupRepository
import com.taltavel.lingwei.domain.usecase.SendBusinessCardUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ForwardViewModel @Inject constructor(
    private val forwardRepository: ForwardRepository,
    private val conversationRepository: ConversationRepository,
    private val friendRepository: FriendRepository,
    private val groupRepository: GroupRepository,
    private val sendBusinessCardUseCase: SendBusinessCardUseCase,
) : ViewModel() {

    /**
     * Starts Idle and is changed only by sendBusinessCard and reset.
     */
    private val _resultUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultUiState: StateFlow<ResultUiState<Unit>> = _resultUiState.asStateFlow()

    private val _forwards = MutableStateFlow<List<ForwardView>>(emptyList())
    val forwards: StateFlow<List<ForwardView>> = _forwards.asStateFlow()

    private val _searchKeyword = MutableStateFlow("")
    val searchKeyword: StateFlow<String> = _searchKeyword.asStateFlow()

    /**
     * Waits 300 ms after the last keyword change. flatMapLatest then cancels any search still
     * running. A blank keyword, including all-whitespace, gives an empty list without a query, and
     * other keywords are lowercased first. WhileSubscribed(5000) keeps the search alive for 5
     * seconds after the last collector leaves.
     */
    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    val searchFriends: StateFlow<List<FriendEntity>> = _searchKeyword
        .debounce(300)
        .flatMapLatest { keyword ->
            if (keyword.isBlank()) flowOf(emptyList())
            else friendRepository.searchFriend(keyword.lowercase())
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList(),
        )

    /**
     * Works the same way as searchFriends but queries groups, so one keyword change starts both
     * searches.
     */
    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    val searchGroups: StateFlow<List<GroupEntity>> = _searchKeyword
        .debounce(300)
        .flatMapLatest { keyword ->
            if (keyword.isBlank()) flowOf(emptyList())
            else groupRepository.searchGroup(keyword.lowercase())
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList(),
        )

    private val _conversations = MutableStateFlow<List<ConversationEntity>>(emptyList())
    val conversations: StateFlow<List<ConversationEntity>> = _conversations.asStateFlow()

    init {
        // Loads forwards first and then conversations, one after the other in a single coroutine.
        // Neither list is loaded again later.
        viewModelScope.launch {
            _forwards.value = forwardRepository.forwards()
            _conversations.value = conversationRepository.conversations()
        }
    }

    fun setSearchKeyword(keyword: String) {
        _searchKeyword.value = keyword
    }

    fun sendBusinessCard(type: ConversationType, id: Long, sendType: ConversationType, sendId: Long) {
        viewModelScope.launch {
            // The use case takes id before type, which is the reverse of this method's parameter
            // order.
            sendBusinessCardUseCase(id, type, sendType, sendId).onSuccess {
                _resultUiState.value = ResultUiState.Success()
            }.onFailure {
                // Falls back to a fixed message when the failure has no message of its own.
                _resultUiState.value = ResultUiState.Error(it.message ?: "分享卡片失败")
            }
        }
    }

    /**
     * Call this after handling a result so the state goes back to Idle.
     */
    fun reset() {
        _resultUiState.value = ResultUiState.Idle
    }
}
