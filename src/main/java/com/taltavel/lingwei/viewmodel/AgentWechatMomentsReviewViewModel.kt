/*
 * Exposes the repository's paged posts for agent review and applies pass or refuse decisions to
 * them. Each decision first calls the server, then updates the current user's local database on
 * the IO dispatcher, so the local write is skipped whenever the server call throws. runCatching
 * swallows failures from either step and no result state is exposed, so the screen gets no signal
 * of success or failure.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.PostWithDetails
import com.taltavel.lingwei.data.remote.api.MainService
import com.taltavel.lingwei.domain.repository.WechatMomentsRepository
import com.taltavel.lingwei.utils.unwrapOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 代理微信朋友圈视图模型
 * 
 * 管理代理端微信朋友圈的数据获取、审核操作等功能。
 * 
 * @param wechatMomentsRepository 微信朋友圈仓库
 * @param mainService 主服务 API
 * @param dbProvider 当前用户数据库提供者
 */
@HiltViewModel
class AgentWechatMomentsReviewViewModel @Inject constructor(
    private val wechatMomentsRepository: WechatMomentsRepository,
    private val mainService: MainService,
    private val dbProvider: UserDatabaseProvider
) : ViewModel() {
    val wechatMoments: Flow<PagingData<PostWithDetails>> = wechatMomentsRepository.pageAgentWechatMomentsReview()

    fun onRefuse(id: Long, message: String) {
        viewModelScope.launch {
            runCatching {
                mainService.onAgentMomentsRefuse(id, message).unwrapOrNull()
                withContext(Dispatchers.IO) {
                    // Stores the refusal message locally along with the refusal.
                    dbProvider.getDatabaseForCurrentUser().wechatMomentsDao().onRefuse(id, message)
                }
            }
        }
    }

    fun onPass(id: Long) {
        viewModelScope.launch {
            runCatching {
                mainService.onAgentMomentsPass(id).unwrapOrNull()
                withContext(Dispatchers.IO) {
                    // Writes state 0 through uploadState, while refusals use the DAO's separate
                    // onRefuse call.
                    dbProvider.getDatabaseForCurrentUser().wechatMomentsDao().uploadState(id, 0)
                }
            }
        }
    }
}
