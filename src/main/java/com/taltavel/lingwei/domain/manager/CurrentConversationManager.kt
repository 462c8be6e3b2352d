/*
 * Holds the id of the open conversation in one shared instance, exposed read-only as a StateFlow
 * where null means none is set.
 */
package com.taltavel.lingwei.domain.manager

import jakarta.inject.Inject
import jakarta.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class CurrentConversationManager @Inject constructor() {
    private val _currentConversationId = MutableStateFlow<String?>(null)
    val currentConversationId: StateFlow<String?> = _currentConversationId.asStateFlow()

    /**
     * Setting an id equal to the current one emits nothing, because StateFlow skips equal values.
     */
    fun setCurrentConversationId(id: String?) {
        _currentConversationId.value = id
    }
}
