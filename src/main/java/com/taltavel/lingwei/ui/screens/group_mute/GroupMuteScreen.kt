/*
 * Shows one group's mute setting and lets the user change it. GroupMuteScreen asks
 * GroupMuteViewModel to load the group and renders whatever state the view model's flow holds. It
 * draws two mutually exclusive rows whose checkmark follows group.isMute. Tapping a row sends the
 * chosen boolean to changeMute, and the screen redraws when the view model emits the new state.
 */
package com.taltavel.lingwei.ui.screens.group_mute

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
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
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.viewmodel.GroupMuteViewModel

@Composable
fun GroupMuteScreen(
    groupId: Long,
    onBackClick: () -> Unit,
    viewModel: GroupMuteViewModel
){
    // Collecting the flow as state recomposes the screen on every emission, so the checkmark
    // follows the view model rather than any local selection.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on groupId, so loading runs on first composition and again only when the id changes,
    // not on every recomposition.
    LaunchedEffect(groupId) { viewModel.loadData(groupId) }

    Scaffold(
        topBar = { UniversalTopBar(title = "群内禁言", onBackClick = onBackClick) },
        containerColor = MaterialTheme.colorScheme.surface
    ) { paddingValues ->
        HandleUiState(
            uiState = uiState,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) { group ->
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
            ) {
                Text(
                    text = "设置禁言类型",
                    modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.background).padding(horizontal = 16.dp, vertical = 12.dp)
                )
                Column{
                    // Exactly one row shows as selected because both isSelected values come from
                    // the same flag. Both clicks use group.id from the loaded state, and tapping
                    // the already selected row still calls changeMute.
                    MuteTypeItem(
                        label = "未开启禁言",
                        isSelected = !group.isMute,
                        onClick = { viewModel.changeMute(group.id, false) }
                    )
                    MuteTypeItem(
                        label = "始终禁言",
                        isSelected = group.isMute,
                        onClick = { viewModel.changeMute(group.id, true) }
                    )
                }
            }
        }
    }
}

@Composable
private fun MuteTypeItem(
    label: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the padded area is part of the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The weight makes the label fill the free width, which pushes the checkmark to the row's
        // end.
        Text(
            text = label,
            modifier = Modifier.weight(1f)
        )
        if (isSelected)Icon(Icons.Default.Check, "选中", tint = MaterialTheme.colorScheme.primary)
    }
}
