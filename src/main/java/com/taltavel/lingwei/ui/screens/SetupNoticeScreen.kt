/*
 * Shows a notification settings screen with one row whose switch shows whether the app may post
 * notifications. The switch reads a permission check that reruns each time the lifecycle resumes,
 * so changes made in the system dialog or settings page appear when the user comes back. Tapping
 * the switch requests the runtime permission on API 33+ while it is off, and otherwise opens the
 * system notification settings.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.repeatOnLifecycle
import com.taltavel.lingwei.ui.components.TItem
import com.taltavel.lingwei.ui.components.TList
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.utils.NotificationPermissionHelper

/**
 * 通知设置屏幕
 * 用于配置应用通知相关设置
 */
@Composable
fun SetupNoticeScreen(
    onBackClick: () -> Unit
) {
    val context = LocalContext.current

    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "通知",
                onBackClick = onBackClick
            )
        },
        content = { padding ->
            Column(Modifier.padding(padding)) {
                TList { TItem("新消息通知", { NotificationSettingsItem() }, clickable = false, showArrow = false) }
            }
        }
    )
}

/**
 * 每次生命周期进入 RESUMED 时重新检查通知权限
 */
@Composable
fun rememberNotificationPermissionState(): Boolean {
    val context = androidx.compose.ui.platform.LocalContext.current
    val lifecycleOwner = androidx.lifecycle.compose.LocalLifecycleOwner.current
    
    // Starts as false, so the switch shows off until the first RESUMED check has run.
    var enabled by remember { mutableStateOf(false) }
    
    LaunchedEffect(lifecycleOwner) {
        // The block restarts each time the lifecycle reaches RESUMED, so returning from system
        // settings or from the permission dialog (which only pauses the activity) rechecks the
        // permission; it is cancelled when the lifecycle drops below RESUMED.
        lifecycleOwner.lifecycle.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.RESUMED) {
            // Writing this state recomposes callers such as the switch with the fresh result.
            enabled = NotificationPermissionHelper.hasNotificationPermission(context)
        }
    }
    
    return enabled
}

@Composable
fun NotificationSettingsItem() {
    val context = androidx.compose.ui.platform.LocalContext.current
    val enabled = rememberNotificationPermissionState()
    
    val launcher1 = androidx.activity.compose.rememberLauncherForActivityResult(
        contract = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) {}
    
    val launcher2 = androidx.activity.compose.rememberLauncherForActivityResult(
        contract = androidx.activity.result.contract.ActivityResultContracts.RequestPermission()
    ) {
        // Runs when the permission dialog closes; if access is still missing, for example after a
        // denial, the user is sent to the settings page instead.
        if (!NotificationPermissionHelper.hasNotificationPermission(context)) NotificationPermissionHelper.openNotificationSettings(context)
    }
    
    // The switch never sets its own value; onCheckedChange ignores the new value, and checked only
    // changes after the next permission recheck.
    androidx.compose.material3.Switch(
        checked = enabled,
        onCheckedChange = {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU && !enabled) {
                launcher2.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            } else {
                NotificationPermissionHelper.openNotificationSettings(context)
            }
        }
    )
}
