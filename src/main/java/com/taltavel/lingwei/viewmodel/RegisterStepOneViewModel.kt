/*
 * Holds the first registration step's form input (phone and typed image captcha) plus a captcha
 * image and key fetched on demand, all as StateFlows the UI reads. reloadCaptcha replaces the
 * image and key. sendSms checks the inputs locally, then sends phone, captcha and whatever key the
 * latest successful reload stored. uiState moves from Idle to Loading, then to SmsSent or Error,
 * and resetState returns it to Idle.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.data.remote.request.RegisterStep1Request
import com.taltavel.lingwei.domain.usecase.GetGenerateCaptchaUseCase
import com.taltavel.lingwei.domain.usecase.SendSmsUseCase
import com.taltavel.lingwei.utils.Logger

import dagger.hilt.android.lifecycle.HiltViewModel

import jakarta.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// -------------------- ViewModel --------------------
@HiltViewModel
class RegisterStepOneViewModel @Inject constructor(
    private val getGenerateCaptchaUseCase: GetGenerateCaptchaUseCase,
    private val sendSmsUseCase: SendSmsUseCase
) : ViewModel() {

    // 内部可写状态
    private val _RegisterOne_uiState = MutableStateFlow<RegisterOneUiState>(RegisterOneUiState.Idle)
    /**
     * Holds only digits, at most 11, because updatePhone filters every edit.
     */
    private val _phone = MutableStateFlow("")
    private val _imageCaptcha = MutableStateFlow("")
    /**
     * Replaced on each successful reload and sent with the SMS request, so it pairs with the
     * captcha image the user last saw.
     */
    private var _captchaKey = MutableStateFlow("")
    /**
     * Stored exactly as the use case returns it; this class never reads its contents.
     */
    private val _captchaImage = MutableStateFlow("")

    // 暴露给 UI 的只读状态
    val captchaImage: StateFlow<String> = _captchaImage.asStateFlow()
    val phone: StateFlow<String> = _phone.asStateFlow()
    val imageCaptcha: StateFlow<String> = _imageCaptcha.asStateFlow()
    val uiState: StateFlow<RegisterOneUiState> = _RegisterOne_uiState.asStateFlow()

    // 手机号更新（过滤非数字、限制长度）
    fun updatePhone(value: String) {
        // 过滤非数字
        val filtered = value.filter { it.isDigit() }
        // 限制最大长度：11
        val safe = if (filtered.length > 11) filtered.take(11) else filtered
        // 更新状态
        _phone.value = safe
    }

    //图形验证码更新（去除首尾空格）
    fun updateImageCaptcha(value: String) {
        _imageCaptcha.value = value.trim()
    }

    //重新生成图形验证码
    fun reloadCaptcha() {
        // The coroutine runs in viewModelScope, so a pending reload is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            getGenerateCaptchaUseCase()
                .onSuccess {
                    _captchaImage.value = it.captchaImage
                    _captchaKey.value = it.captchaKey
                    Logger.d("register", "图形验证码，$it")
                }
                .onFailure {
                    // On failure the old image and key stay, and uiState is left untouched, so the
                    // UI shows no error here.
                    Logger.d("register", "图形验证码失败，$it")
                }
        }
    }

    // 发送验证码
    fun sendSms() {
        val currentPhone = _phone.value
        // 验证手机号格式
        val regex = Regex("^1[3-9]\\d{9}$")
        // Requires 11 digits starting with 1, with a second digit from 3 to 9. For example,
        // "13812345678" passes and "12812345678" fails; because input is already digit-only and
        // capped, a too-short number is the usual failure.
        if (!regex.matches(currentPhone)) {
            _RegisterOne_uiState.value = RegisterOneUiState.Error("请输入正确的手机号")
            return
        }
        //验证图形验证码、
        if (_imageCaptcha.value.length != 4) {
            _RegisterOne_uiState.value = RegisterOneUiState.Error("验证码为4位")
            return
        }
        // Set before launching, so the UI sees Loading before any network work starts.
        _RegisterOne_uiState.value = RegisterOneUiState.Loading

        // The request reads the fields when the coroutine runs, not when sendSms was called.
        viewModelScope.launch {
            // 调用 UseCase，传入 手机号 + 验证码
            val request = RegisterStep1Request(
                mobile = _phone.value,
                captcha = _imageCaptcha.value,
                captchaKey = _captchaKey.value
            )
            sendSmsUseCase(request)
                .onSuccess { returnMsg ->
                    _RegisterOne_uiState.value = RegisterOneUiState.SmsSent(returnMsg)
                }
                .onFailure { exception ->
                    //失败打印
                    Logger.d("register", "短信发送失败 $exception")
                    //设置状态
                    _RegisterOne_uiState.value = RegisterOneUiState.Error(
                        exception.message ?: "发送失败"
                    )
                }
        }
    }

    // 重置状态
    fun resetState() {
        // Error and SmsSent stay in uiState until this runs, so a handled result is not acted on
        // again.
        _RegisterOne_uiState.value = RegisterOneUiState.Idle
    }

}
