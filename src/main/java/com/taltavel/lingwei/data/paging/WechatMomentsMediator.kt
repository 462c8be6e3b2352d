/*
 * Loads moments pages from the remote service into the local post and comment tables, as the
 * Paging RemoteMediator whose pager then reads from the database. A refresh fetches with no cursor
 * and clears stored posts first. An append passes the last loaded post id as the cursor. Each
 * page's posts are upserted, then each post's comments, all on the IO dispatcher.
 */
package com.taltavel.lingwei.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.taltavel.lingwei.data.local.dao.WechatMomentsCommentDao
import com.taltavel.lingwei.data.local.dao.WechatMomentsDao
import com.taltavel.lingwei.data.local.entity.PostWithDetails
import com.taltavel.lingwei.data.remote.api.WechatMomentsService
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class WechatMomentsMediator(
    private val api: WechatMomentsService,
    val wechatMomentsDao: WechatMomentsDao,
    val wechatMomentsCommentDao: WechatMomentsCommentDao
) : RemoteMediator<Int, PostWithDetails>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, PostWithDetails>
    ): MediatorResult {
        return try {
            val loadKey = when (loadType) {
                LoadType.REFRESH -> null
                // Prepend ends at once, so newer posts arrive only through a refresh.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                // With nothing loaded yet the key is null, so an append asks for the first page
                // again without deleting anything.
                LoadType.APPEND -> {
                    // 以最后一条动态的 id 作为下一页的游标
                    state.lastItemOrNull()?.post?.id
                }
            }

            // 获取分页大小
            val pageSize = state.config.pageSize
            val response = api.pageWechatMoments(loadKey, pageSize)
            val topicPage = response.unwrap()
            val entities = topicPage.map { it.toEntity() }
            val commentPages = topicPage.map { vo -> vo.comments.map { it.toEntity() } }
            // 更新数据库
            withContext(Dispatchers.IO) {
                // Only posts are cleared here; stored comments stay unless they are upserted
                // again.
                if (loadType == LoadType.REFRESH) {
                    Logger.d("wechat_moments", "开始删除：$loadType")
                    wechatMomentsDao.deleted()
                }
                wechatMomentsDao.upsets(entities)
                // 刷新对应的评论列表
                commentPages.forEach { comments ->
                    wechatMomentsCommentDao.upsets(comments)
                }

            }
            // A short page does not end paging; only an empty one does.
            MediatorResult.Success(endOfPaginationReached = entities.isEmpty())
        } catch (e: Exception) {
            Logger.e("wechat_moments", message = "获取数据失败", e)
            MediatorResult.Error(e)
        }
    }

}
