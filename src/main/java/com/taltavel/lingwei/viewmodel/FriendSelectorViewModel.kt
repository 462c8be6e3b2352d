/*
 * Holds the friend most recently chosen in the selector, null until uploadData is first called.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel

import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.utils.Logger

import jakarta.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FriendSelectorViewModel@Inject constructor(): ViewModel() {
    private val _currentUser = MutableStateFlow<FriendEntity?>(null)
    val currentUser: StateFlow<FriendEntity?> = _currentUser.asStateFlow()

    /**
     * Each call replaces the previous selection; StateFlow skips emitting a value equal to the
     * current one.
     */
    fun uploadData(entity: FriendEntity){
        _currentUser.value = entity
        Logger.d("friend_select","选择用户： $entity")
    }
}
