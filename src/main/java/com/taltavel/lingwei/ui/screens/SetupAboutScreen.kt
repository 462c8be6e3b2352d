/*
 * Renders an about page with the app logo and name, a version row, and two policy links pinned to
 * the bottom, inside a Scaffold whose top bar navigates back. The app config is collected from
 * AppConfigViewModel as state, so each new emission recomposes the version row and the update
 * dialog. Tapping the version row sets a local flag only when the config reports a newer version.
 * That flag gates a second, dismissible UpdateDialog built from the config's latest-version
 * fields; its update action clears the flag before passing the config's update URL to
 * viewModel.startDownload. The links route through onNavigationScreen to Routes.WebView pages.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.R
import com.taltavel.lingwei.ui.components.TItem
import com.taltavel.lingwei.ui.components.TList
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.utils.UpdateDialog
import com.taltavel.lingwei.viewmodel.AppConfigViewModel
import com.taltavel.lingwei.viewmodel.UpdateInfo

@Composable
fun SetupAboutScreen(
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: AppConfigViewModel
) {
    // The config is read only through safe calls, so a null value leaves the badge hidden and the
    // click inert, and the row text interpolates the literal "null" as the version name.
    val totalUiState by viewModel.appConfig.collectAsState()
    // This uses plain remember, not rememberSaveable, so the flag falls back to false whenever
    // this composable leaves composition or the activity is recreated.
    val mShowUpdateDialog = remember { mutableStateOf(false) }
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            UniversalTopBar(stringResource(R.string.about_app, stringResource(R.string.app_name)), onBackClick)
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                // 应用 Logo
                Image(
                    painter = painterResource(R.mipmap.ic_logo_foreground),
                    contentDescription = "应用 Logo",
                    modifier = Modifier
                        .size(90.dp)
                        .border(
                            1.dp,
                            color = Color(0xBF000000),
                            shape = CircleShape
                        ),
                )
                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = stringResource(R.string.app_name),
                    style = MaterialTheme.typography.bodyLarge,
                )
                Spacer(modifier = Modifier.height(32.dp))
                TList {
                    TItem(
                        text = "当前版本: ${totalUiState?.currentVersionName}",
                        trailing = {
                            if (totalUiState?.isNewVersion() == true) {
                                Text(
                                    text = "NEW",
                                    modifier = Modifier
                                        .background(
                                            color = MaterialTheme.colorScheme.error,
                                            shape = CircleShape
                                        )
                                        .padding(horizontal = 8.dp, vertical = 2.dp),
                                    color = MaterialTheme.colorScheme.onError,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        },
                        onClick = {
                            if (totalUiState?.isNewVersion() == true) mShowUpdateDialog.value = true
                        }
                    )
                }

                // Weight 1f inside the Column takes all remaining height, which pushes the link
                // text and the final 24.dp spacer to the bottom of the screen.
                Spacer(modifier = Modifier.weight(1f))

                // Keyed on onNavigationScreen, so the listener object is reused across
                // recompositions and rebuilt only if the caller passes a different callback
                // instance.
                val serviceAgreementLink = remember(onNavigationScreen) {
                    LinkInteractionListener {
                        onNavigationScreen(Routes.WebView("http://static.example/protocol.html"))
                    }
                }

                val privacyLink = remember(onNavigationScreen) {
                    LinkInteractionListener {
                        onNavigationScreen(Routes.WebView("http://static.example/PrivacyPolicy.html"))
                    }
                }

                Text(
                    text = buildAnnotatedString {
                        // Each clickable span carries its own tag and listener. The " | "
                        // separator between the spans is plain text, so tapping it does nothing.
                        withLink(LinkAnnotation.Clickable("1", linkInteractionListener = serviceAgreementLink)) {
                            withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                                append("《服务协议》")
                            }
                        }
                        append(" | ")
                        withLink(LinkAnnotation.Clickable("2", linkInteractionListener = privacyLink)) {
                            withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                                append("《隐私政策》")
                            }
                        }
                    },
                    style = MaterialTheme.typography.bodyMedium,
                )

                Spacer(modifier = Modifier.height(24.dp))
            }
        },
    )
    // This overload is composed unconditionally with the view model, independent of
    // mShowUpdateDialog. The flag-gated dialog below is a separate instance with its own dismiss
    // and update handlers.
    UpdateDialog(viewModel)
    // The version row opens the offer again after it was dismissed.
    totalUiState?.takeIf { mShowUpdateDialog.value }?.let { config ->
        UpdateDialog(
            info = UpdateInfo(config.latestVersionName, config.versionContent, config.updateUrl),
            onDismiss = { mShowUpdateDialog.value = false },
            onUpdate = { mShowUpdateDialog.value = false; viewModel.startDownload(config.updateUrl) }
        )
    }
}
