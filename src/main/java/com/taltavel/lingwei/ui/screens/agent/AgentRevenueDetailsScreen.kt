/*
 * Shows the details of one revenue record: a centred header with its title, amount, asset type and
 * creation time, then one row per split entry. The screen asks the view model to load the record
 * for bizId and collects its state. All content is built inside HandleUiState's lambda from the
 * data it passes. Each entry row is drawn by DivideIntoItem.
 */
package com.taltavel.lingwei.ui.screens.agent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.taltavel.lingwei.data.remote.response.DivideIntoDetailItem
import com.taltavel.lingwei.domain.model.formatText
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.utils.currencyFormatter
import com.taltavel.lingwei.utils.toChineseDateTimeString
import com.taltavel.lingwei.viewmodel.AgentRevenueDetailsViewModel

@Composable
fun AgentRevenueDetailsScreen(
    bizId:Long,
    onBackClick:() -> Unit,
    viewModel: AgentRevenueDetailsViewModel,
) {
    // Keyed on bizId, so the load runs on first composition and again only when bizId changes, not
    // on every recomposition.
    LaunchedEffect(bizId) {
        viewModel.loadDetails(bizId)
    }
    // Collecting the state flow makes the screen recompose each time the view model emits a new
    // state.
    val uiState by viewModel.uiState.collectAsState()
    HandleUiState(uiState) { data ->
        Scaffold(
            topBar = {
                UniversalTopBar(
                    title = "收益详情",
                    onBackClick = onBackClick
                )
            },
            containerColor = MaterialTheme.colorScheme.surface
        ) { padding ->
            LazyColumn(
                modifier = Modifier.padding(padding),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The header is a single lazy item, so it scrolls away with the entry rows instead
                // of staying pinned.
                item {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = data.title,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        Spacer(Modifier.height(8.dp))
                        // Amount and asset type are appended into one annotated string so they
                        // render as one line in the same colour. Only the amount gets the 32sp
                        // size; the asset type keeps the default text size.
                        Text(
                            buildAnnotatedString {
                                withStyle(SpanStyle(color = Color(0xFFE91E63), fontSize = 32.sp)) {
                                    append(currencyFormatter.format(data.amount))
                                }
                                withStyle(SpanStyle(color = Color(0xFFE91E63))) {
                                    append(data.assetType.formatText())
                                }
                            }
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = data.createTime.toChineseDateTimeString,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                // Each entry is followed by a divider, including the last one. An empty item list
                // leaves only the header.
                items(data.items) {
                    DivideIntoItem(it)
                    HorizontalDivider()
                }
            }
        }
    }
}

/**
 * Lays out one split entry left to right: an avatar or a blank slot, then the nickname and title
 * stacked, then the formatted amount at the far end.
 */
@Composable
fun DivideIntoItem(entity: DivideIntoDetailItem) {
    Surface {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null or blank avatar is replaced by a 40dp spacer, so a gap stays in the avatar
            // position.
            if (entity.avatar.isNullOrBlank()) {
                Spacer(modifier = Modifier.width(40.dp))
            } else {
                Avatar(entity.avatar)
            }
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                // When nickname is null, the column shows only the title.
                entity.nickname?.let { nickname ->
                    Text(nickname, style = MaterialTheme.typography.bodySmall)
                }
                Text(
                    text = entity.title,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The weighted spacer takes all leftover width, pushing the amount to the right edge.
            // The Row's 8dp spacing still applies on both sides of it.
            Spacer(Modifier.weight(1f))
            Text(currencyFormatter.format(entity.amount), style = MaterialTheme.typography.bodyMedium)
        }
    }
}
