/*
 * Keeps the selected index as a StateFlow starting at 0. onIndex overwrites it with any Int
 * without a range check, and collectors see only distinct values.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class AgentViewModel @Inject constructor() : ViewModel() {
    private val _currentIndex = MutableStateFlow(0)
    val currentIndex: StateFlow<Int> = _currentIndex.asStateFlow()
    fun onIndex(value: Int) {
        _currentIndex.value = value
    }
}
