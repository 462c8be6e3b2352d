package com.taltavel.lingwei.ui.screens

import com.taltavel.lingwei.domain.model.RedEnvelopeType

/**
 * 红包类型选择UI状态
 */
data class RedEnvelopeTypeUiState(
    val selectedType: RedEnvelopeType = RedEnvelopeType.ORDINARY,
    val isBottomSheetVisible: Boolean = false
)
