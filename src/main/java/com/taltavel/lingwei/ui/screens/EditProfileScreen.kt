/*
 * Builds an edit-profile screen in Compose: a top bar with a back action, then cards of label rows
 * that each end in a dimmed forward arrow. Navigation is not done here; the caller's callbacks
 * decide what back and row taps do. The rows are assembled from the small ZLabel,
 * ZKeyboardArrowRight and ZCard helpers below.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.ui.components.TDivider
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes

/**
 * The screen keeps no state of its own; only the avatar row calls onNavigationScreen, always with
 * Routes.SetupUserAvatar.
 */
@Composable
fun EditProfileScreen(
    onBackClick: () -> Unit,
    onNavigationScreen: (route: Routes) -> Unit
) {
    // The Scaffold's padding is applied first so the content starts below the top bar, and the
    // 12/16 dp inset is then added inside it.
    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "编辑资料",
                onBackClick = onBackClick
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 12.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            ZCard {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .clickable {
                            onNavigationScreen(Routes.SetupUserAvatar)
                        }
                        .padding(vertical = 8.dp),
                ) {
                    ZLabel("头像")

                    // The weighted Spacer takes whatever width the label and arrow leave, which
                    // pushes the arrow to the row's end.
                    Spacer(Modifier.weight(1f))

                    ZKeyboardArrowRight(
                    )

                }
                TDivider()
                // This row has no clickable modifier, so tapping it does nothing.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .padding(vertical = 8.dp),
                ) {
                    ZLabel("签名")

                    Spacer(Modifier.weight(1f))

                    ZKeyboardArrowRight(
                    )

                }
            }
            ZCard {

            }
        }
    }
}

/**
 * The auto-mirrored icon flips in right-to-left layouts, and an alpha of 0.2 on onSurface keeps
 * the arrow faint next to the label.
 */
@Composable
fun ZKeyboardArrowRight() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
        contentDescription = "下一步",
        tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)
    )
}

@Composable
fun ZLabel(text: String) {
    Text(text)
}

/**
 * The label and the arrow sit side by side with no spacer, and the arrow uses a stronger 0.4
 * alpha.
 */
@Composable
private fun ZItem(
    label: @Composable () -> Unit
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        label()
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = "下一步",
            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
        )
    }
}

/**
 * The modifier goes to the inner Column, not the Card, so the default 12 dp padding is lost
 * whenever a caller passes its own modifier.
 */
@Composable
private fun ZCard(
    modifier: Modifier = Modifier
        .padding(12.dp),
    content: @Composable ColumnScope.() -> Unit,
) {
    Card(
        shape = MaterialTheme.shapes.small,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface
        )
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    }
}
