/*
 * Keeps the app configuration in the current user's local database and refreshes it from the
 * remote config service. Reads are exposed as Flows from the DAO, so observers of configFlow see
 * each row written by fetchAndSaveRemoteConfig, bindRelation or the dialog toggles. Database
 * writes run on Dispatchers.IO, while network calls run on the caller's dispatcher. Each database
 * access resolves the database through dbProvider at call time, so it acts on whichever user is
 * current at that moment.
 */
package com.taltavel.lingwei.data.repository

import android.content.Context
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.AppConfigEntity
import com.taltavel.lingwei.data.remote.api.ConfigService
import com.taltavel.lingwei.data.remote.request.BindClosureRequest
import com.taltavel.lingwei.domain.repository.AppConfigRepository
import com.taltavel.lingwei.utils.AppVersionUtil
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.lingwei.utils.unwrapOrNull
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * 应用配置仓储实现
 */
class AppConfigRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dbProvider: UserDatabaseProvider,
    private val configService: ConfigService,
) : AppConfigRepository {

    /**
     * The Flow comes from the database object returned at call time, so it stays bound to the user
     * who was current then.
     */
    override fun configFlow(): Flow<AppConfigEntity?> {
        return dbProvider.getDatabaseForCurrentUser().appConfigDao().getConfig()
    }
    
    override suspend fun fetchAndSaveRemoteConfig() {
        try {
            Logger.d("app_config", "更新app_config")
            // The remote version fields are stored alongside the installed version name and code,
            // so one row lets observers compare them; lastFetchedAt records the wall-clock time of
            // this fetch.
            val resp = configService.checkUpdate().unwrap()
            val currentVer = AppVersionUtil.getCurrentVersionName(context)
            val currentVerInt = AppVersionUtil.getCurrentVersionCode(context)
            val entity = AppConfigEntity(
                latestVersionName = resp.versionName,
                latestVersionCode = resp.versionCode,
                isForceUpdate = resp.isForceUpdate,
                updateUrl = resp.downloadUrl,
                versionContent = resp.versionContent,
                currentVersionName = currentVer,
                currentVersionCode = currentVerInt,
                lastFetchedAt = System.currentTimeMillis(),
                superiorCode = resp.superiorCode,
                compulsory = resp.compulsory
            )
            withContext(Dispatchers.IO) {
                dbProvider.getDatabaseForCurrentUser().appConfigDao().insertConfig(entity)
            }
            Logger.d("app_config", "更新app_config成功 $entity")
        } catch (e: Throwable) {
            Logger.e("app_config", "获取配置失败", e)
        }
    }

    override suspend fun clearSuperDialog() {
        withContext(Dispatchers.IO) {
            dbProvider.getDatabaseForCurrentUser().appConfigDao().clearSuperDialog()
        }
    }

    /**
     * The remote result is discarded; the code is saved locally only if the remote call returns
     * without throwing, and an exception from either step becomes Result.failure.
     */
    override suspend fun bindRelation(code: String): Result<Unit> {
        return try {
            configService.bindRelation(BindClosureRequest(code)).unwrapOrNull()
            withContext(Dispatchers.IO) {
                dbProvider.getDatabaseForCurrentUser().appConfigDao().bindRelation(code)
            }
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Unlike configFlow, the database is chosen by passing the given userId to the provider.
     */
    override fun configFlowForUser(userId: Long): Flow<AppConfigEntity?> {
        return dbProvider.getDatabaseForCurrentUser(userId).appConfigDao().getConfig()
    }

    override suspend fun onShowSuperior() {
        Logger.d("app_config", "打开绑定推广人弹窗")
        withContext(Dispatchers.IO) {
            dbProvider.getDatabaseForCurrentUser().appConfigDao().showSuperDialog()
        }
    }

    /**
     * Any failure yields null, so callers cannot tell an error from an absent text.
     */
    override suspend fun getDescription(id: String): String? {
        return try {
            configService.descriptionText(id).unwrap()
        } catch (e: Throwable) {
            null
        }
    }
}
