/*
 * Copies the current user's avatar URL into a flow for as long as the ViewModel lives, starting in
 * init. updateCrop moves the state to Crop, and updateAvatar uploads a Uri and then sets Error or
 * Success. Nothing here sets Loading.
 */
package com.taltavel.lingwei.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.domain.usecase.GetUserUseCase
import com.taltavel.lingwei.domain.usecase.UpdateAvatarUseCase
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SetupUserAvatarViewModel @Inject constructor(
    private val userUseCase: GetUserUseCase,
    private val updateAvatarUseCase: UpdateAvatarUseCase
) : ViewModel() {
    private val _avatar = MutableStateFlow("")
    val avatar = _avatar.asStateFlow()
    private val _setupUserAvatarUiState = MutableStateFlow<SetupUserAvatarUiState>(SetupUserAvatarUiState.Idle)
    val setupUserAvatarUiState = _setupUserAvatarUiState.asStateFlow()

    init {
        viewModelScope.launch {
            userUseCase().collect {
                // A null user clears the avatar to an empty string instead of keeping the old URL.
                _avatar.value = it?.avatarUrl ?: ""
            }
        }
    }


    fun updateCrop(uri: Uri) {
        _setupUserAvatarUiState.value = SetupUserAvatarUiState.Crop(uri)
    }


    fun updateAvatar(uri: Uri?) {
        if (uri == null) return
        viewModelScope.launch {
            val result = updateAvatarUseCase(uri)
            // Success and failure exclude each other, so only one of these two branches sets the
            // state. A failure without a message shows the fixed fallback text.
            result.exceptionOrNull()?.run {
                _setupUserAvatarUiState.value = SetupUserAvatarUiState.Error(message ?: "更新头像失败")
            }
            if (result.isSuccess) {
                _setupUserAvatarUiState.value = SetupUserAvatarUiState.Success
            }
        }
    }
}
