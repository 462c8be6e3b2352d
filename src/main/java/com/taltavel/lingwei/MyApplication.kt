/*
 * Application entry point that Hilt bootstraps: on process start it configures and starts the AMPS
 * ad SDK, then attaches the injected AppLifecycleObserver to the process-wide lifecycle so it
 * receives foreground and background events.
 */
package com.taltavel.lingwei

import android.app.Application
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import com.taltavel.lingwei.domain.manager.AppLifecycleObserver
import com.taltavel.lingwei.utils.Logger
import dagger.hilt.android.HiltAndroidApp
import jakarta.inject.Inject
import xyz.adscope.amps.AMPSSDK
import xyz.adscope.amps.common.AMPSError
import xyz.adscope.amps.config.AMPSPrivacyConfig
import xyz.adscope.amps.init.AMPSInitConfig
import xyz.adscope.amps.init.inter.IAMPSInitCallback

@HiltAndroidApp
class MyApplication : Hilt_MyApplication() {

    @Inject
    lateinit var lifecycleObserver: AppLifecycleObserver

    override fun onCreate() {
        // Must run first, because Hilt's generated base injects lifecycleObserver here and reading
        // it earlier would throw.
        super.onCreate()
        initAMPSSDK()
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    fun initAMPSSDK() {
        val TAG = "amps_log_tag"
        try {
            val config = AMPSInitConfig.Builder()
                .setAppId("YOUR_AMPS_APP_ID")
                .setAppName("com.taltavel.chat")
                .setIsUseSplashPunchLine(true)
                .setAMPSPrivacyConfig(object : AMPSPrivacyConfig() {})
                .build()

            AMPSSDK.init(this, config, object : IAMPSInitCallback {
                override fun successCallback() {
                    Log.i(TAG, "initAMPSSDK successCallback")
                }

                override fun failCallback(ampsError: AMPSError?) {
                    Log.i(TAG, "initAMPSSDK failCallback ampsError : $ampsError")
                }
            })
        } catch (e: Throwable) {
            // Catches any Throwable from building or starting the SDK so an ad failure does not
            // stop app startup; failures reported later through the callback are only logged.
            Logger.e("ad_config", "广告初始化失败", e)
        }
    }
}
