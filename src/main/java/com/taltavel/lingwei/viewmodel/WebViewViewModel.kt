/*
 * Holds the page state that a WebView client reports (loading, back navigation, progress and
 * error) and passes file chooser requests between the WebView and the UI. openFilePicker stores
 * the WebView's callback and raises a trigger for the UI to launch a picker. onFileSelected or
 * onFileCancelled must follow; each answers the stored callback, clears it and lowers the trigger.
 */
package com.taltavel.lingwei.viewmodel

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

import androidx.lifecycle.ViewModel

import jakarta.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class WebViewViewModel @Inject constructor(
) : ViewModel() {

    // 页面加载状态
    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    // 是否可以返回
    private val _canGoBack = MutableStateFlow(false)
    val canGoBack = _canGoBack.asStateFlow()

    // 进度
    private val _progress = MutableStateFlow(0)
    val progress = _progress.asStateFlow()

    // 错误信息
    private val _error = MutableStateFlow<String?>(null)
    val error = _error.asStateFlow()

    // 文件选择回调
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var fileChooserParams: WebChromeClient.FileChooserParams? = null

    private val _filePickerTrigger = MutableStateFlow(false)
    val filePickerTrigger = _filePickerTrigger.asStateFlow()

    /**
     * Ending a load clears any stored error, so an error set before setLoading(false) does not
     * outlive that call.
     */
    fun setLoading(loading: Boolean) {
        _isLoading.value = loading
        if (!loading) {
            _error.value = null
        }
    }

    fun setCanGoBack(canGoBack: Boolean) {
        _canGoBack.value = canGoBack
    }

    fun setProgress(progress: Int) {
        _progress.value = progress
    }

    fun setError(error: String?) {
        _error.value = error
    }

    fun openFilePicker(
        callback: ValueCallback<Array<Uri>>?,
        params: WebChromeClient.FileChooserParams?
    ) {
        this.filePathCallback = callback
        this.fileChooserParams = params
        _filePickerTrigger.value = true
    }

    /**
     * A null array still answers the callback. Clearing the callback after use keeps a later
     * cancel from answering it a second time.
     */
    fun onFileSelected(uris: Array<Uri>?) {
        filePathCallback?.onReceiveValue(uris)
        filePathCallback = null
        fileChooserParams = null
        _filePickerTrigger.value = false
    }

    fun onFileCancelled() {
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
        fileChooserParams = null
        _filePickerTrigger.value = false
    }
}
