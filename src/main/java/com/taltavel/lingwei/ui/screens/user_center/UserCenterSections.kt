/*
 * Provides pieces of a user center page: a purchase banner, a card of three asset figures and a
 * card that holds tool rows. Each piece only lays out and reports taps through the callbacks it
 * receives, and none of them holds state. The tool rows themselves come from the caller through
 * ToolSection's content lambda.
 */
package com.taltavel.lingwei.ui.screens.user_center

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.R
import com.taltavel.lingwei.data.local.entity.User

/** The banner leading to the VIP purchase. */
@Composable
fun PurchaseAppBanner(onClick: () -> Unit) {
    // Modifier order matters here: the first horizontal padding is an outer margin outside the
    // colored background, clickable covers the background area, and the last padding spaces the
    // content inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(Color(0xFFFF9800), MaterialTheme.shapes.small)
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.vip),
            contentDescription = "VIP",
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
        Spacer(Modifier.width(8.dp))
        // weight(1f) lets the title take the free width, so the arrow sits at the far right.
        Text("开通会员", color = Color.White, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = Color.White)
    }
}

/** The user's balance, friendship value and dividend value, each leading to its page. */
@Composable
fun AssetSection(user: User?, onBalanceScreen: () -> Unit, onFriendshipScreen: () -> Unit, onDividendValueScreen: () -> Unit) {
    // With a null user, all three figures fall back to 0.0 and show as 0.00.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.small,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 4.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
            AssetItem("余额", user?.balance ?: 0.0, onBalanceScreen)
            AssetItem("交友值", user?.friendshipValue ?: 0.0, onFriendshipScreen)
            AssetItem("积分", user?.dividendValue ?: 0.0, onDividendValueScreen)
        }
    }
}

/**
 * An extension on RowScope so that weight(1f) is available; the three items in AssetSection each
 * get a third of the row width, and the whole cell is the tap target.
 */
@Composable
private fun androidx.compose.foundation.layout.RowScope.AssetItem(title: String, value: Double, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .weight(1f)
            .clickable { onClick() }
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Two decimals in the default locale, so 3.456 shows as 3.46.
        Text(String.format("%.2f", value), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        Text(title, style = MaterialTheme.typography.bodySmall)
    }
}

/** The card holding the tool items. */
@Composable
fun ToolSection(content: @Composable ColumnScope.() -> Unit) {
    // Same card styling as AssetSection; spacedBy(0.dp) leaves the tool rows touching, so spacing
    // comes only from each row's own padding.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.small,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 4.dp)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(0.dp), content = content)
    }
}

/** One tool row: icon, title and an arrow. */
@Composable
fun ToolItem(icon: ImageVector, title: String, onClick: () -> Unit) {
    // The title's weight pushes the trailing arrow to the end; neither icon has a content
    // description, so the title text carries the meaning.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(12.dp))
        Text(title, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
    }
}
