/*
 * Fetches transaction history page by page as TransactionDto records; pageSize defaults to 20, and
 * a null cursor is omitted from the query.
 */
package com.taltavel.lingwei.data.remote.api

import com.taltavel.lingwei.data.remote.response.BaseResponse
import com.taltavel.lingwei.data.remote.response.CursorResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface WalletApiService {
    /**
     * 获取交易记录
     */
    @GET("asset/flow/transactions")
    suspend fun getTransactions(
        @Query("cursor") cursor: Long?,
        @Query("pageSize") pageSize: Int = 20
    ): BaseResponse<CursorResponse<TransactionDto>>
}
