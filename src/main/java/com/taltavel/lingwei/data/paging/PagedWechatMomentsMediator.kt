package com.taltavel.lingwei.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.taltavel.lingwei.data.local.dao.WechatMomentsCommentDao
import com.taltavel.lingwei.data.local.dao.WechatMomentsDao
import com.taltavel.lingwei.data.local.entity.PostWithDetails
import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.WechatMomentsResponse
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 已发布的 / 本人提供的朋友圈: like WechatMomentsMediator, but the server pages by page number (from 1),
 * so the next page number is kept here and reset on refresh. [list] fetches one page (number, size).
 */
@OptIn(ExperimentalPagingApi::class)
class PagedWechatMomentsMediator(
    private val name: String,
    private val list: suspend (Int, Int) -> BaseResponse<List<WechatMomentsResponse>>,
    val wechatMomentsDao: WechatMomentsDao,
    val wechatMomentsCommentDao: WechatMomentsCommentDao
) : RemoteMediator<Int, PostWithDetails>() {

    private var nextPage: Int = 1

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, PostWithDetails>
    ): MediatorResult {
        return try {
            val page = when (loadType) {
                LoadType.REFRESH -> 1
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> nextPage
            }
            val pageSize = state.config.pageSize
            val topicPage = list(page, pageSize).unwrap()
            val entities = topicPage.map { it.toEntity() }
            val commentPages = topicPage.map { vo -> vo.comments.map { it.toEntity() } }
            withContext(Dispatchers.IO) {
                // A refresh clears and writes in one transaction: a list made between the two would
                // read the table empty and could miss the write that follows within milliseconds.
                if (loadType == LoadType.REFRESH) wechatMomentsDao.replaceAll(entities)
                else wechatMomentsDao.upsets(entities)
                commentPages.forEach { comments ->
                    wechatMomentsCommentDao.upsets(comments)
                }
            }
            nextPage = page + 1
            MediatorResult.Success(endOfPaginationReached = entities.isEmpty())
        } catch (e: Exception) {
            Logger.e("wechat_moments", message = "获取${name}数据失败", e)
            MediatorResult.Error(e)
        }
    }
}
