/*
 * Money transfer contract: a direct transfer, a preOrder call returning an order response, and a
 * claim call taking an order number string. Every call except isTradable wraps its outcome in
 * Result.
 */
package com.taltavel.lingwei.domain.repository

import com.taltavel.lingwei.data.remote.request.TransferType
import com.taltavel.lingwei.data.remote.response.TransferDataResponse
import com.taltavel.lingwei.data.remote.response.TransferResponse
import com.taltavel.lingwei.data.remote.response.TransferSuccessResponse
import com.taltavel.lingwei.ui.components.AmountReminderData

interface TransferRepository {
    
    suspend fun transfer(money: Double, type: TransferType, target: Long): Result<Unit>
    
    suspend fun getLoadData(messageId: Long): Result<TransferDataResponse>
    
    /**
     * Returns reminder data directly rather than in a Result, unlike the other calls here.
     */
    suspend fun isTradable(): AmountReminderData

    suspend fun preOrder(money: Double, type: TransferType, target: Long): Result<TransferResponse>

    suspend fun claim(orderNo: String): Result<TransferSuccessResponse>
}
