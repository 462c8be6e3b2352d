/*
 * Runs PingCouponBorrowViewModel over PingPingCouponRepositoryImpl and a Retrofit MainService that
 * talks to a local StubServer. A user is created on that server, and its access token is sent as a
 * Bearer header. Borrowing a coupon from that same user must end in a Message carrying the
 * server's refusal text. Each test starts its own server and sets the lingwei.server property;
 * tearDown clears the property and stops the server.
 */
package com.taltavel.lingwei.viewmodel

import android.os.Looper
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.secure.SecureTokenStorage
import com.taltavel.lingwei.data.remote.api.FakeAndroidKeyStore
import com.taltavel.lingwei.data.remote.api.MainService
import com.taltavel.lingwei.data.repository.PingPingCouponRepositoryImpl
import com.taltavel.lingwei.di.ServerAddress
import com.taltavel.lingwei.utils.AuthManager
import com.taltavel.stubserver.StubServer
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Asking a user for a coupon: the server's refusal is what the user is shown. */
@RunWith(RobolectricTestRunner::class)
class PingCouponBorrowViewModelTest {
    companion object {
        /** Before the application is created: its graph builds the key store. */
        @org.junit.BeforeClass
        @JvmStatic
        fun installKeyStore() = FakeAndroidKeyStore.install()
    }

    private lateinit var server: StubServer
    private lateinit var viewModel: PingCouponBorrowViewModel
    private var me = 0L

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        server = StubServer().start().apply { logging = false }
        // Set before ServerAddress.of builds the base URL below.
        System.setProperty("lingwei.server", server.baseUrl)
        // The server is already running, so its state is changed while holding the state's own
        // monitor.
        val token = synchronized(server.state) {
            // me is the new user's id, later used as the user to borrow from.
            me = server.state.createUser("13800000011", "secret1", "Ann", "").id
            server.state.openSession(me).accessToken
        }
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        val api = retrofit2.Retrofit.Builder()
            .baseUrl(ServerAddress.of("https://api.backend.example/apichat-v3/"))
            .client(client)
            .addConverterFactory(Json.asConverterFactory("application/json".toMediaType()))
            .build().create(MainService::class.java)
        val context = RuntimeEnvironment.getApplication()
        val provider = UserDatabaseProvider(context, SecureTokenStorage(context), AuthManager())
        viewModel = PingCouponBorrowViewModel(PingPingCouponRepositoryImpl(api, provider))
    }

    @After
    fun tearDown() {
        System.clearProperty("lingwei.server")
        server.stop()
    }

    /**
     * Polls for up to 5000 ms: each pass idles the main looper so posted work runs, then sleeps 10
     * ms. It returns the last value even on timeout, so a hang fails as an assertion against Idle.
     */
    private fun <T> awaitChange(read: () -> T, from: T): T {
        val end = System.currentTimeMillis() + 5000
        while (read() == from && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return read()
    }

    private fun borrow(id: Long): PingCouponBorrowUiState {
        // Reset to Idle first, so the wait below ends only on a state this borrow produced.
        viewModel.uploadBorrowState(PingCouponBorrowUiState.Idle)
        viewModel.onBorrow(id)
        return awaitChange({ viewModel.pingCouponBorrowUiState.value }, PingCouponBorrowUiState.Idle)
    }

    @Test
    fun aRefusalShowsTheServersMessage() {
        assertEquals(PingCouponBorrowUiState.Message("不能向自己求借"), borrow(me))
    }
}
