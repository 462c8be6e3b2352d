/*
 * Holds app info for a screen as a read-only state flow, which starts from a default AppInfo() and
 * is replaced when loadData fetches and unwraps config data in the view model's coroutine scope.
 */
package com.taltavel.lingwei.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.remote.api.ConfigService
import com.taltavel.lingwei.ui.screens.AppInfo
import com.taltavel.lingwei.utils.unwrap
import android.util.Log
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TrafficEngineViewModel @Inject constructor(
    private val configService: ConfigService,
) : ViewModel() {

    private val _appInfo = MutableStateFlow(AppInfo())
    val appInfo = _appInfo.asStateFlow()

    // 加载数据
    fun loadData() {
        // Each call launches a separate coroutine, so overlapping loads may finish in any order
        // and the last to succeed wins.
        viewModelScope.launch {
            // Any failure in loading or unwrapping is logged, and appInfo keeps its previous
            // value, initially a default AppInfo().
            runCatching {
                _appInfo.value = configService.loadAppData().unwrap()
            }.onFailure { e ->
                Log.e("TrafficEngineViewModel", "loadData failed", e)
            }
        }
    }
}
