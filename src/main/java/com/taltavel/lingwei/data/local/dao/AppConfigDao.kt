/*
 * Declares Room queries on the app_config table: an upsert, an observable read of its first row,
 * and three updates of the confirmation flag.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.taltavel.lingwei.data.local.entity.AppConfigEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface AppConfigDao {
    @Upsert
    suspend fun insertConfig(config: AppConfigEntity)

    @Query("SELECT * FROM app_config LIMIT 1")
    fun getConfig(): Flow<AppConfigEntity?>

    /**
     * No WHERE clause, so this and the two updates below change every row.
     */
    @Query("UPDATE app_config SET isSuperiorConfirmed = 1")
    fun clearSuperDialog()

    /**
     * Sets the flag and stores code together in one statement.
     */
    @Query("UPDATE app_config SET isSuperiorConfirmed = 1, superiorCode = :code")
    fun bindRelation(code: String)

    @Query("UPDATE app_config SET isSuperiorConfirmed = 0")
    fun showSuperDialog()
}
