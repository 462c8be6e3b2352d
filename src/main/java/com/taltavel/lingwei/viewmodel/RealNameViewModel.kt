/*
 * Backs a real-name verification screen, exposing the fetched record, the request being filled in
 * and the submit result as read-only StateFlows. Text input reaches the request through updateName
 * and updateCardId, and onSubmit then adds the face bytes and sends it through MainService. Both
 * validation failures and call results end in resultUiState, which reState puts back to Idle so
 * the screen can handle one outcome at a time.
 */
package com.taltavel.lingwei.viewmodel

import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.remote.api.MainService
import com.taltavel.lingwei.data.remote.request.RealNameAuthenticationRequest
import com.taltavel.lingwei.data.remote.response.RealNameResponse
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.lingwei.utils.unwrapOrNull
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RealNameViewModel @Inject constructor(
    private val mainService: MainService
) : ViewModel() {
    private val _realNameData = MutableStateFlow(RealNameResponse())
    val realNameData: StateFlow<RealNameResponse> = _realNameData.asStateFlow()

    private val _authentication = MutableStateFlow(RealNameAuthenticationRequest())
    val authentication: StateFlow<RealNameAuthenticationRequest> = _authentication.asStateFlow()

    private val _resultUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultUiState: StateFlow<ResultUiState<Unit>> = _resultUiState.asStateFlow()

    fun initData() {
        viewModelScope.launch {
            runCatching {
                // Any exception from the call or from unwrap is caught by runCatching and only
                // logged, so realNameData keeps its default empty RealNameResponse when loading
                // fails.
                _realNameData.value = mainService.getRealName().unwrap()
                Logger.d("ar", "实名 ${_realNameData.value}")
            }.onFailure {
                Logger.e("ar", "实名失败", it)
            }
        }
    }

    fun updateName(value: String) {
        viewModelScope.launch {
            _authentication.emit(_authentication.value.copy(name = value))
        }
    }

    fun updateCardId(value: String) {
        viewModelScope.launch {
            _authentication.emit(_authentication.value.copy(cardId = value))
        }
    }

    fun paymentSuccess() {
        viewModelScope.launch {
            // Marks payment as done locally without asking the server; copy keeps every other
            // field of the loaded record.
            _realNameData.emit(_realNameData.value.copy(isPayment = true))
        }
    }

    fun onSubmit(fase: ByteArray?) {
        // Checks run in the order face, name, card ID, so only the first missing item is reported;
        // for example, a null face with a blank name yields the face message.
        if (fase == null) {
            onError("获取人脸数据失败")
            return
        }
        if (_authentication.value.name.isBlank()) {
            onError("请输入姓名")
            return
        }
        if (_authentication.value.cardId.isBlank()) {
            onError("请输入身份证")
            return
        }
        val faceBase64 = Base64.encodeToString(fase, Base64.NO_WRAP)
        // Only the size is logged; the face data itself stays out of the log
        Logger.d("ar", "人脸数据： ${faceBase64.length}")
        viewModelScope.launch {
            runCatching {
                // The face is stored in the shared request before the call so that
                // _authentication.value carries it, and it stays there for any later submit.
                _authentication.emit(_authentication.value.copy(face = faceBase64))
                mainService.realNameAuthentication(_authentication.value).unwrapOrNull()
                _resultUiState.value = ResultUiState.Success()
            }.onFailure {
                onError(it.message)
            }
        }
    }

    fun onError(message: String?) {
        // A null message, such as from an exception that has none, falls back to a fixed default
        // text.
        _resultUiState.value = ResultUiState.Error(message ?: "实名失败")
    }

    fun reState() {
        _resultUiState.value = ResultUiState.Idle
    }
}
