package com.taltavel.lingwei.service

import android.app.Notification
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.taltavel.lingwei.BuildConfig
import com.taltavel.lingwei.R
import com.taltavel.lingwei.data.remote.websocket.WebSocketManager
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.NotificationHelper
import dagger.hilt.android.AndroidEntryPoint
import jakarta.inject.Inject

/**
 * 前台服务：应用在后台时保持 WebSocket 长连接。
 * KeepAliveManager 通过 startForegroundService 启动它，所以 onCreate 里必须马上 startForeground，
 * 否则系统会结束应用。通知发在 NotificationHelper 创建的前台服务渠道上。
 */
@AndroidEntryPoint
class IMForegroundService : Hilt_IMForegroundService() {

    @Inject
    lateinit var webSocketManager: WebSocketManager

    override fun onCreate() {
        // Hilt injects webSocketManager here.
        super.onCreate()
        startForeground(NOTIFICATION_ID, buildNotification())
    }

    /**
     * With keep-alive off the service still went foreground in onCreate (required after
     * startForegroundService), then stops at once and is not restarted.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!BuildConfig.ENABLE_BACKGROUND_KEEP_ALIVE) {
            stopSelf()
            return START_NOT_STICKY
        }
        Logger.d("KeepAlive", "前台服务运行，保持长连接")
        // connect() does nothing while a socket is open or opening; WebSocketManager reconnects by
        // itself after a drop.
        webSocketManager.connect()
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun buildNotification(): Notification =
        NotificationCompat.Builder(this, NotificationHelper.FOREGROUND_CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.app_name))
            .setContentText("保持消息连接")
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()

    companion object {
        private const val NOTIFICATION_ID = 1001
    }
}
