/*
 * Collects the third registration step's data (token, optional avatar Uri, nickname and password)
 * and submits it. onSubmit checks nickname and password, then in a coroutine uploads the avatar if
 * one is set. It sends the returned URL with the other fields through completeInfoUseCase, and
 * uiState goes from Loading to CompleteInfo or Error. updateAvatarCrop stores a cropped Uri and
 * reports it as Crop, while updateAvatar stores any Uri and resets the state to Idle.
 */
package com.taltavel.lingwei.viewmodel

import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.data.remote.request.UserRegisterRequest
import com.taltavel.lingwei.domain.usecase.CompleteInfoUseCase
import com.taltavel.lingwei.domain.usecase.UploadFileUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import jakarta.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// -------------------- ViewModel --------------------
@HiltViewModel
class RegisterStepThreeViewModel @Inject constructor(
    private val uploadFileUseCase: UploadFileUseCase,
    private val completeInfoUseCase: CompleteInfoUseCase
) : ViewModel() {

    // 内部可写状态
    private val _uiState = MutableStateFlow<RegisterThreeUiState>(RegisterThreeUiState.Idle)
    /**
     * Not exposed to the UI; it is set only through updateToken and read when the request is
     * built.
     */
    private val _token = MutableStateFlow("")
    /**
     * A null value means no avatar, and onSubmit then skips the upload.
     */
    private val _avatar = MutableStateFlow<Uri?>(null)
    private val _nickname = MutableStateFlow("")
    private val _password = MutableStateFlow("")

    // 暴露给 UI 的只读状态
    val avatar: StateFlow<Uri?> = _avatar.asStateFlow()
    val nickname: StateFlow<String> = _nickname.asStateFlow()
    val password: StateFlow<String> = _password.asStateFlow()
    val uiState: StateFlow<RegisterThreeUiState> = _uiState.asStateFlow()

    //更新token
    fun updateToken(value: String) {
        _token.value = value
    }

    //头像更新方法
    fun updateAvatar(uri: Uri?) {
        _avatar.value = uri
        // Clears any Crop or Error left over from an earlier avatar choice.
        resetState()
    }
    // 裁剪后更新头像
    fun updateAvatarCrop(uri: Uri?) {
        // A null crop result keeps the previous avatar and is reported as Error.
        if (uri == null) {
            _uiState.value = RegisterThreeUiState.Error("设置头像失败")
            return
        }
        // 如果成功就保存 uri
        _avatar.value = uri
        _uiState.value = RegisterThreeUiState.Crop(uri)
    }

    // 昵称更新
    fun updateNickname(value: String) {
        _nickname.value = value.trim()
    }

    // 密码更新
    fun updatePassword(value: String) {
        // Surrounding spaces are dropped, so " abcd1234 " is stored and validated as "abcd1234".
        _password.value = value.trim()
    }

    //提交注册信息
    fun onSubmit() {
        //判断昵称是否为空
        if (_nickname.value.isBlank()) {
            // isBlank also rejects a nickname made only of whitespace.
            _uiState.value = RegisterThreeUiState.Error("请输入昵称")
            return
        }
        //验证密码是否合理
        if (!isValidPassword(_password.value)) {
            _uiState.value = RegisterThreeUiState.Error("密码必须是8-16位英文字母、数字、字符组合（不能是纯数字）")
            return
        }
        //更新状态
        _uiState.value = RegisterThreeUiState.Loading
        //把请求发送

        viewModelScope.launch {
            // Stays null when there is no avatar, so the request then carries a null avatar.
            var avatarUrl: String? = null

            //有头像时先上传，并拿到返回的url
            _avatar.value?.let { uri ->
                uploadFileUseCase(uri, "avatar", true)
                    .onSuccess { url ->
                        avatarUrl = url
                    }
                    .onFailure { error ->
                        _uiState.value = RegisterThreeUiState.Error(error.message ?: "完善信息失败")
                        // This non-local return ends the whole coroutine from inside the lambda,
                        // so completeInfoUseCase is never called and the Error state stays.
                        return@launch   // 失败就直接退出，不继续提交信息
                    }
            }
            //代表发送拼接好的注册信息到服务器
            val request = UserRegisterRequest(
                //要用最新的  token
                token = _token.value,
                password = password.value,
                nickname = _nickname.value,
                //拿到刚才上传得到的URL
                avatar = avatarUrl
            )
            //判断是否完善信息成功
            completeInfoUseCase(request)
                .onSuccess { user ->
                    _uiState.value = RegisterThreeUiState.CompleteInfo
                }
                .onFailure { exception ->
                    //设置状态为失败
                    _uiState.value = RegisterThreeUiState.Error(
                        exception.message ?: "完善信息失败"
                    )
                }
        }
    }

    // 重置状态
    fun resetState() {
        // Also called by updateAvatar whenever a new Uri is picked.
        _uiState.value = RegisterThreeUiState.Idle
    }
    // 简单密码校验（可根据需要修改规则）
    private fun isValidPassword(password: String): Boolean {
        // Length must be 8 to 16 inclusive, and at least one character must be a non-digit. For
        // example, "12345678" fails, "1234567a" passes, and a 17-character value fails.
        if (password.length !in 8..16){
            return false
        }
        // 2. 不能全是数字
        return password.any { !it.isDigit() }
    }

}
