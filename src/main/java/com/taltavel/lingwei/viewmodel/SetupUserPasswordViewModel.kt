/*
 * Backs a change-password form with three text fields held in state flows, which the on...Change
 * handlers update, and a ResultUiState flow for the outcome. onSubmit sets Loading and then runs
 * validateForm, which writes an Error at the first failing rule and stops. Only when every rule
 * passes does onSubmit call UserRepository.resetPassword in viewModelScope. isConfirmEnabled
 * checks the same rules without writing any state, and onReset returns the outcome to Idle.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.repository.UserRepository
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SetupUserPasswordViewModel @Inject constructor(private val userRepository: UserRepository) : ViewModel() {

    /* ---------- 表单状态 ---------- */
    private val _originalPassword = MutableStateFlow("")
    val originalPassword = _originalPassword.asStateFlow()

    private val _newPassword = MutableStateFlow("")
    val newPassword = _newPassword.asStateFlow()

    private val _confirmPassword = MutableStateFlow("")
    val confirmPassword = _confirmPassword.asStateFlow()

    /* ---------- 结果状态 ---------- */
    private val _setupUserPassword = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val setupUserPassword = _setupUserPassword.asStateFlow()


    /* ---------- 表单校验 ---------- */

    fun isConfirmEnabled(): Boolean {
        // Same rules as validateForm, without touching the result state.
        return _originalPassword.value.isNotEmpty() &&
            _newPassword.value.isValidPassword() &&
            _newPassword.value == _confirmPassword.value
    }

    /* ---------- 输入更新 ---------- */
    fun onOriginalPasswordChange(value: String) {
        _originalPassword.value = value
    }

    fun onNewPasswordChange(value: String) {
        _newPassword.value = value
    }

    fun onConfirmPasswordChange(value: String) {
        _confirmPassword.value = value
    }

    /* ---------- 校验 ---------- */
    private fun validateForm(): Boolean {
        if (_originalPassword.value.isEmpty()) {
            _setupUserPassword.value = ResultUiState.Error("请输入原密码")
            return false
        }
        if (_newPassword.value.isEmpty()) {
            _setupUserPassword.value = ResultUiState.Error("请输入新密码")
            return false
        }
        if (!_newPassword.value.isValidPassword()) {
            _setupUserPassword.value = ResultUiState.Error("密码格式不正确")
            return false
        }
        // Rules are checked in this order, and only the first failure's message is shown. An empty
        // confirmation and a mismatched one give the same message.
        if (_confirmPassword.value.isEmpty()) {
            _setupUserPassword.value = ResultUiState.Error("两次密码不一致")
            return false
        }
        if (_newPassword.value != _confirmPassword.value) {
            _setupUserPassword.value = ResultUiState.Error("两次密码不一致")
            return false
        }
        return true
    }

    /**
     * Accepts 8 to 16 characters with at least one non-digit. For example, "abcd1234" passes,
     * "12345678" fails because it is all digits, and "abc" fails on length.
     */
    private fun String.isValidPassword(): Boolean {
        return length in 8..16 && any { !it.isDigit() }
    }

    /* ---------- 动作 ---------- */
    fun onSubmit() {

        // Loading is set before validation, so a failed check replaces it with Error at once and
        // no request is made.
        _setupUserPassword.value = ResultUiState.Loading

        if (!validateForm()) return

        viewModelScope.launch {
            val result = userRepository.resetPassword(_originalPassword.value, _newPassword.value)
            // A Kotlin Result is either a success or holds an exception, so exactly one of these
            // two writes happens.
            if (result.isSuccess) _setupUserPassword.value = ResultUiState.Success()
            result.exceptionOrNull()?.let { e ->
                _setupUserPassword.value = ResultUiState.Error(e.message?:"修改密码失败")
            }
        }
    }

    fun onReset() {
        //重置结果状态
        _setupUserPassword.value = ResultUiState.Idle
    }
}
