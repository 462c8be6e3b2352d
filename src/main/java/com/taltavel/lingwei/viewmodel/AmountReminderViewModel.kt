/*
 * Holds the latest tradability result as AmountReminderData; inspection asks the repository
 * asynchronously and publishes the answer.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.domain.repository.TransferRepository
import com.taltavel.lingwei.ui.components.AmountReminderData
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AmountReminderViewModel @Inject constructor(
    private val transferRepository: TransferRepository
) : ViewModel() {

    /**
     * Holds a default AmountReminderData until the first inspection completes.
     */
    private val _amountReminder: MutableStateFlow<AmountReminderData> =
        MutableStateFlow(AmountReminderData())
    val amountReminder: StateFlow<AmountReminderData> = _amountReminder.asStateFlow()

    fun inspection() {
        viewModelScope.launch {
            // Each call launches its own coroutine, so with overlapping calls the one that
            // finishes last sets the value.
            _amountReminder.value = transferRepository.isTradable()
        }
    }
}
