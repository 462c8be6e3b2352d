/*
 * Declares Retrofit suspend endpoints for loan statistics, loan details, repayment records and
 * paged lend records, each wrapped in BaseResponse.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.response.LendRecordResponse
import com.taltavel.lingwei.data.remote.response.LoanDetailResponse
import com.taltavel.lingwei.data.remote.response.LoanResponse
import com.taltavel.lingwei.data.remote.response.LoanStatisticsResponse
import com.taltavel.lingwei.data.remote.response.RepaymentRecordResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * pageLendRecord filters by an integer status and pages by cursor, which Retrofit leaves out when
 * it is null. getLoanDetail and loadLoan both take an id in the path but return different types.
 * paymentCollection sends a POST with no body to the same loan/{id} path that loadLoan reads with
 * GET.
 */
interface LoanService {

    // 借款统计信息
    @GET("loan/statistics")
    suspend fun statistics(): BaseResponse<LoanStatisticsResponse>

    // 加载借款详情
    @GET("loan/statistics/{id}")
    suspend fun getLoanDetail(@Path("id") id: Long): BaseResponse<LoanDetailResponse>

    // 加载收付款记录
    @GET("loan/page")
    suspend fun pageLendRecord(
        @Query("status") status: Int,
        @Query("cursor") cursor: Long?,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<CursorResponse<LendRecordResponse>>

    // 借款详情
    @GET("loan/{id}")
    suspend fun loadLoan(@Path("id") id: Long): BaseResponse<LoanResponse>

    // 获取还款记录
    @GET("loan/repayment_record/{id}")
    suspend fun repaymentRecord(
        @Path("id") id: Long
    ): BaseResponse<List<RepaymentRecordResponse>>

    // 提交还款
    @POST("loan/{id}")
    suspend fun paymentCollection(
        @Path("id") id: Long,
    ): BaseResponse<Unit>
}
