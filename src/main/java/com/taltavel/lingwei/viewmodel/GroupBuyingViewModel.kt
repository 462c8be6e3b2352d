/*
 * Holds the state of a group-buying screen and runs its loads and actions in viewModelScope,
 * publishing each result through a read-only StateFlow backed by a private MutableStateFlow.
 * Repository and user flows are shared with stateIn, while load methods write the service or
 * repository results into their own flows. uiState follows the page load in loadGroupBuying, and
 * resultUiState follows one participate action at a time, so the screen calls reset once it has
 * handled a Success or Error.
 */
package com.taltavel.lingwei.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.data.local.entity.GroupBuyingEntity
import com.taltavel.lingwei.data.local.entity.GroupBuyingRoomEntity
import com.taltavel.lingwei.data.local.entity.User
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.api.MainService
import com.taltavel.lingwei.data.remote.response.GroupBuyingInfoResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingPushResponse
import com.taltavel.lingwei.data.remote.response.RankDto
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.AppConfigRepository
import com.taltavel.lingwei.domain.repository.GroupBuyingRepository
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap

import jakarta.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class GroupBuyingViewModel @Inject constructor(
    private val groupBuyingRepository: GroupBuyingRepository,
    private val userManager: UserManager,
    private val configRepository: AppConfigRepository,
    private val mainService: MainService,
) : ViewModel() {
    /**
     * Holds null until the user flow first emits, and keeps the upstream collected for 5 seconds
     * after the last collector leaves.
     */
    val user: StateFlow<User?> = userManager.currentUser
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
    private val isNotDrawnRoom = groupBuyingRepository.isNotDrawnRoom
    fun isNotDrawnRoom() = isNotDrawnRoom
    /**
     * Starts as Loading and changes only in loadGroupBuying.
     */
    private val _uiState = MutableStateFlow<UiState<Unit>>(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    /**
     * Set by onParticipate and onError, and put back to Idle only by reset.
     */
    private val _resultUiState = MutableStateFlow<ResultUiState<GroupBuyingEntity>>(ResultUiState.Idle)
    val resultUiState = _resultUiState.asStateFlow()


    /**
     * Defaults to 0 until uploadDestination stores a new index.
     */
    private val _selectedDestination = MutableStateFlow(0)
    val selectedDestination = _selectedDestination.asStateFlow()

    private val _descriptionText = MutableStateFlow<String?>(null)
    val descriptionText: StateFlow<String?> = _descriptionText.asStateFlow()

    private val _pushList = MutableStateFlow<List<GroupBuyingPushResponse>?>(emptyList())
    val pushList: StateFlow<List<GroupBuyingPushResponse>?> = _pushList.asStateFlow()

    private val _rank = MutableStateFlow<List<RankDto>?>(emptyList())
    val rank: StateFlow<List<RankDto>?> = _rank.asStateFlow()

    private val _groupBuyingInfoResponse =
        MutableStateFlow<GroupBuyingInfoResponse>(GroupBuyingInfoResponse())
    val groupBuyingInfoResponse: StateFlow<GroupBuyingInfoResponse> =
        _groupBuyingInfoResponse.asStateFlow()

    /**
     * On failure the error is logged and the list keeps whatever value it held before.
     */
    fun loadRank() {
        viewModelScope.launch {
            runCatching {
                _rank.value = mainService.loadRank().unwrap()
            }.onFailure { e ->
                Logger.e("group_buying", "加载排行失败", e)
            }
        }
    }

    /**
     * A failed call is logged and leaves the previous info object in place, which at first is a
     * default-constructed GroupBuyingInfoResponse.
     */
    fun loadInfo() {
        viewModelScope.launch {
            runCatching {
                _groupBuyingInfoResponse.value = mainService.loadGroupBuyingInfo().unwrap()
            }.onFailure { e ->
                Logger.e("group_buying", "初始化数据失败", e)
            }
        }
    }

    val groupBuyingRooms: StateFlow<List<GroupBuyingRoomEntity>?> =
        groupBuyingRepository.groupBuyingRoom
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Both loads run in one coroutine, so the push list is requested only after the description
     * call returns.
     */
    init {
        viewModelScope.launch {
            _descriptionText.value = configRepository.getDescription("group_buying")
            _pushList.value = groupBuyingRepository.listPushGroupBuying()
        }
    }

    fun loadGroupBuying() {
        viewModelScope.launch {
            // Awaited before the info request, so it finishes first; its return value is not used
            // here.
            groupBuyingRepository.isNotDrawnRoomFun()
            groupBuyingRepository.getGroupBuyingInfo()
                .onSuccess {
                    _uiState.value = UiState.Success(Unit)
                }
                .onFailure {
                    Logger.e("room", "获取数据失败", it)
                    // Falls back to a fixed text when the throwable carries no message.
                    _uiState.value = UiState.Error(it.message ?: "获取数据失败")
                }
        }
    }

    fun uploadDestination(value: Int) {
        _selectedDestination.value = value
    }

    /**
     * Sets no state here, so the screen learns of the change only through the repository flows.
     */
    fun onFinished(id: Long) {
        viewModelScope.launch {
            groupBuyingRepository.onFinished(id)
        }
    }

    fun onParticipate(id: Long) {
        viewModelScope.launch {
            groupBuyingRepository.onParticipate(id)
                .onSuccess {
                    _resultUiState.value = ResultUiState.Success()
                }
                .onFailure {
                    _resultUiState.value = ResultUiState.Error(it.message ?: "操作失败")
                }
        }
    }

    fun onError(message: String) {
        _resultUiState.value = ResultUiState.Error(message)
    }

    fun reset() {
         _resultUiState.value = ResultUiState.Idle
    }


}
