/*
 * Checks token renewal end to end against a StubServer started fresh for each test. AuthService
 * logs in on a plain client, while UserService runs on a client whose AuthInterceptor uses a
 * TokenRefresher over SecureTokenStorage. After the server expires its access tokens, syncUserInfo
 * must still succeed and leave a new access token in storage. The lingwei.server property is set
 * to the server's base URL before any service is built, and it is cleared in tearDown.
 */
package com.taltavel.lingwei.data.remote.api

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.taltavel.lingwei.data.local.secure.SecureTokenStorage
import com.taltavel.lingwei.data.remote.request.LoginRequest
import com.taltavel.lingwei.data.repository.TokenRefresher
import com.taltavel.lingwei.di.ServerAddress
import com.taltavel.lingwei.di.interceptor.AuthInterceptor
import com.taltavel.lingwei.utils.AuthManager
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's client renews an expired token: AuthService and UserService against the stand-in backend on a free port. */
@RunWith(RobolectricTestRunner::class)
class AccountApiTest {
    private lateinit var server: StubServer
    private lateinit var authService: AuthService
    private lateinit var userService: UserService
    private lateinit var storage: SecureTokenStorage

    /** Built as di/NetworkModule builds its two Retrofits; strict Json, so every key must fit. */
    private fun retrofit(client: OkHttpClient) = retrofit2.Retrofit.Builder()
        .baseUrl(ServerAddress.of("https://api.backend.example/apichat-v3/"))
        .client(client)
        .addConverterFactory(Json.asConverterFactory("application/json".toMediaType()))
        .build()

    @Before
    fun setUp() {
        // Installed before SecureTokenStorage is built, since its encrypted preferences need an
        // AndroidKeyStore provider.
        FakeAndroidKeyStore.install()
        server = StubServer().start().apply { logging = false }
        System.setProperty("lingwei.server", server.baseUrl)
        // Has no interceptor, so the TokenRefresher's renewal calls through this service never
        // pass back through AuthInterceptor.
        authService = retrofit(OkHttpClient()).create(AuthService::class.java)
        storage = SecureTokenStorage(RuntimeEnvironment.getApplication())
        val refresher = TokenRefresher(authService, storage, AuthManager())
        userService = retrofit(OkHttpClient.Builder().addInterceptor(AuthInterceptor(storage, refresher)).build())
            .create(UserService::class.java)
    }

    @After
    fun tearDown() {
        System.clearProperty("lingwei.server")
        server.stop()
    }

    @Test
    fun anExpiredTokenIsRefreshedByTheAppsClient() = runBlocking {
        val phone = "13800000001"
        synchronized(server.state) { server.state.createUser(phone, "secret1", "Ann", "") }
        val login = authService.login(LoginRequest(phone, "secret1")).unwrap()
        // The tokens are saved as the app's login would leave them, because AuthInterceptor reads
        // them from storage.
        storage.saveTokens(login.userId, login.accessToken, login.refreshToken)

        // The server answers 401; AuthInterceptor has TokenRefresher renew the tokens and retries once.
        server.expireAccessTokens()
        assertEquals("Ann", userService.syncUserInfo().unwrap().nickname)
        // The renewed token in storage must differ from the one the login issued.
        assertNotEquals(login.accessToken, storage.getAccessToken())
    }
}
