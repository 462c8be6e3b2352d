/*
 * Holds the main screen's selected tab and the badge data for each bottom navigation item. It
 * combines the unread count from ConversationRepository with the pending friend-apply count into a
 * map from each BottomNavItemEnum entry to its BottomNavItem. A friend-apply load is started once
 * when the view model is created.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.domain.repository.ConversationRepository
import com.taltavel.lingwei.domain.repository.FriendApplyCounterRepository
import com.taltavel.lingwei.domain.usecase.LoadNewFriendApplyUseCase
import com.taltavel.lingwei.ui.screens.main.BottomNavItem
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The main screen's tabs: the selected tab, and the unread message count and pending friend-apply
 * count shown as badges on the message and contact tabs.
 */
class MainViewModel @Inject constructor(
    friendApplyCounterRepository: FriendApplyCounterRepository,
    private val loadNewFriendApplyUseCase: LoadNewFriendApplyUseCase,
    conversationRepository: ConversationRepository,
    private val userManager: UserManager
) : ViewModel() {

    /**
     * The app opens on the MESSAGE tab; only onRoutesChange changes it.
     */
    private val _currentIndex = MutableStateFlow(BottomNavItemEnum.MESSAGE)
    val currentIndex: StateFlow<BottomNavItemEnum> = _currentIndex.asStateFlow()

    /**
     * Eagerly starts collecting as soon as the view model exists, with 0 until the repository's
     * first emission; the same flow also feeds items below.
     */
    val pendingCount: StateFlow<Int> = friendApplyCounterRepository.countPending()
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * combine emits only after both counts have emitted once; until then the initial value is
     * every entry's plain item without badges.
     */
    val items: StateFlow<Map<BottomNavItemEnum, BottomNavItem>> =
        combine(conversationRepository.countUnread(), pendingCount) { unread, pending ->
            BottomNavItemEnum.entries.associateWith {
                // Only MESSAGE and CONTACT get a badge, taken from the unread and pending counts;
                // every other entry keeps its item unchanged. For example, unread 5 and pending 2
                // give badges 5 and 2.
                when (it) {
                    BottomNavItemEnum.MESSAGE -> it.item.copy(badgeCount = unread)
                    BottomNavItemEnum.CONTACT -> it.item.copy(badgeCount = pending)
                    else -> it.item
                }
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, BottomNavItemEnum.entries.associateWith { it.item })

    init {
        // Runs once per view model instance, in viewModelScope, so it is cancelled when the view
        // model is cleared.
        viewModelScope.launch { loadNewFriendApplyUseCase() }
    }

    fun onRoutesChange(item: BottomNavItemEnum) {
        _currentIndex.value = item
    }
}
