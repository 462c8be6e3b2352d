/*
 * Holds the ad state and the daily task config as two state flows that screens observe, and
 * updates them from server calls and websocket events. playAd moves the ad state from Loading to
 * playback or Error. revenueFluctuation merges incremental earnings and task fields from a
 * websocket event into the cached config, then returns the ad state to Idle. todayTaskConfig
 * replaces the whole config. adInfo stores the ad flow record in the current user's database,
 * which adInfoData reads back as a Flow.
 */
package com.taltavel.lingwei.data.repository

import android.content.Context
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.AdFlowEntity
import com.taltavel.lingwei.data.local.secure.UserManager
import com.taltavel.lingwei.data.remote.api.AdService
import com.taltavel.lingwei.data.remote.response.TodayTaskResponse
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import com.taltavel.lingwei.domain.model.AdState
import com.taltavel.lingwei.domain.repository.AdRepository
import com.taltavel.lingwei.utils.AdRiskCollector
import com.taltavel.lingwei.utils.Logger
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.lingwei.utils.unwrapOrNull
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject
import jakarta.inject.Singleton
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * One shared instance, so every caller observes the same pair of flows.
 */
@Singleton
class AdRepositoryImpl @Inject constructor(
    private val adService: AdService,
    private val userManager: UserManager,
    private val dbProvider: UserDatabaseProvider,
    @param:ApplicationContext private val context: Context,
) : AdRepository {

    /**
     * Holds a default-constructed response until todayTaskConfig first succeeds.
     */
    private val _taskConfig = MutableStateFlow(TodayTaskResponse())
    override val taskConfig: StateFlow<TodayTaskResponse> = _taskConfig.asStateFlow()
    private val _adState = MutableStateFlow<AdState>(AdState.Idle)
    override val adState: StateFlow<AdState> = _adState.asStateFlow()

    override suspend fun playAd() {
        _adState.value = AdState.Loading
        // Risk collection runs outside the try, so an exception here reaches the caller and leaves
        // the state at Loading.
        val data = AdRiskCollector.collectRiskDataSafe(context)
        try {
            // The response value is discarded. Only a thrown exception leads to Error, so a null
            // result still counts as playback.
            adService.requestAd(data).unwrapOrNull()
            _adState.value = AdState.AdvertisementPlayback
        } catch (e: Throwable) {
            _adState.value = AdState.Error(e.message ?: "广告加载失败")
        }
        Logger.d("adaaa", "播放广告, ${adState.value}")
    }

    override fun onError(message: String) {
        _adState.value = AdState.Error(message)
    }

    override suspend fun todayTaskConfig() {
        try {
            // On failure the previous config stays and the error is only logged.
            _taskConfig.value = adService.todayTaskConfig().unwrap()
        } catch (e: Throwable) {
            Logger.e("ad_r", "今日任务", e)
        }
    }

    /**
     * Each non-null field is applied with its own assignment, so collectors may see intermediate
     * configs. Earnings are added through BigDecimal of their string forms, so 0.1 plus 0.2 gives
     * 0.3 rather than 0.30000000000000004.
     */
    override fun revenueFluctuation(event: WebSocketEvent.RevenueFluctuationResponse) {
        if (event.balanceEarning != null) {
            _taskConfig.value = _taskConfig.value.copy(
                balanceEarning = BigDecimal(_taskConfig.value.balanceEarning.toString()).add(
                    BigDecimal(event.balanceEarning.toDouble().toString())
                ).toDouble()
            )
        }
        if (event.dividendValueEarning != null) {
            _taskConfig.value = _taskConfig.value.copy(
                dividendValueEarning = BigDecimal(_taskConfig.value.dividendValueEarning.toString()).add(
                    BigDecimal(event.dividendValueEarning.toDouble().toString())
                ).toDouble()
            )
        }
        if (event.task != null) {
            _taskConfig.value = _taskConfig.value.copy(task = event.task)
        }
        if (event.interval != null) {
            _taskConfig.value = _taskConfig.value.copy(interval = event.interval.toInt())
        }
        if (event.completeCount != null) {
            _taskConfig.value = _taskConfig.value.copy(completeCount = event.completeCount)
        }
        // Resets to Idle whichever fields were present, ending a Loading set by playAd or
        // temporarilyComplete.
        _adState.value = AdState.Idle
    }

    override fun temporarilyComplete() {
        _adState.value = AdState.Loading
    }

    /**
     * runCatching turns network or database failures into a failed Result. Only the upsert is
     * moved to the IO dispatcher.
     */
    override suspend fun adInfo(): Result<Unit> = runCatching {
        val response = adService.adInfo().unwrap()
        val dao = dbProvider.getDatabaseForCurrentUser().adFlowDao()
        withContext(Dispatchers.IO) {
            dao.upsert(response.toEntity())
        }
    }

    /**
     * The database is resolved again on each read, so the flow belongs to whichever user is
     * current at that moment.
     */
    override val adInfoData: Flow<AdFlowEntity?>
        get() = dbProvider.getDatabaseForCurrentUser().adFlowDao().selectByOne()

    override suspend fun adClaim(): Result<Unit> {
        return runCatching {
        }
    }
}
