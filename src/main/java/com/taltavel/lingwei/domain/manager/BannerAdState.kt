/*
 * Closed set of banner ad states; Loading carries the ViewGroup the ad is placed in, and Jump
 * carries a Routes destination.
 */
package com.taltavel.lingwei.domain.manager

import android.view.ViewGroup
import com.taltavel.lingwei.ui.navigation.Routes

/**
 * Banner广告状态
 */
sealed interface BannerAdState {
    data class Loading(val adContainer: ViewGroup) : BannerAdState
    object AdvertisementPlayback : BannerAdState
    data class Error(val message: String) : BannerAdState
    object Idle : BannerAdState
    data class Jump(val url: Routes) : BannerAdState
    object Success : BannerAdState
}
