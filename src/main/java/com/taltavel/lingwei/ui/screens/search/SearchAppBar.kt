/*
 * Puts the search input in the top bar's title slot, with back on the left and a text button on
 * the right. The keyword is hoisted: the field shows whatever the caller passes, and each edit
 * goes back through onKeywordUpdate.
 */
package com.taltavel.lingwei.ui.screens.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction

/**
 * Top bar of the search screen: back, the keyword field and a search button. The IME search
 * action and the button both run onSearch.
 */
@Composable
fun SearchAppBar(
    onBackScreen: () -> Unit,
    keyword: String,
    onKeywordUpdate: (String) -> Unit,
    onSearch: () -> Unit
) {
    // Both the keyboard's search key, enabled by ImeAction.Search, and the trailing button call
    // onSearch with no argument, so onSearch must read the keyword from the caller's own state.
    TopAppBar(
        navigationIcon = {
            IconButton(onClick = onBackScreen) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
            }
        },
        title = {
            OutlinedTextField(
                value = keyword,
                onValueChange = onKeywordUpdate,
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("搜索") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch() })
            )
        },
        actions = {
            TextButton(onClick = onSearch) { Text("搜索") }
        }
    )
}
