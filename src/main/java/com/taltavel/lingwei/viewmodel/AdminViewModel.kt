/*
 * Holds one selected index, starting at 0, that screens read through currentIndex and set through
 * onIndex; any Int is stored unchecked.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class AdminViewModel @Inject constructor() : ViewModel(){

    private val _currentIndex = MutableStateFlow<Int>(0)
    val currentIndex = _currentIndex.asStateFlow()

    fun onIndex(value:Int)
    {
        _currentIndex.value = value
    }
}
