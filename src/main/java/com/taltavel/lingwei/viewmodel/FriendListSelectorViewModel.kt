/*
 * Turns repository flows into UI state: the full friend list grouped under initial headers, and
 * search results for the current keyword. Both are shared only while collected, kept alive five
 * seconds after the last collector leaves, and start as empty lists. onSearch writes the keyword,
 * which drives the search.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.domain.repository.FriendRepository

import jakarta.inject.Inject

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@OptIn(ExperimentalCoroutinesApi::class)
class FriendListSelectorViewModel @Inject constructor(
    private val friendRepository: FriendRepository
): ViewModel() {
    val friends: StateFlow<List<FriendGroup>> = friendRepository.getFriends()
        .map { list -> groupFriendsByInitial(list) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val _keyword = MutableStateFlow("")
    val keyword: StateFlow<String> = _keyword.asStateFlow()

    /**
     * flatMapLatest cancels the previous search on each new keyword, including the initial empty
     * string.
     */
    val searchFriends: StateFlow<List<FriendEntity>> = keyword.flatMapLatest { friendRepository.searchFriend(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000),emptyList())

    fun onSearch(text: String) {
        _keyword.value = text
    }
}

// Groups friends by pinyin initial; the "#" group comes last, members are sorted by nickname.
private fun groupFriendsByInitial(friends: List<FriendEntity>): List<FriendGroup> {
    // In the comparator, false sorts before true, so "#" lands after every other key, e.g. keys
    // "#", "B", "A" become A, B, #; stable sortedBy keeps repository order for equal nicknames.
    return friends.groupBy { it.pinyinInitial }
        .toSortedMap(compareBy({ it == "#" },{ it }))
        .map { (initial, list) ->
            FriendGroup(
                header = initial,
                friends = list.sortedBy { it.nickname }
            )
        }
}
