/*
 * Builds the settings screen from three grouped lists plus a logout button, with rows that mostly
 * hand a Routes value to onNavigationScreen. SetupViewModel supplies two flows: appConfig decides
 * what the referrer and about rows show, and resultUiState carries the result of logout(), which
 * turns into a toast. The referrer row only toggles local state, and that state opens
 * BindSuperDialog at the end of the composable. TRow and ThemedCard are small reusable pieces: a
 * clickable label row with a trailing arrow, and a full-width surface card.
 */
package com.taltavel.lingwei.ui.screens.setup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.R
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.TExpandText
import com.taltavel.lingwei.ui.components.TItem
import com.taltavel.lingwei.ui.components.TList
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.ui.screens.BindSuperDialog
import com.taltavel.lingwei.viewmodel.BindSuperViewModel
import com.taltavel.lingwei.viewmodel.SetupViewModel

@Composable
fun SetupScreen(
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    onLogout: () -> Unit,
    viewModel: SetupViewModel,
    bindSuperViewModel: BindSuperViewModel
) {
    // collectAsState recomposes the screen each time either flow emits, so the toast branch and
    // the appConfig-driven rows always reflect the latest values.
    val resultUiState by viewModel.resultUiState.collectAsState()
    val appConfig by viewModel.appConfig.collectAsState()

    // remember keeps the flag across recompositions. It starts false, so the dialog is hidden
    // until the referrer row sets it.
    var showBindDialog by remember { mutableStateOf(false) }

    // 处理结果消息
    when (val state = resultUiState) {
        is ResultUiState.Error -> showAutoDismissToast(state.message,onDismiss = viewModel::onReset )
        is ResultUiState.Success -> {
            // Any Success is shown as a logout success. onLogout goes to the toast helper together
            // with a 500 duration, while the Error branch passes viewModel::onReset as onDismiss
            // instead.
            showAutoDismissToast("登出成功",500, onLogout)
        }
        else -> {}
    }

    Scaffold(
        topBar = { UniversalTopBar("设置", onBackClick) },
        containerColor= MaterialTheme.colorScheme.background
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            TList {
                TItem(
                    text = "基本信息",
                    onClick = { onNavigationScreen(Routes.SetupBaseInfo) }
                )
                TItem(
                    text = "账号安全",
                    onClick = { onNavigationScreen(Routes.SetupSafety) }
                )
                // isNullOrBlank is also true when appConfig itself is null, so the dialog can open
                // before the config loads. The trailing text falls back to "点击绑定" only on null.
                // For example, a superiorCode of "" opens the dialog on click but shows an empty
                // trailing text.
                TItem(
                    text = "推广人",
                    onClick = {
                        if (appConfig ?.superiorCode.isNullOrBlank()){
                            // Setting the flag is the only link to BindSuperDialog below. Once a
                            // code exists, clicking the row does nothing.
                            showBindDialog = true
                        }
                    },
                    trailing = {TExpandText(appConfig?.superiorCode?:"点击绑定")}
                )
            }
            TList {
                TItem(
                    text = "通知",
                    onClick = { onNavigationScreen(Routes.SetupNotice)}
                )
            }
            TList {
                // The title comes from formatting the about_app string with the app name as its
                // argument.
                TItem(
                    text = stringResource(R.string.about_app,stringResource(R.string.app_name)),
                    trailing = {
                        appConfig ?.let {
                            // The badge appears only when appConfig is loaded and reports a new
                            // version. A null config shows no trailing content.
                            if (it.isNewVersion()){
                                Text(
                                text = "NEW",
                                modifier = Modifier
                                    .background(MaterialTheme.colorScheme.error, CircleShape)
                                    .padding(horizontal = 8.dp, vertical = 2.dp),
                                color = MaterialTheme.colorScheme.onError,
                                style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }
                               },
                    onClick = { onNavigationScreen(Routes.SetupAbout)}
                )
            }
            // The logout result does not come back through a callback. It arrives through
            // resultUiState, which the when block above handles.
            Text(
                text = "退出登录",
                modifier =Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface)
                    .clickable(onClick = {viewModel.logout()})
                    .padding(vertical = 12.dp),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                textAlign = TextAlign.Center
            )
        }
    }

    // The dialog sits outside the Scaffold and is always composed, with visibility driven by show.
    // onDismiss clears the flag so the referrer row can open it again.
    BindSuperDialog(
        show = showBindDialog,
        viewModel = bindSuperViewModel,
        onDismiss = { showBindDialog = false }
    )
}

/**
 * The caller's modifier is applied first, and clickable comes before padding. As a result, the
 * whole padded row is the click target.
 */
@Composable
fun TRow(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            label
        )
        // The weighted Spacer takes all the free width, which pushes the arrow icon to the far end
        // of the row.
        Spacer(Modifier.weight(1f))
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            "下一步",
            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
        )
    }
}
/**
 * Wraps content in a Material3 Card forced to full width, with the surface colour and 4dp
 * elevation. Content runs in ColumnScope because the Card lays its children out in a column.
 */
@Composable
fun ThemedCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    ) {
        content()
    }
}
