/*
 * Turns a WebSocket group experience notice into a message notification by passing the whole event
 * to ShowMessageNotificationUseCase and waiting for it.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import jakarta.inject.Inject

class GroupExperienceNoticeUseCase @Inject constructor(
   private val showMessageNotificationUseCase: ShowMessageNotificationUseCase
) {
   suspend operator fun invoke( event : WebSocketEvent.GroupExperienceNoticeResponse){
      showMessageNotificationUseCase(event = event)
   }
}
