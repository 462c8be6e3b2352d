/*
 * Drives the SMS-code step of registration: the screen stores a token and the entered code through
 * the update methods, then verifySms sends both in one request and publishes the result on
 * registerTwoUiState. Token and code sit in private flows that are read only when the coroutine
 * runs, so both updates must come before verifySms. resetState puts the screen back to Idle once a
 * result has been handled.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.remote.request.RegisterStep2Request
import com.taltavel.lingwei.domain.usecase.VerifySmsUseCase
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RegisterStepTowViewModel @Inject constructor(
    private val verifySmsUseCase: VerifySmsUseCase
) :
    ViewModel() {
    /**
     * Starts Idle; verifySms sets VerifySms or Error, and resetState sets Idle again.
     */
    private val _registerTwoUiState = MutableStateFlow<RegisterTowUiState>(RegisterTowUiState.Idle)
    val registerTwoUiState: StateFlow<RegisterTowUiState> =
        _registerTwoUiState.asStateFlow()
    private val _token = MutableStateFlow<String>("")
    private val _smsCode = MutableStateFlow<String>("")
    val smsCode = _smsCode.asStateFlow()
    fun updateToken(value: String) {
        _token.value = value
    }

    fun updateSmsCode(value: String) {
        // Leading and trailing whitespace is dropped so the request carries the bare code.
        _smsCode.value = value.trim()
    }

    /**
     * 校验短信验证码
     */
    fun verifySms() {
        viewModelScope.launch {
            val request = RegisterStep2Request(
                token = _token.value,
                smsCode = _smsCode.value
            )
            val registerRes = verifySmsUseCase(request)
            if (registerRes.isSuccess) {
                // 验证成功
                registerRes.getOrThrow()
                // Carries the same token that was sent with the request.
                _registerTwoUiState.value = RegisterTowUiState.VerifySms(_token.value)
            }
            registerRes.onFailure {
                // A failure without a message falls back to the fixed wrong-code text.
                _registerTwoUiState.value =
                    RegisterTowUiState.Error(
                        it.message
                            ?: "验证码输入错误"
                    )
            }
        }
    }

    fun resetState() {
        _registerTwoUiState.value = RegisterTowUiState.Idle
    }
}
