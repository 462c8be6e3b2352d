/*
 * Drives the superior-binding dialog. It follows the signed-in user's app config to decide whether
 * the dialog shows, holds the typed invitation code, and sends that code for binding. The code and
 * the bind result are private mutable flows exposed read-only. They change only through
 * updateCode, onBindRelation and reset.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.repository.AppConfigRepository
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.utils.Logger
import jakarta.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BindSuperViewModel @Inject constructor(
    private val appConfigRepository: AppConfigRepository,
    private val userManager: UserManager
) : ViewModel() {
    /**
     * 判断是否显示上级绑定弹窗
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val showSuperDialog: StateFlow<Boolean> = userManager.currentUser
        .filterNotNull()
        .distinctUntilChangedBy { it.id }
        .flatMapLatest { user ->
            appConfigRepository.configFlowForUser(user.id)
        }
        .map { appConfig ->
            val isSuccess = appConfig?.isSuperiorConfirmed
            // isSuccess and isShow are only logged; the emitted value comes from the final
            // expression below.
            val isShow = appConfig?.superiorCode.isNullOrBlank()
            Logger.d(
                tag = "app_config",
                message = "打开弹窗 $isSuccess, $isShow"
            )
            // True only for an empty superiorCode: a null config or null code gives false, ""
            // gives true, and " " gives false.
            appConfig?.superiorCode?.isEmpty() == true
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = false
        )


    /**
     * Stays Idle until a bind attempt finishes, then holds Success or Error until reset is called.
     */
    private val _resultUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultUiState = _resultUiState.asStateFlow()

    private val _code = MutableStateFlow("")
    val code = _code.asStateFlow()

    /**
     * 标记已显示弹窗
     */
    fun clearSuperDialog() {
        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared before it
            // ends.
            appConfigRepository.clearSuperDialog()
        }
    }

    /**
     * 输入框输入的邀请码
     */
    fun updateCode(value: String) {
        _code.value = value
    }

    /**
     * 绑定上级
     */
    fun onBindRelation() {
        viewModelScope.launch {
            // The code is read when the coroutine starts, not when the function is called.
            appConfigRepository.bindRelation(_code.value).onSuccess {
                _resultUiState.value = ResultUiState.Success()
            }.onFailure { exception ->
                Logger.e(
                    tag = "bind_super",
                    message = "绑定失败",
                    throwable = exception
                )
                // Falls back to the generic failure text when the exception has no message.
                _resultUiState.value = ResultUiState.Error(
                    message = exception.message ?: "绑定失败"
                )
            }
        }
    }

    fun reset() {
        // Returning to Idle lets the next Success or Error show up as a new change.
        _resultUiState.value = ResultUiState.Idle
    }
}
