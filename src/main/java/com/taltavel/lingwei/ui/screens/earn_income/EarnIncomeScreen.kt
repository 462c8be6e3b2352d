/*
 * Builds a Compose screen for earning income. It shows a card with today's cash and points, an
 * ad-watching task whose button waits on a countdown and on permissions, and two rows that open
 * other routes. EarnIncomeScreen collects taskConfig and adState from EarnIncomeViewModel and
 * starts loading once, when the screen first enters composition. An ad error shows a toast, and
 * dismissing that toast reloads. CountdownOrGoButton turns taskConfig.nextPlayTime into a ticking
 * mm:ss label, and calculateTimeLeft keeps that label from going below zero.
 */
package com.taltavel.lingwei.ui.screens.earn_income

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.taltavel.lingwei.domain.model.AdState
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.viewmodel.AdBannerViewModel
import com.taltavel.lingwei.viewmodel.EarnIncomeViewModel
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Reads everything shown from the two view model flows. Its only outputs are view model calls and
 * route changes through onNavigationScreen. adBannerViewModel is taken as a parameter.
 */
@Composable
fun EarnIncomeScreen(
    viewModel: EarnIncomeViewModel,
    onNavigationScreen: (Routes) -> Unit,
    adBannerViewModel: AdBannerViewModel
) {
    // Any emission of taskConfig recomposes the screen. The fields read are balanceEarning,
    // dividendValueEarning, completeCount, targetCount and nextPlayTime.
    val taskConfig by viewModel.taskConfig.collectAsState()

    val adState by viewModel.adState.collectAsState()

    // The Unit key makes this run once, when the screen enters composition, and never on later
    // recompositions. Both calls run in order in the same coroutine, so onLoad is started before
    // initTodayTaskConfig.
    LaunchedEffect(Unit) {
        viewModel.onLoad()
        viewModel.initTodayTaskConfig()
    }
    // The toast stays in composition for as long as adState is Error. Its onDismiss calls onLoad
    // again, which retries the load that the launch effect started.
    if (adState is AdState.Error) {
        // adState is a delegated property, so Kotlin cannot smart-cast it after the is check, and
        // the explicit cast is needed.
        val message = (adState as AdState.Error).message
        showAutoDismissToast(
            message = message,
            onDismiss = {
                viewModel.onLoad()
            }
        )
    }
    // Both permissions are requested together, and allPermissionsGranted is true only when each
    // one is granted.
    val permissions = rememberMultiplePermissionsState(
        permissions = listOf(
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_WIFI_STATE"
        )
    )
    // Records whether a request was launched during this composition. It is held with remember,
    // not rememberSaveable, so it resets to false after a configuration change.
    val permissionRequested = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.surface)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The whole card is clickable and opens EarningsRecord. The clickable comes before the
        // final padding, so the 20.dp inner padding also responds to taps.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .shadow(
                    elevation = 8.dp,
                    shape = MaterialTheme.shapes.small,
                    clip = false
                )
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFF2196F3),
                            Color(0xFF1976D2)
                        )
                    ),
                    shape = MaterialTheme.shapes.small
                )
                .clickable {
                    onNavigationScreen(Routes.EarningsRecord)
                }
                .clip(MaterialTheme.shapes.small)
                .padding(20.dp)
        ) {
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        "今日任务",
                        color = Color.White,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                HorizontalDivider()
                Spacer(modifier = Modifier.height(8.dp))
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        modifier = Modifier.weight(weight = 1f)
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(size = 8.dp)
                            ).padding(
                                horizontal = 0.dp,
                                vertical = 8.dp
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The amount is joined to the currency sign by plain string concatenation,
                        // so its text is whatever the field's toString produces.
                        Text(
                            "￥" + taskConfig.balanceEarning,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        Text(
                            "今日现金",
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    Column(
                        modifier = Modifier.weight(weight = 1f)
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(size = 8.dp)
                            ).padding(
                                horizontal = 0.dp,
                                vertical = 8.dp
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            "￥" + taskConfig.dividendValueEarning,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        Text(
                            "今日积分",
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(32.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = MaterialTheme.colorScheme.surface)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(weight = 1f),
                horizontalAlignment = Alignment.Start
            ) {
                // Shows progress as completed over target. For example, completeCount 3 and
                // targetCount 5 gives "(3/5)".
                Text(
                    "看广告领积分(${taskConfig.completeCount}/${taskConfig.targetCount})",
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
                )
                Text(
                    "完成任务即可解锁全部收益",
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = MaterialTheme.colorScheme.onSurface.copy(
                            alpha = 0.6f
                        )
                    )
                )
            }
            // enabled is true only in AdState.Idle. Once the countdown is over, every other state
            // shows a disabled "加载中" button instead of the go button.
            CountdownOrGoButton(
                enabled = when (adState) {
                    is AdState.Idle -> true
                    else -> false
                },
                targetTimestamp = taskConfig.nextPlayTime,
                onGoClick = {
                    if (permissions.allPermissionsGranted) {
                        // Playback is asked for only when both permissions are granted. Otherwise
                        // the tap goes to the permission branch below.
                        viewModel.play()
                    } else {
                        // When a request was already made and shouldShowRationale is false, no new
                        // request is launched; the user is told to enable the permissions in settings instead.
                        if (permissionRequested.value && !permissions.shouldShowRationale) {
                            viewModel.error("获取权限失败，请前往设置页手动开启")
                        } else {
                            // The flag is set before the request is launched. If the user then
                            // denies and Android stops offering a rationale, the next tap takes
                            // the error branch instead of launching again.
                            permissionRequested.value = true
                            permissions.launchMultiplePermissionRequest()
                        }
                    }

                }
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = MaterialTheme.colorScheme.surface)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(weight = 1f),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    "转赠积分",
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
                )
                Text(
                    "给好友转赠积分",
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = MaterialTheme.colorScheme.onSurface.copy(
                            alpha = 0.6f
                        )
                    )
                )
            }
            // Opens the point-transfer route with a null argument.
            Button(
                onClick = {
                    onNavigationScreen(Routes.DividendValueRedEnvelope(null))
                }
            ) {
                Text("去转赠")
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = MaterialTheme.colorScheme.surface)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(weight = 1f),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    "拼权益卡",
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
                )
                Text(
                    "超多资源，多拼多得",
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = MaterialTheme.colorScheme.onSurface.copy(
                            alpha = 0.6f
                        )
                    )
                )
            }
            Button(
                onClick = {
                    onNavigationScreen(Routes.GroupBuying)
                }
            ) {
                Text("去拼卡")
            }
        }
    }

}

/**
 * Draws the same gradient card style as the screen's header and prints balance and income using
 * Kotlin's default Double formatting. For example, 12.5 shows as "12.5" and 3.0 shows as "3.0".
 */
@Composable
private fun BalanceCard(balance: Double, income: Double) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .shadow(
                elevation = 8.dp,
                shape = MaterialTheme.shapes.small,
                clip = false
            )
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFF2196F3),
                        Color(0xFF1976D2)
                    )
                ),
                shape = MaterialTheme.shapes.small
            )
            .padding(20.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "总积分",
                color = Color.White,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.labelMedium,
            )
            Text(
                "${balance}",
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium
            )
            HorizontalDivider(
               modifier = Modifier.padding(
                    horizontal = 0.dp,
                    vertical = 8.dp
                ),
                color = DividerDefaults.color.copy(
                    alpha = 0.6f
                )
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Material3 Text uses an explicit color parameter over the style's color. The
                // white at 0.9 alpha is therefore what is drawn, not the onSurface color set in
                // the style.
                Text(
                    "待领取：${income}",
                    color = Color.White.copy(alpha = 0.9f),
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = MaterialTheme.colorScheme.onSurface.copy(
                            alpha = 0.8f
                        )
                    )
                )
            }
        }
    }
}


/**
 * While targetTimestamp is in the future, shows a disabled button with the remaining time. After
 * that, shows the go button, whose enabled state comes from the caller. modifier is applied to
 * whichever button is shown.
 */
@Composable
fun CountdownOrGoButton(
    enabled: Boolean,
    targetTimestamp: Long,
    onGoClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // The start value is recomputed whenever targetTimestamp changes.
    val timeLeft = remember(targetTimestamp) { mutableLongStateOf(calculateTimeLeft(targetTimestamp)) }
    // Keyed on the timeLeft holder, which is replaced only when targetTimestamp changes.
    // derivedStateOf recomposes readers only when the boolean flips, not on every tick.
    val showCountdown by remember(timeLeft) {
        derivedStateOf { timeLeft.longValue > 0 }
    }

    // Refresh the remaining time once per second until the target is reached
    LaunchedEffect(targetTimestamp) {
        // The first check comes one second after start, so the first label shown is the value
        // computed in remember. For example, with a target 2500 ms ahead, the label reads 00:02,
        // then 00:01 at 1500 ms, then 00:00 at 500 ms. After the third delay, left is 0 or less
        // and the loop exits. A new targetTimestamp cancels this loop and starts a fresh one.
        while (true) {
            delay(1.seconds)
            val left = calculateTimeLeft(targetTimestamp)
            if (left <= 0) break
            timeLeft.longValue = left
        }
        // The loop exits without writing the last value, so this write is what flips showCountdown
        // to false. When the target is already past, the effect still waits one delay before
        // reaching this line.
        timeLeft.longValue = 0
    }

    if (showCountdown) {
        // Integer division truncates the milliseconds, which is why 500 ms left reads 00:00.
        // Minutes are not wrapped at 60, so 3725000 ms becomes 3725 seconds and "62:05".
        val totalSeconds = (timeLeft.longValue / 1000).toInt()
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        val timeText = "%02d:%02d".format(minutes, seconds)

        // During the countdown the button is always disabled with an empty click handler, whatever
        // enabled says.
        Button(
            onClick = {},
            modifier = modifier,
            enabled = false
        ) {
            Text(text = timeText)
        }
    } else {
        Button(
            onClick = onGoClick,
            modifier = modifier,
            enabled = enabled
        ) {
            // The label follows enabled, so a disabled go button reads as loading rather than
            // ready.
            Text(text = if (enabled) "去观看" else "加载中")
        }
    }
}

/**
 * Compares against System.currentTimeMillis, so target must be epoch milliseconds on the same wall
 * clock. Changing the device clock shifts the countdown. Negative differences are clamped to 0, so
 * callers never see a negative value.
 */
private fun calculateTimeLeft(target: Long): Long {
    val left = target - System.currentTimeMillis()
    return if (left > 0) left else 0L
}
