/*
 * Shows a searchable list of a group's members and lets the user pick one as the recipient. On
 * entry it asks GroupMemberListSelectorViewModel to load the group's members. It then forwards
 * every edit of the search box to that view model and renders whatever list its pageGroupMember
 * flow emits. Tapping a row hands that member to GroupUserSelectorViewModel and leaves the screen
 * through onBackClick. Member names pass through HighlightedText, which turns <em>…</em> markup
 * into colored spans.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.viewmodel.GroupMemberListSelectorViewModel
import com.taltavel.lingwei.viewmodel.GroupUserSelectorViewModel

/**
 * The two view models have separate roles: viewModel supplies and filters the list, while
 * groupUserViewModel only receives the member the user taps.
 */
@Composable
fun GroupMemberListSelectorScreen(
    groupId: Long,
    onBackClick: () -> Unit,
    viewModel: GroupMemberListSelectorViewModel,
    groupUserViewModel: GroupUserSelectorViewModel
) {
    // Reading searchText.text below makes both the effect key and the placeholder follow each edit
    // of this state.
    val searchText = rememberTextFieldState()
    // Until the flow emits, the list is empty, so only the search field and the trailing items
    // show.
    val groupMembers by viewModel.pageGroupMember.collectAsState(initial = emptyList())

    // Keyed on groupId, so members reload only when the group changes, not on recomposition. The
    // list reads the stored members, so they are fetched from the server as well.
    LaunchedEffect(groupId) {
        viewModel.loadGroupMember(groupId)
        viewModel.initializeGroupMembers(groupId)
    }

    // Keyed on the current text, so each edit cancels the previous run and passes the new query;
    // the first composition also sends the initial empty text.
    LaunchedEffect(searchText.text) {
        viewModel.onSearchQueryChanged(searchText.text)
    }

    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "指定领取人",
                onBackClick = onBackClick,
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background,
                    navigationIconContentColor = MaterialTheme.colorScheme.onBackground,
                    titleContentColor = MaterialTheme.colorScheme.onBackground
                )
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.padding(paddingValues)
        ) {
            item {
                // Modifier order matters here: the first two paddings form an outer margin outside
                // the surface-colored background, and the last padding is the inner space between
                // that background and the text.
                BasicTextField(
                    state = searchText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp)
                        .background(
                            color = MaterialTheme.colorScheme.surface,
                            shape = MaterialTheme.shapes.small
                        )
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    textStyle = MaterialTheme.typography.bodySmall,
                    decorator = object : TextFieldDecorator {
                        @Composable
                        override fun Decoration(innerTextField: @Composable () -> Unit) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    Icons.Default.Search,
                                    contentDescription = "搜索",
                                    modifier = Modifier.size(24.dp)
                                )
                                // weight(1f) gives the text whatever row width is left after the
                                // 24dp icon.
                                Box(
                                    modifier = Modifier.weight(1f)
                                ) {
                                    // The placeholder is drawn before innerTextField in the same
                                    // Box, so the two overlap, and the placeholder disappears as
                                    // soon as the text is non-empty.
                                    if (searchText.text.isEmpty()) {
                                        Text(
                                            text = "搜索",
                                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                                            style = MaterialTheme.typography.bodySmall
                                        )
                                    }
                                    innerTextField()
                                }
                            }
                        }
                    }
                )
            }

            items(groupMembers) { member ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface)
                        .clickable {
                            // The member is handed to groupUserViewModel before onBackClick runs,
                            // so the selection is recorded before the screen is left.
                            groupUserViewModel.uploadGroupUser(member)
                            onBackClick()
                        }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Avatar(
                        avatarUrl = member.avatarUrl,
                        size = 36.dp
                    )
                    HighlightedText(member.name)
                }

                // At alpha 0.01 the divider is almost transparent against the surface color.
                HorizontalDivider(
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.01f)
                )
            }

            // This item comes after all member rows, so it also shows when the list is empty.
            item(content = GroupMemberListSelectorSingletons.noMoreMembersFooter)

            item {
                // Leaves a 16dp gap after the last item.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}


// 将包含 <em></em> 标签的文本转换为 AnnotatedString
@Composable
fun HighlightedText(textWithEm: String, highlightColor: Color = Color.Red) {
    // 每段 "<em>" 之后、"</em>" 之前的内容高亮，其余为普通文本
    val annotatedStrings = Regex("<em>").split(textWithEm).flatMap { part ->
        if (part.contains("</em>")) {
            // With "a<em>b</em>c", the outer split gives ["a", "b</em>c"], and this split turns
            // the second part into ["b", "c"]. The result reads "abc" with only "b" highlighted;
            // any pieces after a later "</em>" in the same part stay plain.
            val pieces = Regex("</em>").split(part)
            listOf(AnnotatedString(pieces[0], SpanStyle(color = highlightColor))) +
                pieces.drop(1).map { AnnotatedString(it) }
        } else {
            // A part without "</em>", such as text before the first "<em>" or after an unclosed
            // one, stays unstyled.
            listOf(AnnotatedString(part))
        }
    }

    // AnnotatedString's plus keeps each piece's span styles, so folding the pieces in order
    // rebuilds the full text with the highlights in place.
    val result = annotatedStrings.reduceOrNull { acc, annotatedString ->
        acc + annotatedString
    }
    Text(
        text = result ?: AnnotatedString("")
    )
}
