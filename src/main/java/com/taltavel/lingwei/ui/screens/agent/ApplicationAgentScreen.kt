/*
 * Shows the screen for applying to become an agent. On first composition it asks the view model to
 * load the application data. It then shows progress toward two targets, an apply button whose
 * label and enabled state follow a status code, an optional message and a rules panel. Data flows
 * one way, from the view model's agentApply and resultUiState flows into the composables, and
 * button taps go back through onApply. A Success or Error result shows a toast, and dismissing it
 * calls reState on the view model.
 */
package com.taltavel.lingwei.ui.screens.agent

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.data.remote.response.AgentApplyResponse
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.viewmodel.ApplicationAgentViewModel

@Composable
fun ApplicationAgentScreen(
    onBackClick: () -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    viewModel: ApplicationAgentViewModel
) {
    // collectAsState recomposes the screen whenever either flow emits, so the toast branch and the
    // panels below follow the latest values.
    val state by viewModel.agentApply.collectAsState()
    val resultUiSate by viewModel.resultUiState.collectAsState()
    // The toast is requested during composition, so it shows while the result state is Success or
    // Error; any other state shows nothing.
    when (resultUiSate) {
        is ResultUiState.Success -> {
            showAutoDismissToast(
                message = "申请成功",
                onDismiss = {
                    viewModel.reState()
                }
            )
        }

        is ResultUiState.Error -> {
            showAutoDismissToast(
                message = (resultUiSate as ResultUiState.Error).message,
                onDismiss = {
                    viewModel.reState()
                }
            )
        }

        else -> {}
    }
    // Keyed on Unit, so apply() runs once when the screen enters composition and is not repeated
    // on recomposition.
    LaunchedEffect(Unit) {
        viewModel.apply()
    }
    Scaffold(
        topBar = {
            UniversalTopBar("申请成为代理", onBackClick = onBackClick)
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        )
        {
            Condition(state)
            // adminId decides whether the customer-service link appears, apply is the status code
            // that drives the button, and a tap is forwarded to viewModel.onApply.
            ApplicationPortal(state.adminId, state.apply, { viewModel.onApply() }, onNavigationScreen)
            AgentErrorMessage(state.message)
            Spacer(modifier = Modifier.height(16.dp))
            // The string goes through fromHtml, so any HTML markup in it is rendered as styled
            // text rather than shown literally.
            RulesDescription("规则说明")
        }
    }
}

@Composable
fun AgentErrorMessage(message: String?) {
    // Null, empty and whitespace-only messages render nothing, so no empty card is drawn.
    if (!message.isNullOrBlank()) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            shape = MaterialTheme.shapes.small
        ) {
            Text(
                message,
                modifier = Modifier.padding(16.dp),
                color = Color(0xFFE91E63),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
private fun RulesDescription(text: String) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        shape = MaterialTheme.shapes.small
    ) {
        Text(
            AnnotatedString.fromHtml(text),
            modifier = Modifier.padding(16.dp)
        )
    }
}

@Composable
private fun ApplicationPortal(
    userId: Long?,
    status: Int,
    onApply: () -> Unit,
    onNavigationScreen: (Routes) -> Unit
) {
    // Only status 3 enables the button. Status 1 shows that an application is pending and 2 that
    // it succeeded, and any other value says the conditions are not yet met. The button is
    // disabled in all of these cases.
    val buttonSate = status == 3
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Button(
            onClick = onApply,
            modifier = Modifier.fillMaxWidth(0.8F),
            enabled = buttonSate
        ) {
            Text(
                when (status) {
                    1 -> "申请中"
                    2 -> "申请成功"
                    3 -> "立即申请"
                    else -> "暂不满足申请条件"
                }
            )
        }
        // The link shows only when an id is present, and tapping it opens that user's profile
        // route with the "kf" argument.
        userId?.let {
            Text(
                "咨询客服",
                modifier = Modifier.clickable {
                    onNavigationScreen(Routes.UserProfile(userId, "kf"))
                },
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
private fun Condition(response: AgentApplyResponse) {
    // Each bar animates toward achieved divided by target, so 3 of 10 activations gives 0.3.
    // toFloat makes this a float division, so it does not truncate to 0.
    val progressActivate by animateFloatAsState(
        targetValue = response.achieveActivate.toFloat().div(response.targetActivate),
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec
    )
    // This uses the same ratio as the activation bar, applied to the direct-referral counts.
    val progressDirect by animateFloatAsState(
        targetValue = response.achieveDirectReferral.toFloat().div(response.targetDirectReferral),
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec
    )
    Surface(
        modifier = Modifier.padding(8.dp),
        shape = MaterialTheme.shapes.small
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("申请条件", style = MaterialTheme.typography.bodySmall)
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("直推")
                LinearProgressIndicator(
                    progress = { progressDirect },
                    modifier = Modifier
                        .weight(1F)
                        .height(12.dp)
                        .background(MaterialTheme.colorScheme.primaryContainer, CircleShape),
                    gapSize = 0.dp
                )
                // The raw counts appear beside the bar, as in "3/10", so the exact numbers stay
                // visible alongside the proportion.
                Text("${response.achieveDirectReferral}/${response.targetDirectReferral}")
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("任务")
                LinearProgressIndicator(
                    progress = { progressActivate },
                    modifier = Modifier
                        .weight(1F)
                        .height(12.dp)
                        .background(MaterialTheme.colorScheme.primaryContainer, CircleShape),
                    gapSize = 0.dp
                )
                Text("${response.achieveActivate}/${response.targetActivate}")
            }
        }
    }
}
