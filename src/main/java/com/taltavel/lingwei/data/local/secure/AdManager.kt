package com.taltavel.lingwei.data.local.secure

import jakarta.inject.Inject
import jakarta.inject.Singleton

/**
 * 广告管理器
 */
@Singleton
class AdManager @Inject constructor()
