package com.taltavel.lingwei.viewmodel

/**
 * Carries an available update's version, version content and update URL, each of which may be
 * null.
 */
data class UpdateInfo(
    val version: String?,
    val versionContent: String?,
    val updateUrl: String?
)
