/*
 * Builds the centered top app bar for the chat screen, with a title and an overflow menu. Whether
 * the menu is open is kept in local remembered state. Each menu item passes a route to the
 * caller's callback and then closes the menu, so the caller does the actual navigation.
 */
package com.taltavel.lingwei_app.ui.conversation.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.taltavel.lingwei.ui.navigation.Routes

/**
 * The opt-in is required because CenterAlignedTopAppBar is marked experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConversationTopBar(
    onNavigationScreen: (Routes) -> Unit,
) {
    // Remembered state survives recomposition and starts closed, but it resets when the bar leaves
    // composition.
    var expended by remember { mutableStateOf(false) }
    CenterAlignedTopAppBar(title =
        {
            Text("聊天")
        },
        actions = {
            IconButton(onClick = {
                expended = true
            }) {
                // The content description gives the icon-only button a label for accessibility
                // services.
                Icon(
                    imageVector = Icons.Default.MoreVert,
                    contentDescription = "更多",
                )
            }
            DropdownMenu(expanded = expended, onDismissRequest = {
                expended = false
            }, ) {
                // Resetting the state after the callback keeps the menu from staying open when the
                // user comes back to this screen.
                DropdownMenuItem(text = {
                    Text(text = "创建群组")
                }, onClick = {
                    onNavigationScreen(Routes.GroupCreate)

                    expended = false
                })

                // Uses the same pattern as the item above, but sends the search route.
                DropdownMenuItem(text = {
                    Text(text = "搜索")
                }, onClick = {
                    onNavigationScreen(Routes.Search)

                    expended = false

                })
            }
            })
}
