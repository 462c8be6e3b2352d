package com.taltavel.lingwei.ui.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
sealed class Routes : NavKey {
    
    /**
     * Home
     */
    @Serializable data object Home : Routes()
    
    /**
     * WeChat Moments
     */
    @Serializable data object WechatMomentsRelease : Routes()
    @Serializable data object WechatMomentsPreview : Routes()
    @Serializable data object WechatMomentsReleaseList : Routes()
    /**
     * The id is carried inside the route itself.
     */
    @Serializable data class WechatMomentsReleaseDetails(val id: Long) : Routes()
    @Serializable data class WechatMomentsDetails(val id: Long) : Routes()
}
