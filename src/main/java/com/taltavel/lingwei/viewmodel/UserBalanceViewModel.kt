/*
 * Turns the signed-in user held by UserManager into a balance stream for the UI, and lets the
 * screen ask UserManager to reload the balance asset, whose effect shows up only through whatever
 * user UserManager emits next.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.domain.repository.TransferRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Upstream collection stops five seconds after the last observer leaves, so a short gap like a
 * rotation keeps it alive; observers see 0.0 until the first value.
 */
@HiltViewModel
class UserBalanceViewModel @Inject constructor(
        private val userManager: UserManager,
        private val transferRepository: TransferRepository
    ) :
    ViewModel() {
    // 从当前用户映射出余额，无用户时为 0
    val balance: StateFlow<Double> = userManager.currentUser
        .map { it?.balance ?: 0.0 }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0.0)

    private val _isTradable = MutableStateFlow(false)
    fun isTradableFun() {}
    val isTradable = _isTradable.asStateFlow()


    // 请求最新余额
    fun loadBalance() {
        // The result isn't read here, and the job is cancelled if the ViewModel is cleared.
        viewModelScope.launch { userManager.loadAssetBalanceByType(AssetType.BALANCE) }
    }
}
