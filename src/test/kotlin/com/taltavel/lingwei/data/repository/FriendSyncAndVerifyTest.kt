/*
 * Runs FriendRepositoryImpl and FriendApplyRepositoryImpl against a StubServer started for each
 * test, with a user database from UserDatabaseProvider. setUp creates the user me, opens a server
 * session and saves its token. It then builds a Retrofit whose interceptor puts that bearer token
 * on every request and records the cursor of each incremental-sync call. Tests create friend
 * requests directly in server state with requestFrom and answer them through the repositories with
 * answer. They then compare the local DAOs, the server's friendships or the recorded cursors.
 */
package com.taltavel.lingwei.data.repository

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.local.entity.ApplyStatus
import com.taltavel.lingwei.data.local.secure.SecureTokenStorage
import com.taltavel.lingwei.data.remote.api.FakeAndroidKeyStore
import com.taltavel.lingwei.data.remote.api.FriendApplyService
import com.taltavel.lingwei.data.remote.api.FriendService
import com.taltavel.lingwei.data.remote.response.ApplyVerifyRequest
import com.taltavel.lingwei.di.ServerAddress
import com.taltavel.lingwei.utils.AuthManager
import com.taltavel.stubserver.ContactRoutes
import com.taltavel.stubserver.StubServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The friend sync and the answer to a friend request, through the app's repositories and the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class FriendSyncAndVerifyTest {
    private lateinit var server: StubServer
    private lateinit var dbProvider: UserDatabaseProvider
    private lateinit var friends: FriendRepositoryImpl
    private lateinit var applies: FriendApplyRepositoryImpl
    /**
     * Holds the cursor query parameter of each incremental-sync request in call order, or null
     * where it is absent. A test clears it to see only the calls that follow.
     */
    private val cursors = ArrayList<String?>()
    /**
     * Id of the user whose tokens, local database and Authorization header all belong to this
     * test.
     */
    private var me = 0L

    companion object {
        /** Before the application is created: its graph builds the key store. */
        @BeforeClass
        @JvmStatic
        fun installKeyStore() = FakeAndroidKeyStore.install()
    }

    @Before
    fun setUp() = runBlocking {
        FakeAndroidKeyStore.install()
        server = StubServer().start().apply { logging = false }
        System.setProperty("lingwei.server", server.baseUrl)
        val state = server.state
        val user = synchronized(state) { state.createUser("13800000010", "secret1", "Ann", "") }
        me = user.id
        // The client below sends this token itself, so the refresh token saved beside it is never
        // exchanged here.
        val token = synchronized(state) { state.openSession(me).accessToken }
        val storage = SecureTokenStorage(RuntimeEnvironment.getApplication())
        storage.saveTokens(me, token, "r")
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // Recorded before proceeding, so the cursor is kept even if the call then fails.
            if (request.url.encodedPath.endsWith("incremental-sync")) cursors += request.url.queryParameter("cursor")
            // header replaces any Authorization value already on the request with the session
            // token.
            chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        val retrofit = retrofit2.Retrofit.Builder()
            .baseUrl(ServerAddress.of(server.baseUrl + "/apichat-v3/"))
            .client(client)
            .addConverterFactory(Json.asConverterFactory("application/json".toMediaType()))
            .build()
        dbProvider = UserDatabaseProvider(RuntimeEnvironment.getApplication(), storage, AuthManager())
        friends = FriendRepositoryImpl(retrofit.create(FriendService::class.java), dbProvider)
        applies = FriendApplyRepositoryImpl(retrofit.create(FriendApplyService::class.java), dbProvider)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** A user asks [me] to be friends, as the server records it. */
    private fun requestFrom(phone: String, name: String): Long = synchronized(server.state) {
        val other = server.state.createUser(phone, "secret1", name, "")
        // The request goes from other to me, and the lock on server.state is held across both the
        // user's creation and the request.
        ContactRoutes.apply(server, other.id, me, "hi", null, "SEARCH", null)
        other.id
    }

    private fun answer(userId: Long, status: Int) = runBlocking {
        // The apply is fetched from the server by the requester's id and upserted into the local
        // table before it is answered. The status counts checked later are read from that table.
        val apply = applies.getApplyByUserId(userId).getOrThrow()
        dbProvider.getDatabaseForCurrentUser().friendApplyDao().upsert(apply)
        // getOrThrow makes any failed step fail the test.
        applies.sendFriendVerify(ApplyVerifyRequest(apply.id, apply.userId, "", status), apply).getOrThrow()
    }

    @Test
    fun acceptedAndRefusedRequestsKeepTheirStatusOnBothSides() = runBlocking {
        val bob = requestFrom("13800000011", "Bob")
        val cat = requestFrom("13800000012", "Cat")
        answer(bob, 1)
        answer(cat, ApplyStatus.REFUSE.value)

        val dao = dbProvider.getDatabaseForCurrentUser().friendApplyDao()
        // Worked: Bob's accepted request and Cat's refused one give one row for each status, and
        // countPending with no argument finds none.
        assertEquals(1, dao.countPending(ApplyStatus.AGREED.value).first())
        assertEquals(1, dao.countPending(ApplyStatus.REFUSE.value).first())
        assertEquals(0, dao.countPending().first())
        // Only Bob, the accepted requester, was added to the local friends.
        assertEquals(listOf(bob), dbProvider.getDatabaseForCurrentUser().friendDao().getLocalFriendAll().map { it.userId })
        // The server made both sides friends for the accepted request only.
        assertEquals(
            listOf(me to bob, bob to me),
            synchronized(server.state) { server.state.friendships.map { it.ownerId to it.friendId } }
        )
    }

    @Test
    fun theFriendSyncResumesFromTheLastStoredVersion() = runBlocking {
        answer(requestFrom("13800000011", "Bob"), 1)
        friends.syncFriendsIncrementally()
        // The highest friend version stored after the first sync; !! fails the test if that sync
        // stored none.
        val stored = dbProvider.getDatabaseForCurrentUser().friendDao().getFriendLastVersion()!!

        answer(requestFrom("13800000012", "Cat"), 1)
        // Drops the first sync's cursor so that only the second sync's requests are compared.
        cursors.clear()
        friends.syncFriendsIncrementally()

        // The second sync asks exactly once, from the stored version, and both friends are then in
        // the local table.
        assertEquals(listOf(stored.toString()), cursors)
        assertEquals(
            listOf("Bob", "Cat"),
            dbProvider.getDatabaseForCurrentUser().friendDao().getLocalFriendAll().map { it.nickname }.sorted()
        )
    }
}
