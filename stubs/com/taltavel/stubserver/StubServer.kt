/*
 * Stands in for the app's backend, which can't be had here: a small working server, in memory,
 * for the REST API under /apichat-v3/ and the WebSocket at /apichat-v3/ws, listening on
 * 127.0.0.1. Point the app at it with the system property lingwei.server=<baseUrl>
 * (di/ServerAddress). SMS codes are not sent anywhere: each is printed to the server log and kept
 * for smsCode(phone).
 *
 * Command line: mvn -B -q compile exec:java -Dexec.mainClass=com.taltavel.stubserver.StubServerKt -Dexec.args=PORT
 * Tests: StubServer().start() ... stop(); every server starts empty.
 */
package com.taltavel.stubserver

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.time.LocalTime
import javax.imageio.ImageIO

class StubServer(private val port: Int = 0) {
    val state = ServerState()
    val sockets = SocketHub(this)
    val routes = Routes()
    private val http = MockWebServer()

    /** Set to false to keep the log quiet (SMS codes still go to smsCode()). */
    var logging = true

    init {
        AuthRoutes.install(routes)
        UserRoutes.install(routes)
        FileRoutes.install(routes)
        SyncRoutes.install(routes)
        EarnRoutes.install(routes)
        CouponRoutes.install(routes)
        MomentsRoutes.install(routes)
        AccountRoutes.install(routes)
        ContactRoutes.install(this)
        WalletRoutes.install(routes)
        MessagingRoutes.install(routes, this)
        RedEnvelopeRoutes.install(routes)
    }

    /** How many requests the server has had, sockets included. */
    val requestCount: Int get() = http.requestCount

    /** e.g. http://127.0.0.1:41234 — the value for lingwei.server. */
    val baseUrl: String get() = "http://127.0.0.1:${http.port}"

    fun start(): StubServer {
        http.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        http.start(InetAddress.getByName("127.0.0.1"), port)
        log("listening on $baseUrl")
        return this
    }

    fun stop() {
        sockets.closeAll()
        http.shutdown()
    }

    private fun handle(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: "/"
        log("${request.method} ${request.path}")
        return when {
            path == "/ip" -> MockResponse().setHeader("Content-Type", "text/plain")
                .setBody(Call(request, emptyMap(), this).callerAddress())
            path == "/apichat-v3/ws" -> openSocket(request)
            path.startsWith("/apichat-v3/") -> routes.dispatch(request, path.removePrefix("/apichat-v3/"), this)
            else -> Wire.fail(ApiError(404, "not found", 404))
        }
    }

    private fun openSocket(request: RecordedRequest): MockResponse {
        val session = try {
            synchronized(state) { state.authenticate(request.getHeader("Authorization")) }
        } catch (e: ApiError) {
            return Wire.fail(e)
        }
        return MockResponse().withWebSocketUpgrade(sockets.listener(session.userId, session.id))
    }

    fun log(line: String) {
        if (logging) println("[stub-server ${LocalTime.now().withNano(0)}] $line")
    }

    /** The SMS stand-in: records the code and prints it to the log. */
    fun sendSms(phone: String, purpose: String) {
        val sms = state.sendSms(phone, purpose)
        println("[stub-server SMS] to $phone ($purpose): ${sms.code}")
    }

    /** The newest SMS code sent to [phone], for tests and runs. */
    fun smsCode(phone: String): String? = synchronized(state) { state.smsCodes.lastOrNull { it.phone == phone }?.code }

    /** Lets every access token run out now (refresh tokens stay good), as after a long pause. */
    fun expireAccessTokens() = synchronized(state) {
        state.sessions.values.forEach { it.accessExpiresAt = 0 }
    }

    /** Ends every login of [userId]: tokens stop working and open sockets get force_logout. */
    fun forceLogout(userId: Long) = synchronized(state) {
        sockets.forceLogout(state.endSessions(userId))
    }

    /** Whether [userId] muted notifications of [conversationId]. */
    fun isDisturb(userId: Long, conversationId: String): Boolean = MessagingRoutes.isDisturb(this, userId, conversationId)

    /** URL of the app icon shown with config/app: a picture the server draws once and serves as a file. */
    fun appIconUrl(origin: String): String {
        val icon = state.files.values.firstOrNull { it.model == "app" }
            ?: state.storeFile("icon.png", "image/png", "app", drawIcon())
        return FileRoutes.urlOf(origin, icon)
    }

    private fun drawIcon(): ByteArray {
        val image = BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color(0x3b, 0x82, 0xf6)
            fillRect(0, 0, 200, 200)
            color = Color.WHITE
            fillRoundRect(50, 50, 100, 100, 30, 30)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}

fun main(args: Array<String>) {
    val server = StubServer(args.firstOrNull()?.toInt() ?: 0).start()
    println("Stand-in backend at ${server.baseUrl} — run the app with -Dlingwei.server=${server.baseUrl}")
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    Thread.currentThread().join()
}
