/*
 * Shows the outcome of one group-buying entry, looked up by id. The screen reads the view model's
 * state and asks it to load that entry. It then lays out a header chosen by status, a few optional
 * time rows, and a list of per-user results. DataItem draws each time row as a label on the left
 * and the formatted time on the right.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.LaunchedEffect

import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.utils.toChineseDateTimeString
import com.taltavel.lingwei.viewmodel.GroupBuyingResultViewModel

import java.time.LocalDateTime

@Composable
fun GroupBuyingResultScreen(
    id: Long,
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: GroupBuyingResultViewModel
) {
    // collectAsState recomposes the screen whenever the view model's flow emits, so the loaded
    // result appears without any further call from here.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on id, so the load runs on first composition and again only when id changes, not on
    // every recomposition.
    LaunchedEffect(id) {
        viewModel.loadGroupBuyingResult(id)
    }
    // Everything inside is built from the response passed to this lambda; the screen reads no
    // other part of the view model's state.
    HandleUiState(uiState){response->
        Scaffold(
            topBar = {
                UniversalTopBar(response.title,onBackClick)
            },
            containerColor = MaterialTheme.colorScheme.surface
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // status 2: won, status 3: not won
                when (response.status) {
                    2 -> {
                        Text(
                            "拼中",
                            style = MaterialTheme.typography.bodyLarge,
                            color = Color(0xFF4CAF50)
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // The group name line appears only when groupName is non-null, and the "
                        // >" suffix marks it as a link.
                        response.groupName?.let {
                            Text(
                                it + " >",
                                fontSize = 24.sp,
                                color = Color(0xFFF9A825),
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier.clickable(enabled = response.groupId != null) {
                                    // The clickable is enabled only while groupId is non-null, so
                                    // this non-null assertion runs only after that check has
                                    // passed.
                                    onNavigationScreen(Routes.GroupBuyingBenefits(response.groupId!!))
                                },
                            )
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                    3 -> {
                        Text(
                            "未拼中",
                            style = MaterialTheme.typography.bodyLarge,
                            color = Color.Red
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // The currency sign takes the Text's 30sp size while the amount is styled
                        // at 60sp, so a reward of 12 shows "￥12" with the digits twice the sign's
                        // size.
                        val string = buildAnnotatedString {
                            append("￥")
                            withStyle(style = SpanStyle(fontSize = 60.sp)) {
                                append(response.reward.toString())
                            }
                        }
                        Text(
                            string,
                            fontSize = 30.sp,
                            color = Color(0xFFF9A825),
                            fontWeight = FontWeight.Bold,
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // Per its text, bid 1 means the reward went into the balance and bid 2
                        // into points; any other bid shows no line here.
                        when (response.bid) {
                            1 -> Text(
                                "奖励的余额已存入 >",
                                style = MaterialTheme.typography.bodyMedium,
                                color = Color.Black.copy(alpha = 0.8f)
                            )
                            2 -> Text(
                                "奖励的积分已存入 >",
                                style = MaterialTheme.typography.bodyMedium,
                                color = Color.Black.copy(alpha = 0.8f)
                            )
                        }
                    }
                }
                // This runs for every status, so when status is neither 2 nor 3 this spacer is the
                // first item in the column.
                Spacer(Modifier.height(24.dp))
                // The thick divider in the background colour separates the header from the time
                // rows, and a matching one below closes that block.
                HorizontalDivider(thickness = 6.dp, color = MaterialTheme.colorScheme.background)
                // Each time row is drawn only when its value is non-null, so the block between the
                // two thick dividers can be empty.
                response.payBy?.let { DataItem("支付时间", it) }
                response.endBy?.let { DataItem("截止时间", it) }
                response.claimTime?.let { DataItem("领取时间", it) }
                HorizontalDivider(thickness = 6.dp, color = MaterialTheme.colorScheme.background)
                // Adds one row per user result, in list order; any status other than 2 or 3 leaves
                // the supporting text blank.
                response.userResults.forEach {
                    ListItem(
                        headlineContent = { Text(it.name) },
                        supportingContent = {
                            when (it.status) {
                                2 -> Text("拼中")
                                3 -> Text("未拼中")
                                else -> Text("")
                            }
                        },
                        leadingContent = { Avatar(it.avatar, size = 40.dp) }
                    )
                    // A faint divider follows every row, including the last one.
                    HorizontalDivider(
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
                    )
                }
            }
        }

    }
}

/**
 * Used only for the time rows above. SpaceBetween pushes the label to the start and the time to
 * the end of the full-width row.
 */
@Composable
fun DataItem(label: String, time: LocalDateTime) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            label,
            style = MaterialTheme.typography.bodyMedium,
        )
        // toChineseDateTimeString is read as an extension property, not called with parentheses,
        // and is drawn smaller and lighter than the label.
        Text(
            time.toChineseDateTimeString,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
        )
    }
}
