/*
 * Shows a file's icon, name and formatted size, and offers to open the file in another app. On tap
 * the stored uri string becomes a web, content or FileProvider Uri, and the MIME type is guessed
 * from the extension. An ACTION_VIEW intent with read permission then goes through the system
 * chooser. When no app can take the intent, a toast says so.
 */
package com.taltavel.lingwei.ui.screens

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import com.taltavel.lingwei.R
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.utils.FileUtil
import java.io.File

/**
 * 文件消息的打开页：文件名、大小，以及“用其他应用打开”。
 * 本地文件经 FileProvider 交给其他应用，网络地址直接交给浏览器等应用。
 */
@Composable
fun OpenFileScreen(
    data: OpenFileData,
    onBackClick: () -> Unit
) {
    val context = LocalContext.current
    Scaffold(
        topBar = { UniversalTopBar(title = data.name ?: "文件", onBackClick = onBackClick) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_file_solid),
                contentDescription = "文件",
                modifier = Modifier.size(64.dp)
            )
            Text(data.name ?: "", style = MaterialTheme.typography.titleMedium)
            data.size?.let {
                // size is passed to FileUtil.formatBitRate unchanged. No size line appears when it
                // is null.
                Text(FileUtil.formatBitRate(it), style = MaterialTheme.typography.bodySmall)
            }
            Button(
                onClick = {
                    val path = data.uri ?: return@Button
                    val uri = if (path.startsWith("http") || path.startsWith("content:")) Uri.parse(path)
                    // A downloaded file is kept by its name alone (MessageRepositoryImpl), in the cache folder.
                    else FileProvider.getUriForFile(context, context.packageName + ".provider", File(Uri.parse(path).path ?: path).let { if (it.isAbsolute) it else File(context.cacheDir, it.path) })
                    val extension = MimeTypeMap.getFileExtensionFromUrl(data.name ?: path)
                    val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(uri, mime)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    try {
                        // createChooser with a null title shows the app picker every time instead
                        // of going straight to a remembered default app.
                        context.startActivity(Intent.createChooser(intent, null))
                    } catch (e: ActivityNotFoundException) {
                        // Only ActivityNotFoundException is caught, and it is reported in a short
                        // toast.
                        android.widget.Toast.makeText(context, "没有可以打开该文件的应用", android.widget.Toast.LENGTH_SHORT).show()
                    }
                },
                modifier = Modifier.fillMaxWidth(0.6f),
                content = OpenFileScreenSingletons.openWithOtherAppLabel
            )
        }
    }
}
