/*
 * Gives the moments screen the current user and a paged feed of posts, and passes task submissions
 * to the repository. The user StateFlow is shared in viewModelScope. The paging flow is cached
 * there too, so collectors that come back while the ViewModel lives get the loaded pages instead
 * of a new load.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.taltavel.lingwei.data.local.entity.PostWithDetails
import com.taltavel.lingwei.data.local.entity.User
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.domain.repository.WechatMomentsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 微信朋友圈：分页拉取朋友圈内容，并提交任务。
 */
@HiltViewModel
class WechatMomentsViewModel @Inject constructor(
    private val wechatMomentsRepository: WechatMomentsRepository,
    private val userManager: UserManager
) : ViewModel() {

    /**
     * Null until userManager emits. Upstream collection stops 5 s after the last subscriber
     * leaves, so a short gap does not restart it.
     */
    val currentUser: StateFlow<User?> = userManager.currentUser
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    // 分页数据，缓存在 viewModelScope 中
    val wechatMoments: Flow<PagingData<PostWithDetails>> =
        wechatMomentsRepository.pageWechatMoments()
            .cachedIn(viewModelScope)

    /**
     * No state here is updated from onSubmitTask. The coroutine is cancelled if the ViewModel is
     * cleared before it finishes.
     */
    fun onSubmit(id: Long, message: String) {
        viewModelScope.launch {
            wechatMomentsRepository.onSubmitTask(id, message)
        }
    }
}
