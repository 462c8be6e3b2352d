/*
 * Drives the in-app update flow: on creation it fetches the remote config, then watches the stored
 * config and publishes UpdateAvailable when it reports a newer version. The screen then calls
 * initDownloader and startDownload, which move uiState through Downloading and InstallReady to the
 * system installer, or to Error. Before the installer opens, the APK must exist, be at least 1 MB
 * and match this app's package name and signing certificates.
 */
package com.taltavel.lingwei.viewmodel

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.data.local.entity.AppConfigEntity
import com.taltavel.lingwei.domain.repository.AppConfigRepository
import com.taltavel.lingwei.utils.ApkDownloader

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import jakarta.inject.Inject

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn

import okhttp3.OkHttpClient
import okhttp3.Request

import okio.buffer
import okio.sink

@HiltViewModel
class AppConfigViewModel @Inject constructor(
    private val appConfigRepository: AppConfigRepository,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    private val _uiState = MutableStateFlow<UpdateUIState>(UpdateUIState.Idle)
    val uiState: StateFlow<UpdateUIState> = _uiState.asStateFlow()

    init {
        // The fetch is awaited before collection starts, so the first check already sees the fresh
        // config. Collection then runs for the ViewModel's lifetime, and a config without a new
        // version leaves the state unchanged.
        viewModelScope.launch {
            // 先拉取并保存远程配置
            appConfigRepository.fetchAndSaveRemoteConfig()

            // 再观察本地配置变化，有新版本时提示更新
            appConfigRepository.configFlow().filterNotNull().collect { config ->
                if (config.isNewVersion()) {
                    _uiState.value = UpdateUIState.UpdateAvailable(
                        UpdateInfo(
                            version = config.latestVersionName,
                            versionContent = config.versionContent,
                            updateUrl = config.updateUrl
                        )
                    )
                }
            }
        }
    }

    /**
     * Must be set through initDownloader before startDownload runs, otherwise the lateinit access
     * throws.
     */
    private lateinit var downloader: ApkDownloader
    fun initDownloader(context: Context) {
        downloader = ApkDownloader(context = context)
    }

    /**
     * A null url means there is nothing to fetch, so the state goes straight back to Idle without
     * launching a coroutine.
     */
    fun startDownload(url: String?) {
        if (url == null) {
            _uiState.value = UpdateUIState.Idle
            return
        }
        viewModelScope.launch {
            // The state goes to Downloading(0f) before appConfig is checked, so the early returns
            // below reset it to Idle.
            _uiState.value = UpdateUIState.Downloading(0f)
            val appConfig = appConfig.value ?: run { _uiState.value = UpdateUIState.Idle; return@launch }
            val downloadUrl = appConfig.updateUrl ?: run { _uiState.value = UpdateUIState.Idle; return@launch }

            // Each progress callback replaces the state with a new Downloading value, so observers
            // see only the latest progress.
            val result = downloader.downloadApk(url) {
                progress ->
                _uiState.value = UpdateUIState.Downloading(progress)
            }

            // On success the state briefly becomes InstallReady; installApk may then overwrite it
            // with Error if any check fails.
            if (result.isSuccess) {
                result.onSuccess { file ->
                    _uiState.value = UpdateUIState.InstallReady(file)
                    // 自动触发安装界面
                    installApk(context, file)
                }
            }
            if (result.isFailure) {
                _uiState.value = UpdateUIState.Error("下载失败")
            }
        }
    }


    fun resetDownloadState() {
        _uiState.value = UpdateUIState.Idle
    }

    /**
     * Every exception from the checks below, including the ones thrown on purpose, lands in the
     * catch and becomes an Error state, so the caller never sees it thrown.
     */
    private fun installApk(context: Context, apkFile: File) {
        try {
            // 校验文件
            if (!apkFile.exists()) {
                throw FileNotFoundException("APK文件不存在: ${apkFile.absolutePath}")
            }

            // 添加文件可读性检查
            if (!apkFile.canRead()) {
                // ownerOnly = false makes the file readable for all users, not just this app.
                apkFile.setReadable(true, false)
            }

            // 1024 * 1024 = 1,048,576 bytes; an 800 KB file is rejected here.
            if (apkFile.length() < 1024 * 1024) { // 至少1MB
                throw IOException("APK文件大小异常: ${apkFile.length()} bytes")
            }

            // 校验包名与签名须与当前应用一致
            if (!hasMatchingSignature(context, apkFile)) {
                throw IOException("APK签名校验失败")
            }


            // 生成包名相关的authority
            val authority = context.packageName + ".provider"

            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under one of its configured paths, or this throws IllegalArgumentException.
            val apkUri = FileProvider.getUriForFile(
                context,
                authority,
                apkFile
            )

            // 构建安装意图
            val installIntent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(apkUri, "application/vnd.android.package-archive")
                // NEW_TASK is needed because the context here is the application context, not an
                // Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    (Intent.FLAG_GRANT_READ_URI_PERMISSION)

            }

            // 添加权限授权
            context.packageManager.queryIntentActivities(installIntent, PackageManager.MATCH_DEFAULT_ONLY).forEach {
                // Read access is granted explicitly to the package of every activity that resolves
                // the install intent, in addition to the flag set on the intent.
                context.grantUriPermission(
                    it.activityInfo.packageName,
                    apkUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }

            context.startActivity(installIntent)//安装

        } catch (e: Exception) {
            Log.e("UpdateViewModel", "安装失败", e)
            _uiState.value = UpdateUIState.Error("安装失败: ${e.message}")
        }
    }

    @Suppress("DEPRECATION")
    private fun hasMatchingSignature(context: Context, apkFile: File): Boolean {
        val pm = context.packageManager
        val archive = pm.getPackageArchiveInfo(apkFile.absolutePath, PackageManager.GET_SIGNATURES)
            ?: return false
        if (archive.packageName != context.packageName) return false
        val installed = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        val archiveSigs = archive.signatures?.map { it.toCharsString() }?.toSet() ?: return false
        val installedSigs = installed.signatures?.map { it.toCharsString() }?.toSet() ?: return false
        return archiveSigs.isNotEmpty() && archiveSigs == installedSigs
    }

    // 获取下载文件路径（使用传入的 Context 参数）
    fun getDownloadFile(context: Context): File {
        // 使用外部缓存目录
        val downloadDir = context.externalCacheDir
            ?: context.cacheDir // 降级到内部缓存目录
        // The fixed name means each download overwrites the same update.apk.
        return File(downloadDir, "update.apk").apply {
            // 确保父目录存在
            parentFile?.mkdirs()
        }
    }

    // 下载 APK 到缓存目录
    suspend fun downloadApk(downloadUrl: String, onProgress: (Float) -> Unit): File? {
        // Runs the blocking OkHttp call on the IO dispatcher. A non-2xx response returns null, and
        // progress is reported only once, as 100f, after the whole body has been copied to the
        // file.
        return withContext(Dispatchers.IO) {
            val file = getDownloadFile(context)
            if (file.exists()) {
                file.delete() // 删除已存在的旧文件
            }

            // 使用 OkHttp 下载
            val client = OkHttpClient()
            val request = Request.Builder().url(downloadUrl).build()
            client.newCall(request).execute().use { response ->

            if (response.isSuccessful) {
                val body = response.body
                if (body != null) {
                    val source = body.source()

                    source.use {
                        file.sink().buffer().use { sink ->
                            response.body?.contentLength()
                            source.readAll(sink)
                            onProgress(100f)
                        }
                    }
                }
                file // 下载成功返回文件
            } else {
                null // 下载失败
            }
            }
        }
    }

    /**
     * Shares the stored config, starting from null. The upstream runs only while something
     * collects it and stops 5 seconds after the last collector leaves, so startDownload reads null
     * until it has emitted under a subscriber.
     */
    val appConfig: StateFlow<AppConfigEntity?> = appConfigRepository.configFlow().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        null
    )

}
