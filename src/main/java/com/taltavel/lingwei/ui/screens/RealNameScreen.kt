/*
 * Collects a name and ID card number for real-name verification, then starts a liveness detection
 * activity, either directly or after a payment bottom sheet succeeds. RealNameViewModel supplies
 * three flows: realNameData picks the button branch and price, authentication holds the form
 * fields, and resultUiState drives the toasts and the button's enabled state. The detection result
 * comes back through an activity result launcher, which calls onSubmit with the captured image or
 * onError with the returned message. Toast dismissal calls reState on the view model.
 */
package com.taltavel.lingwei.ui.screens

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dravelin.ivs.easy.app.LiveDetectActivity
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.domain.model.PayChannel
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.PaymentModalBottomSheet
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.viewmodel.PaymentViewModel
import com.taltavel.lingwei.viewmodel.RealNameViewModel
import kotlin.random.Random

/**
 * Each route to detection checks the name and then the card ID; a blank field is reported through
 * viewModel.onError, so it appears as the Error toast rather than inline on the field.
 */
@Composable
fun RealNameScreen(
    onBackClick: () -> Unit,
    viewModel: RealNameViewModel,
    paymentViewModel: PaymentViewModel
) {
    // Keyed on Unit, so initData runs once when the screen enters composition and not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.initData()
    }
    val payInfo by viewModel.realNameData.collectAsState()
    val formData by viewModel.authentication.collectAsState()
    // One value drives three things: the toast branch below, whether the detection button is
    // enabled, and the button's label.
    val uiState by viewModel.resultUiState.collectAsState()
    val context = LocalContext.current
    // 获取 Activity 实例
    val activity = context as? Activity
    // 1. 监听 ViewModel 的单次事件 (Success / Error)
    when (uiState) {
        is ResultUiState.Success -> {
            // On success, dismissing the toast first leaves the screen through onBackClick and
            // then resets the view model's result state.
            showAutoDismissToast(message = "实名成功", onDismiss = {
                onBackClick()
                viewModel.reState()
            })
        }

        is ResultUiState.Error -> {
            // Validation messages passed to onError show here too; dismissing only resets the
            // state, so the screen stays open for another attempt.
            showAutoDismissToast(
                message = (uiState as ResultUiState.Error).message,
                onDismiss = { viewModel.reState() }
            )
        }

        else -> Unit
    }
    // 活体检测结果：成功时提交采集到的图像
    val activityResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // Outputs arrive nested in a Bundle under "result"; if the activity returns no such
            // bundle, or a result code other than RESULT_OK, nothing is called and uiState is left
            // as it was.
            var extras = data?.getBundleExtra("result")

            extras?.let {
                val errorCode = it.getInt("errorCode")
                val errorMessage = it.getString("errorMessage")
                val liveImage = it.getByteArray("liveImage")
                // Bundle.getInt returns 0 when the key is absent, so a result bundle without
                // errorCode is also treated as success; liveImage may be null here. A refusal
                // (e.g. the licence) is shown with its message.
                if (errorCode == 0) {
                    viewModel.onSubmit(liveImage)
                } else {
                    // errorMessage comes from getString and may be null; it is passed to onError
                    // unchanged.
                    viewModel.onError(errorMessage)
                }
            }
        }
    }
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = { UniversalTopBar("实名认证", onBackClick) },
        containerColor = MaterialTheme.colorScheme.surface
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OutlinedTextField(
                value = formData.name,
                onValueChange = viewModel::updateName,
                label = { Text("姓名") }
            )
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = formData.cardId,
                onValueChange = viewModel::updateCardId,
                label = { Text("身份证号") }
            )
            // Together with the 0.4 weight below, this splits the free height 1 : 0.4, so the
            // button sits about 71% of the way down the remaining space.
            Spacer(Modifier.weight(1f))
            // When isPayment is true the button goes straight to detection; when false it opens
            // the payment sheet, and detection is started from the sheet's onSuccess instead.
            if (payInfo.isPayment) {
                val isEnable = uiState is ResultUiState.Idle
                // randomActions shuffles the digits of "2345" and keeps the first two, which are
                // always distinct, and "1" is appended, so actionList is three characters such as
                // "531" or "241", always ending in "1".
                Button(onClick = {
                    if (formData.name.isBlank()) {
                        viewModel.onError("请输入姓名")
                        return@Button
                    }
                    if (formData.cardId.isBlank()) {
                        viewModel.onError("请输入身份证")
                        return@Button
                    }
                    // 创建 Intent
                    val intent = Intent(context, LiveDetectActivity::class.java)
                    // 放入 configured extras
                    val actionList = randomActions("2345", 2) + "1"
                    intent.putExtra("actionList", actionList)
                    intent.putExtra("openSound", true)
                    intent.putExtra("openLightLive", true)
                    intent.putExtra("signKey", "<SIGN_KEY>")

                    activityResultLauncher.launch(intent)
                }, modifier = Modifier.fillMaxWidth(0.8f), enabled = isEnable) {
                    Text(if (uiState is ResultUiState.Idle) "提交" else "认证中...")
                }
            } else {
                Button(onClick = {
                    if (formData.name.isBlank()) {
                        viewModel.onError("请输入姓名")
                        return@Button
                    }
                    if (formData.cardId.isBlank()) {
                        viewModel.onError("请输入身份证")
                        return@Button
                    }
                    paymentViewModel.onShow()
                }, modifier = Modifier.fillMaxWidth(0.8f)) {
                    // The price is shown only on this pay-first branch; the detection branch shows
                    // no amount.
                    Text("￥${payInfo.money} 提交并支付")
                }
            }
            Spacer(Modifier.weight(0.4f))
        }
    }
    // The sheet stays composed on every render and is given paymentViewModel, whose onShow the pay
    // button calls. In onSuccess, paymentSuccess runs before the form checks, so a field that is
    // blank after payment still records the payment but stops detection from starting. The intent
    // built afterwards matches the one in the direct branch.
    PaymentModalBottomSheet(
        title = "实名认证",
        totalAmount = payInfo.money,
        bizType = BizType.REAL_NAME,
        bizId = "1",
        currencys = listOf(PayChannel.ALIPAY),
        onSuccess = {
            viewModel.paymentSuccess()
            if (formData.name.isBlank()) {
                viewModel.onError("请输入姓名")
                return@PaymentModalBottomSheet
            }
            if (formData.cardId.isBlank()) {
                viewModel.onError("请输入身份证")
                return@PaymentModalBottomSheet
            }
            // 创建 Intent
            val intent = Intent(context, LiveDetectActivity::class.java)
            // 放入 configured extras
            val actionList = randomActions("2345", 2) + "1"
            intent.putExtra("actionList", actionList)
            intent.putExtra("openSound", true)
            intent.putExtra("openLightLive", true)
            intent.putExtra("signKey", "<SIGN_KEY>")

            activityResultLauncher.launch(intent)
        },
        viewModel = paymentViewModel
    )
}

// 从 actionStr 数字字符串中，随机选取 selectNum 个数字，并拼接成新的字符串
private fun randomActions(actionStr: String, selectNum: Int): String {
    // 1. 将字符串转换为数字列表，并打乱顺序
    val shuffledChars = actionStr.map { it.digitToInt() }.shuffled(Random.Default)

    // 2. 截取前 selectNum 个元素
    val selectedChars = shuffledChars.take(selectNum)

    // 3. 将列表拼接为字符串
    return selectedChars.joinToString("")
}
