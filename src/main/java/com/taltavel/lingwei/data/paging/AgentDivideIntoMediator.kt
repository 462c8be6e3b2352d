/*
 * Loads AgentDivideInto pages from MainService into AgentDivideIntoDao as a Paging 3
 * RemoteMediator, using the id of the last loaded entity as the cursor for the next page. Refresh
 * starts from a null cursor, prepend is never fetched, and any exception is logged and handed back
 * as an error result.
 */
package com.taltavel.lingwei.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator

import com.taltavel.lingwei.data.local.dao.AgentDivideIntoDao
import com.taltavel.lingwei.data.local.entity.AgentDivideIntoEntity
import com.taltavel.lingwei.data.remote.api.MainService
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * AgentDivideInto 分页加载
 * 继承 RemoteMediator 实现分页加载功能
 */
@OptIn(ExperimentalPagingApi::class)
class AgentDivideIntoMediator(
    private val api: MainService,
    private val dao: AgentDivideIntoDao
) : RemoteMediator<Int, AgentDivideIntoEntity>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, AgentDivideIntoEntity>
    ): MediatorResult {
        return try {
            // 生成cursor
            val lastId = when (loadType) {
                LoadType.REFRESH -> null
                // This return exits load itself, so no request is made for PREPEND.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> state.lastItemOrNull()?.id
            }

            // 调用服务
            val response = api.pageAgentDivideInto(cursor = lastId,pageSize = state.config.pageSize)
            val entities = response.unwrap()

            // 将数据插入到本地数据库
            withContext(Dispatchers.IO) {
                // The response items are mapped to entities inside the IO block, so both the
                // mapping and the DAO write run on the IO dispatcher.
                dao.uploadDivideInto(entities.map{it.toEntity()})
            }

            MediatorResult.Success(entities.isEmpty())
        } catch (e: Exception) {
            Logger.d("ERROR","分页查询失败 $e")
            MediatorResult.Error(e)
        }
    }
}
