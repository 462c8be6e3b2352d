/*
 * Shows a user's profile summary as a tappable card: avatar on the left, then a column with the
 * nickname (plus a VIP icon when the role flag is set) above the UID. A null user still renders,
 * with each field falling back as noted below.
 */
package com.taltavel.lingwei.ui.screens.user_center

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.R
import com.taltavel.lingwei.data.local.entity.User
import com.taltavel.lingwei.ui.components.Avatar

@Composable
fun ProfileHeader(user: User?, onClick: () -> Unit) {
    // Because clickable comes before padding, taps in the 16dp side margins outside the card shape
    // also trigger onClick.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.small,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface,
        ),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 4.dp)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Passes a null URL when there is no user, so the Avatar handles the empty case.
            Avatar(user?.avatarUrl, size = 60.dp)
            Spacer(Modifier.width(16.dp))
            Column {
                Row(
                    modifier = Modifier.height(32.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null user or nickname shows an empty string, so the row keeps its 32dp
                    // height.
                    Text(
                        user?.nickname ?: "",
                        modifier = Modifier,
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.Bold
                    )

                    // Comparing with true treats both a null user and a false role as no VIP icon.
                    if (user?.role == true) {
                        Icon(
                            painter = painterResource(R.drawable.vip),
                            contentDescription = "VIP",
                            modifier = Modifier.size(32.dp),
                            tint = MaterialTheme.colorScheme.error
                        )
                    }

                }
                Spacer(Modifier.height(4.dp))
                // Kotlin string concatenation turns a null code into the text "null", so a null
                // user shows "UID:  null".
                Text(
                    "UID:  " + user?.code,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.titleSmall
                )
            }


        }


    }
}
