/*
 * Fetches a user's profile once, then pairs it with a continuously observed local relation value,
 * and publishes Loading, Success or Error into a state flow for the UI. Each loadAndObserve call
 * cancels the previous collection job before starting a new one. The current local user is exposed
 * separately as a state flow that stays shared for five seconds after the last subscriber leaves.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.User
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.response.UserProfileRepository
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.usecase.GetUserProfileUseCase
import com.taltavel.lingwei.domain.usecase.ObserveLocalRelation
import jakarta.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class UserProfileViewModel @Inject constructor(
    private val getUserProfileUseCase: GetUserProfileUseCase,
    private val observeLocalRelation: ObserveLocalRelation,
    private val userManager: UserManager
) : ViewModel() {

    private val _uiState = MutableStateFlow<UiState<UserProfileRepository>>(
        UiState.Loading
    )
    val uiState: StateFlow<UiState<UserProfileRepository>> = _uiState.asStateFlow()

    private var loadJob: Job? = null

    fun loadAndObserve(userId: Long) {
        // 1. 用户资料流
        val localFlow = flow {
            val profile = getUserProfileUseCase(userId)
            if (profile.isSuccess) emit(profile.getOrThrow())
            // A failed result's exception is rethrown so the catch operator below turns it into
            // UiState.Error.
            profile.exceptionOrNull()?.let { throw it }
        }
        // 2. 关系观察流
        val profileWithRelation = localFlow.flatMapLatest { profile ->
            observeLocalRelation(userId).map { type ->
                profile.copy(friendRelation = type!!)
            }
        }.catch { e -> _uiState.value = UiState.Error(e.message ?: "获取用户资料异常")
        }


        // Cancelling first stops the previous user's relation stream from overwriting state meant
        // for the new userId.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Resetting to Loading keeps a reload from showing the previous user's data.
            _uiState.value = UiState.Loading
            // Each relation emission produces a new Success that holds the same fetched profile.
            profileWithRelation.collect { _uiState.value = UiState.Success(it) }
        }
    }

    /* ---------- 直接回显本地 User ---------- */
    val user: StateFlow<User?> = userManager.currentUser
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
}
