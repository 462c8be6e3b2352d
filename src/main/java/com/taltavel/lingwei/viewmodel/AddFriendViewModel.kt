/*
 * Backs the add-friend screen: loadData fetches apply info into uiState and pre-fills the message,
 * and updateMessage and updateRemark hold the user's edits. onSubmit builds a FriendApplyRequest
 * from these values and reports progress through addFriendUiState. For source GROUP, submission
 * has two steps kept in showDialog: the first onSubmit call opens the dialog, and a second call
 * sends the request. The friendship balance is read from the current user held by UserManager, and
 * a balance load starts when the ViewModel is created.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.request.FriendApplyRequest
import com.taltavel.lingwei.data.remote.request.FriendApplyResponse
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.FriendApplyRepository
import com.taltavel.lingwei.domain.usecase.GetUserUseCase
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AddFriendViewModel @Inject constructor(
    private val friendApplyRepository: FriendApplyRepository,
    private val getUserUseCase: GetUserUseCase,
    private val userManager: UserManager
) : ViewModel() {

    /**
     * Starts as Loading and changes only when loadData finishes, to Success or Error.
     */
    private val _uiState = MutableStateFlow<UiState<FriendApplyResponse>>(UiState.Loading)
    private val _message = MutableStateFlow("")
    private val _remark = MutableStateFlow("")
    private val _addFriendUiState = MutableStateFlow<AddFriendUiState>(AddFriendUiState.Idle)
    val uiState: StateFlow<UiState<FriendApplyResponse>> = _uiState.asStateFlow()
    val message: StateFlow<String> = _message.asStateFlow()
    val remark: StateFlow<String> = _remark.asStateFlow()
    val addFriendUiState: StateFlow<AddFriendUiState> = _addFriendUiState.asStateFlow()
    private val _showDialog = MutableStateFlow(false)
    val showDialog: StateFlow<Boolean> = _showDialog.asStateFlow()
    /**
     * A null current user maps to 0.0. The upstream stays collected for 5000 ms after the last
     * subscriber leaves.
     */
    val friendship: StateFlow<Double> = userManager.getCurrentUser()
        .map { it?.friendshipValue ?: 0.0 }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0.0)
    init {
        viewModelScope.launch {
            // Runs once per ViewModel instance, whether or not anything collects friendship.
            userManager.loadAssetBalanceByType(AssetType.FRIENDSHIP)
        }
    }

    fun updateMessage(value: String) {
        _message.value = value
    }

    fun updateRemark(value: String) {
        _remark.value = value
    }

    fun onSubmit(userId: Long, source: String, groupId: Long?) {

        // This is set before the dialog check, so after the first GROUP call the state stays
        // Loading while the dialog is shown.
        _addFriendUiState.value = AddFriendUiState.Loading
        // Requests from a group are confirmed through a dialog before being sent
        if (source == "GROUP" && !_showDialog.value) {
            _showDialog.value = true
            // showDialog stays true after this return, so the next GROUP call skips this branch
            // and sends. clearDialog sets it back to false.
            return
        }
        viewModelScope.launch {
            val request = FriendApplyRequest(
                receiverId = userId,
                applySource = source,
                groupId = groupId,
                applyReason = _message.value,
                handleRemark = _remark.value
            )
            val result = friendApplyRepository.sendFriendRequest(request)
            if (result.isSuccess) {
                _addFriendUiState.value = AddFriendUiState.SendFriendRequest
            }
            // exceptionOrNull is non-null only for a failed Result, so exactly one of the two
            // branches updates the state.
            result.exceptionOrNull()?.let { exception ->
                _addFriendUiState.value =
                    AddFriendUiState.Error(
                        exception.message ?: "发送请求失败"
                    )
            }
        }
    }

    fun loadData(userId: Long, source: String) {
        viewModelScope.launch {
            val result = friendApplyRepository.getApplyInfo(
                userId = userId,
                source = source
            )
            if (result.isSuccess) {
                val response = result.getOrThrow()
                _uiState.value = UiState.Success(response)
                // Replaces any text the user already typed with the message from the response.
                _message.value = response.message
            }
            result.exceptionOrNull()?.let { exception ->
                _uiState.value = UiState.Error(exception.message ?: "获取用户信息异常")
            }
        }
    }

    fun clearDialog() {
        _showDialog.value = false
    }

    /**
     * Returning to Idle lets the UI treat a later SendFriendRequest or Error as a new state.
     */
    fun resetState() {
        _addFriendUiState.value = AddFriendUiState.Idle
    }

}
