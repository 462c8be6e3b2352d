/*
 * Builds the screen for editing commission split settings, which are held as one AllocationRequest
 * in AgentSetupViewModel. On entry it asks the view model to load data through onInfo. It then
 * shows a scrollable tab row that picks one of five panels. Each panel edits one nested section of
 * the request through Input rows and passes a whole new request to updateData. The top bar button
 * calls onSubmit, and the view model's result state drives a toast on error or success, while each
 * Input keeps its local text in step with its Int value in both directions.
 */
package com.taltavel.lingwei.ui.screens.agent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.data.remote.request.AllocationRequest
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.utils.UnsignedDigitOnlyInputTransformation
import com.taltavel.lingwei.viewmodel.AgentSetupViewModel

/**
 * Only the bottom of the outer padding is used, because the inner Scaffold supplies its own top
 * and side insets through paddingF.
 */
@Composable
fun AgentSetupScreen(
    padding: PaddingValues,
    onBackClick: () -> Unit,
    viewModel: AgentSetupViewModel
) {
    // Holds the selected tab and starts on the first one; it is kept with remember, so it lives
    // only while this screen is in composition. The when below has branches for 0 to 4 only, so
    // any other index shows no panel.
    var currentIndex by remember { mutableStateOf(0) }
    // The State object is kept rather than its value, so dataState.value is read inside the
    // Scaffold content, and every panel gets the latest request on each recomposition.
    val dataState = viewModel.data.collectAsState()
    // Reading .value here makes the whole screen recompose whenever the submit or load result
    // changes.
    val stateF = viewModel.resultUiState.collectAsState().value
    // An Error shows its own message and a Success shows a fixed text; any other state shows
    // nothing. The dismiss callback hands back to the view model through reState, so the toast
    // stays tied to this state until the view model changes it.
    if (stateF is ResultUiState.Error) {
        showAutoDismissToast(stateF.message) { viewModel.reState() }
    } else
        if (stateF is ResultUiState.Success)
            showAutoDismissToast("操作成功") { viewModel.reState() }
    // The Unit key runs onInfo once while the screen stays composed; recompositions and tab
    // switches do not call it again.
    LaunchedEffect(Unit) {
        viewModel.onInfo()
    }
    Scaffold(
        topBar = {
            UniversalTopBar("分成配置", onBackClick) {
                // Submit sends whatever the view model currently holds; edits reach it only
                // through updateData, so there is no local copy to flush first.
                Button(
                    onClick = {
                        viewModel.onSubmit()
                    },
                    content = ComposableSingletonsAgentSetupScreenKt.submitButtonLabel
                )
            }
        }
    ) { paddingF ->
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(paddingF)
                .padding(bottom = padding.calculateBottomPadding())
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Clicking a tab stores its position, which triggers a recomposition that swaps the
            // panel below.
            AllocationTabRow(currentIndex) { currentIndex = it }
            // The branch numbers follow the label order in AllocationTabRow: 0 member, 1 moments,
            // 2 prop card, 3 upgrade group, 4 ad. Switching tabs removes the old panel's Input
            // states, so returning rebuilds each field from the current request.
            when (currentIndex) {
                0 -> {
                    // VipAllocation emits several labels and surfaces with no container of its
                    // own, so they stack in this Column with its 8dp spacing.
                    VipAllocation(dataState.value, viewModel::updateData)
                }

                1 -> {
                    WechatMomentsAllocation(
                        dataState.value,
                        viewModel::updateData
                    )
                }

                2 -> {
                    WechatMomentsPropAllocation(
                        dataState.value,
                        viewModel::updateData
                    )
                }

                3 -> {
                    GroupMemberAllocation(
                        dataState.value,
                        viewModel::updateData
                    )
                }

                4 -> {
                    AdAllocation(dataState.value, viewModel::updateData)
                }
            }
        }
    }
}

/**
 * Edits the ad section: a share for the person doing the task plus shares for levels one to five,
 * all shown as percent.
 */
@Composable
fun AdAllocation(data: AllocationRequest, onValueChange: (AllocationRequest) -> Unit) {
    Surface(
        modifier = Modifier.padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.small
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Each callback copies the nested section with one field changed and then copies the
            // outer request, so every other section and field is carried over unchanged to
            // updateData.
            Input(data.ad.completeTheTask, { onValueChange(data.copy(ad = data.ad.copy(completeTheTask = it))) }, "做任务的人分成:", "%")
            Input(data.ad.oneDivideInto, { onValueChange(data.copy(ad = data.ad.copy(oneDivideInto = it))) }, "1代分成:", "%")
            Input(data.ad.twoDivideInto, { onValueChange(data.copy(ad = data.ad.copy(twoDivideInto = it))) }, "2代分成:", "%")
            Input(data.ad.threeDivideInto, { onValueChange(data.copy(ad = data.ad.copy(threeDivideInto = it))) }, "3代分成:", "%")
            Input(data.ad.fourDivideInto, { onValueChange(data.copy(ad = data.ad.copy(fourDivideInto = it))) }, "4代分成:", "%")
            Input(data.ad.fiveDivideInto, { onValueChange(data.copy(ad = data.ad.copy(fiveDivideInto = it))) }, "5代分成:", "%")
        }
    }
}

/**
 * Edits the group member section, which has only the five level shares and no task-doer row.
 */
@Composable
fun GroupMemberAllocation(data: AllocationRequest, onValueChange: (AllocationRequest) -> Unit) {
    Surface(
        modifier = Modifier.padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.small
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Input(data.groupMember.oneDivideInto, { onValueChange(data.copy(groupMember = data.groupMember.copy(oneDivideInto = it))) }, "1代分成:", "%")
            Input(data.groupMember.twoDivideInto, { onValueChange(data.copy(groupMember = data.groupMember.copy(twoDivideInto = it))) }, "2代分成:", "%")
            Input(data.groupMember.threeDivideInto, { onValueChange(data.copy(groupMember = data.groupMember.copy(threeDivideInto = it))) }, "3代分成:", "%")
            Input(data.groupMember.fourDivideInto, { onValueChange(data.copy(groupMember = data.groupMember.copy(fourDivideInto = it))) }, "4代分成:", "%")
            Input(data.groupMember.fiveDivideInto, { onValueChange(data.copy(groupMember = data.groupMember.copy(fiveDivideInto = it))) }, "5代分成:", "%")
        }
    }
}

/**
 * Edits the moments task section, which has the same six rows and callback pattern as the ad
 * panel.
 */
@Composable
fun WechatMomentsAllocation(data: AllocationRequest, onValueChange: (AllocationRequest) -> Unit) {
    Surface(
        modifier = Modifier.padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.small
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Input(data.wechatMomentsTask.completeTheTask, { onValueChange(data.copy(wechatMomentsTask = data.wechatMomentsTask.copy(completeTheTask = it))) }, "做任务的人分成:", "%")
            Input(data.wechatMomentsTask.oneDivideInto, { onValueChange(data.copy(wechatMomentsTask = data.wechatMomentsTask.copy(oneDivideInto = it))) }, "1代分成:", "%")
            Input(data.wechatMomentsTask.twoDivideInto, { onValueChange(data.copy(wechatMomentsTask = data.wechatMomentsTask.copy(twoDivideInto = it))) }, "2代分成:", "%")
            Input(data.wechatMomentsTask.threeDivideInto, { onValueChange(data.copy(wechatMomentsTask = data.wechatMomentsTask.copy(threeDivideInto = it))) }, "3代分成:", "%")
            Input(data.wechatMomentsTask.fourDivideInto, { onValueChange(data.copy(wechatMomentsTask = data.wechatMomentsTask.copy(fourDivideInto = it))) }, "4代分成:", "%")
            Input(data.wechatMomentsTask.fiveDivideInto, { onValueChange(data.copy(wechatMomentsTask = data.wechatMomentsTask.copy(fiveDivideInto = it))) }, "5代分成:", "%")
        }
    }
}

/**
 * Edits the prop section with the five level shares; its callbacks use the same nested copy
 * pattern, only spread over more lines.
 */
@Composable
private fun WechatMomentsPropAllocation(
    data: AllocationRequest,
    onValueChange: (AllocationRequest) -> Unit
) {
    Surface(
        modifier = Modifier.padding(horizontal = 16.dp), shape = MaterialTheme.shapes.small
    ) {
        Column(
            modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // For example, typing 20 here passes a request whose wechatMomentsProp.oneDivideInto
            // is 20, with all other values kept as in data.
            Input(
                data.wechatMomentsProp.oneDivideInto, {
                    onValueChange(
                        data.copy(
                            wechatMomentsProp = data.wechatMomentsProp.copy(
                                oneDivideInto = it
                            )
                        )
                    )
                }, "1代分成:", "%"
            )
            Input(
                data.wechatMomentsProp.twoDivideInto, {
                    onValueChange(
                        data.copy(
                            wechatMomentsProp = data.wechatMomentsProp.copy(
                                twoDivideInto = it
                            )
                        )
                    )
                }, "2代分成:", "%"
            )
            Input(
                data.wechatMomentsProp.threeDivideInto, {
                    onValueChange(
                        data.copy(
                            wechatMomentsProp = data.wechatMomentsProp.copy(
                                threeDivideInto = it
                            )
                        )
                    )
                }, "3代分成:", "%"
            )
            Input(
                data.wechatMomentsProp.fourDivideInto, {
                    onValueChange(
                        data.copy(
                            wechatMomentsProp = data.wechatMomentsProp.copy(
                                fourDivideInto = it
                            )
                        )
                    )
                }, "4代分成:", "%"
            )
            Input(
                data.wechatMomentsProp.fiveDivideInto, {
                    onValueChange(
                        data.copy(
                            wechatMomentsProp = data.wechatMomentsProp.copy(
                                fiveDivideInto = it
                            )
                        )
                    )
                }, "5代分成:", "%"
            )
        }
    }
}

/**
 * Stateless: the caller owns the selected index and receives the clicked position through
 * onValueUpdate.
 */
@Composable
private fun AllocationTabRow(currentIndex: Int, onValueUpdate: (Int) -> Unit) {
    // The order of these labels fixes the index each panel answers to in AgentSetupScreen's when.
    val tabRowItems = listOf("会员分成", "朋友圈分成", "道具卡分成", "升级群分成", "广告分成")
    // An edge padding of 0dp puts the first tab flush with the start edge instead of indenting it.
    PrimaryScrollableTabRow(selectedTabIndex = currentIndex, edgePadding = 0.dp) {
        tabRowItems.forEachIndexed { i, item ->
            Tab(
                selected = currentIndex == i,
                onClick = { onValueUpdate(i) },
                modifier = Modifier.padding(bottom = 8.dp)
            ) {
                Text(item)
            }
        }
    }
}

/**
 * Edits the member section in five labelled groups. Level one has a share only, while levels two
 * to five each add a direct-referral count and a team count before the share.
 */
@Composable
fun VipAllocation(data: AllocationRequest, onValueChange: (AllocationRequest) -> Unit) {
    // Small caption above each group; it sits outside its Surface, so it takes the screen
    // background.
    Text("1代分成", modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp), style = MaterialTheme.typography.bodySmall)
    Surface(
        modifier = Modifier.padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.small
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Input(data.vip.divideInto, { onValueChange(data.copy(vip = data.vip.copy(divideInto = it))) }, "分成:", "%")
        }
    }
    Text("2代分成", modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp), style = MaterialTheme.typography.bodySmall)
    Surface(
        modifier = Modifier.padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.small
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // These rows take person counts (the 人 suffix), not percentages, but they use the same
            // Int field and Input as the shares.
            Input(data.vip.twoDirectReferral, { onValueChange(data.copy(vip = data.vip.copy(twoDirectReferral = it))) }, "直推:", "人")
            Input(data.vip.twoReferralReferral, { onValueChange(data.copy(vip = data.vip.copy(twoReferralReferral = it))) }, "团队:", "人")
            Input(data.vip.twoDivideInto, { onValueChange(data.copy(vip = data.vip.copy(twoDivideInto = it))) }, "分成:", "%")
        }
    }
    Text("3代分成", modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp), style = MaterialTheme.typography.bodySmall)
    Surface(
        modifier = Modifier.padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.small
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Input(data.vip.threeDirectReferral, { onValueChange(data.copy(vip = data.vip.copy(threeDirectReferral = it))) }, "直推:", "人")
            Input(data.vip.threeReferralReferral, { onValueChange(data.copy(vip = data.vip.copy(threeReferralReferral = it))) }, "团队:", "人")
            Input(data.vip.threeDivideInto, { onValueChange(data.copy(vip = data.vip.copy(threeDivideInto = it))) }, "分成:", "%")
        }
    }
    Text("4代分成", modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp), style = MaterialTheme.typography.bodySmall)
    Surface(
        modifier = Modifier.padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.small
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Input(data.vip.fourDirectReferral, { onValueChange(data.copy(vip = data.vip.copy(fourDirectReferral = it))) }, "直推:", "人")
            Input(data.vip.fourReferralReferral, { onValueChange(data.copy(vip = data.vip.copy(fourReferralReferral = it))) }, "团队:", "人")
            Input(data.vip.fourDivideInto, { onValueChange(data.copy(vip = data.vip.copy(fourDivideInto = it))) }, "分成:", "%")
        }
    }
    Text("5代分成", modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp), style = MaterialTheme.typography.bodySmall)
    Surface(
        modifier = Modifier.padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.small
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Input(data.vip.fiveDirectReferral, { onValueChange(data.copy(vip = data.vip.copy(fiveDirectReferral = it))) }, "直推:", "人")
            Input(data.vip.fiveReferralReferral, { onValueChange(data.copy(vip = data.vip.copy(fiveReferralReferral = it))) }, "团队:", "人")
            Input(data.vip.fiveDivideInto, { onValueChange(data.copy(vip = data.vip.copy(fiveDivideInto = it))) }, "分成:", "%")
        }
    }
}

/**
 * Edits one Int? value as text. Empty text stands for 0, and the optional suffix is drawn after
 * the field.
 */
@Composable
private fun Input(
    value: Int?,
    def: (Int) -> Unit,
    label: String,
    suffix: String? = null
) {
    // The first text is empty for both null and 0, so neither shows a digit when the field first
    // appears; any other value shows as its digits, for example 15 becomes "15".
    val first = rememberTextFieldState(
        if (value != null && value != 0)
            value.toString() else ""
    )
    // Report edited text back as a number; blank text counts as 0
    LaunchedEffect(first.text) {
        // This effect also runs on first composition with the starting text, so a null or 0 value
        // is reported back as 0, and a value like 15 is reported back unchanged. Parsing relies on
        // the field's input transformation admitting only text that toInt accepts.
        val content = first.text.toString()
        if (content.isNotBlank())
            def(content.toInt())
        else
            def(0)
    }
    // Replace the field text whenever the value changes from outside
    LaunchedEffect(value) {
        // Replacing the full range from 0 to the current length swaps out all the text instead of
        // inserting, so a new value from the view model fully overwrites what was shown.
        first.edit { replace(0, this.length, value?.toString() ?: "") }
    }
    Column {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(label)
            // The weight makes the field take the row's free width between the label and the
            // suffix.
            BasicTextField(
                state = first,
                modifier = Modifier.weight(1f),
                inputTransformation = UnsignedDigitOnlyInputTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                )
            )
            // The suffix is drawn only when one is given; every call in this screen passes either
            // "%" or "人".
            if (suffix != null)
                Text(suffix)
        }
        // A divider under each row stands in for a border, since BasicTextField draws no
        // decoration of its own.
        HorizontalDivider(
            modifier = Modifier
        )
    }
}
