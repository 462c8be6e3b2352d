package com.taltavel.lingwei.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * Creates the app's notification channels: chat messages (posted by
 * ShowMessageNotificationUseCase) and the keep-alive foreground service's own, quieter one.
 * Creating a channel that exists already changes nothing, so this may run on every start.
 */
object NotificationHelper {
    const val MESSAGE_CHANNEL_ID = "message_channel"
    const val FOREGROUND_CHANNEL_ID = "im_foreground_channel"

    fun createNotificationChannel(context: Context) {
        // Channels exist from Android 8.0 (O) on; before that notifications need none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val messageChannel = NotificationChannel(
            MESSAGE_CHANNEL_ID,
            "消息通知",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "新消息提醒"
            enableVibration(true)
        }
        val foregroundChannel = NotificationChannel(
            FOREGROUND_CHANNEL_ID,
            "后台运行",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "保持消息连接"
            setShowBadge(false)
        }
        manager.createNotificationChannel(messageChannel)
        manager.createNotificationChannel(foregroundChannel)
    }
}
