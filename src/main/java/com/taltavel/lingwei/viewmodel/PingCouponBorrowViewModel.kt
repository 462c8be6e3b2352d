/*
 * Backs a borrow screen by turning typed search text into a paged list of matching users, loading
 * a price once at creation, and reporting the outcome of a borrow request. Text arrives through
 * uploadKeyword and flows into pageBorrowUsers. onBorrow writes a Message into the UI state, and
 * the screen can later replace it through uploadBorrowState.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.taltavel.lingwei.data.local.entity.PingUserSearchEntity
import com.taltavel.lingwei.domain.repository.PingPingCouponRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

@HiltViewModel
class PingCouponBorrowViewModel @Inject constructor(
    private val pingPingCouponRepository: PingPingCouponRepository
) : ViewModel() {
    /**
     * Starts empty, so the first search runs with an empty keyword once the 300 ms debounce
     * passes.
     */
    private val _keyword = MutableStateFlow("")

    fun uploadKeyword(value: String) {
        _keyword.value = value
    }

    /**
     * Waits 300 ms after the last keyword change and skips a keyword equal to the previous one.
     * flatMapLatest cancels the old pager whenever a new keyword arrives, so typing "ab" then
     * "abc" within 300 ms queries only "abc". cachedIn keeps loaded pages for the life of
     * viewModelScope.
     */
    val pageBorrowUsers: Flow<PagingData<PingUserSearchEntity>> =
        _keyword.debounce(300).distinctUntilChanged()
            .flatMapLatest { pingPingCouponRepository.pageUserSearch(it).flow }
            .cachedIn(viewModelScope)

    /**
     * Reads 0.0 until getPrice returns.
     */
    private val _price = MutableStateFlow(0.0)
    val price = _price.asStateFlow()

    init {
        viewModelScope.launch {
            _price.value = pingPingCouponRepository.getPrice()
        }
    }

    private val _pingCouponBorrowUiState =
        MutableStateFlow<PingCouponBorrowUiState>(PingCouponBorrowUiState.Idle)
    val pingCouponBorrowUiState: StateFlow<PingCouponBorrowUiState> =
        _pingCouponBorrowUiState.asStateFlow()

    fun uploadBorrowState(state: PingCouponBorrowUiState) {
        _pingCouponBorrowUiState.value = state
    }

    /**
     * Both outcomes set a Message state. A failure without an exception message falls back to a
     * fixed text. The request is cancelled if the view model is cleared first.
     */
    fun onBorrow(id: Long) {
        viewModelScope.launch {
            val result = pingPingCouponRepository.onBorrow(id)
            result.onSuccess {
                _pingCouponBorrowUiState.value = PingCouponBorrowUiState.Message("求借成功")
            }
            result.onFailure {
                _pingCouponBorrowUiState.value = PingCouponBorrowUiState.Message(it.message ?: "求借失败")
            }
        }
    }
}
