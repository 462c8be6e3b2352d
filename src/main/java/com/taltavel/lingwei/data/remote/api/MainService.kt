/*
 * Declares the Retrofit contract for admin user management, real-name verification, group buying,
 * membership cards, ping_ping_coupon paging and actions, agent applications and allocation, and
 * moment moderation. Retrofit generates the implementation. Each suspend method becomes one HTTP
 * call: its relative path resolves against the base URL, @Path ids are put into the URL, and
 * @Query values are URL-encoded into the query string. Every method returns a BaseResponse
 * wrapper. A nullable type argument means the payload may be absent, so callers must handle null.
 * The interface holds no state and needs no call order.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.request.AllocationRequest
import com.taltavel.lingwei.data.remote.request.RealNameAuthenticationRequest
import com.taltavel.lingwei.data.remote.response.AdminUserSearchResponse
import com.taltavel.lingwei.data.remote.response.AgentApplyRecordResponse
import com.taltavel.lingwei.data.remote.response.AgentApplyResponse
import com.taltavel.lingwei.data.remote.response.AgentDivideIntoResponse
import com.taltavel.lingwei.data.remote.response.AgentResponse
import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.DivideIntoDetailResponse
import com.taltavel.lingwei.data.remote.response.GroupBuyingInfoResponse
import com.taltavel.lingwei.data.remote.response.PingPingCouponResponse
import com.taltavel.lingwei.data.remote.response.PingUserSearchResponse
import com.taltavel.lingwei.data.remote.response.RankDto
import com.taltavel.lingwei.data.remote.response.RealNameResponse
import com.taltavel.lingwei.data.remote.response.UserMembershipCardResponse
import com.taltavel.lingwei.data.remote.response.UserPingPingCouponResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MainService {

    @GET("admin/search/user")
    suspend fun adminSearchUser(@Query("keyword") keyword: String): BaseResponse<AdminUserSearchResponse>

    /**
     * Both values travel in the URL, and the POST carries no body.
     */
    @POST("admin/user/status/{id}")
    suspend fun adminUserStatus(
        @Path("id") id: Long,
        @Query("status") status: Int
    ): BaseResponse<Unit>

    /**
     * The request object is written as the body by whichever converter the Retrofit instance was
     * built with.
     */
    @POST("real_name/authentication")
    suspend fun realNameAuthentication(
        @Body request: RealNameAuthenticationRequest
    ): BaseResponse<Unit>

    @GET("real_name")
    suspend fun getRealName(): BaseResponse<RealNameResponse?>

    @GET("group_buying/initialit/info")
    suspend fun loadGroupBuyingInfo(): BaseResponse<GroupBuyingInfoResponse>

    @GET("group_buying/rank")
    suspend fun loadRank(): BaseResponse<List<RankDto>>

    @GET("membership_card")
    suspend fun loadMembershipCard(): BaseResponse<List<UserMembershipCardResponse>?>

    /**
     * A null nextCursor makes Retrofit leave the cursor parameter out of the URL entirely. biz and
     * pageSize are always sent.
     */
    @GET("ping_ping_coupon/page")
    suspend fun getPingPingCouponPage(
        @Query("biz") biz: Int,
        @Query("cursor") nextCursor: Long?,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<List<UserPingPingCouponResponse>>

    @GET("ping_ping_coupon")
    suspend fun getPingPingCoupon(): BaseResponse<List<PingPingCouponResponse>?>

    @GET("ping_ping_coupon/price")
    suspend fun getPrice(): BaseResponse<Double>

    @POST("ping_ping_coupon/borrow/{id}")
    suspend fun onBorrow(@Path("id") id: Long): BaseResponse<Unit>

    /**
     * Both nextCursor and keyword are nullable, and whichever is null is left out of the query
     * string rather than sent empty.
     */
    @GET("ping_ping_coupon/user_search")
    suspend fun pageUserSearch(
        @Query("cursor") nextCursor: Long?,
        @Query("pageSize") pageSize: Int,
        @Query("keyword") keyword: String?
    ): BaseResponse<List<PingUserSearchResponse>>

    @POST("ping_ping_coupon/refuse/{id}")
    suspend fun onRefuse(@Path("id") id: Long): BaseResponse<Unit>

    @GET("agent/divide_into")
    suspend fun pageAgentDivideInto(
        @Query("cursor") cursor: Long?,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<List<AgentDivideIntoResponse>>

    @GET("agent/divide_into_detail/{id}")
    suspend fun getDivideIntoDetail(
        @Path("id") id: Long
    ): BaseResponse<DivideIntoDetailResponse>

    /**
     * agentApply and getAgentApply share the agent/apply path and differ only in HTTP method. The
     * POST sends no body or parameters, and the GET payload is nullable.
     */
    @POST("agent/apply")
    suspend fun agentApply(
    ): BaseResponse<Unit>

    @GET("agent/apply")
    suspend fun getAgentApply(
    ): BaseResponse<AgentApplyResponse?>

    /**
     * The read and the save use the same AllocationRequest type, so a loaded value keeps the shape
     * that saveAllocation posts back.
     */
    @GET("agent/allocation")
    suspend fun getAllocation(
    ): BaseResponse<AllocationRequest>

    @POST("agent/allocation")
    suspend fun saveAllocation(
        @Body body: AllocationRequest
    ): BaseResponse<Unit>

    @GET("admin/agent/apply/list")
    suspend fun applyList(
    ): BaseResponse<List<AgentApplyRecordResponse>>

    @POST("admin/agent/agree/{id}")
    suspend fun onAgentAgree(@Path("id") id: Long): BaseResponse<Unit>

    /**
     * The refusal message goes in the query string, not a body, so Retrofit URL-encodes it and its
     * length counts toward the URL.
     */
    @POST("admin/agent/refuse/{id}")
    suspend fun onAgentRefuse(@Path("id") id: Long, @Query("message") message: String): BaseResponse<Unit>

    @GET("admin/agent/list")
    suspend fun agentList(
    ): BaseResponse<List<AgentResponse>>

    /**
     * The agent and admin moment pairs below take the same arguments and differ only in path
     * prefix. Each refuse variant requires a message string.
     */
    @POST("agent/moments/pass/{id}")
    suspend fun onAgentMomentsPass(@Path("id") id: Long): BaseResponse<Unit>

    @POST("agent/moments/refuse/{id}")
    suspend fun onAgentMomentsRefuse(@Path("id") id: Long, @Query("message") message: String): BaseResponse<Unit>

    @POST("admin/moments/pass/{id}")
    suspend fun onAdminMomentsPass(@Path("id") id: Long): BaseResponse<Unit>

    @POST("admin/moments/refuse/{id}")
    suspend fun onAdminMomentsRefuse(@Path("id") id: Long, @Query("message") message: String): BaseResponse<Unit>
}
