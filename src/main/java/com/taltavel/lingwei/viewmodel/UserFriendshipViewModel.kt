/*
 * Exposes friendship data for one screen as three StateFlows: the current user's friendship value,
 * the monthly summary and the member asset flow list for AssetType.FRIENDSHIP. Each flow is shared
 * in viewModelScope and keeps its upstream for 5000 ms after the last collector leaves. Creating
 * the ViewModel also starts a balance load for the same type.
 */
package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.MonthlySummaryEntity
import com.taltavel.lingwei.data.local.entity.UserAssetFlowEntity
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.domain.repository.UserAssetRepository
import com.taltavel.lingwei.domain.usecase.ObserveMonthlySummaryUseCase
import jakarta.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 好感度页面ViewModel
 */
class UserFriendshipViewModel @Inject constructor(
    private val userManager: UserManager,
    private val observeMonthlySummaryUseCase: ObserveMonthlySummaryUseCase,
    private val userAssetRepository: UserAssetRepository
) : ViewModel() {

    /**
     * A null current user maps to 0.0, the same as the initial value, so collectors see 0.0 both
     * with no user and with a zero balance.
     */
    val friendship: StateFlow<Double> = userManager.getCurrentUser()
        .map { user -> user?.friendshipValue ?: 0.0 }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            0.0
        )

    /**
     * Collectors get the empty FRIENDSHIP summary, not null, until the use case emits.
     */
    val monthlySummary: StateFlow<MonthlySummaryEntity?> = observeMonthlySummaryUseCase(AssetType.FRIENDSHIP)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = MonthlySummaryEntity.empty(AssetType.FRIENDSHIP)
        )

    val userAssetFlows: StateFlow<List<UserAssetFlowEntity>> = userAssetRepository.getMemberAssetFlowSummary(AssetType.FRIENDSHIP)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    init {
        // Runs once per instance, whether or not anything collects, and the flows above do not
        // wait for it to finish.
        viewModelScope.launch {
            // 确保资产数据已加载
            userManager.loadAssetBalanceByType(AssetType.FRIENDSHIP)
        }
    }
}
