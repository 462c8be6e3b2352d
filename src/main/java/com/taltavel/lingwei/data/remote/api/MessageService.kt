/*
 * Declares Retrofit suspend calls for paging a conversation's messages, fetching one message,
 * sending a business card, and deleting or revoking a message by id. Paging returns a
 * CursorResponse wrapped in BaseResponse. A null cursor is dropped from the query string, while
 * conversationId and pageSize are always sent.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.ChatMessageResponse
import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.websocket.OutgoingMessage

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MessageService {

    @GET("messages")
    suspend fun getMessages(
        @Query("conversationId") conversationId: String,
        @Query("cursor") cursor: Long?,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<CursorResponse<ChatMessageResponse>>

    @GET("messages/{id}")
    suspend fun getMessage(@Path("id") id: Long): BaseResponse<ChatMessageResponse?>

    /**
     * Posts the OutgoingMessage.BusinessCard subtype itself as the body, and the reply wraps a
     * Boolean.
     */
    @POST("messages/send/business_card")
    suspend fun sendBusinessCard(
        @Body message: OutgoingMessage.BusinessCard
    ): BaseResponse<Boolean>

    @POST("messages/delete/{id}")
    suspend fun onDelete(@Path("id") id: Long): BaseResponse<Unit>

    @POST("messages/revoke/{id}")
    suspend fun onRevoke(@Path("id") id: Long): BaseResponse<Unit>
}
