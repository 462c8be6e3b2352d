/*
 * Loads a group and its product list at the same time and publishes them together as one UI state,
 * while also tracking which product is selected. loadGroupInfo runs both fetches in parallel
 * inside viewModelScope. It then picks the first product as the selection and publishes Success,
 * or publishes Error if a fetch throws. uploadSelected lets the UI replace the selection later.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltavel.lingwei.data.remote.response.MemberGroupProductResponse
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.GroupRepository
import com.taltavel.lingwei.domain.repository.MemberGroupProductRepository

import jakarta.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

class MassiveCrowdViewModel @Inject constructor(
    private val groupRepository: GroupRepository,
    private val memberGroupProductRepository: MemberGroupProductRepository
) : ViewModel() {
    /**
     * Starts as Loading and is never set back to Loading, so a repeated load keeps showing the old
     * result until the new one arrives.
     */
    private val _uiState = MutableStateFlow<UiState<GroupWithProducts>>(UiState.Loading)
    val uiState: StateFlow<UiState<GroupWithProducts>> = _uiState.asStateFlow()

    private val _selected = MutableStateFlow<MemberGroupProductResponse?>(null)
    val selected: StateFlow<MemberGroupProductResponse?> = _selected.asStateFlow()

    fun uploadSelected(value: MemberGroupProductResponse){
        _selected.value = value
    }

    fun loadGroupInfo(groupId: Long) {
        viewModelScope.launch {
            try {
                // coroutineScope waits for both children; if the group fetch throws, the sibling
                // is cancelled and the exception reaches the catch.
                val (group, products) = coroutineScope {
                    val groupDeferred = async {
                        // 只取一次就结束
                        groupRepository.observeGroupWithFallback(groupId).first()
                    }
                    val productsDeferred = async {
                        // A failed Result becomes an empty list, so product errors never produce
                        // Error.
                        memberGroupProductRepository.listProduct().getOrNull() ?: emptyList()
                    }

                    groupDeferred.await() to productsDeferred.await()
                }
                // Null when the list is empty; this replaces any earlier uploadSelected choice.
                _selected.value = products.getOrNull(0)
                _uiState.value = UiState.Success(
                    GroupWithProducts(
                        group = group,
                        products = products
                    )
                )
            } catch (e: Exception) {
                _uiState.value = UiState.Error(e.message ?: "加载群组或商品失败")
            }
        }
    }
}
