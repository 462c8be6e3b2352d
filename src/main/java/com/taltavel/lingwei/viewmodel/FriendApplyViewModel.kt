/*
 * Exposes a paged list of friend-apply entries for the UI and, when the view model is created,
 * asks the use case once to load new applies. The two paths are independent: the load result is
 * only logged and never written into the paged flow.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.taltavel.lingwei.data.local.entity.FriendApplyEntity
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.domain.repository.FriendApplyRepository
import com.taltavel.lingwei.domain.usecase.LoadNewFriendApplyUseCase
import com.taltavel.lingwei.utils.Logger
import jakarta.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class FriendApplyViewModel @Inject constructor(
    private val friendApplyRepository: FriendApplyRepository,
    private val loadNewFriendApplyUseCase: LoadNewFriendApplyUseCase,
    private val userManager: UserManager,
) : ViewModel() {
    /**
     * The emitted user value is ignored, so each currentUser emission only cancels the previous
     * paging collection and restarts it on friendApplyRepository.applys.flow.
     */
    @kotlin.OptIn(ExperimentalCoroutinesApi::class)
    val friendApplys: Flow<PagingData<FriendApplyEntity>> = userManager
        .currentUser
        .flatMapLatest { _ ->
            friendApplyRepository.applys.flow
        }

    init {
        // Runs once per view model instance in viewModelScope, so it is cancelled if the view
        // model is cleared before the load finishes.
        viewModelScope.launch {
            loadNewFriendApplyUseCase()
                .onSuccess { Logger.d("main_view", "获取好友请求成功") }
                .onFailure { e -> Logger.e("main_view", "获取好友请求失败", e) }
        }
    }
}
