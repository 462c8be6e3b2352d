/*
 * Once per instance, from init, asks the user repository to bind an inviter with the application
 * context, and publishes the call's nullable String result through bindingResult for observers.
 */
package com.taltavel.lingwei.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.domain.repository.UserRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class OnboardingViewModel @Inject constructor(
    private val userRepository: UserRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {
    /**
     * Stays null until tryBindInviter returns, so a null read before then does not mean the call
     * finished.
     */
    private val _bindingResult = MutableStateFlow<String?>(null)
    val bindingResult: StateFlow<String?> = _bindingResult

    init {
        bindIfNecessary()
    }

    private fun bindIfNecessary() {
        viewModelScope.launch {
            val error = userRepository.tryBindInviter(context)
            _bindingResult.value = error
        }
    }
}
