/*
 * Supplies the UI with the current user and the member list of one group chat. The member list
 * stays silent until loadData sets a group id. From then on it follows the repository's stream for
 * that id, while loadData also asks the repository to fetch the latest members in the background.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.data.local.entity.User
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.domain.repository.GroupMemberRepository
import com.taltavel.lingwei.domain.usecase.GetUserUseCase
import jakarta.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class GroupMembersViewModel @Inject constructor(
    private val groupMemberRepository: GroupMemberRepository,
    private val getUserUseCase: GetUserUseCase,
    private val userManager: UserManager
) : ViewModel() {

    val user: Flow<User?> = userManager.getCurrentUser()

    /* 当前群聊ID */
    private val _groupId = MutableStateFlow<Long?>(null)

    /**
     * Setting a new id cancels the previous group's stream, so only the most recently loaded
     * group's members are emitted. Setting the same id again does not restart the stream, because
     * a StateFlow skips equal values.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val groupMembers: Flow<List<GroupMemberEntity>> = _groupId
        .filterNotNull()
        .flatMapLatest { groupId ->
            groupMemberRepository.getGroupMembers(groupId)
        }

    fun loadData(groupId: Long) {
        _groupId.value = groupId
        // The fetch runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // 获取最新的群聊成员
            groupMemberRepository.initializeGroupMembers(groupId)
        }
    }
}
