/*
 * Shows the detail page for one released Moments-style post: its publish time, author avatar and
 * nickname, text content and an optional grid of pictures. The screen reads two flows from the
 * view model: uiState supplies the post data, and resultUiState drives short toasts for operation
 * outcomes. Loading is started from a LaunchedEffect keyed on the post id, and the layout is only
 * composed once HandleUiState hands over the loaded data. Dismissing a toast calls
 * viewModel.reset().
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.utils.formatYMDHM
import com.taltavel.lingwei.viewmodel.WechatMomentsReleaseDetailsViewModel

@Composable
fun WechatMomentsReleaseDetailsScreen(
    id: Long,
    onBackClick: () -> Unit,
    viewModel: WechatMomentsReleaseDetailsViewModel
) {
    // collectAsState subscribes to the view model's flow, so each new value it emits recomposes
    // this screen.
    val uiState by viewModel.uiState.collectAsState()
    // The outcome of an operation is tracked apart from the page data, so a toast can appear
    // without rebuilding the content from scratch.
    val resultUiState by viewModel.resultUiState.collectAsState()

    // A success toast lasts 500 ms and an error toast lasts 2000 ms with the error's own message.
    // Both call viewModel.reset() on dismiss. The explicit cast is needed because resultUiState is
    // a delegated local, which Kotlin will not smart cast.
    when (resultUiState) {
        is ResultUiState.Success -> showAutoDismissToast("操作成功", 500, onDismiss = { viewModel.reset() })
        is ResultUiState.Error -> showAutoDismissToast((resultUiState as ResultUiState.Error).message, 2000, onDismiss = { viewModel.reset() })
        else -> {}
    }

    // Keying on id runs loadData when the screen first enters composition and again whenever id
    // changes. On a change, the earlier effect's coroutine is cancelled first. Ordinary
    // recompositions do not reload.
    LaunchedEffect(id) {
        viewModel.loadData(id)
    }

    // The Scaffold and everything inside it are built only from the data value this lambda
    // receives.
    HandleUiState(uiState = uiState) { data ->
        Scaffold(
            topBar = {
                UniversalTopBar(
                    title = "详情",
                    onBackClick = onBackClick,
                    colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                        containerColor = Color(0xFF4CAF50),
                        navigationIconContentColor = Color.White,
                        titleContentColor = Color.White
                    )
                )
            },
            containerColor = MaterialTheme.colorScheme.surface
        ) { padding ->
            Box(modifier = Modifier.padding(padding)) {
                // Green strip at the top, behind the scrolling content
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .background(Color(0xFF4CAF50))
                )

                // This column is drawn after the 60 dp green strip in the same Box, so it sits on
                // top of the strip. Its content scrolls vertically as one unit.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Date tag
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp)
                            .border(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), MaterialTheme.shapes.small)
                            .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.small)

                    ) {
                        // The 4 dp spacing applies between the divider and the time text.
                        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            // The divider sits above the time text inside the bordered tag.
                            HorizontalDivider(
                                modifier = Modifier.padding(vertical = 4.dp),
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
                            )
                            // createTime goes through formatYMDHM before it is appended to the
                            // label.
                            Text(
                                text = "发布时间: ${formatYMDHM(data.createTime)}",
                                style = MaterialTheme.typography.bodySmall.copy(
                                    color = MaterialTheme.colorScheme.onSurface.copy(.6f),
                                    fontWeight = FontWeight.Bold
                                )
                            )
                        }
                    }

                    // Author, content and pictures
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.surface)
                            .padding(12.dp)
                    ) {
                        // The avatar is a fixed 42 dp. The nickname is limited to one line and
                        // ends with an ellipsis when it is too long.
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Avatar(
                                avatarUrl = data.avatar,
                                size = 42.dp
                            )
                            Text(
                                text = data.nickname,
                                style = MaterialTheme.typography.bodySmall,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                        // This heading is always shown, even when content is empty.
                        Text(
                            text = "提供资源",
                            modifier = Modifier.padding(vertical = 12.dp),
                            color = Color(0xFFFF5722),
                            fontWeight = FontWeight.Bold
                        )

                        // content is shown in full, with no line limit, so long text lengthens the
                        // scrolling column.
                        Text(
                            text = data.content,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // When pictures is null, both the heading and the grid are skipped. An
                        // empty list still shows the heading above an empty grid.
                        data.pictures?.let { pictures ->
                            Text(
                                text = "资源图片",
                                modifier = Modifier.padding(vertical = 12.dp),
                                color = Color(0xFF4CAF50),
                                fontWeight = FontWeight.Bold
                            )
                            // The grid sits inside a vertically scrolling column. Compose rejects
                            // a lazy vertical list given unbounded height there, so heightIn(max =
                            // 900.dp) supplies the bound. Past that height the grid scrolls on its
                            // own. For example, 7 pictures in 3 fixed columns make 3 rows.
                            LazyVerticalGrid(
                                columns = GridCells.Fixed(3),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(max = 900.dp),
                                verticalArrangement = Arrangement.spacedBy(16.dp),
                                horizontalArrangement = Arrangement.spacedBy(16.dp)
                            ) {
                                // Each picture becomes its own grid item. No keys are given, so
                                // items are identified by position.
                                for (item in pictures) {
                                    item {
                                        // Each entry of pictures is passed straight to Coil as the
                                        // image model. aspectRatio(1f) makes every cell a square
                                        // as wide as its column.
                                        AsyncImage(
                                            model = item,
                                            contentDescription = "图片",
                                            modifier = Modifier
                                                .fillMaxSize()
                                                .aspectRatio(1f)
                                                .background(MaterialTheme.colorScheme.background)
                                                .clip(MaterialTheme.shapes.small),
                                            contentScale = ContentScale.FillWidth
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
