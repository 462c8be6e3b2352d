package com.taltavel.lingwei.data.remote.api

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.taltavel.lingwei.data.remote.request.EditWechatMomentsRequest
import com.taltavel.lingwei.data.remote.request.WechatMomentsSubmitTaskRequest
import com.taltavel.lingwei.di.ServerAddress
import com.taltavel.lingwei.utils.ApiException
import com.taltavel.lingwei.utils.unwrap
import com.taltavel.stubserver.MomentsRoutes
import com.taltavel.stubserver.StubServer
import com.taltavel.stubserver.WalletRoutes
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Moments, their review and the admin and agent consoles, through the app's services against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class MomentsApiTest {
    private lateinit var server: StubServer

    private class As(val moments: WechatMomentsService, val main: MainService, val id: Long)

    /** A user logged in on the server, with the app's two services sending its token. */
    private fun user(phone: String, nickname: String, inviter: Long? = null): As {
        val user = server.state.createUser(phone, "secret1", nickname, "")
        user.inviterId = inviter
        val token = server.state.openSession(user.id).accessToken
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        val retrofit = retrofit2.Retrofit.Builder()
            .baseUrl(ServerAddress.of("https://api.backend.example/apichat-v3/"))
            .client(client)
            .addConverterFactory(Json.asConverterFactory("application/json".toMediaType()))
            .build()
        return As(retrofit.create(WechatMomentsService::class.java), retrofit.create(MainService::class.java), user.id)
    }

    private fun refused(block: suspend () -> Unit): String =
        assertThrows(ApiException::class.java) { runBlocking { block() } }.message

    companion object {
        /** Before the application is created: its graph builds the key store. */
        @BeforeClass
        @JvmStatic
        fun installKeyStore() = FakeAndroidKeyStore.install()
    }

    @Before
    fun setUp() {
        server = StubServer().start().apply { logging = false }
        System.setProperty("lingwei.server", server.baseUrl)
    }

    @After
    fun tearDown() {
        System.clearProperty("lingwei.server")
        server.stop()
    }

    @Test
    fun aRefusedMomentShowsItsReasonAndAPassedOneReachesTheFeed() = runBlocking {
        val admin = user("13800000001", "Admin")
        WalletRoutes.wallet(server).roles[admin.id] = listOf(1)
        val author = user("13800000002", "Ann")
        val reader = user("13800000003", "Bob")

        assertEquals("请完善信息", refused { author.moments.onRelease(EditWechatMomentsRequest(0, false, null, null, " ")).unwrap() })
        author.moments.onRelease(EditWechatMomentsRequest(0, false, null, listOf("http://x/1.png"), "hello")).unwrap()
        val id = admin.moments.listAdminMomentsReview(null).unwrap().single().id
        assertEquals("无权限", refused { reader.main.onAdminMomentsPass(id).unwrap() })
        assertEquals("请填写拒绝理由", refused { admin.main.onAdminMomentsRefuse(id, " ").unwrap() })

        admin.main.onAdminMomentsRefuse(id, "图片不清晰").unwrap()
        val refusedMoment = author.moments.getWechatMoments(id).unwrap()
        assertEquals(3, refusedMoment.status)
        assertEquals("图片不清晰", refusedMoment.errorMsg)
        assertTrue(reader.moments.pageWechatMoments(null).unwrap().isEmpty())

        // Editing sends it back to review; once passed, others see it and may contact its author.
        author.moments.editWechatMoments(EditWechatMomentsRequest(id, false, null, listOf("http://x/2.png"), "hello again")).unwrap()
        admin.main.onAdminMomentsPass(id).unwrap()
        assertEquals(listOf("hello again"), reader.moments.pageWechatMoments(null).unwrap().map { it.content })
        assertEquals("名额已满", refused { reader.moments.submitTask(WechatMomentsSubmitTaskRequest(id, "hi")).unwrap() })
        MomentsRoutes.moments(server).moment(id).remaining = 1
        reader.moments.submitTask(WechatMomentsSubmitTaskRequest(id, "hi")).unwrap()
        val details = reader.moments.getDetails(id).unwrap()
        assertEquals(0, details.remaining)
        assertEquals(listOf("hi"), details.comments.map { it.content })
    }

    @Test
    fun anApprovedAgentReviewsOnlyTheMomentsOfItsInvitees() = runBlocking {
        val admin = user("13800000001", "Admin")
        WalletRoutes.wallet(server).roles[admin.id] = listOf(1)
        MomentsRoutes.moments(server).targetDirectReferral = 1
        MomentsRoutes.moments(server).targetActivate = 1
        val agent = user("13800000002", "Ann")
        assertEquals(0, agent.main.getAgentApply().unwrap()!!.apply)
        val invitee = user("13800000003", "Bob", inviter = agent.id)
        val stranger = user("13800000004", "Cat")
        assertEquals(3, agent.main.getAgentApply().unwrap()!!.apply)
        agent.main.agentApply().unwrap()
        assertEquals(1, agent.main.getAgentApply().unwrap()!!.apply)
        assertEquals("无权限", refused { agent.moments.listMomentsReview(null).unwrap() })

        admin.main.onAgentAgree(admin.main.applyList().unwrap().single().id).unwrap()
        assertEquals(listOf(agent.id), admin.main.agentList().unwrap().map { it.userId })
        invitee.moments.onRelease(EditWechatMomentsRequest(0, false, null, null, "mine")).unwrap()
        stranger.moments.onRelease(EditWechatMomentsRequest(0, false, null, null, "other")).unwrap()
        val queue = agent.moments.listMomentsReview(null).unwrap()
        assertEquals(listOf("mine"), queue.map { it.content })
        agent.main.onAgentMomentsPass(queue.single().id).unwrap()
        assertEquals(listOf("mine"), stranger.moments.pageWechatMoments(null).unwrap().map { it.content })
    }
}
