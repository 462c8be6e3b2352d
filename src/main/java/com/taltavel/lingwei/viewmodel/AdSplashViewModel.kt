package com.taltavel.lingwei.viewmodel

import androidx.lifecycle.ViewModel
import com.taltavel.lingwei.domain.manager.AdSplashManager
import jakarta.inject.Inject

/**
 * 开屏广告 ViewModel
 */
class AdSplashViewModel @Inject constructor(
    val adSplashManager: AdSplashManager,
) : ViewModel()
