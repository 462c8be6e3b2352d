/*
 * Holds the user-center screen's state: the current user mirrored from UserManager, plus
 * membership cards and role ids fetched from remote services into StateFlows that start empty.
 * Each load method launches its own coroutine in viewModelScope, and repeated calls simply
 * overwrite the latest value. A failed card load is logged and a failed role load is dropped
 * silently; in both cases the previous list stays.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.User
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.api.MainService
import com.taltavel.lingwei.data.remote.api.UserService
import com.taltavel.lingwei.data.remote.response.UserMembershipCardResponse
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class UserCenterViewModel @Inject constructor(
    private val userManager: UserManager,
    private val mainService: MainService,
    private val userService: UserService
) : ViewModel() {


    private val _membershipCard = MutableStateFlow<List<UserMembershipCardResponse>>(emptyList())
    val membershipCard = _membershipCard.asStateFlow()

    private val _roles =
        MutableStateFlow<List<Int>>(emptyList())
    val roles: StateFlow<List<Int>> = _roles.asStateFlow()

    // 直接从 UserManager 观察
    val user: StateFlow<User?> = userManager.currentUser
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Refreshes the user's assets through UserManager; any change reaches the screen only through
     * user.
     */
    fun loadAssetBalance() {
        viewModelScope.launch { userManager.loadAssetBalance() }
    }

    fun loadMembershipCard() {
        viewModelScope.launch {
            try {
                val membershipCardResult = mainService.loadMembershipCard()
                // If the call or unwrap throws, this assignment is skipped and the earlier cards
                // are kept.
                _membershipCard.value = unwrap(membershipCardResult)
            } catch (e: Throwable) {
                Logger.e("user", "初始化权益卡失败", e)
            }
        }
    }

    fun loadUserRole() {
        viewModelScope.launch {
            try {
                _roles.value = unwrap(userService.getRole())
            } catch (_: Throwable) {
                // 角色加载失败时保留原值
            }
        }
    }
}
