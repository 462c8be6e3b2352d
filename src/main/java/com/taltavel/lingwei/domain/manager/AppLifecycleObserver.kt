/*
 * Ties app lifecycle events to a keep-alive service and a user-info sync. onStart starts the
 * service and launches a background sync; if the sync throws, a login is required. onDestroy stops
 * the service. The other callbacks either defer to the defaults or do nothing.
 */
package com.taltavel.lingwei.domain.manager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.domain.repository.UserRepository
import com.taltavel.lingwei.utils.AuthManager

import jakarta.inject.Inject
import jakarta.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Singleton
class AppLifecycleObserver @Inject constructor(
    private val keepAliveManager: KeepAliveManager,
    private val authManager: AuthManager,
    private val userManager: UserManager,
    private val userRepository: UserRepository,
    private val dbProvider: UserDatabaseProvider
) : DefaultLifecycleObserver {
    /**
     * IO suits the network or disk sync, and SupervisorJob keeps the scope usable after a child
     * fails; this class never cancels the scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    /**
     * Every start runs both steps again, so each background-to-foreground return triggers a new
     * sync.
     */
    override fun onStart(owner: LifecycleOwner) {
        // 启动长连接心跳服务
        keepAliveManager.startKeepAliveService()
        // 在启动服务后，静默同步用户信息，失败时要求重新登录
        scope.launch {
            try {
                userRepository.syncUserInfo()
            } catch (e: Exception) {
                // Any exception from syncUserInfo leads to requireLogin(true); a successful sync
                // does nothing further.
                authManager.requireLogin(true)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // 不做操作
    }


    /**
     * The service is stopped only here, not in onStop, so it keeps running between stop and
     * destroy.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // 停止长连接心跳服务
        keepAliveManager.stopKeepAliveService()
    }
}
