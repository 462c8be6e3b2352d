/*
 * Ad playback states, where only Error carries data, a message.
 */
package com.taltavel.lingwei.domain.model

/**
 * 广告状态
 */
sealed interface AdState {
    object AdvertisementPlayback : AdState
    object Loading : AdState
    data class Error(val message: String) : AdState
    object Idle : AdState
    object Success : AdState
}
