/*
 * Fetches pages of chat messages for one conversation from the message service and upserts them
 * into the local message table, which a Paging source reads from. load picks the cursor from the
 * load type, requests a page of the configured size and reports the end once the server says there
 * is no next page. Any exception is logged and returned as an Error result rather than thrown.
 */
package com.taltavel.lingwei.data.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.taltavel.lingwei.data.local.dao.ChatMessageDao
import com.taltavel.lingwei.data.local.entity.ChatMessageEntity
import com.taltavel.lingwei.data.remote.api.MessageService
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class MessageRemoteMediator(
    private val conversationId: String,
    private val api: MessageService,
    private val dao: ChatMessageDao
) : RemoteMediator<Int, ChatMessageEntity>() {
    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, ChatMessageEntity>
    ): MediatorResult = try {
        Logger.d("message", loadType.toString())
        val cursor = when (loadType) {
            LoadType.REFRESH -> null
            // Only the end of the list grows, so prepend always reports the end.
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            // The last loaded item's id is the cursor; with nothing loaded yet, append reports the
            // end instead of fetching.
            LoadType.APPEND -> state.lastItemOrNull()?.id ?: return MediatorResult.Success(
                endOfPaginationReached = true
            )
        }

        val res = api.getMessages(
            conversationId = conversationId,
            cursor = cursor,
            pageSize = state.config.pageSize
        ).unwrap()
        // Records are upserted one by one on the IO dispatcher, and a refresh keeps any rows
        // already stored.
        res.records.forEach {
            withContext(Dispatchers.IO) {
                dao.upsert(it.toEntity())
            }
        }
        // For example, hasNext = false gives endOfPaginationReached = true, so no further append
        // runs.
        MediatorResult.Success(endOfPaginationReached = !res.hasNext)
    } catch (e: Exception) {
        Logger.e("messages", "消息列表", e)
        MediatorResult.Error(e)
    }
}
