/*
 * Shows the current balance from UserBalanceViewModel and routes to detail, recharge and withdraw
 * through onNavigationScreen. Data is requested once when the screen enters composition. balance
 * is collected as state, so the figure updates whenever the view model emits.
 */
package com.taltavel.lingwei.ui.screens.user_balance

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.R
import com.taltavel.lingwei.ui.components.BackActions
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.viewmodel.UserBalanceViewModel

/**
 * 我的余额：充值、提现与明细入口
 */
@Composable
fun UserBalanceScreen(
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: UserBalanceViewModel
) {
    val balance by viewModel.balance.collectAsState()
    // Keyed on Unit, so loadBalance and then isTradableFun run once each time the screen enters
    // composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadBalance()
        viewModel.isTradableFun()
    }
    // The detail link is a plain clickable Text in the top bar actions, leading to
    // Routes.WalletDetail.
    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "余额",
                onBackClick = onBackClick,
                backActions = { BackActions(it) },
                actions = { Text("明细", Modifier.padding(end = 16.dp).clickable { onNavigationScreen(Routes.WalletDetail) }) }
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Spacer(Modifier.height(16.dp))
            Icon(
                painter = painterResource(R.drawable.ic_balance_circle),
                contentDescription = "余额",
                modifier = Modifier.size(60.dp),
                tint = Color(0xFFFF9800)
            )
            Spacer(Modifier.height(16.dp))
            Text(text = "我的余额", style = MaterialTheme.typography.bodySmall)
            // Two decimal places in the default locale; a balance of 12.5 shows as 12.50.
            Text(
                text = String.format("%.2f", balance),
                style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.Bold)
            )
            // The weighted spacer takes all the remaining height, pushing both buttons to the
            // bottom above the final 32 dp gap.
            Spacer(Modifier.weight(1f))
            // Both buttons span 60 percent of the width and take their label content from
            // UserBalanceScreenSingletons.
            Button(
                shape = MaterialTheme.shapes.small,
                onClick = { onNavigationScreen(Routes.UserRecharge) },
                modifier = Modifier.fillMaxWidth(0.6f),
                content = UserBalanceScreenSingletons.rechargeLabel
            )
            OutlinedButton(
                shape = MaterialTheme.shapes.small,
                onClick = { onNavigationScreen(Routes.UserWithdraw) },
                modifier = Modifier.fillMaxWidth(0.6f),
                content = UserBalanceScreenSingletons.withdrawLabel
            )
            Spacer(Modifier.height(32.dp))
        }
    }
}
