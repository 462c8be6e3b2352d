/*
 * Holds the most recently passed group member in a state flow, which stays null until
 * uploadGroupUser is first called.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class GroupUserSelectorViewModel @Inject constructor() : ViewModel(){

    // 当前群用户
    private val _currentGroupMember = MutableStateFlow<GroupMemberEntity?>(null)
    val currentGroupMember: StateFlow<GroupMemberEntity?>   = _currentGroupMember.asStateFlow()

    // 上传
    fun uploadGroupUser(entity: GroupMemberEntity){
        // Replaces any earlier member without checks; an entity equal to the current one emits
        // nothing new.
        _currentGroupMember.value =  entity
    }
}
