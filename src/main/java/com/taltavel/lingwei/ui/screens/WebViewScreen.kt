/*
 * Hosts an Android WebView inside Compose and mirrors its state into WebViewViewModel. The
 * WebViewClient reports loading, back history and main-frame errors, and the WebChromeClient
 * reports progress and file-chooser requests. A chooser request goes to the view model, whose
 * filePickerTrigger makes this screen launch a multi-select content picker; the picked uris, or a
 * cancel, go back to the view model. The WebView is built once per url and destroyed when it
 * leaves composition.
 */
package com.taltavel.lingwei.ui.screens

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.viewmodel.WebViewViewModel

/**
 * 内置 WebView 页面：加载 url，显示进度；加载失败时显示错误和"重新加载"。网页内的返回先在网页里后退，
 * 不能后退时才离开本页。网页的文件选择交给系统的文件选择器。
 */
@Composable
fun WebViewScreen(
    url: String,
    onBackClick: () -> Unit,
    viewModel: WebViewViewModel
) {
    val context = LocalContext.current
    val isLoading by viewModel.isLoading.collectAsState()
    val canGoBack by viewModel.canGoBack.collectAsState()
    val progress by viewModel.progress.collectAsState()
    val error by viewModel.error.collectAsState()
    val filePickerTrigger by viewModel.filePickerTrigger.collectAsState()

    // GetMultipleContents returns an empty list on cancel, so an empty list means cancelled. Any
    // other result goes to onFileSelected as an array, the shape WebView's file callback takes.
    val fileLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetMultipleContents()
    ) { uris ->
        if (uris.isEmpty()) viewModel.onFileCancelled() else viewModel.onFileSelected(uris.toTypedArray())
    }
    LaunchedEffect(filePickerTrigger) {
        if (filePickerTrigger) fileLauncher.launch("*/*")
    }

    // remember(url) builds a new WebView when url changes, and the DisposableEffect keyed on it
    // destroys the old one.
    val webView = remember(url) {
        WebView(context).apply {
            // WebView keeps JavaScript and DOM storage off by default, so both are switched on
            // here.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    viewModel.setLoading(true)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    viewModel.setLoading(false)
                    // Back history is read again each time a page finishes, and that value
                    // switches BackHandler below on or off.
                    viewModel.setCanGoBack(view?.canGoBack() == true)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    // Only the page itself counts; a failed image or script leaves the page shown.
                    if (request?.isForMainFrame == true) {
                        // A missing description falls back to 加载失败.
                        viewModel.setError(error?.description?.toString() ?: "加载失败")
                    }
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // newProgress runs from 0 to 100 and feeds both the progress bar and the test
                    // that decides whether it shows.
                    viewModel.setProgress(newProgress)
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // Returning true tells WebView that the app answers filePathCallback itself.
                    // WebView expects that callback to be invoked, with null on cancel, before it
                    // offers another chooser.
                    viewModel.openFilePicker(filePathCallback, fileChooserParams)
                    return true
                }
            }
            // loadUrl runs inside remember, so the page starts loading once per WebView and not on
            // each recomposition.
            loadUrl(url)
        }
    }

    // stopLoading and then destroy release the WebView when the screen leaves or url changes. The
    // instance must not be used after this.
    DisposableEffect(webView) {
        onDispose {
            webView.stopLoading()
            webView.destroy()
        }
    }

    // Enabled only while the page has history; otherwise system back goes to the normal back
    // handling. canGoBack is read again after goBack and stored, and onPageFinished refreshes it
    // as well.
    BackHandler(enabled = canGoBack) {
        webView.goBack()
        viewModel.setCanGoBack(webView.canGoBack())
    }

    Scaffold(
        topBar = { UniversalTopBar(webView.title ?: "", onBackClick) },
        containerColor = MaterialTheme.colorScheme.surface
    ) { padding ->
        Box(modifier = Modifier.padding(padding).fillMaxSize()) {
            // factory runs only once per node, so key(webView) makes AndroidView rebuild when a
            // new WebView is created.
            key(webView) {
                AndroidView(factory = { webView }, modifier = Modifier.fillMaxSize())
            }
            // The bar shows only while loading and below 100. Progress 45, for example, draws it
            // filled to 0.45.
            if (isLoading && progress < 100) {
                LinearProgressIndicator(
                    progress = { progress / 100f },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // The error layer is drawn over the WebView. Retry clears the error first and then
            // reloads the current page.
            error?.let { message ->
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(Modifier.height(120.dp))
                    Text(message, style = MaterialTheme.typography.bodyMedium)
                    Spacer(Modifier.height(16.dp))
                    @Suppress("UNCHECKED_CAST")
                    Button(
                        onClick = {
                            viewModel.setError(null)
                            webView.reload()
                        },
                        content = WebViewScreenSingletons.`lambda$_663060848`
                    )
                }
            }
        }
    }
}
