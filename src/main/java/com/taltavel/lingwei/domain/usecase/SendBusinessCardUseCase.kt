/*
 * Sends a business card message through the REST message service and returns the unwrapped
 * response as a Result instead of throwing.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.remote.api.MessageService
import com.taltavel.lingwei.data.remote.websocket.OutgoingMessage
import com.taltavel.lingwei.utils.unwrap
import jakarta.inject.Inject

class SendBusinessCardUseCase @Inject constructor(
    private val messageService: MessageService
) {
    /**
     * 发送名片消息。
     */
    suspend operator fun invoke(id: Long, type: ConversationType, sendType: ConversationType, sendId: Long): Result<Boolean> {
        return try {
            // 调用 API
            val sendBusinessCard = OutgoingMessage.BusinessCard(id, type, sendId, sendType)
            val response = messageService.sendBusinessCard(sendBusinessCard)
            val unwrap = response.unwrap()
            Result.success(unwrap)
        } catch (e: Throwable) {
            //  发送失败
            Result.failure(e)
        }
    }
}
