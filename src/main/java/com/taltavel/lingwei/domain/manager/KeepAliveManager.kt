/*
 * Starts and stops IMForegroundService through the application context, so the calls never depend
 * on an Activity being alive.
 */
package com.taltavel.lingwei.domain.manager

import android.content.Context
import android.content.Intent
import com.taltavel.lingwei.service.IMForegroundService
import com.taltavel.lingwei.utils.Logger
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject

/**
 * 保活管理器
 * 通过前台服务保活
 */
class KeepAliveManager @Inject constructor(
    @ApplicationContext private val context: Context
) {

    fun startKeepAliveService() {
        Logger.d("KeepAlive", "保活已启用")
        // startForegroundService needs API 26 or higher, and the started service must call
        // startForeground within the system's time limit.
        context.startForegroundService(Intent(context, IMForegroundService::class.java))
    }

    fun stopKeepAliveService() {
        context.stopService(Intent(context, IMForegroundService::class.java))
    }
}
