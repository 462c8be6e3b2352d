/*
 * Covers app configuration: a suspend remote fetch and two flows of a nullable config entity, one
 * general and one scoped to a user id. It also has suspend calls for description lookup, dialog
 * flags and binding a relation code.
 */
package com.taltavel.lingwei.domain.repository

import com.taltavel.lingwei.data.local.entity.AppConfigEntity
import kotlinx.coroutines.flow.Flow

interface AppConfigRepository {
    suspend fun fetchAndSaveRemoteConfig()
    /**
     * Returns a nullable String for the given id.
     */
    suspend fun getDescription(id: String):String?

    fun configFlow(): Flow<AppConfigEntity?>
    fun configFlowForUser(userId: Long): Flow<AppConfigEntity?>
    suspend fun clearSuperDialog()
    suspend fun onShowSuperior()
    suspend fun bindRelation(code: String):Result<Unit>
}
