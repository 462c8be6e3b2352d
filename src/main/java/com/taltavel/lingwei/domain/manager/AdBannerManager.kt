/*
 * Loads one native express ad and puts its rendered view into a caller's container, while adState
 * separately tracks a banner state that only load() and destroy() change. loadAMPSAd sizes the
 * request from the container, then hands the SDK a load listener. That listener takes the first
 * delivered ad, attaches a render listener, and then calls render(). A successful render replaces
 * the container's children with the ad view, and a close removes it again. destroy() clears the ad
 * and its list and puts adState back to Idle.
 */
package com.taltavel.lingwei.domain.manager

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.taltavel.lingwei.utils.Logger

import jakarta.inject.Inject
import jakarta.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import xyz.adscope.amps.ad.nativead.AMPSNativeAd
import xyz.adscope.amps.ad.nativead.AMPSNativeLoadEventListener
import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdExpressListener
import xyz.adscope.amps.ad.nativead.inter.AMPSNativeAdExpressInfo
import xyz.adscope.amps.common.AMPSError
import xyz.adscope.amps.config.AMPSRequestParameters

@Singleton
class AdBannerManager @Inject constructor(

) {
    /**
     * Replaced on every loadAMPSAd call, so destroy() releases only the most recent ad.
     */
    private var mNativeAd: AMPSNativeAd? = null
    /**
     * Holds the list from the last successful load; only its first entry is ever rendered.
     */
    private var ampsNativeAdExpressInfoList: List<AMPSNativeAdExpressInfo?>? = null
    private val TAG = "AMPSNativeActivity"
    /**
     * Publishes Loading with the container but requests no ad; loadAMPSAd does the request.
     */
    fun load(adContainer: ViewGroup) {
        _adState.value = BannerAdState.Loading(adContainer)
    }

    fun loadAMPSAd(activity: Activity, container: ViewGroup) {
        val builder = AMPSRequestParameters.Builder()
        val adSpaceID = "YOUR_BANNER_SPACE_ID"
        // The width is the container's current pixel width, which is 0 if it has not been laid out
        // yet.
        val parameters = builder.setSpaceId(adSpaceID)
            .setTimeOut(5000)
            .setWidth(container.width)
            .setHeight(0).setAdCount(1).build()
        this.mNativeAd = AMPSNativeAd(activity, parameters, object : AMPSNativeLoadEventListener {
            override fun onAmpsAdLoad(ampsNativeAdExpressInfos: MutableList<AMPSNativeAdExpressInfo?>?) {
                Logger.e("amps_log_tag","$TAG onAmpsAdLoad")
                ampsNativeAdExpressInfoList = ampsNativeAdExpressInfos
                // A null list gives a null info, and the bind and render calls below then do
                // nothing through their safe calls.
                val ampsNativeAdExpressInfo = if (ampsNativeAdExpressInfoList != null) {
                    ampsNativeAdExpressInfoList!![0]
                } else {
                    null
                }
                // The listener is bound before render() so the render success and failure
                // callbacks reach it.
                bindNativeExpressListener(container, ampsNativeAdExpressInfo)
                ampsNativeAdExpressInfo?.render()
            }

            override fun onAmpsAdFailed(ampsError: AMPSError?) {
                // A failure is only logged, and adState keeps its current value.
                Logger.w("amps_log_tag","$TAG onAdError code:${ampsError?.code}; message:${ampsError?.message}")
            }
        })
        mNativeAd?.loadAd()
    }


    /**
     * 绑定原生广告渲染监听（渲染成功后添加到容器）
     */
    private fun bindNativeExpressListener(
        containerFl: ViewGroup,
        ampsNativeAdExpressInfo: AMPSNativeAdExpressInfo?
    ) {
        ampsNativeAdExpressInfo?.setAMPSNativeAdExpressListener(object :
            AMPSNativeAdExpressListener {
            override fun onAdShow() {
                Logger.e("amps_log_tag","$TAG onAdShow")
            }

            override fun onAdClicked() {
                Logger.e("amps_log_tag","$TAG onAdClicked")
            }

            override fun onAdClosed(view: View?) {
                Logger.e("amps_log_tag","$TAG onAdClosed")
                // Removes only the closed ad view and leaves any other children of the container.
                containerFl.removeView(view)
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                Logger.e("amps_log_tag","$TAG onRenderFail")
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                Logger.e("amps_log_tag","$TAG onRenderSuccess")
                // Clearing first keeps a repeated load from stacking a second ad view in the
                // container.
                containerFl.removeAllViews()
                containerFl.addView(view)
            }
        })
    }
    private val _adState = MutableStateFlow<BannerAdState>(BannerAdState.Idle)
    val adState: StateFlow<BannerAdState> = _adState.asStateFlow()
    /**
     * Resets the state first, then destroys the ad, and drops both references so a later load
     * starts fresh.
     */
    fun destroy() {
        _adState.value = BannerAdState.Idle
        mNativeAd?.destroy()
        mNativeAd = null
        ampsNativeAdExpressInfoList = null
        Logger.e(TAG, "onDestroy")
    }

}
