/*
 * Hands back the asset repository's flow of the monthly summary for one asset type.
 */
package com.taltavel.lingwei.domain.usecase

import com.taltavel.lingwei.data.local.entity.MonthlySummaryEntity
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.domain.repository.UserAssetRepository

import jakarta.inject.Inject

import kotlinx.coroutines.flow.Flow

class ObserveMonthlySummaryUseCase @Inject constructor(
    private val userAssetRepository: UserAssetRepository
) {
    /**
     * Not a suspend function, so it returns the flow without collecting it; null summaries are
     * passed on unchanged.
     */
    operator fun invoke(assetType: AssetType): Flow<MonthlySummaryEntity?> =
        userAssetRepository.observeMonthlySummary(assetType)
}
