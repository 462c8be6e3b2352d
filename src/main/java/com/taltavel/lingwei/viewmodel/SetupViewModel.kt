/*
 * Backs the setup screen: appConfig follows the logged-in user and switches to that user's config
 * flow whenever the user id changes, while init starts a remote config fetch. logout and logoff
 * run LogoutUseCase and publish Success or Error through resultUiState, and onReset puts it back
 * to Idle. Null users are skipped, so appConfig keeps its last value after the user becomes null
 * rather than clearing.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.AppConfigEntity
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.repository.AppConfigRepository
import com.taltavel.lingwei.domain.usecase.LogoutUseCase
import com.taltavel.lingwei.utils.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SetupViewModel @Inject constructor(
    private val logoutUseCase: LogoutUseCase,
    private val appConfigRepository: AppConfigRepository,
    private val userManager: UserManager
) : ViewModel() {

    /**
     * Starts as Idle, and only logout, logoff and onReset write to it.
     */
    private val _resultUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultUiState = _resultUiState.asStateFlow()

    // 监听用户变化，动态获取该用户的配置
    @OptIn(ExperimentalCoroutinesApi::class)
    val appConfig: StateFlow<AppConfigEntity?> = userManager.currentUser
        .filterNotNull()
        .distinctUntilChangedBy { it.id } // 当 User ID 变化时才重新触发查询
        .flatMapLatest { user ->
            // 获取该 user.id 下的配置
            appConfigRepository.configFlowForUser(user.id)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * Runs once per ViewModel instance, whether or not anyone collects appConfig.
     */
    init {
        // 触发远程同步
        viewModelScope.launch {
            appConfigRepository.fetchAndSaveRemoteConfig()
        }
    }

    fun logout() {
        viewModelScope.launch {
            // The use case returns a Result, so exactly one of the two branches below fires.
            val result = logoutUseCase()
            result.onSuccess {
                _resultUiState.value = ResultUiState.Success()
            }
            result.onFailure {
                // Uses a fixed message when the exception has no message of its own.
                _resultUiState.value = ResultUiState.Error(it.message ?: "登出失败")
            }
        }
    }

    /**
     * Runs the same use case with the same state updates as logout, so the UI cannot tell the two
     * apart from resultUiState.
     */
    fun logoff() {
        viewModelScope.launch {
            val result = logoutUseCase()
            result.onSuccess {
                _resultUiState.value = ResultUiState.Success()
            }
            result.onFailure {
                _resultUiState.value = ResultUiState.Error(it.message ?: "登出失败")
            }
        }
    }

    /**
     * Only logs and hands off to the repository, with no UI state changed here.
     */
    fun onShowSuperior() {
        Logger.d("setup", "打开推广人弹窗")
        viewModelScope.launch {
            appConfigRepository.onShowSuperior()
        }
    }

    fun onReset() {
        _resultUiState.value = ResultUiState.Idle
    }
}
