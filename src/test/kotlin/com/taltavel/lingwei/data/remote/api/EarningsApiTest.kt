package com.taltavel.lingwei.data.remote.api

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.taltavel.lingwei.di.ServerAddress
import com.taltavel.lingwei.domain.model.AssetType
import com.taltavel.lingwei.utils.AdRiskCollector
import com.taltavel.lingwei.utils.ApiException
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Today's ad task, the reward of a completed ad and the paging of the earnings records, as the app's services read them. */
@RunWith(RobolectricTestRunner::class)
class EarningsApiTest {
    companion object {
        /** Before the application is created: its graph builds the key store. */
        @org.junit.BeforeClass
        @JvmStatic
        fun installKeyStore() = FakeAndroidKeyStore.install()
    }

    private lateinit var server: StubServer
    private lateinit var adService: AdService
    private lateinit var recordService: EarningsRecordService
    private var userId = 0L

    @Before
    fun setUp() {
        server = StubServer().start().apply { logging = false }
        System.setProperty("lingwei.server", server.baseUrl)
        val token = synchronized(server.state) {
            val user = server.state.createUser("13800000009", "secret1", "Ann", "")
            userId = user.id
            server.state.openSession(user.id).accessToken
        }
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        val retrofit = retrofit2.Retrofit.Builder()
            .baseUrl(ServerAddress.of("https://api.backend.example/apichat-v3/"))
            .client(client)
            .addConverterFactory(Json.asConverterFactory("application/json".toMediaType()))
            .build()
        adService = retrofit.create(AdService::class.java)
        recordService = retrofit.create(EarningsRecordService::class.java)
    }

    @After
    fun tearDown() {
        System.clearProperty("lingwei.server")
        server.stop()
    }

    /** What the ad network sends the backend when a video completes. */
    private fun adCompleted(): String {
        val request = Request.Builder().url("${server.baseUrl}/apichat-v3/ad/callback")
            .post("{\"userId\":$userId}".toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    @Test
    fun aCompletedAdIsRewardedOnce() = runBlocking {
        val before = adService.todayTaskConfig().unwrap()
        assertTrue(before.task)
        assertEquals(0, before.completeCount)

        adCompleted()
        // The same ad reported again falls inside the wait and earns nothing.
        assertTrue(adCompleted().contains("请稍后再观看"))

        val after = adService.todayTaskConfig().unwrap()
        assertEquals(1, after.completeCount)
        assertEquals(0.05, after.balanceEarning, 1e-9)
        assertEquals(0.5, after.dividendValueEarning, 1e-9)
        assertTrue(after.nextPlayTime > System.currentTimeMillis())
        // The app's own request to play is refused while the wait lasts.
        val refused = assertThrows(ApiException::class.java) { runBlocking { adService.requestAd(riskData()).unwrap() } }
        assertEquals("请稍后再观看", refused.message)
    }

    @Test
    fun earningsRecordsArePagedNewestFirst() = runBlocking {
        adCompleted()
        val first = recordService.pageEarningsRecord(null, 1).unwrap()
        assertEquals(1, first.records.size)
        assertTrue(first.hasNext)
        val second = recordService.pageEarningsRecord(first.nextCursor, 1).unwrap()
        assertFalse(second.hasNext)
        val both = first.records + second.records
        assertTrue(both[0].id > both[1].id)
        assertEquals(setOf(AssetType.BALANCE, AssetType.DIVIDEND_VALUE), both.map { it.assetType }.toSet())
        assertEquals("观看广告奖励", both[0].toEntity().toRewardRecordRemark().title)
    }

    private fun riskData() = AdRiskCollector.RiskData("device-1", null, null, null, null, null, null, false, false, false)
}
