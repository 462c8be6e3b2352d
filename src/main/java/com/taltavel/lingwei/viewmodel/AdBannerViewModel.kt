package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import com.taltavel.lingwei.domain.manager.AdBannerManager
import jakarta.inject.Inject

/**
 * 广告条 ViewModel
 */
class AdBannerViewModel @Inject constructor(
    val adBannerManager: AdBannerManager,
) : ViewModel()
