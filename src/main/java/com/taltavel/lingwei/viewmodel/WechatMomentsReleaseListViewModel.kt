/*
 * Backs the current user's list of released moments with a paged feed that follows the logged-in
 * user, plus state for the visible moment, the release info and an error result. Each action
 * launches a repository call in viewModelScope and writes any failure message into resultUiState,
 * which the UI clears with clearUiState. uploadVisibleWechatMoment fetches release info before it
 * exposes the chosen moment, and a successful pin clears that moment again.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.taltavel.lingwei.data.local.entity.PostWithDetails
import com.taltavel.lingwei.data.local.entity.WechatMomentEntity
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.response.WechatMomentReleaseInfoResponse
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.repository.WechatMomentsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

@HiltViewModel
class WechatMomentsReleaseListViewModel @Inject constructor(
    private val wechatMomentsRepository: WechatMomentsRepository, private val userManager: UserManager
) : ViewModel() {

    /**
     * 当前用户已发布的朋友圈分页数据
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val wechatMoments: Flow<PagingData<PostWithDetails>> =
        userManager.currentUser.flatMapLatest { user ->
            // 逻辑分支：
            // 1. 如果用户为空（未登录），返回空的 Flow
            // 2. 如果用户存在，获取该用户的文章流
            user?.let {
                // flatMapLatest cancels the previous user's pager when currentUser emits again, so
                // after a switch or logout only the new user's pages reach the cached flow, or an
                // empty page set when the user is null.
                wechatMomentsRepository.pageReleasedWechatMoments(it.id)
            } ?: flowOf(PagingData.empty())
        }.cachedIn(viewModelScope)

    /**
     * Null means no moment is visible. uploadVisibleWechatMoment sets it, and
     * clearVisibleWechatMoment or a successful pin clears it.
     */
    private val _visibleWechatMoment = MutableStateFlow<WechatMomentEntity?>(null)
    val visibleWechatMoment: StateFlow<WechatMomentEntity?> = _visibleWechatMoment.asStateFlow()

    private val _releaseInfo = MutableStateFlow<WechatMomentReleaseInfoResponse?>(null)
    val releaseInfo = _releaseInfo.asStateFlow()

    private val _resultUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultUiState = _resultUiState.asStateFlow()


    /**
     * 删除单个朋友圈
     */
    fun onDeleted(id: Long) {
        viewModelScope.launch {
            // On success no state is changed here. A failure is reported, with a fixed fallback
            // text when the exception has no message.
            wechatMomentsRepository.onDeleted(id)
                .onSuccess {
                }
                .onFailure { e ->
                    _resultUiState.value = ResultUiState.Error(e.message ?: "删除失败")
                }
        }
    }

    /**
     * 加载朋友圈发布信息
     */
    fun loadReleaseInfo() {
        viewModelScope.launch {
            wechatMomentsRepository.getReleaseInfo()
                .onSuccess { data ->
                    _releaseInfo.value = data
                }
                .onFailure { e ->
                    _resultUiState.value = ResultUiState.Error(e.message ?: "读取数据失败")
                }
        }
    }

    /**读取发布信息后设置当前可见的朋友圈*/
    fun uploadVisibleWechatMoment(entity: WechatMomentEntity) {
        viewModelScope.launch {
            // The entity becomes visible only after release info loads, and both values are set
            // together. On failure the previous visible moment stays unchanged.
            wechatMomentsRepository.getReleaseInfo().onSuccess { data ->
                _releaseInfo.value = data
                _visibleWechatMoment.value = entity
            }.onFailure { e ->
                _resultUiState.value = ResultUiState.Error(e.message ?: "读取数据失败")
            }
        }
    }

    /**
     * 清除状态
     */
    fun clearVisibleWechatMoment() {
        _visibleWechatMoment.value = null
    }

    /**
     * 清除UI状态
     */
    fun clearUiState() {
        _resultUiState.value = ResultUiState.Idle
    }

    /**置顶朋友圈*/
    fun onPinTop(id: Long) {
        viewModelScope.launch {
            // A successful pin hides the visible moment, while a failure leaves it set and reports
            // an error.
            wechatMomentsRepository.onPinTop(id).onSuccess {
                clearVisibleWechatMoment()
            }.onFailure { e ->
                _resultUiState.value = ResultUiState.Error(e.message ?: "置顶失败")
            }
        }
    }

}
