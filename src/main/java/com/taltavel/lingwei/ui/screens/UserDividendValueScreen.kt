/*
 * Shows the user's dividend value with a top-bar link to wallet details, an ad banner and a
 * red-envelope button, each link handed to the caller through onNavigationScreen. The value comes
 * from the view model's dividendValue flow, and loading is triggered separately by
 * loadDividendValue, so the number appears only after that call emits.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState

import com.taltavel.lingwei.R
import com.taltavel.lingwei.ui.components.AdBannerScreen
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.viewmodel.AdBannerViewModel
import com.taltavel.lingwei.viewmodel.UserDividendValueViewModel

/**
 * 我的分红值
 */
@Composable
fun UserDividendValueScreen(
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: UserDividendValueViewModel,
    adBannerViewModel: AdBannerViewModel
) {
    // Until the flow emits, the initial 0.0 is displayed; each later emission recomposes the
    // screen with the new number.
    val dividendValue by viewModel.dividendValue.collectAsState(0.0)
    // The Unit key makes the load run once when the screen enters composition, not on every
    // recomposition; leaving and re-entering the screen loads again.
    LaunchedEffect(Unit) { viewModel.loadDividendValue() }

    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "",
                onBackClick = onBackClick,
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
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(16.dp))
            Icon(
                painter = painterResource(R.drawable.dividend_value),
                contentDescription = "积分",
                modifier = Modifier.size(60.dp),
                tint = Color(0xFFF44336)
            )
            Spacer(Modifier.height(32.dp))

            Text(
                text = "我的积分",
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(Modifier.height(4.dp))
            // The Double is rendered through its default string form, so 0.0 appears before
            // loading and a value of 100 shows as "100.0", without grouping or rounding.
            Text(
                text = "${dividendValue}",
                style = MaterialTheme.typography.headlineLarge.copy(
                    fontWeight = FontWeight.Bold
                )
            )
            Spacer(Modifier.height(32.dp))

            // Deriving the divider colour from onSurface at 10% alpha keeps it faint on both light
            // and dark themes.
            val lineColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = lineColor
            )

            AdBannerScreen(adBannerViewModel)

            // This spacer and the one below share the leftover height in a 1 : 0.1 ratio, pushing
            // the button and footer down; with 550dp free, 500dp goes above the button and 50dp
            // below it.
            Spacer(Modifier.weight(1f))
            // The button spans 40% of the column width and opens the red-envelope route with a
            // null argument.
            Button(
                shape = MaterialTheme.shapes.small,
                onClick = {
                    onNavigationScreen(Routes.DividendValueRedEnvelope(null))
                },
                modifier = Modifier.fillMaxWidth(0.4f),
            ) {
                Text("发红包")
            }

            Spacer(Modifier.weight(0.1f))
            Text(
                text = "本服务由示例公司提供",
                modifier = Modifier.padding(bottom = 16.dp),
                style = MaterialTheme.typography.bodySmall.copy(
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
                )
            )
        }
    }
}
