/*
 * Declares Retrofit suspend endpoints for searching, creating, joining and syncing groups, and for
 * changing a group's settings. Every call returns a BaseResponse, with Unit as the payload for
 * settings changes. Several calls share one request type: disturb and to-top both send
 * EditGroupToTopRequest, and remark, name and nickname all send EditGroupNameRequest. For those
 * calls the path alone tells the server which field is meant.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.request.AdminDivisionRequest
import com.taltavel.lingwei.data.remote.request.ChangeMuteRequest
import com.taltavel.lingwei.data.remote.request.CreateGroupRequest
import com.taltavel.lingwei.data.remote.request.EditGroupNameRequest
import com.taltavel.lingwei.data.remote.request.EditGroupToTopRequest
import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.response.GroupCreateResponse
import com.taltavel.lingwei.data.remote.response.GroupInfoResponse
import com.taltavel.lingwei.data.remote.response.SearchGroupResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GroupService {

    /**
     * A null cursor is left out of the query string, while the keyword and pageSize are always
     * sent.
     */
    @GET("group/search")
    suspend fun searchGroups(@Query("keyword") query: String,
                             @Query("cursor") cursor: Long?,
                             @Query("pageSize") pageSize: Int
    ): BaseResponse<CursorResponse<SearchGroupResponse>>


    @POST("group/create") //  注意路径是 "group/create" 不是 "group/group/create"
    suspend fun createGroup(@Body request: CreateGroupRequest): BaseResponse<GroupCreateResponse>

    /**
     * Unlike the Unit calls, the join response carries a String payload.
     */
    @POST("group/join/{groupId}")
    suspend fun joinGroup(
        @Path("groupId") groupId: Long
    ): BaseResponse<String>

    /**
     * Pages come back as GroupInfoVO, whose toEntity turns each item into a GroupEntity. A null
     * cursor is left out of the request.
     */
    @GET("group/incremental-sync")
    suspend fun syncGroupsIncrementally(
        @Query("cursor") cursor: Long?,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<CursorResponse<GroupInfoVO>>


    @POST("group/disturb")
    suspend fun updateGroupDisturb(
        @Body
        editGroupToTopRequest: EditGroupToTopRequest
    ): BaseResponse<Unit>

    @POST("group/to-top")
    suspend fun updateGroupTopTop(
        @Body
        editGroupToTopRequest: EditGroupToTopRequest
    ): BaseResponse<Unit>

    @POST("group/remark")
    suspend fun updateGroupRemark(
        @Body
        editGroupNameRequest: EditGroupNameRequest
    ): BaseResponse<Unit>


    @POST("group/name")
    suspend fun updateGroupName(
        @Body
        request: EditGroupNameRequest
    ): BaseResponse<Unit>

    @POST("group/nickname")
    suspend fun updateGroupNickname(
        @Body
        editGroupNameRequest: EditGroupNameRequest
    ): BaseResponse<Unit>

    @POST("group/mute")
    suspend fun changeMute(
        @Body
        changeMuteRequest: ChangeMuteRequest
    ): BaseResponse<Unit>

    @POST("group/admin_division")
    suspend fun uploadAdminDivision(@Body request: AdminDivisionRequest): BaseResponse<Unit>

    /**
     * Fetches a single group by the id in the path and returns GroupInfoResponse, a different type
     * from the GroupInfoVO used by incremental sync.
     */
    @GET("group/info/{groupId}")
    suspend fun getGroupInfo(
        @Path("groupId")
        id: Long,
    ):  BaseResponse<GroupInfoResponse>

}
