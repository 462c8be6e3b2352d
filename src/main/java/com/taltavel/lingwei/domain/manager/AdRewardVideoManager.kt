/*
 * Loads a reward video, shows it as soon as it loads, and reports a valid reward to AdRepository.
 * The flow is onShow(userId, activity) to loadAd, then the SDK load, then onAmpsAdLoad, which
 * calls show. Video errors, dismissal and request failure put adState back to Idle. The suspend
 * onShow() loads nothing; it copies the repository's state after the server call. onLoad() clears
 * an Error so a new attempt can be offered.
 */
package com.taltavel.lingwei.domain.manager

import android.app.Activity
import android.widget.Toast

import com.taltavel.lingwei.domain.model.AdState
import com.taltavel.lingwei.domain.repository.AdRepository
import com.taltavel.lingwei.utils.Logger

import jakarta.inject.Inject
import jakarta.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import xyz.adscope.amps.ad.reward.AMPSRewardVideoAd
import xyz.adscope.amps.ad.reward.AMPSRewardVideoLoadEventListener
import xyz.adscope.amps.common.AMPSError
import xyz.adscope.amps.config.AMPSRequestParameters

@Singleton
class AdRewardVideoManager @Inject constructor(
    private val adRepository: AdRepository,
) {
    private val TAG = "AMPSRewardVideoActivity"

    /**
     * The load callback reads the instance through this getter, so it shows whatever instance is
     * held when the callback fires, even one set later by setMAMPSRewardVideoAd.
     */
    fun getMAMPSRewardVideoAd(): AMPSRewardVideoAd? {
        return mAMPSRewardVideoAd
    }

    fun setMAMPSRewardVideoAd(mAMPSRewardVideoAd: AMPSRewardVideoAd?) {
        this.mAMPSRewardVideoAd = mAMPSRewardVideoAd
    }

    /**
     * Replaced by each loadAd call and not cleared when the ad is dismissed.
     */
    private var mAMPSRewardVideoAd: AMPSRewardVideoAd? = null
    fun loadAd(userId: Long?, activity: Activity) {
        val builder = AMPSRequestParameters.Builder()
        val adSpaceID = "YOUR_REWARD_VIDEO_SPACE_ID"
        // A null userId is sent as the text "null", since toString() on a null Long yields that.
        val parameters = builder.setSpaceId(adSpaceID)
            .setUserId(userId.toString())
            .setTimeOut(5000).setAdCount(1).build()
        mAMPSRewardVideoAd = AMPSRewardVideoAd(
            activity, parameters,
            object : AMPSRewardVideoLoadEventListener {
                override fun onAmpsAdLoad() {
                    Logger.e("amps_log_tag", "$TAG onAmpsAdLoad")
                    // Showing happens inside the load callback, so a single loadAd call both loads
                    // and plays.
                    getMAMPSRewardVideoAd()?.show(activity)
                }

                override fun onAmpsAdCached() {
                    Logger.e("amps_log_tag", "$TAG onAmpsAdCached")
                }

                override fun onAmpsAdVideoClick() {
                    Logger.e("amps_log_tag", "$TAG onAmpsAdVideoClick")
                }

                override fun onAmpsAdVideoComplete() {
                    Logger.e("amps_log_tag", "$TAG onAmpsAdVideoComplete")
                }

                override fun onAmpsAdVideoError() {
                    // The SDK callbacks only ever set Idle; only onShow() can publish another
                    // state.
                    _adState.value = AdState.Idle
                    Logger.e("amps_log_tag", "$TAG onAmpsAdVideoError")
                }

                override fun onAmpsAdRewardArrived(
                    isRewardValid: Boolean,
                    rewardType: Int,
                    extraInfo: Map<String?, Any?>?
                ) {
                    Logger.e("amps_log_tag", "$TAG onAmpsAdRewardArrived")
                    // Runs only when the reward is valid; rewardType and extraInfo are not
                    // checked here.
                    if (isRewardValid) adRepository.temporarilyComplete()
                }

                override fun onAmpsAdShow() {
                    Logger.e("amps_log_tag", "$TAG onAmpsAdShow")
                }

                override fun onAmpsAdDismiss() {
                    Logger.e("amps_log_tag", "$TAG onAmpsAdClose")
                    _adState.value = AdState.Idle
                }

                override fun onAmpsAdFailed(ampsError: AMPSError?) {
                    // With a null error, both the toast and the log read "null" for code and
                    // message.
                    Toast.makeText(
                        activity,
                        "request fail " + ampsError?.code + ", " + ampsError?.message,
                        Toast.LENGTH_LONG
                    ).show()
                    Logger.e(
                        "amps_log_tag",
                        "$TAG onAmpsAdFailed, " + ampsError?.code + ", " + ampsError?.message
                    )
                    _adState.value = AdState.Idle
                }
            })

        // The listener was supplied at construction, so it is in place before loading starts.
        mAMPSRewardVideoAd?.loadAd()
    }

    /**
     * Written by the SDK callbacks, by onShow() and by onLoad().
     */
    private val _adState = MutableStateFlow<AdState>(AdState.Idle)
    val adState: StateFlow<AdState> = _adState.asStateFlow()
    /**
     * Each call builds a new ad instance and starts a new load.
     */
    fun onShow(userId: Long?, activity: Activity) {
        loadAd(userId, activity)
    }

    /**
     * Unlike the overload above, this loads nothing: it asks the server (ad/request) and, once
     * that is answered, marks playback in adState, or puts the server's refusal there as Error.
     */
    suspend fun onShow() {
        adRepository.playAd()
        // Reads the repository's value once after playAd returns, so later repository changes are
        // not mirrored here.
        _adState.value = adRepository.adState.value
    }

    /** A refusal's Error gives way to Idle, so the go button is offered again. */
    fun onLoad() {
        // Only an Error is reset; Idle or any other state is left unchanged.
        if (_adState.value is AdState.Error) _adState.value = AdState.Idle
    }
}
