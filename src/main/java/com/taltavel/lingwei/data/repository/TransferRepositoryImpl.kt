/*
 * Wraps each TransferService call in a Result or a fallback value, so errors from the network or
 * from unwrapping reach callers as data rather than as exceptions. The preOrder, transfer,
 * getLoadData and claim methods use runCatching, so any exception thrown inside becomes
 * Result.failure. isTradable instead falls back to a default value.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.api.TransferService
import com.taltavel.lingwei.data.remote.request.TransferRequest
import com.taltavel.lingwei.data.remote.request.TransferType
import com.taltavel.lingwei.data.remote.response.TransferDataResponse
import com.taltavel.lingwei.data.remote.response.TransferResponse
import com.taltavel.lingwei.data.remote.response.TransferSuccessResponse
import com.taltavel.lingwei.domain.repository.TransferRepository
import com.taltavel.lingwei.ui.components.AmountReminderData
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.lingwei.utils.unwrapOrNull

import jakarta.inject.Inject

class TransferRepositoryImpl @Inject constructor(
    private val transferService: TransferService,
    private val userManager: UserManager
) : TransferRepository {

    override suspend fun preOrder(
        money: Double,
        type: TransferType,
        target: Long
    ): Result<TransferResponse> = runCatching {
        val request = TransferRequest(money, type, target)
        val response = transferService.preOrder(request)
        response.unwrap()
    }

    override suspend fun transfer(
        money: Double,
        type: TransferType,
        target: Long
    ): Result<Unit> = runCatching {
        val request = TransferRequest(money, type, target)
        val response = transferService.transfer(request)
        // The unwrapped value is not kept, because transfer returns Unit.
        response.unwrapOrNull()
        // 转账成功后刷新资产余额
        userManager.loadAssetBalance()
    }

    override suspend fun getLoadData(messageId: Long): Result<TransferDataResponse> =
        runCatching {
            val response = transferService.getLoadData(messageId)
            response.unwrap()
        }

    override suspend fun claim(orderNo: String): Result<TransferSuccessResponse> = runCatching {
        val response = transferService.claim(orderNo)
        response.unwrap()
    }

    /**
     * Any Throwable, including one thrown by unwrap, is logged and replaced by a default
     * AmountReminderData, so callers never see a failure here.
     */
    override suspend fun isTradable(): AmountReminderData {
        return try {
            val resp = transferService.isTradable()
            resp.unwrap()
        } catch (e: Throwable) {
            Logger.e("ar", "数据加载失败", e)
            AmountReminderData()
        }
    }
}
