/*
 * Shows the friendship value, this month's income and expense, and a scrolling list of asset
 * flows, all collected from UserFriendshipViewModel. A bottom button routes to the purchase
 * screen. The screen starts no loading of its own and renders whatever the three flows hold.
 * AssetFlowItem draws each flow row, formatting its time and signing its amount.
 */
package com.taltavel.lingwei.ui.screens.user_friendship

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.data.local.entity.UserAssetFlowEntity
import com.taltavel.lingwei.ui.components.BackActions
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.viewmodel.UserFriendshipViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 我的交友值：本月收支与流水，购买入口
 */
@Composable
fun UserFriendshipScreen(
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: UserFriendshipViewModel
) {
    val friendship by viewModel.friendship.collectAsState()
    val monthlySummary by viewModel.monthlySummary.collectAsState()
    val flows by viewModel.userAssetFlows.collectAsState()
    Scaffold(
        topBar = { UniversalTopBar(title = "交友值", onBackClick = onBackClick, backActions = { BackActions(it) }) },
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues).fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(16.dp))
            Text("我的交友值", style = MaterialTheme.typography.bodySmall)
            // The value is printed through a string template, so it appears in its type's own
            // string form with no rounding.
            Text(
                text = "$friendship",
                style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.Bold)
            )
            Spacer(Modifier.height(8.dp))
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                // A null summary shows both figures as 0.0.
                Text("本月收入：${monthlySummary?.income ?: 0.0}", style = MaterialTheme.typography.bodySmall)
                Text("本月支出：${monthlySummary?.expense ?: 0.0}", style = MaterialTheme.typography.bodySmall)
            }
            Spacer(Modifier.height(8.dp))
            HorizontalDivider(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))
            // weight(1f) gives the list the height left between the header and the button, so only
            // the list scrolls and the button stays visible.
            LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // Items are keyed by flow id, which keeps row identity stable across updates; ids
                // must be unique within the list, because LazyColumn rejects duplicate keys.
                items(flows, key = { it.id }) { flow -> AssetFlowItem(flow) }
            }
            Button(
                onClick = { onNavigationScreen(Routes.UserFriendshipPayment) },
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                shape = MaterialTheme.shapes.small,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF9800)),
                content = UserFriendshipScreenSingletons.buyFriendshipValueLabel
            )
        }
    }
}

/**
 * One flow row: the name and time on the left, the signed amount on the right.
 */
@Composable
private fun AssetFlowItem(flow: UserAssetFlowEntity) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(flow.name, style = MaterialTheme.typography.bodyLarge)
            // createTime is read as epoch milliseconds and shown to the minute in the device's
            // locale and time zone; a new formatter is created for each row.
            Text(
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(flow.createTime)),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
            )
        }
        // When toMp() is true, the amount gets a leading plus and the fixed accent color.
        // Otherwise no sign is added, so a negative changeAmount shows its own minus sign in the
        // normal text color.
        Text(
            (if (flow.toMp()) "+" else "") + flow.changeAmount,
            color = if (flow.toMp()) Color(0xFFF44336) else MaterialTheme.colorScheme.onSurface
        )
    }
}
