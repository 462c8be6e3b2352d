/*
 * Declares Retrofit suspend endpoints for reading and changing a group's members, and each one
 * wraps its payload in BaseResponse. Member lists come back either cursor-paged through
 * CursorResponse or as plain lists. Manager rights are set and withdrawn on the same path, using
 * POST and DELETE.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.request.InvitationMemberRequest
import com.taltavel.lingwei.data.remote.request.RemoveMemberRequest
import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.response.GroupMemberInfoResponse
import com.taltavel.lingwei.data.remote.response.GroupMemberResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GroupMemberService {

    @GET("group_members/search")
    suspend fun searchMembers(
        @Query("groupId") groupId: Long,
        @Query("keyword") keyword: String?,
        @Query("searchAfter") searchAfter: Long?,
    ): BaseResponse<CursorResponse<GroupMemberResponse>>

    @POST("group/invitation")
    suspend fun invitationMembers(@Body request: InvitationMemberRequest): BaseResponse<Unit>

    @POST("group/remove")
    suspend fun removeMembers(@Body removeMemberRequest: RemoveMemberRequest): BaseResponse<Unit>

    /**
     * A null cursor is dropped from the query string, but pageSize is always sent.
     */
    @GET("group_members/{groupId}")
    suspend fun getGroupMembers(
        @Path("groupId") groupId: Long,
        @Query("cursor") cursor: Long?,
        @Query("pageSize") pageSize: Int,
    ): BaseResponse<CursorResponse<GroupMemberInfoResponse>>

    @GET("group_members/manages/{groupId}")
    suspend fun getGroupMemberManages(
        @Path("groupId") groupId: Long,
    ): BaseResponse<List<GroupMemberInfoResponse>>

    /**
     * This uses the same path as removeManage, so only the HTTP method (POST here, DELETE there)
     * tells the server which of the two actions to perform.
     */
    @POST("group_members/manage/{id}")
    suspend fun settingManage(
        @Path("id") id: Long,
    ): BaseResponse<Unit>

    @DELETE("group_members/manage/{id}")
    suspend fun removeManage(
        @Path("id") id: Long,
    ): BaseResponse<Unit>

    @GET("group_members/{groupId}/simple")
    suspend fun getGroupMemberSimples(
        @Path("groupId") groupId: Long,
        @Query("pageSize") pageSize: Int,
    ): BaseResponse<List<GroupMemberInfoResponse>>


    @GET("group_members/manager")
    suspend fun allGroupManager(
        @Query("groupId") groupId: Long,
    ): BaseResponse<List<GroupMemberResponse>>
}
