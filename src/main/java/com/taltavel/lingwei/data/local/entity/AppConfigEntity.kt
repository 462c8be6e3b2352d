/*
 * Room row in app_config caching current and latest version data, update details and a superior
 * code; id defaults to 0.
 */
package com.taltavel.lingwei.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "app_config")
data class AppConfigEntity(
    @PrimaryKey(autoGenerate = false)
    val id: Int = 0,
    val compulsory: Boolean,
    val currentVersionName: String,
    val currentVersionCode: Long,
    val latestVersionName: String?,
    val versionContent: String,
    val latestVersionCode: Long,
    val isForceUpdate: Boolean,
    val updateUrl: String?,
    val lastFetchedAt: Long,
    //    超级码
    val superiorCode: String?,
    val isSuperiorConfirmed: Boolean = false,
    // 记录最新时间
    val timestamp: Long = System.currentTimeMillis()
) {
    /**
     * True only when the latest code is higher: current 12 and latest 13 give true, while equal
     * codes give false.
     */
    fun isNewVersion(): Boolean {
        return currentVersionCode < latestVersionCode
    }
}
