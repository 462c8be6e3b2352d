/*
 * Exposes the repository's account list and current account as StateFlows and forwards account
 * switches to the repository. Both flows are shared in viewModelScope and stay subscribed for 5
 * seconds after the last collector leaves, so a quick resubscribe reuses the upstream.
 * Construction starts one loadNewData call to refresh what the flows emit.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.AlipayAccountEntity
import com.taltavel.lingwei.domain.repository.AlipayAccountRepository
import jakarta.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 支付宝账户状态表示
 */
class AlipayAccountViewModel @Inject constructor(
    private val alipayAccountRepository: AlipayAccountRepository
) : ViewModel() {

    /**
     * Emits an empty list until the repository's first emission.
     */
    val accounts: StateFlow<List<AlipayAccountEntity>> = alipayAccountRepository
        .observeAccountList()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    /**
     * Holds null until the repository emits, so collectors must handle having no current account.
     */
    val currentAccount: StateFlow<AlipayAccountEntity?> = alipayAccountRepository
        .observeCurrentAccount()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    init {
        // Runs once per ViewModel instance and is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            alipayAccountRepository.loadNewData()
        }
    }

    /**
     * 更换当前账户
     * @param id 待更换账户 ID
     */
    fun onAccountChange(id: Long) {
        // Returns at once; the switch appears only through currentAccount after the repository
        // emits.
        viewModelScope.launch {
            alipayAccountRepository.changeAccount(id)
        }
    }
}
