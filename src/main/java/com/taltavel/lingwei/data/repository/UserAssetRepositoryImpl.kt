/*
 * Serves monthly summaries and member asset-flow lists per asset type by refreshing the current
 * user's local database from the remote user service and then streaming that database. Each flow
 * runs one fetch-and-upsert step whose failures are only logged, emits a trigger value, and
 * flatMapLatest switches collectors to a DAO query, so later database writes keep arriving. The
 * database is looked up again for that observation rather than reusing the instance the fetch
 * wrote to.
 */
package com.taltavel.lingwei.data.repository

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.MonthlySummaryEntity
import com.taltavel.lingwei.data.local.entity.UserAssetFlowEntity
import com.taltavel.lingwei.data.remote.api.UserService
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.domain.repository.UserAssetRepository
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap

import jakarta.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UserAssetRepositoryImpl @Inject constructor(
    private val dbProvider: UserDatabaseProvider,
    private val userService: UserService,

) : UserAssetRepository {

    override fun observeMonthlySummary(assetType: AssetType): Flow<MonthlySummaryEntity?> =
        flow {
            val database = dbProvider.getDatabaseForCurrentUser()
            try {
                val response = userService.getStatistics(assetType)
                val statistics = response.unwrap()
                val entity = statistics.toEntity(assetType)
                withContext(Dispatchers.IO) {
                    database.monthlySummaryDao().upsert(entity)
                }
            } catch (e: Exception) {
                Logger.e("user_asset", "获取本月记录失败: assetType=$assetType", e)
            }
            // Emitted even after a failed fetch, so previously stored rows still reach collectors;
            // the Unit only starts the observation.
            emit(Unit)
        }.flatMapLatest {
            dbProvider.getDatabaseForCurrentUser().monthlySummaryDao()
                .getMonthlySummary(assetType)
        }

    override fun getMemberAssetFlowSummary(assetType: AssetType): Flow<List<UserAssetFlowEntity>> {
        return flow {
            val database = dbProvider.getDatabaseForCurrentUser()
            var localData = withContext(Dispatchers.IO) {
                database.userAssetFlowDao().getMemberAssetFlowSummary(assetType).firstOrNull()
            }

            // This list never reaches collectors itself: flatMapLatest discards it and starts the
            // DAO observation before the network call finishes.
            if (localData != null && localData.isNotEmpty()) {
                emit(localData)
            }

            try {
                val response = userService.getMemberAssetFlowSummary(assetType)
                val remoteEntities = response.unwrap().map { it.toEntity() }

                withContext(Dispatchers.IO) {
                    database.userAssetFlowDao().upsets(remoteEntities.toMutableList())
                }
            } catch (e: Throwable) {
                Logger.e("UserAssetRepo", "Failed to fetch asset flow for $assetType", e)
            }
            // With no cache, this emit (after the fetch, whether it succeeded or failed) moves
            // collectors onto the database observation.
            if (localData.isNullOrEmpty()) emit(emptyList())
        }.flatMapLatest {
            // distinctUntilChanged below drops a list equal to the previous one, such as rows
            // re-read after an upsert that changed nothing.
            dbProvider.getDatabaseForCurrentUser().userAssetFlowDao()
                .getMemberAssetFlowSummary(assetType)
        }.distinctUntilChanged()
            .flowOn(Dispatchers.IO)
    }
}
