/*
 * Stands in for the app's backend, which can't be had here: everything the replacement server
 * knows, in memory only (users, sessions and tokens, captchas, SMS codes, registrations, uploaded
 * files, messages). A new StubServer starts with an empty state. Callers hold the lock
 * (synchronized on this object) while they read or change it.
 */
package com.taltavel.stubserver

import com.taltavel.lingwei.domain.model.MessageContentType
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.LocalDateTime

class UserRecord(
    val id: Long,
    var phone: String,
    var passwordHash: String,
    var salt: String,
    var nickname: String,
    var avatar: String,
    val code: String,
    var role: Boolean = false,
    val createdAt: LocalDateTime = LocalDateTime.now(),
    var inviterId: Long? = null,
)

/** One login: its access token is replaced on every refresh, the session stays the same. */
class Session(
    val id: Long,
    val userId: Long,
    var accessToken: String,
    var refreshToken: String,
    var accessExpiresAt: Long,
    var refreshExpiresAt: Long,
)

class Captcha(val answer: String, val expiresAt: Long)

class SmsCode(val phone: String, val purpose: String, val code: String, val sentAt: Long, val expiresAt: Long)

class Registration(val token: String, val phone: String, var verified: Boolean, val expiresAt: Long)

class StoredFile(val id: Long, val name: String, val contentType: String, val model: String, val bytes: ByteArray)

class MessageRecord(
    val id: Long,
    val conversationId: String,
    val senderId: Long,
    val type: MessageContentType,
    val content: String?,
    val mediaPath: String?,
    val mediaName: String?,
    val thumbnailUrl: String?,
    val duration: Int?,
    val mediaSize: Long,
    val localId: String,
    val createdAt: LocalDateTime,
)

/** [ownerId]'s side of a friendship with [friendId]; every change takes a new [version]. */
class FriendshipRecord(
    val id: Long,
    val ownerId: Long,
    val friendId: Long,
    var remark: String?,
    var isTop: Boolean,
    var isDisturb: Boolean,
    var status: Int,
    var version: Long,
    var updateTime: LocalDateTime,
)

/** A group; every change takes a new [version]. Its members are in ServerState.groupMembers. */
class GroupRecord(
    val id: Long,
    val code: String,
    var name: String,
    var avatar: String,
    val ownerId: Long,
    var temporary: Boolean,
    var version: Long,
    var updateTime: LocalDateTime,
)

class ServerState {
    val users = LinkedHashMap<Long, UserRecord>()
    val sessions = LinkedHashMap<Long, Session>()
    val captchas = HashMap<String, Captcha>()
    val smsCodes = ArrayList<SmsCode>()
    val registrations = HashMap<String, Registration>()
    val files = LinkedHashMap<Long, StoredFile>()
    val messages = LinkedHashMap<Long, MessageRecord>()

    /** Filled by the friend endpoints. */
    val friendships = ArrayList<FriendshipRecord>()

    /** Filled by the group endpoints. */
    val groups = LinkedHashMap<Long, GroupRecord>()

    /** Member ids of each group, for conversations g_<groupId> (filled by the group endpoints). */
    val groupMembers = HashMap<Long, MutableSet<Long>>()

    /** Each user's remark of a group, by group id then user id. */
    val groupRemarks = HashMap<Long, MutableMap<Long, String>>()

    private var lastVersion = 0L

    /** Versions of the incremental syncs: strictly increasing across the whole server. */
    fun nextVersion(): Long = ++lastVersion

    private var nextUserId = 10001L
    private var nextSessionId = 1L
    private var nextFileId = 1L
    private var nextMessageId = 1L
    private val random = SecureRandom()

    var accessTokenLifetimeMillis = 2 * 60 * 60 * 1000L
    var refreshTokenLifetimeMillis = 30L * 24 * 60 * 60 * 1000L

    fun now(): Long = System.currentTimeMillis()

    fun randomToken(): String = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    fun randomDigits(length: Int): String = (1..length).joinToString("") { random.nextInt(10).toString() }

    fun randomCode(length: Int): String {
        val alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        return (1..length).map { alphabet[random.nextInt(alphabet.length)] }.joinToString("")
    }

    // ---- users ----

    fun userByPhone(phone: String): UserRecord? = users.values.firstOrNull { it.phone == phone }

    fun userByCode(code: String): UserRecord? = users.values.firstOrNull { it.code.equals(code, ignoreCase = true) }

    fun user(id: Long): UserRecord = users[id] ?: throw ApiError(404, "用户不存在")

    fun createUser(phone: String, password: String, nickname: String, avatar: String): UserRecord {
        var code = randomCode(6)
        while (userByCode(code) != null) code = randomCode(6)
        val salt = randomToken()
        val user = UserRecord(nextUserId++, phone, hash(salt, password), salt, nickname, avatar, code)
        users[user.id] = user
        return user
    }

    fun setPassword(user: UserRecord, password: String) {
        user.salt = randomToken()
        user.passwordHash = hash(user.salt, password)
    }

    fun passwordMatches(user: UserRecord, password: String): Boolean = hash(user.salt, password) == user.passwordHash

    private fun hash(salt: String, password: String): String =
        MessageDigest.getInstance("SHA-256").digest((salt + password).toByteArray())
            .joinToString("") { "%02x".format(it) }

    // ---- sessions and tokens ----

    fun openSession(userId: Long): Session {
        val session = Session(
            nextSessionId++, userId, randomToken(), randomToken(),
            now() + accessTokenLifetimeMillis, now() + refreshTokenLifetimeMillis
        )
        sessions[session.id] = session
        return session
    }

    /** The session of a valid "Bearer <access token>" header; HTTP 401 for a missing, unknown or expired one. */
    fun authenticate(authorization: String?): Session {
        val token = authorization?.removePrefix("Bearer ")?.trim()
            ?: throw ApiError(401, "未登录", 401)
        val session = sessions.values.firstOrNull { it.accessToken == token }
            ?: throw ApiError(401, "登录已失效", 401)
        if (session.accessExpiresAt <= now()) throw ApiError(401, "登录已过期", 401)
        return session
    }

    /** Gives the session of a valid refresh token a new pair of tokens; the old pair stops working. */
    fun refresh(refreshToken: String): Session {
        val session = sessions.values.firstOrNull { it.refreshToken == refreshToken }
            ?: throw ApiError(401, "刷新令牌无效", 401)
        if (session.refreshExpiresAt <= now()) {
            sessions.remove(session.id)
            throw ApiError(401, "刷新令牌已过期", 401)
        }
        session.accessToken = randomToken()
        session.refreshToken = randomToken()
        session.accessExpiresAt = now() + accessTokenLifetimeMillis
        session.refreshExpiresAt = now() + refreshTokenLifetimeMillis
        return session
    }

    /** Ends the user's sessions, all but [keep]; returns the ids of the ended ones. */
    fun endSessions(userId: Long, keep: Long? = null): List<Long> {
        val ended = sessions.values.filter { it.userId == userId && it.id != keep }.map { it.id }
        ended.forEach { sessions.remove(it) }
        return ended
    }

    // ---- captcha and SMS ----

    fun newCaptcha(answer: String, lifetimeMillis: Long = 5 * 60 * 1000L): String {
        captchas.entries.removeIf { it.value.expiresAt <= now() }
        val key = randomToken()
        captchas[key] = Captcha(answer, now() + lifetimeMillis)
        return key
    }

    /** A captcha is good for one try, right or wrong. */
    fun checkCaptcha(key: String, answer: String) {
        val captcha = captchas.remove(key)
        if (captcha == null || captcha.expiresAt <= now()) throw ApiError(400, "图形验证码已过期，请刷新")
        if (!captcha.answer.equals(answer.trim(), ignoreCase = true)) throw ApiError(400, "图形验证码错误")
    }

    fun sendSms(phone: String, purpose: String): SmsCode {
        val last = smsCodes.lastOrNull { it.phone == phone && it.purpose == purpose }
        if (last != null && now() - last.sentAt < 60_000) throw ApiError(429, "验证码发送太频繁，请稍后再试")
        val sms = SmsCode(phone, purpose, randomDigits(6), now(), now() + 5 * 60 * 1000L)
        smsCodes += sms
        return sms
    }

    /** The newest unexpired code of [purpose] sent to [phone] must equal [code]; it is used up on success. */
    fun checkSms(phone: String, purpose: String, code: String) {
        val sms = smsCodes.lastOrNull { it.phone == phone && it.purpose == purpose }
        if (sms == null || sms.expiresAt <= now()) throw ApiError(400, "短信验证码已过期，请重新获取")
        if (sms.code != code.trim()) throw ApiError(400, "短信验证码错误")
        smsCodes.remove(sms)
    }

    // ---- files and messages ----

    fun storeFile(name: String, contentType: String, model: String, bytes: ByteArray): StoredFile {
        val file = StoredFile(nextFileId++, name, contentType, model, bytes)
        files[file.id] = file
        return file
    }

    fun nextMessageId(): Long = nextMessageId++
}
