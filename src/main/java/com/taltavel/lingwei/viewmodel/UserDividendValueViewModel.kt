/*
 * Exposes the current user's dividend amount as a StateFlow read from UserManager's currentUser,
 * using 0.0 when there is no user, and lets the UI ask UserManager to reload that asset balance.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.domain.model.AssetType

import jakarta.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/*
 * 获取个人股息数额 ViewModel
 * */

class UserDividendValueViewModel @Inject constructor(
    private val userManager: UserManager,
) : ViewModel() {
    /**
     * Upstream collection stops 5 seconds after the last subscriber leaves, so a short screen
     * rotation keeps it running; before the first emission, readers see 0.0.
     */
    val dividendValue: StateFlow<Double> = userManager.currentUser
        .map { it?.dividendValue ?: 0.0 }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = 0.0
        )

    //加载资产信息
    fun loadDividendValue() {
        viewModelScope.launch { userManager.loadAssetBalanceByType(AssetType.DIVIDEND_VALUE) }
    }
}
