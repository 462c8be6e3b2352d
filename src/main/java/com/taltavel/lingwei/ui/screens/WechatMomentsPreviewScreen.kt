/*
 * Renders a scrolling list of moment posts that the view model loads page by page. Each row shows
 * the nickname, a two-line content excerpt and the avatar. Tapping a row passes a release-details
 * route carrying the post's id to the caller's navigation callback, and the top bar's back button
 * calls onBackClick. A separate image preview dialog is drawn over the scaffold only while its
 * image list state is non-null.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.ImagePreviewDialog
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.viewmodel.WechatMomentsPreviewViewModel

@Composable
fun WechatMomentsPreviewScreen(
    onBackClick: () -> Unit, onNavigationScreen: (route: Routes) -> Unit,
    viewModel: WechatMomentsPreviewViewModel
) {
    val state = rememberLazyListState()
    // Collects the view model's paging flow into items whose count grows as further pages load,
    // recomposing the list each time.
    val momentsPaging = viewModel.wechatMoments.collectAsLazyPagingItems()

    // Null keeps the preview dialog hidden, and dismissing the dialog sets this back to null.
    var briImageList by remember { mutableStateOf<List<String>?>(null) }
    // Index into the image list of the picture the dialog shows first.
    var initialBriIndex by remember { mutableIntStateOf(0) }

    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "已联系的", onBackClick = onBackClick
            )
        }, containerColor = MaterialTheme.colorScheme.surface, content = { paddingValues ->
            LazyColumn(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(horizontal = 8.dp),
                state = state,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Reading an index can trigger loading of the next page, and an item that is still
                // loading comes back null, so it renders nothing.
                items(momentsPaging.itemCount) { index ->
                    val moment = momentsPaging[index]
                    // Each contacted moment opens the details of what it provides.
                    moment?.let {
                        // The click only reports the route, so the caller decides how to navigate
                        // to the post's details.
                        ListItem(
                            headlineContent = { Text(it.post.nickname) },
                            supportingContent = { Text(it.post.content, maxLines = 2, overflow = TextOverflow.Ellipsis) },
                            leadingContent = { Avatar(it.post.avatar, size = 40.dp) },
                            modifier = Modifier.clickable { onNavigationScreen(Routes.WechatMomentsReleaseDetails(it.post.id)) }
                        )
                    }
                }
            }

        }
    )
    // --- 图片预览弹窗 ---
    briImageList?.let { imageUris ->
        ImagePreviewDialog(
            imageUrls = imageUris, initialIndex = initialBriIndex, onDismiss = { briImageList = null }
        )
    }
}
