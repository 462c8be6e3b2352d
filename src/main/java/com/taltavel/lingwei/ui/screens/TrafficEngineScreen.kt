/*
 * Shows an app's product page: icon, name, a line with version, size and update date, the
 * description and the changelog, all read from the view model's appInfo. loadData is requested
 * once on entry. Until it fills appInfo, the screen shows whatever values appInfo starts with.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.viewmodel.TrafficEngineViewModel

/**
 * 引流引擎：产品介绍
 */
@Composable
fun TrafficEngineScreen(
    onBackClick: () -> Unit,
    viewModel: TrafficEngineViewModel
) {
    // appInfo is used as non-null, so its fields go straight into the title and the text lines.
    val appInfo by viewModel.appInfo.collectAsState()
    LaunchedEffect(Unit) {
        viewModel.loadData()
    }
    Scaffold(
        topBar = { UniversalTopBar(title = appInfo.name, onBackClick = onBackClick) },
        containerColor = MaterialTheme.colorScheme.surface
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Coil loads the icon from iconUrl asynchronously, and the name doubles as the image's
            // content description.
            AsyncImage(model = appInfo.iconUrl, contentDescription = appInfo.name, modifier = Modifier.size(80.dp))
            Text(text = appInfo.name, style = MaterialTheme.typography.titleLarge)
            // The three values are joined by string templates with middle dots, so each value's
            // toString decides how it looks.
            Text(text = "${appInfo.version} · ${appInfo.size} · ${appInfo.updateDate}", style = MaterialTheme.typography.bodySmall)
            Text(text = appInfo.description, style = MaterialTheme.typography.bodyMedium)
            Text(text = appInfo.changelog, style = MaterialTheme.typography.bodySmall)
        }
    }
}
