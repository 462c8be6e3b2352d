package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.remote.request.ConversationVO
import com.taltavel.lingwei.data.remote.request.EditGroupToTopRequest
import com.taltavel.lingwei.data.remote.request.MessageConversationVo
import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.response.MessageConversationResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 会话服务接口
 * 处理与会话相关的API请求
 */
interface ConversationService {

    /**
     * 增量同步会话
     * @param cursor 游标
     * @param pageSize 每页数量
     * @return 分页会话列表
     */
    @GET("conversations/by-sync")
    suspend fun syncConversations(
        @Query("cursor") cursor: Long?,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<CursorResponse<ConversationVO>>

    /**
     * 根据目标ID和类型获取会话信息
     * @param targetId 目标ID
     * @param type 会话类型
     * @return 会话信息
     */
    @GET("conversations/by-target")
    suspend fun messageConversation(
        @Query("targetId") targetId: Long,
        @Query("type") type: ConversationType
    ): BaseResponse<MessageConversationVo>

    /**
     * 标记会话
     * @param id 会话ID
     * @return 标记结果
     */
    @POST("conversations/mark/{id}")
    suspend fun markConversation(@Path("id") id: String): BaseResponse<Unit>

    /**
     * 删除会话
     * @param id 会话ID
     * @return 删除结果
     */
    @DELETE("conversations/{id}")
    suspend fun deleteConversation(@Path("id") id: String): BaseResponse<Unit>

    /**
     * 更新会话置顶状态
     * @param editGroupToTopRequest 请求参数
     * @return 更新结果
     */
    @POST("conversations/to-top")
    suspend fun updateToTop(@Body editGroupToTopRequest: EditGroupToTopRequest): BaseResponse<Unit>

    /**
     * 更新会话免打扰状态
     * @param editGroupToTopRequest 请求参数
     * @return 更新结果
     */
    @POST("conversations/disturb")
    suspend fun updateDisturb(@Body editGroupToTopRequest: EditGroupToTopRequest): BaseResponse<Unit>


    
    /**
     * 获取会话详情
     * @param conversationId 会话ID
     * @return 会话详情
     */
    @GET("conversations/{conversationId}")
    suspend fun getConversation(@Path("conversationId") conversationId: String): BaseResponse<MessageConversationResponse>
    
    /**
     * 获取会话
     * @param conversationId 会话ID
     * @return 会话信息
     */
    @GET("conversations/pull/{conversationId}")
    suspend fun getPullConversation(@Path("conversationId") conversationId: String): BaseResponse<ConversationVO>
    
    /**
     * 标记会话消息已读
     * @param conversationId 会话ID
     */
    @POST("conversations/mark-read/{conversationId}")
    suspend fun markMessagesAsRead(@Path("conversationId") conversationId: String)
}
