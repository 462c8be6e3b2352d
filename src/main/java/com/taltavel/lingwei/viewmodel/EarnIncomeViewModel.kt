/*
 * Exposes dividend, reward-ad and task-config state to a screen and passes its actions on to the
 * ad manager and the repository. Dividend and ad info are mapped from nullable sources into
 * non-null StateFlows that live in viewModelScope. adState and taskConfig are handed through
 * unchanged.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.data.local.entity.AdFlowEntity
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.response.TodayTaskResponse
import com.taltavel.lingwei.domain.manager.AdRewardVideoManager
import com.taltavel.lingwei.domain.model.AdState
import com.taltavel.lingwei.domain.repository.AdRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import jakarta.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class EarnIncomeViewModel @Inject constructor(
    private val adRepository: AdRepository,
    userManager: UserManager,
    private val adRewardVideoManager: AdRewardVideoManager
) : ViewModel() {
    /**
     * A missing user reads as 0.0. Upstream collection keeps running for 5000 ms after the last
     * subscriber leaves, so a quick resubscribe, such as on rotation, does not restart it.
     */
    val dividendValue: StateFlow<Double> = userManager.currentUser
        .map { it?.dividendValue ?: 0.0 }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            0.0
        )

    val adState: StateFlow<AdState> = adRewardVideoManager.adState

    val taskConfig: StateFlow<TodayTaskResponse> = adRepository.taskConfig

    /**
     * A null ad info becomes AdFlowEntity.empty(), which is also the value seen before the first
     * emission.
     */
    val adInfo: StateFlow<AdFlowEntity> =
        adRepository.adInfoData.map { it ?: AdFlowEntity.empty() }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                AdFlowEntity.empty()
            )

    fun onLoad() {
        adRewardVideoManager.onLoad()
    }

    fun play() {
        // Runs in viewModelScope, so the show call is cancelled if the ViewModel is cleared
        // mid-way.
        viewModelScope.launch {
            adRewardVideoManager.onShow()
        }
    }

    fun error(message: String) {
        adRepository.onError(message)
    }

    fun initTodayTaskConfig() {
        // Nothing is returned to the caller. The launched request is cancelled if the ViewModel is
        // cleared before it finishes.
        viewModelScope.launch {
            adRepository.todayTaskConfig()
        }
    }
}
