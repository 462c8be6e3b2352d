/*
 * Defines a use case that takes a system notification event; invoking it has no effect.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent

class SystemNotificationUseCase {
    operator fun invoke(event: WebSocketEvent.SystemNotificationResponse) {
    }
}
