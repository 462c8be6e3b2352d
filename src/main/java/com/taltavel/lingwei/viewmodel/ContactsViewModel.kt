/*
 * Exposes paged friend and group lists for the contacts screen and lets the UI start incremental
 * syncs of each. Both lists are cached in viewModelScope, and each sync runs as a separate
 * coroutine that nothing waits on.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.domain.repository.FriendRepository
import com.taltavel.lingwei.domain.repository.GroupRepository
import com.taltavel.lingwei.domain.usecase.GetGroupUseCase

import jakarta.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ContactsViewModel @Inject constructor(private val friendResponse: FriendRepository, private val getGroupUseCase: GetGroupUseCase, private val groupRepository: GroupRepository) : ViewModel() {

    /**
     * cachedIn keeps the loaded pages for as long as the ViewModel lives, so collectors that
     * re-subscribe (for example after a configuration change) share the pages already loaded
     * instead of reloading from the first page.
     */
    val friends: Flow<PagingData<FriendEntity>> = friendResponse.allFriends.flow.cachedIn(viewModelScope)

    /**
     * The use case is invoked once, when the ViewModel is built, and its paged flow is cached the
     * same way as friends.
     */
    val groups: Flow<PagingData<GroupEntity>> = getGroupUseCase().cachedIn(viewModelScope)

    /**
     * Fire-and-forget, because it returns no Job: callers cannot await or cancel it, and it is
     * cancelled when the ViewModel is cleared.
     */
    fun syncFriendsIncrementally() {
        viewModelScope.launch { friendResponse.syncFriendsIncrementally() }
    }

    fun syncGroupIncrementally() {
        viewModelScope.launch { groupRepository.syncGroupIncrementally() }
    }
}
