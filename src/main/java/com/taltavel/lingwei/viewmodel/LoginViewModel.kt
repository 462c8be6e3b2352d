/*
 * Holds the phone number and password typed on the login screen and runs the login, reporting
 * progress through uiState. The screen pushes input through the two update methods, then calls
 * login. Login sets Loading and calls the login use case. On success it calls
 * authManager.requireLogin(false), binds an inviter when one is found, syncs friends and groups,
 * loads new friend applications, and then sets Login. A failure sets Error instead, and resetState
 * puts the state back to Idle.
 */
package com.taltavel.lingwei.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.domain.repository.FriendRepository
import com.taltavel.lingwei.domain.repository.GroupRepository
import com.taltavel.lingwei.domain.repository.UserRepository
import com.taltavel.lingwei.domain.usecase.LoadNewFriendApplyUseCase
import com.taltavel.lingwei.domain.usecase.LoginUseCase
import com.taltavel.lingwei.utils.AuthManager
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LoginViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val loginUseCase: LoginUseCase,
    private val loadNewFriendApplyUseCase: LoadNewFriendApplyUseCase,
    private val userRepository: UserRepository,
    private val friendRepository: FriendRepository,
    private val groupRepository: GroupRepository,
    private val authManager: AuthManager
): ViewModel() {

    private val _phoneNumber = MutableStateFlow("")
    val phoneNumber: StateFlow<String> = _phoneNumber.asStateFlow()
    fun updatePhoneNumber(value: String) {
        _phoneNumber.value = value
    }

    private val _password = MutableStateFlow("")
    val password: StateFlow<String> = _password.asStateFlow()
    fun updatePassword(value: String) {
        _password.value = value
    }

    private val _uiState = MutableStateFlow<LoginUiState>(LoginUiState.Idle)
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    /**
     * The success steps run one after another in the same coroutine, so Login is emitted only
     * after every sync and load call has returned.
     */
    fun login() {
        _uiState.value = LoginUiState.Loading
        viewModelScope.launch {
            val result = loginUseCase(_phoneNumber.value, _password.value)
            // ✅ 主动触发首屏朋友列表加载
            result.onSuccess {
                authManager.requireLogin(false)
                bindInviterIfAvailable()
                friendRepository.syncFriendsIncrementally()
                groupRepository.syncGroupIncrementally()
                loadNewFriendApplyUseCase()
                _uiState.value = LoginUiState.Login
            }

            // A failure without a message falls back to the fixed default text, so Error always
            // carries a non-null string.
            result.onFailure { error ->
                _uiState.value = LoginUiState.Error(error.message ?: "登录失败")
            }
        }
    }

    /**
     * Puts the state back to Idle, for example after the screen has handled Login or Error.
     */
    fun resetState() {
        _uiState.value = LoginUiState.Idle
    }

    /**
     * Returns early if an inviter is already bound. Otherwise it asks for an invite code using the
     * application context and binds only when a non-null code comes back.
     */
    private suspend fun bindInviterIfAvailable() {
        if (userRepository.hasBoundInviter()) return
        val inviteCode = userRepository.tryBindInviter(context) ?: return
        userRepository.bindInviterAfterLogin(inviteCode)
    }
}
