/*
 * Declares a Retrofit endpoint that fetches earnings records one cursor page at a time, each page
 * wrapped in the shared BaseResponse envelope.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.response.EarningsRecordResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit drops the cursor query parameter from the request when its value is null.
 */
interface EarningsRecordService {
    /**
     * 分页查询收益记录（游标分页）
     * @param nextCursor 下一页游标
     * @param pageSize 每页大小
     * @return CursorResponse<EarningsRecordResponse>
     */
    @GET("earnings_record/page")
    suspend fun pageEarningsRecord(
        @Query("cursor") nextCursor: Long?,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<CursorResponse<EarningsRecordResponse>>
}
