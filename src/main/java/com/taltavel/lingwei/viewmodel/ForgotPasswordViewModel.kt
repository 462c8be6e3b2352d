/*
 * Drives a password-reset screen through two state flows: one holds the form input and the SMS
 * countdown, the other holds the outcome shown to the user. Construction loads an image captcha.
 * The update methods store each field as the user types. sendSms checks the phone number and image
 * captcha, asks the repository for a code, and on success starts a 60-second countdown that blocks
 * resending. forgotPassword checks every field and submits the reset; the screen calls reState
 * after handling the result.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.data.remote.request.ForgotPasswordRequest
import com.taltavel.lingwei.data.remote.request.ForgotPasswordSmsRequest
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.domain.repository.UserRepository
import com.taltavel.lingwei.domain.usecase.GetGenerateCaptchaUseCase
import com.taltavel.lingwei.utils.Logger

import jakarta.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ForgotPasswordViewModel @Inject constructor(
    private val getGenerateCaptchaUseCase: GetGenerateCaptchaUseCase,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Each update copies the current value and changes one field, so earlier input and the
     * countdown are kept.
     */
    private val _forgotPassword = MutableStateFlow(ForgotPasswordData())
    val forgotPassword = _forgotPassword.asStateFlow()

    /**
     * Starts at Idle; validation failures and request failures set Error here, and a successful
     * reset sets Success.
     */
    private val _resultUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultUiState = _resultUiState.asStateFlow()

    /**
     * Kept so a new countdown can cancel the old one and onCleared can stop it.
     */
    private var countdownJob: Job? = null


    /**
     * The captcha image and key are loaded at once, so they are in place before sendSms needs the
     * key.
     */
    init {
        reloadCaptcha()
    }

    override fun onCleared() {
        super.onCleared()
        countdownJob?.cancel()
    }

    /**
     * 忘记密码
     */
    fun forgotPassword() {
        // Checks run in order, and the first failure sets its error and returns before any
        // request; with both phone and password empty, only the phone message appears.
        // Whitespace-only input counts as blank.
        if (_forgotPassword.value.phoneNumber.isBlank()) {
            _resultUiState.value = ResultUiState.Error("请输入手机号")
            return
        }
        if (_forgotPassword.value.smsCaptcha.isBlank()) {
            _resultUiState.value = ResultUiState.Error("请输入短信验证码")
            return
        }
        if (_forgotPassword.value.password.isBlank()) {
            _resultUiState.value = ResultUiState.Error("请输入密码")
            return
        }
        // The passwords are compared exactly, with no trimming.
        if (_forgotPassword.value.password2 != _forgotPassword.value.password) {
            _resultUiState.value = ResultUiState.Error("两次密码不一致")
            return
        }
        viewModelScope.launch {
            val result = userRepository.forgotPassword(
                ForgotPasswordRequest(
                    mobile = _forgotPassword.value.phoneNumber,
                    captcha = _forgotPassword.value.smsCaptcha,
                    password = _forgotPassword.value.password
                )
            )

            // A Result is either success or failure, so only one of these two assignments runs;
            // the failure message falls back to a default when the exception has none.
            if (result.isSuccess) _resultUiState.value = ResultUiState.Success()
            result.exceptionOrNull()?.let {
                _resultUiState.value = ResultUiState.Error(it.message ?: "操作失败")
            }
        }
    }

    fun sendSms() {
        // Requests are silently ignored while the countdown is above zero, and no error is shown.
        if (_forgotPassword.value.countdown > 0) return
        if (_forgotPassword.value.phoneNumber.isBlank()) {
            _resultUiState.value = ResultUiState.Error("请输入手机号")
            return
        }
        if (_forgotPassword.value.captcha.isBlank()) {
            _resultUiState.value = ResultUiState.Error("请输入图形验证码")
            return
        }
        // The key stored by reloadCaptcha is sent along with the typed captcha text.
        viewModelScope.launch {
            val result = userRepository.sendSms(
                ForgotPasswordSmsRequest(
                    mobile = _forgotPassword.value.phoneNumber,
                    captcha = _forgotPassword.value.captcha,
                    captchaKey = _forgotPassword.value.captchaKey,
                )
            )
            // The countdown only starts after a successful send; on failure it stays at zero, so
            // the user can retry at once.
            if (result.isSuccess) {
                Logger.d("ForgotPassword", "短信发送成功，启动倒计时")
                startCountdown(60)
            }
            result.exceptionOrNull()?.let {
                _resultUiState.value = ResultUiState.Error(it.message ?: "短信发送失败")
            }
        }
    }

    /**
     * Cancelling first stops two loops from writing the countdown at the same time.
     */
    private fun startCountdown(seconds: Int) {
        // 取消之前的任务
        countdownJob?.cancel()

        countdownJob = viewModelScope.launch {
            // 初始化倒计时
            updateCountdown(seconds)

            // With 60 seconds, it shows 60 first, then 59 down to 0 a second apart; once it
            // reaches 0, sendSms works again.
            for (i in seconds downTo 1) {
                delay(1000)
                updateCountdown(i - 1)
            }

            Logger.d("ForgotPassword", "倒计时结束")
        }
    }

    private suspend fun updateCountdown(time: Int) {
        _forgotPassword.emit(
            _forgotPassword.value.copy(countdown = time)
        )
    }


    fun updatePhoneNumber(value: String) {
        // Each field update copies the current form state and changes only that field.
        viewModelScope.launch {
            _forgotPassword.emit(
                _forgotPassword.value.copy(
                    phoneNumber = value
                )
            )
        }
    }

    fun updateCaptcha(value: String) {
        viewModelScope.launch {
            _forgotPassword.emit(
                _forgotPassword.value.copy(
                    captcha = value
                )
            )
        }
    }

    fun updatePassword(value: String) {
        viewModelScope.launch {
            _forgotPassword.emit(
                _forgotPassword.value.copy(
                    password = value
                )
            )
        }
    }

    fun updatePassword2(value: String) {
        viewModelScope.launch {
            _forgotPassword.emit(
                _forgotPassword.value.copy(
                    password2 = value
                )
            )
        }
    }

    fun updateSmsCaptcha(value: String) {
        viewModelScope.launch {
            _forgotPassword.emit(
                _forgotPassword.value.copy(
                    smsCaptcha = value
                )
            )
        }
    }

    /**
     * Can be called again to fetch a fresh image; on failure the old image and key stay in place,
     * and the failure is only logged, not shown as an error.
     */
    fun reloadCaptcha() {
        viewModelScope.launch {
            val result = getGenerateCaptchaUseCase()
            result.onSuccess { response ->
                _forgotPassword.emit(
                    _forgotPassword.value.copy(
                        captchaImage = response.captchaImage,
                        captchaKey = response.captchaKey
                    )
                )
                Logger.d("register", "图形验证码， $response")
            }
            result.onFailure {
                Logger.d("register", "图形验证码失败， $it")
            }
        }
    }
    /**
     * Returns the outcome to Idle so the screen does not act on the same result twice.
     */
    fun reState(){
        _resultUiState.value = ResultUiState.Idle
    }
}
