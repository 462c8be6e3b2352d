/*
 * Gives a screen the current user as a StateFlow and drops null emissions, so observers keep the
 * last user or the empty placeholder. The source is collected only while someone subscribes, and
 * for 5 seconds after the last subscriber leaves.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.User
import com.taltavel.lingwei.domain.usecase.GetUserUseCase
import jakarta.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn

class SetupBaseInfoViewModel @Inject constructor(
    private val userUseCase: GetUserUseCase
) : ViewModel() {

    val user: StateFlow<User> = userUseCase().filterNotNull()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = User.empty()
        )

}
