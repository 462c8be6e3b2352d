/*
 * Declares Retrofit suspend endpoints for the signed-in user's account and profile, and for asset
 * balances and flow statistics, each returning its data inside BaseResponse. Updates go by POST:
 * nickname and avatar URL travel as query parameters, and the password reset as a request body.
 * searchFriends pages results through CursorResponse, and because Retrofit omits null query
 * values, a null cursor leaves the cursor parameter out of the request. AssetType goes into the
 * path for summary and balance but into a query for statistics, and Retrofit turns it into text
 * through a registered string converter, or else its toString().
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.request.ResetPasswordRequest
import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.response.SearchUserVo
import com.taltavel.lingwei.data.remote.response.UserAssetFlowRepository
import com.taltavel.lingwei.data.remote.response.UserAssetFlowStatistics
import com.taltavel.lingwei.data.remote.response.UserAssetsResponse
import com.taltavel.lingwei.data.remote.response.UserInfoResponse
import com.taltavel.lingwei.data.remote.response.UserProfileRepository
import com.taltavel.lingwei.data.remote.response.UserResponse
import com.taltavel.lingwei.domain.model.AssetType
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 用户相关接口
 */
interface UserService {

    /**
     * 更新用户昵称
     */
    @POST("user/nickname")
    suspend fun changeNickname(@Query("nickname") nickname: String): BaseResponse<String>

    /**
     * 重置密码
     */
    @POST("user/password")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): BaseResponse<String>

    /**
     * 退出登录
     */
    @POST("user/logout")
    suspend fun logout(): BaseResponse<Unit>

    /**
     * 搜索好友
     */
    @GET("user/search")
    suspend fun searchFriends(
        @Query("query") query: String,
        @Query("cursor") cursor: Long?,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<CursorResponse<SearchUserVo>>

    /**
     * 获取用户信息
     */
    @GET("user/{userId}")
    suspend fun getUserInfo(@Path("userId") userId: Long): BaseResponse<UserInfoResponse>

    /**
     * 获取当前用户的详细信息
     */
    @GET("user/userInfo")
    suspend fun syncUserInfo(): BaseResponse<UserResponse>

    /**
     * 上传头像
     */
    @POST("user/avatar")
    suspend fun uploadAvatar(@Query("avatar") url: String): BaseResponse<String>

    /**
     * Returns the role data as a plain list of Int, which this interface passes through
     * uninterpreted.
     */
    @GET("user/role")
    suspend fun getRole(): BaseResponse<List<Int>>

    /**
     * 获取会员海报信息
     */
    @GET("poster/member")
    suspend fun getMemberPoster(): BaseResponse<String>

    /**
     * 获取用户资料
     */
    @GET("user/profile/{userId}")
    suspend fun getUserProfile(@Path("userId") userId: Long): BaseResponse<UserProfileRepository>

    /**
     * 获得用户资产
     */
    @GET("asset/all")
    suspend fun getUserAssets(): BaseResponse<UserAssetsResponse>

    /**
     * 获得指定资产流水统计
     */
    @GET("asset/flow/summary/{type}")
    suspend fun getMemberAssetFlowSummary(@Path("type") type: AssetType): BaseResponse<List<UserAssetFlowRepository>>

    /**
     * 获得指定资产余额
     */
    @GET("asset/balance/{type}")
    suspend fun getAssetBalanceByType(@Path("type") type: AssetType): BaseResponse<Double>

    /**
     * 获得统计信息
     */
    @GET("asset/flow/statistics")
    suspend fun getStatistics(@Query("type") type: AssetType): BaseResponse<UserAssetFlowStatistics>
}
