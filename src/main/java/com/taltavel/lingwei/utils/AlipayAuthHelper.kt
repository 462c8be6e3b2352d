/*
 * Wraps the Alipay SDK's account authorization and payment flows and turns their result codes into
 * either a success callback or a user-facing error message. Authorization is callback-driven
 * through OpenAuthTask. Payment is a suspend function: it runs the blocking PayTask on the IO
 * dispatcher and then reports back on the caller's dispatcher. Payment exceptions are caught and
 * reported through onError rather than thrown.
 */
package com.taltavel.lingwei.utils

import android.app.Activity
import com.alipay.sdk.app.OpenAuthTask
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

object AlipayAuthHelper {
    fun startAlipayAuth(
        activity: Activity,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        val authInfoMap = mapOf(
            "url" to "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init"
        )
        // The SDK callback holds only a weak reference. If the activity has been collected before
        // the result arrives, the callback does nothing, and neither onSuccess nor onError fires.
        val activityWeakReference = WeakReference(activity)

        OpenAuthTask(activity).execute(
            "lingwei_chat",
            OpenAuthTask.BizType.AccountAuth,
            authInfoMap,
            { resultCode, memo, bundle ->
                activityWeakReference.get()?.let {
                    when (resultCode) {
                        // Code 9000 counts as success only when the bundle also carries an
                        // auth_code; without one, the result is reported as a failure.
                        9000 -> {
                            val authCode = bundle.getString("auth_code")
                            if (authCode != null) {
                                Logger.d(
                                    "alipay",
                                    "结果码: $resultCode \t结果信息: $memo"
                                )
                                onSuccess(authCode)
                            } else {
                                onError("授权失败")
                            }
                        }

                        4001 -> onError("请先安装支付宝 App")
                        5000 -> onError("操作太频繁，请稍后再试")
                        else -> onError("授权失败")
                    }
                }
            },
            true
        )
    }

    suspend fun startAlipayPayment(
        activity: Activity,
        orderInfo: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            val result = withContext(Dispatchers.IO) {
                Logger.d("alipay", "即将开始支付 $orderInfo")
                // payV2 blocks until the payment UI returns, so it must stay off the main thread.
                PayTask(activity).payV2(orderInfo, true)
            }
            Logger.d("alipay", "支付返回结果 $result")
            // getValue throws if the result map has no resultStatus key. The catch below turns
            // that into the generic failure message.
            val resultStatus = result.getValue("resultStatus")
            when(resultStatus) {
                "9000" -> onSuccess()
                "8000" -> onError("支付结果未知，请稍后查看订单状态")
                "4000" -> onError("支付失败，请重试")
                "5000" -> onError("支付失败，请重试")
                "6001" -> onError("您已取消支付")
                "6002" -> onError("网络连接异常，请检查网络")
                else -> onError("支付失败：$resultStatus")
            }
        } catch (e: Exception) {
            // This also catches anything thrown by onSuccess or onError themselves, which then
            // leads to an onError call.
            Logger.e("alipay", "支付失败", e)
            onError("支付失败，请重试")
        }
    }
}
