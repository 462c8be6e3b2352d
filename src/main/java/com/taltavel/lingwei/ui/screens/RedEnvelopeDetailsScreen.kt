/*
 * Shows the details of one red envelope and its claim records, using data from
 * RedEnvelopeDetailsViewModel. The screen asks the view model to load the envelope for its id,
 * then redraws from the collected uiState. A Success state builds a scrollable page with a header,
 * a claim summary pinned while scrolling, and one row per record. An Error state shows a toast,
 * and any other state draws nothing. RedEnvelopeDetailsItem draws each record row and shares no
 * state with the screen beyond the record it is given.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.taltavel.lingwei.R
import com.taltavel.lingwei.data.remote.response.RedEnvelopeDetailsResponse
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.domain.model.formatText
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.viewmodel.RedEnvelopeDetailsViewModel

@Composable
fun RedEnvelopeDetailsScreen(
    id: Long,
    onBackClick: () -> Unit,
    viewModel: RedEnvelopeDetailsViewModel,
) {
    // Keyed on id, the load runs once on first composition and again only when id changes, not on
    // every recomposition caused by new state.
    LaunchedEffect(id) {
        viewModel.loadRedEnvelopeDetails(id)
    }

    // collectAsState subscribes to the flow, so each new uiState value recomposes this when and
    // chooses which branch is drawn.
    when (val state = viewModel.uiState.collectAsState().value) {
        is UiState.Success -> {
            val data = state.data
            // The top bar is transparent, with a white icon and title. innerPadding is not applied
            // to the LazyColumn, so the header image starts at the top of the screen beneath the
            // bar.
            Scaffold(
                topBar = {
                    UniversalTopBar(
                        title = "红包",
                        onBackClick = onBackClick,
                        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                            containerColor = Color.Transparent,
                            navigationIconContentColor = Color.White,
                            titleContentColor = Color.White
                        )
                    )
                },
                containerColor = MaterialTheme.colorScheme.surface
            ) { innerPadding ->
                LazyColumn(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // All header parts share one list item, so they scroll together as a single
                    // block.
                    item {
                        Image(
                            painter = painterResource(R.drawable.red_envelope_top),
                            contentDescription = "红包头部",
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Avatar(
                                avatarUrl = data.avatar,
                                size = 24.dp,
                            )
                            Spacer(modifier = Modifier.width(6.dp))
                            Text(text = data.nickname + "的红包", style = MaterialTheme.typography.bodyLarge)
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                        // A null remark falls back to the fixed greeting text, so this line is
                        // always shown.
                        Text(
                            data.remark ?: "恭喜发财，大吉大利",
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f),
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Spacer(modifier = Modifier.height(24.dp))
                        // When amount is null, both the amount text and the deposit note are
                        // skipped, leaving only the spacer below.
                        data.amount?.let {
                            val assetType = data.assetType
                            // The currency sign uses the 30.sp base size while the number gets a
                            // 60.sp span; for an amount of 8.88 the text reads ￥8.88, with the
                            // digits twice the size of the sign.
                            Text(
                                text = buildAnnotatedString {
                                    append("￥")
                                    withStyle(SpanStyle(fontSize = 60.sp)) {
                                        append(it.toString())
                                    }
                                },
                                color = Color(0xFFF9A825),
                                fontSize = 30.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Spacer(Modifier.height(12.dp))
                            Text(
                                text = buildAnnotatedString {
                                    append("收到的红包已存入")
                                    // Only AssetType.DIVIDEND_VALUE names points as the
                                    // destination; every other asset type names balance.
                                    append(if (assetType == AssetType.DIVIDEND_VALUE) "积分" else "余额")
                                    append(">")
                                },
                                color = Color(0xFFF9A825),
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        Spacer(Modifier.height(24.dp))
                    }
                    item {
                        HorizontalDivider(
                            color = MaterialTheme.colorScheme.surfaceContainerHighest,
                            thickness = 1.dp
                        )
                    }
                    // stickyHeader keeps the claim summary pinned at the top of the list while the
                    // records scroll under it.
                    stickyHeader {
                        Text(
                            text = buildAnnotatedString {
                                // Example: 3 of 10 claimed with status 1 and remainingAmount 12.5
                                // gives 已领取3/10，剩余￥12.5. Status 2 appends the total amount
                                // instead. Status 3 appends the remaining amount followed by a
                                // note that it was returned by the original route. Any other
                                // status appends nothing.
                                append("已领取${data.claimedQuantity}/${data.totalQuantity}")
                                when (data.status) {
                                    1 -> append("，剩余￥" + data.remainingAmount)
                                    2 -> append("，共￥" + data.totalAmount)
                                    3 -> append("，剩余￥" + data.remainingAmount + "已原路退还")
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp, vertical = 12.dp),
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // Draws one row per record, in the order of data.records; an empty list leaves
                    // just the header, the divider and the summary.
                    items(data.records) { record ->
                        RedEnvelopeDetailsItem(record)
                    }
                }
            }
        }
        is UiState.Error -> {
            // Passes the error message and a callback that calls onBackClick, leaving the timing
            // of the back navigation to showAutoDismissToast.
            showAutoDismissToast(message = state.message) {
                onBackClick()
            }
        }
        else -> {}
    }
}

/** 一条领取记录：头像、昵称、领取时间，右侧为金额与资产类型。 */
@Composable
private fun RedEnvelopeDetailsItem(record: com.taltavel.lingwei.data.remote.response.MessageRedEnvelopeRecordResponse) {
    // The avatar, the text column and the amount sit on one row, vertically centred and 12.dp
    // apart.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(record.avatar, size = 40.dp)
        // weight(1f) lets the name and time column take all the leftover width, which pushes the
        // amount text to the right edge.
        androidx.compose.foundation.layout.Column(modifier = Modifier.weight(1f)) {
            Text(record.nickname, style = MaterialTheme.typography.bodyLarge)
            // Every 'T' in the createBy text becomes a space, so an ISO-style date-time string
            // shows its date and time separated by a space.
            Text(
                text = record.createBy.toString().replace('T', ' '),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
            )
        }
        // The amount and the asset type's formatText are joined with no separator between them.
        Text(
            text = "${record.amount}${record.assetType.formatText()}",
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
