/*
 * Shows a full-screen splash ad in a container, then signals navigation to Routes.Conversation by
 * setting adState to Jump. After the ad loads, it is shown in the container. A failure shows a
 * toast and jumps at once. A dismissal jumps only when canJumpImmediately is already true. The
 * flag is public, so code outside this class can set it and change when the jump happens.
 */
package com.taltavel.lingwei.domain.manager

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast

import com.taltavel.lingwei.ui.navigation.Routes

import jakarta.inject.Inject
import jakarta.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import xyz.adscope.amps.ad.splash.AMPSSplashAd
import xyz.adscope.amps.ad.splash.AMPSSplashLoadEventListener
import xyz.adscope.amps.common.AMPSError
import xyz.adscope.amps.config.AMPSRequestParameters
import xyz.adscope.amps.tool.util.AMPSScreenUtil

@Singleton
class AdSplashManager @Inject constructor(
) {
    private var mSplashAd: AMPSSplashAd? = null
    private val TAG = "AMPSSplashActivity"
    fun loadAMPSAd(activity: Activity, container: ViewGroup) {
        val builder = AMPSRequestParameters.Builder()
        val adSpaceID = "YOUR_SPLASH_SPACE_ID"

        // The requested size is the full screen width and height of the activity.
        val parameters = builder.setSpaceId(adSpaceID)
            .setTimeOut(5000)
            .setWidth(AMPSScreenUtil.getScreenWidth(activity))
            .setHeight(AMPSScreenUtil.getScreenHeight(activity)).build()

        mSplashAd = AMPSSplashAd(activity, parameters, object : AMPSSplashLoadEventListener {
            override fun onAmpsAdShow() {
                Log.e("amps_log_tag", "$TAG onAmpsAdShow")
            }

            override fun onAmpsAdDismiss() {
                Log.e("amps_log_tag", "$TAG onAmpsAdDismiss")
                jumpWhenCanClick()
            }

            override fun onAmpsAdLoaded() {
                Log.e("amps_log_tag", "$TAG onAdLoad")
                // Shows in the container given to loadAMPSAd, only after the load succeeds.
                mSplashAd?.show(container)
            }

            override fun onAmpsAdClicked() {
                Log.e("amps_log_tag", "$TAG onAmpsAdClicked")
            }

            override fun onAmpsAdFailed(ampsError: AMPSError?) {
                Toast.makeText(
                    activity,
                    "request fail ",
                    Toast.LENGTH_LONG
                ).show()
                Log.e(
                    "amps_log_tag",
                    "$TAG onAdError code:${ampsError?.code}; message:${ampsError?.message}"

                )
                // On failure the jump skips the canJumpImmediately check entirely.
                jump()
            }
        })

        //开始加载开屏广告
        mSplashAd?.loadAd()
    }

    private val _adState = MutableStateFlow<BannerAdState>(BannerAdState.Idle)
    val adState: StateFlow<BannerAdState> = _adState.asStateFlow()

    //开屏关闭时是否可以立即跳转的标记位
    var canJumpImmediately = false
    /**
     * Works in two steps: with the flag false, a dismissal only sets it true and emits nothing,
     * and the next call emits Jump. If the flag was already true, the first call emits Jump.
     * Nothing here sets the flag back to false, so once it is true every call jumps.
     */
    private fun jumpWhenCanClick() {
        Log.d(
            "amps_log_tag",
            "jumpWhenCanClick canJumpImmediately== $canJumpImmediately"
        )
        if (this.canJumpImmediately) {
            Log.d("amps_log_tag", "jump $canJumpImmediately")
            _adState.value = BannerAdState.Jump(
                Routes.Conversation
            )
        } else {
            this.canJumpImmediately = true
        }
    }

    /**
     * Emits Jump with no condition; the failure path uses it.
     */
    fun jump() {
        _adState.value = BannerAdState.Jump(
            Routes.Conversation
        )

    }

    /**
     * Publishes Loading with the container but starts no ad request.
     */
    fun load(adContainer: ViewGroup) {
        _adState.value = BannerAdState.Loading(adContainer)
    }

    /**
     * Drops the ad reference and returns adState to Idle; canJumpImmediately keeps its value.
     */
    fun destroy() {
        mSplashAd = null
        _adState.value = BannerAdState.Idle
    }
}
