/*
 * Holds the editable nickname, submits changes and shows progress as a SetupUserNicknameUiState
 * flow. On creation it collects the user flow from GetUserUseCase and copies each emitted nickname
 * into both the editable value and originalName. updateNickname changes only the editable value.
 * onSubmit compares the two values to skip unchanged submissions before calling
 * UserRepository.changeNickname in viewModelScope.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.domain.repository.UserRepository
import com.taltavel.lingwei.domain.usecase.GetUserUseCase
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SetupUserNicknameViewModel @Inject constructor(private val userUseCase: GetUserUseCase,private val userRepository: UserRepository) : ViewModel() {

    private val _nickname = MutableStateFlow("")
    private var originalName = ""
    val nickname = _nickname.asStateFlow()

    private val _setupUserNicknameUiState = MutableStateFlow<SetupUserNicknameUiState>(SetupUserNicknameUiState.Idle)
    val setupUserNicknameUiState = _setupUserNicknameUiState.asStateFlow()

    val maxLength = 20

    init {
        viewModelScope.launch {
            userUseCase().collect { user ->
                _nickname.value = user?.nickname ?: ""
                // Each emission resets both fields, so a new emission also discards any unsaved
                // edit. A null user or nickname gives an empty string.
                originalName = user?.nickname ?: ""
            }
        }
    }
        fun updateNickname(value: String) {
        _nickname.value = value
    }

    fun onSubmit() {
        _setupUserNicknameUiState.value = SetupUserNicknameUiState.Loading
        // An unchanged name reports Success at once with no repository call, so Loading is only
        // set for a moment.
        if (originalName == _nickname.value) {
            _setupUserNicknameUiState.value = SetupUserNicknameUiState.Success
            return
        }
        viewModelScope.launch {
            val result = userRepository.changeNickname(_nickname.value)
            result.exceptionOrNull()?.let {
                e -> _setupUserNicknameUiState.value = SetupUserNicknameUiState.Error(e.message?:"修改昵称失败")
            }
            if (result.isSuccess) {
                _setupUserNicknameUiState.value = SetupUserNicknameUiState.Success
            }
        }
    }
}
