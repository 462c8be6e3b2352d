/*
 * Group-buying contract: a flow and a Pager over stored room entities. Suspend calls load room
 * info, list push responses, participate, load and finish a result by id, and check for undrawn
 * rooms. The undrawn-room check has no return value; isNotDrawnRoom is the Boolean StateFlow this
 * interface exposes for it.
 */
package com.taltavel.lingwei.domain.repository

import androidx.paging.Pager
import com.taltavel.lingwei.data.local.entity.GroupBuyingRoomEntity
import com.taltavel.lingwei.data.remote.response.GroupBuyingPushResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingResultResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface GroupBuyingRepository {


    /**
     * 拼团房间信息
     */
    val groupBuyingRoom: Flow<List<GroupBuyingRoomEntity>>

    /**
     * 拼团房间信息
     */
    suspend fun getGroupBuyingInfo(): Result<Unit>

    /**
     * 开始拼团的房间信息
     */
    suspend fun listPushGroupBuying(): List<GroupBuyingPushResponse>

    /**
     * 分页
     */
    fun pageGroupBuying(): Pager<Int, GroupBuyingRoomEntity>

    /**
     * Takes an id and returns only success or failure.
     */
    suspend fun onParticipate(id: Long): Result<Unit>


    /**
     * 收到拼团结果
     */
    suspend fun loadGroupBuyingResult(id: Long):Result<GroupBuyingResultResponse>

    /**
     * 结果完成
     */
    suspend fun onFinished(id: Long)

    /**
     * Returns Unit; the only Boolean the interface offers for this is isNotDrawnRoom.
     */
    suspend fun isNotDrawnRoomFun()

    /**
     * 未抽奖房间
     */
    val isNotDrawnRoom: StateFlow<Boolean>
}
