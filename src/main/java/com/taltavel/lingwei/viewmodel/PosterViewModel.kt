/*
 * Fetches the member poster once at creation and lets the UI save an image URL to the device
 * album. Two separate flows carry these results: uiState tracks the poster load, and resultUiState
 * tracks the latest save attempt. reset puts resultUiState back to Idle.
 */
package com.taltavel.lingwei.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.UserRepository
import com.taltavel.lingwei.utils.ImageSaver
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PosterViewModel @Inject constructor(
    private val userRepository: UserRepository,
) : ViewModel() {

    /**
     * Holds the poster as a String taken from getMemberPoster. It stays Loading until that call
     * returns, then becomes Success or Error.
     */
    private val _uiState = MutableStateFlow<UiState<String>>(UiState.Loading)
    val uiState: StateFlow<UiState<String>> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            userRepository.getMemberPoster()
                .onSuccess { _uiState.value = UiState.Success(it) }
                .onFailure { e -> _uiState.value = UiState.Error(e.message ?: "获取名片失败") }
        }
    }

    private val _resultUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultUiState: StateFlow<ResultUiState<Unit>> = _resultUiState.asStateFlow()

    /**
     * Runs in viewModelScope, so the work is tied to this view model's lifetime. The caller's
     * context is passed straight to ImageSaver, and a false return becomes an Error.
     */
    fun saveImageUrlToAlbum(context: Context, imageUrl: String) {
        viewModelScope.launch {
            val result = ImageSaver.saveUrlImageToGallery(
                context = context,
                imageUrl = imageUrl,
                folderName = "ChatSnap",
                displayNamePrefix = "chat_"
            )
            if (result) {
                _resultUiState.value = ResultUiState.Success()
            } else {
                _resultUiState.value = ResultUiState.Error("保存图片失败")
            }
        }
    }

    /**
     * Only clears the save result. The poster state in uiState is left as it is.
     */
    fun reset() {
        _resultUiState.value = ResultUiState.Idle
    }
}
