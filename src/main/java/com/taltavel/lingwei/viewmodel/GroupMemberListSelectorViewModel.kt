/*
 * Exposes a searchable list of a group's members. A single query state holds the group id and the
 * search text and is turned into a repository search flow; each setter replaces one field of that
 * state. Until loadGroupMember supplies an id, the list emits empty.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.domain.repository.GroupMemberRepository
import com.taltavel.lingwei.domain.repository.GroupUserRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

@HiltViewModel
class GroupMemberListSelectorViewModel @Inject constructor(
    private val groupUserRepository: GroupUserRepository,
    private val groupMemberRepository: GroupMemberRepository
) : ViewModel() {

    data class QueryCondition(
        val groupId: Long?,
        val q: String = ""
    )

    private val _queryCondition = MutableStateFlow(QueryCondition(groupId = null))


    /**
     * flatMapLatest cancels the previous search flow whenever the condition changes, so results
     * for an older group id or search text stop arriving once a newer one is set.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val pageGroupMember: Flow<List<GroupMemberEntity>> = _queryCondition
        .flatMapLatest { (groupId,q) ->
            if (groupId == null) {
                flowOf(emptyList())
            } else {
                groupMemberRepository.searchGroupMember(groupId, q)
            }
        }


    fun initializeGroupMembers(groupId: Long){
        viewModelScope.launch {
            // Launched separately from the query state; this call does not change the condition
            // that pageGroupMember follows.
            groupMemberRepository.initializeGroupMembers(groupId)
        }
    }

    fun loadGroupMember(groupId: Long) {
        // copy keeps the current search text, so switching groups reruns the same text against the
        // new group.
        _queryCondition.value = _queryCondition.value.copy(groupId = groupId)
    }

    fun onSearchQueryChanged(value: CharSequence) {
        _queryCondition.value = _queryCondition.value.copy(q = value.toString())
    }
}
