/*
 * Builds the management page for one group and a bottom sheet for editing the admin revenue share.
 * GroupManageScreen asks GroupManageViewModel to load the group whenever groupId changes.
 * HandleUiState renders the loaded group as three sections, and most rows hand a Routes value to
 * onNavigationScreen. The ad-share row instead sets local state that shows OperationAdScreen,
 * which returns a whole-number percentage; the screen forwards it to uploadAdminDivision and
 * closes the sheet. The outcome arrives through resultUiState, is shown as a toast, and the
 * toast's dismissal calls reState.
 */
package com.taltavel.lingwei.ui.screens.group_manage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.utils.UnsignedDigitOnlyInputTransformation
import com.taltavel.lingwei.utils.currencyFormatter
import com.taltavel.lingwei.viewmodel.GroupManageViewModel
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Holds two independent flows: uiState drives what the page shows, and resultUiState carries the
 * outcome of an action such as uploading the admin share.
 */
@Composable
fun GroupManageScreen(
    groupId: Long,
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: GroupManageViewModel,
) {
    // 普通 UI State：监听群详情
    val uiState by viewModel.uiState.collectAsState()

    // 弹窗可见性状态
    var showAdSheet by remember { mutableStateOf(false) }
    // 收集结果事件（成功/失败）
    val resultUiState by viewModel.resultUiState.collectAsState()

    // 数据加载（参数变化时重新加载）
    LaunchedEffect(groupId) {
        // The effect is keyed on groupId, so recompositions with the same id do not reload; only a
        // different id cancels this effect and loads again.
        viewModel.loadData(groupId)
    }

    // 结果事件处理
    when (val result = resultUiState) {
        is ResultUiState.Success -> {
            // This branch runs on every composition while resultUiState is Success, so the toast
            // callback's call to reState is what lets later compositions fall through to the else
            // branch.
            showAutoDismissToast(
                message = "操作成功",
                onDismiss = { viewModel.reState() } // 提示消失后重置事件
            )
        }

        is ResultUiState.Error -> {
            // The same reset path as Success, but the toast text is the error's own message.
            showAutoDismissToast(
                message = result.message,
                onDismiss = { viewModel.reState() } // 提示消失后重置事件
            )
        }

        else -> {} // 初始态/加载中不处理
    }

    // The padding from Scaffold is applied to HandleUiState, so content, loading and error views
    // all sit below the top bar.
    Scaffold(
        topBar = { UniversalTopBar(title = "管理群", onBackClick = onBackClick) },
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.onBackground
    ) { paddingValues ->
        // 普通 UI State 处理（加载中/错误/内容）
        HandleUiState(
            uiState = uiState,
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) { group ->
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
            ) {
                // 大标题：成员管理
                Text(
                    text = "成员管理",
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp)
                        .fillMaxWidth(),
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Member management card: administrators and group size, separated by a divider.
                Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
                    // Clickable with indication set to null, so tapping the row navigates without
                    // any press ripple; the same pattern is used by every row on this page.
                    Row(
                        modifier = Modifier
                            .padding(12.dp)
                            .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                                // Uses the groupId parameter, while the group-size row below uses
                                // group.id from the loaded data.
                                onNavigationScreen(Routes.GroupManageSetting(groupId))
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("设置管理员")
                        // The weighted spacer takes all free width, pushing the value text and
                        // arrow to the row's end.
                        Spacer(Modifier.weight(1f))
                        // A null count or a count of zero or less shows "未设置"; for example, a
                        // count of 3 shows "3人".
                        val text = group.manageCount?.takeIf { it > 0 }
                            ?.let { "${it}人" } ?: "未设置"
                        Text(
                            text = text,
                            modifier = Modifier.padding(end = 8.dp),
                            style = MaterialTheme.typography.bodySmall,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                            contentDescription = "Navigate",
                            modifier = Modifier.size(20.dp)
                        )
                    }
                    // The divider is drawn at 10% alpha of onSurface and inset to match the rows'
                    // 12dp padding.
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 12.dp),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = .1f)
                    )
                    Row(
                        modifier = Modifier
                            .padding(12.dp)
                            .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                                // Navigates with the id taken from the loaded group rather than
                                // the screen parameter.
                                onNavigationScreen(Routes.MassiveCrowd(group.id))
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("提升群人数")
                        Spacer(Modifier.weight(1f))
                        // Shows totalMember as-is with the "人" suffix, with no fallback for zero.
                        Text(
                            "${group.totalMember}人",
                            modifier = Modifier.padding(end = 8.dp),
                            style = MaterialTheme.typography.bodySmall,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Icon(
                            modifier = Modifier.size(20.dp),
                            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                            contentDescription = "Navigate",
                        )
                    }
                }
                // 大标题：发言管理
                Text(
                    text = "发言管理",
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp)
                        .fillMaxWidth(),
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Speaking management card with a single mute row.
                Card(
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
                ) {
                    Row(
                        modifier = Modifier
                            .padding(12.dp)
                            .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                                onNavigationScreen(Routes.GroupMute(groupId))
                            }, verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("群内禁言")
                        Spacer(Modifier.weight(1f))
                        // Only the isMute flag is read, so the row shows either the all-mute label
                        // or "未设置".
                        val text = if (group.isMute) "全员禁言" else "未设置"
                        Text(
                            text = text,
                            modifier = Modifier.padding(end = 8.dp),
                            style = MaterialTheme.typography.bodySmall,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                            contentDescription = "Navigate",
                            modifier = Modifier.size(20.dp)
                        )
                    }
                }
                // 大标题：广告分成
                Text(
                    text = "广告分成",
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp)
                        .fillMaxWidth(),
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Ad revenue card with a single row that opens a sheet instead of navigating.
                Card(
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
                ) {
                    Row(
                        modifier = Modifier
                            .padding(12.dp)
                            .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                                // Only flips local state; the sheet is composed further down
                                // inside the same HandleUiState content, so it exists only while
                                // group data is shown.
                                showAdSheet = true
                            }, verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("管理员分成")
                        Spacer(Modifier.weight(1f))
                        // adminDivision is a fraction that is scaled to a percentage before
                        // formatting; for example, 0.15 passes 15.0 to currencyFormatter. A value
                        // of zero or less shows "未设置".
                        val text = if (group.adminDivision > 0.0)
                            currencyFormatter.format(group.adminDivision * 100.0)
                        else "未设置"
                        Text(
                            text = text,
                            modifier = Modifier.padding(end = 8.dp),
                            style = MaterialTheme.typography.bodySmall,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                            contentDescription = "Navigate",
                            modifier = Modifier.size(20.dp)
                        )
                    }
                }
            }
            // 按需显示底部弹窗
            if (showAdSheet) {
                // onSubmit gets an integer percentage such as 25, and the screen passes it
                // unchanged as division. Setting showAdSheet to false removes the sheet from
                // composition right after the upload call starts.
                OperationAdScreen(
                    adminDivision = group.adminDivision,
                    onDismiss = { showAdSheet = false },
                    onSubmit = { number ->
                        viewModel.uploadAdminDivision(id = group.id, division = number)
                        showAdSheet = false
                    }
                )
            }
        }
    }
}

/**
 * The text field starts at 100 × adminDivision rounded to an Int; for example, 0.25 gives "25".
 * Because the field state is remembered, a later change to adminDivision does not rewrite text the
 * user is editing.
 */
@Composable
fun OperationAdScreen(adminDivision: Double, onDismiss: () -> Unit, onSubmit: (Int) -> Unit) {
    // skipPartiallyExpanded makes the sheet open straight to its full height, so hide() goes
    // directly to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // 输入框状态
    val textState = rememberTextFieldState((100 * adminDivision).roundToInt().toString())
    // 协程作用域
    val scope = rememberCoroutineScope()
    // Swiping the sheet away or tapping outside calls onDismiss only, so closing this way never
    // submits.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = MaterialTheme.shapes.small,
        dragHandle = null
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // fillMaxWidth overrides the column's horizontal centering for this label, so the
            // label text starts at the left edge.
            Text("分成比例", modifier = Modifier.fillMaxWidth(1f))
            // The decorator only draws the inner text field, with no border, label or placeholder
            // around it.
            BasicTextField(
                state = textState,
                inputTransformation = UnsignedDigitOnlyInputTransformation(),
                decorator = TextFieldDecorator { innerTextField -> innerTextField() },
            )
            // The sheet's hide animation runs first, and the value is read only when that job
            // completes. invokeOnCompletion also fires when the job is cancelled, so the isVisible
            // check keeps a sheet that is still showing from submitting.
            Button(
                onClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            val text = textState.text.toString()
                            // Empty text submits 0; otherwise the digits are parsed, so "25"
                            // submits 25.
                            onSubmit(if (text.isEmpty()) 0 else text.toInt())
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(fraction = 0.8f)
            ) {
                // The button spans 80% of the sheet's width and stays centered by the column.
                Text("提交")
            }
        }
    }
}
