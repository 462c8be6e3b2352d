package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.remote.api.MainService
import com.taltavel.lingwei.data.remote.response.AdminUserSearchResponse
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.utils.unwrapOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AdminUserViewModel @Inject constructor(private val mainService: MainService) : ViewModel(){

    private val _searchText = MutableStateFlow("")
    val searchText = _searchText.asStateFlow()

    private val _user = MutableStateFlow<AdminUserSearchResponse?>(null)
    val user = _user.asStateFlow()

    private val _resultUiState = MutableStateFlow<ResultUiState<Unit>>(ResultUiState.Idle)
    val resultUiState = _resultUiState.asStateFlow()

    fun onValue(value:String)
    {
        _searchText.value = value
        // Each call starts its own request and none is cancelled; only the answer for the text
        // still in the box sets user, so a slower answer to older text can't replace it.
        viewModelScope.launch {
            try {
                val list = mainService.adminSearchUser(value)
                val data = unwrapOrNull(list)
                if (_searchText.value == value) _user.value = data
            } catch (e: Throwable) {
                // A failed search leaves the current user as it is.
            }
        }
    }

    fun onStatus (id:Long,status:Int)
    {
        viewModelScope.launch {
            try {
                val result = mainService.adminUserStatus(id,status)
                unwrapOrNull(result)
                // Reached only if both calls returned without throwing; with no user loaded, user
                // stays null.
                _user.value = _user.value?.copy(status = status)
                _resultUiState.value = ResultUiState.Success()
            }catch (e:Throwable)
            {
                // Falls back to a fixed text when the exception carries no message.
                _resultUiState.value= ResultUiState.Error(e.message ?: "操作失败")
            }
        }
    }

    /**
     * Puts the result back to Idle after a Success or Error.
     */
    fun reState()
    {
        _resultUiState.value = ResultUiState.Idle
    }

}
