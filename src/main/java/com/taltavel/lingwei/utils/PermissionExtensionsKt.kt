/*
 * Saves an image from a URL to the gallery from an activity, asking for WRITE_EXTERNAL_STORAGE at
 * runtime first when that is needed. The save function checks whether a request is needed,
 * suspends on a one-shot launcher from the activity's result registry until the user answers, and
 * returns false on denial without saving. Otherwise it passes the application context and
 * arguments to ImageSaver and returns its result.
 */
@file:JvmName("PermissionExtensionsKt")

package com.taltavel.lingwei.utils

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.UUID

suspend fun ComponentActivity.saveImageUrlWithPermission(
    imageUrl: String,
    folderName: String = "IM",
    displayNamePrefix: String = "im_",
    mimeType: String = "image/jpeg"
): Boolean {

    // ------------------- 需要申请权限的情况 -------------------
    if (shouldRequestStoragePermission()) {

        // ---------- 申请权限 ----------
        val granted = requestWriteExternalStoragePermission()
        // A denied request ends the call here, so ImageSaver is not reached.
        if (!granted) return false
    }

    // ---------- 保存 ----------
    return ImageSaver.saveUrlToGallery(
        applicationContext,
        imageUrl,
        folderName,
        displayNamePrefix,
        mimeType
    )
}

private fun ComponentActivity.shouldRequestStoragePermission(): Boolean {
    // Only API levels below Q ask; from Q on this is false whatever the grant state.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
}

private suspend fun ComponentActivity.requestWriteExternalStoragePermission(): Boolean {
    return suspendCancellableCoroutine { cont ->
        lateinit var launcher: ActivityResultLauncher<String>
        // A random UUID in the key gives each call its own registration, and the callback
        // unregisters it before resuming, so repeated saves do not pile up launchers.
        launcher = activityResultRegistry.register(
            "write_external_storage_" + UUID.randomUUID(),
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            launcher.unregister()
            cont.resume(isGranted) { cause, _, _ -> }
        }

        launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
