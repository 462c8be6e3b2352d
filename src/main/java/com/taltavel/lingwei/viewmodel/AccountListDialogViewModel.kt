/*
 * Keeps an account-picker dialog's visibility and exposes the repository's accounts, current
 * account and new-account state as StateFlows for the UI. Both constructing the view model and
 * opening the dialog ask the repository to reload its data. Picking an account closes the dialog
 * only when changeAccount succeeds. Reset clears the repository state and then closes the dialog.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.AlipayAccountEntity
import com.taltavel.lingwei.data.repository.NewAccountState
import com.taltavel.lingwei.domain.repository.AlipayAccountRepository
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AccountListDialogViewModel @Inject constructor(
    private val alipayAccountRepository: AlipayAccountRepository
) : ViewModel() {
    private val _isShow = MutableStateFlow(false)
    val isShow: StateFlow<Boolean> = _isShow.asStateFlow()
    val state: StateFlow<NewAccountState> = alipayAccountRepository.state
    /**
     * Upstream collection stops 5000 ms after the last subscriber leaves, so a brief gap such as a
     * configuration change keeps it running; the list reads empty until the first emission.
     */
    val accounts: StateFlow<List<AlipayAccountEntity>> = alipayAccountRepository.observeAccountList()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = emptyList()
        )
    val currentAccount: StateFlow<AlipayAccountEntity?> = alipayAccountRepository.observeCurrentAccount()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = null
        )

    init {
        // The bound accounts come from the server, so the card shows the current one before the
        // dialog is first opened.
        viewModelScope.launch { alipayAccountRepository.loadNewData() }
    }

    fun openAsNewAccount() {
        // This reads null until the flow has been collected at least once, so an uncollected
        // currentAccount sends the call down the new-account path.
        if (currentAccount.value == null) {
            onNewAccount()
        } else {
            open()
        }
    }

    fun open() {
        _isShow.value = true
        viewModelScope.launch {
            alipayAccountRepository.loadNewData()
        }
    }

    fun onNewAccount() {
        alipayAccountRepository.onNewAccount()
    }

    fun onDismiss() {
        _isShow.value = false
    }

    /**
     * A failed change leaves the dialog open, and the failure is not reported any further.
     */
    fun onAccountChange(id: Long) {
        viewModelScope.launch {
            val result = alipayAccountRepository.changeAccount(id)
            if (result.isSuccess) {
                onDismiss()
            }
        }
    }

    fun reset() {
        alipayAccountRepository.onReset()
        onDismiss()
    }

}
