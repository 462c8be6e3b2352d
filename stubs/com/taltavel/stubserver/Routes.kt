/*
 * Stands in for the app's backend, which can't be had here: the route table of the replacement
 * server, the call a handler gets, and the JSON envelope {code, message, data} the app unwraps.
 */
package com.taltavel.stubserver

import com.taltavel.lingwei.data.remote.response.BaseResponse
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** A refusal a handler throws: sent as HTTP [http] with the envelope code [code]. */
class ApiError(val code: Int, override val message: String, val http: Int = 200) : RuntimeException(message)

/** JSON as the app reads it: every declared key present (defaults too), nothing else. */
object Wire {
    val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        explicitNulls = true
    }

    /** Request bodies as the app writes them: a null it leaves out reads as null. */
    val reader = Json(json) { explicitNulls = false }

    fun envelope(code: Int, message: String, data: JsonElement, http: Int = 200): MockResponse =
        MockResponse()
            .setResponseCode(http)
            .setHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(
                json.encodeToString(
                    BaseResponse.serializer(JsonElement.serializer()),
                    BaseResponse(code, message, data)
                )
            )

    fun <T> ok(serializer: KSerializer<T>, data: T): MockResponse =
        envelope(200, "ok", json.encodeToJsonElement(serializer, data))

    /** For BaseResponse<Unit>: `{}` decodes as Unit, so unwrap() succeeds on it. */
    fun ok(): MockResponse = envelope(200, "ok", JsonObject(emptyMap()))

    fun ok(text: String): MockResponse = ok(String.serializer(), text)

    fun fail(error: ApiError): MockResponse = envelope(error.code, error.message, JsonNull, error.http)
}

/** One request as a handler sees it. */
class Call(
    val request: RecordedRequest,
    val vars: Map<String, String>,
    val server: StubServer,
) {
    /** The session of the Bearer token; set before the handler runs on routes that need one. */
    lateinit var session: Session

    val userId: Long get() = session.userId

    private val bodyText: String by lazy { request.body.readUtf8() }

    fun <T> body(serializer: KSerializer<T>): T = Wire.reader.decodeFromString(serializer, bodyText)

    fun query(name: String): String? = request.requestUrl?.queryParameter(name)

    fun requireQuery(name: String): String =
        query(name) ?: throw ApiError(400, "缺少参数 $name")

    fun pathLong(name: String): Long =
        vars[name]?.toLongOrNull() ?: throw ApiError(400, "参数 $name 无效")

    /** The address this request came from: the server's connection threads are named after it. */
    fun callerAddress(): String {
        val name = Thread.currentThread().name
        val fromThread = Regex("""/([0-9a-fA-F.:]+):\d+$""").find(name)?.groupValues?.get(1)
        return fromThread ?: request.requestUrl?.host ?: "127.0.0.1"
    }

    /** Base of the server as this caller reached it, e.g. http://127.0.0.1:8080 */
    fun origin(): String = request.getHeader("Host")?.let { "http://$it" } ?: server.baseUrl
}

typealias Handler = (Call) -> MockResponse

/**
 * The REST routes under /apichat-v3/. Paths are written as the app's Retrofit interfaces write
 * them ("user/{userId}"); where a literal and a {variable} segment both match, the literal wins.
 * New endpoints are one line each: `routes.get("path") { call -> ... }`.
 */
class Routes {
    private class Route(val method: String, val segments: List<String>, val auth: Boolean, val handler: Handler) {
        val variables = segments.count { it.startsWith("{") }

        fun match(method: String, parts: List<String>): Map<String, String>? {
            if (method != this.method || parts.size != segments.size) return null
            val vars = HashMap<String, String>()
            for (i in parts.indices) {
                val s = segments[i]
                if (s.startsWith("{")) vars[s.trim('{', '}')] = parts[i] else if (s != parts[i]) return null
            }
            return vars
        }
    }

    private val table = mutableListOf<Route>()

    fun get(path: String, auth: Boolean = true, handler: Handler) = add("GET", path, auth, handler)
    fun post(path: String, auth: Boolean = true, handler: Handler) = add("POST", path, auth, handler)
    fun delete(path: String, auth: Boolean = true, handler: Handler) = add("DELETE", path, auth, handler)

    private fun add(method: String, path: String, auth: Boolean, handler: Handler) {
        table += Route(method, path.trim('/').split('/'), auth, handler)
    }

    fun dispatch(request: RecordedRequest, path: String, server: StubServer): MockResponse {
        val parts = path.trim('/').split('/').map { java.net.URLDecoder.decode(it, "UTF-8") }
        val method = request.method ?: "GET"
        val found = table.mapNotNull { r -> r.match(method, parts)?.let { r to it } }.minByOrNull { it.first.variables }
            ?: return Wire.fail(ApiError(404, "接口不存在: $method $path", 404))
        val (route, vars) = found
        val call = Call(request, vars, server)
        return try {
            synchronized(server.state) {
                if (route.auth) call.session = server.state.authenticate(request.getHeader("Authorization"))
                route.handler(call)
            }
        } catch (e: ApiError) {
            Wire.fail(e)
        } catch (e: SerializationException) {
            Wire.fail(ApiError(400, "请求格式错误: ${e.message}"))
        } catch (e: IllegalArgumentException) {
            Wire.fail(ApiError(400, "请求格式错误: ${e.message}"))
        } catch (e: Exception) {
            server.log("$method $path failed: $e")
            Wire.fail(ApiError(500, "服务器错误", 500))
        }
    }
}
