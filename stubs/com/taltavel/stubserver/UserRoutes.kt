/*
 * Stands in for the app's backend, which can't be had here: the account endpoints of UserService
 * (user info, nickname, avatar, password change, logout) and of ConfigService (app info, update
 * check, binding an inviter) and of ApiService (the inviter recorded for a device). All take a
 * Bearer token.
 */
package com.taltavel.stubserver

import com.taltavel.lingwei.BuildConfig
import com.taltavel.lingwei.data.remote.api.BindRequest
import com.taltavel.lingwei.data.remote.request.BindClosureRequest
import com.taltavel.lingwei.data.remote.request.ResetPasswordRequest
import com.taltavel.lingwei.data.remote.response.ConfigResponse
import com.taltavel.lingwei.data.remote.response.UserResponse
import com.taltavel.lingwei.ui.screens.AppInfo

object UserRoutes {
    private val deviceInvites = java.util.WeakHashMap<StubServer, HashMap<String, String>>()

    /** What the invite landing page (outside the app) records: the device opened [code]'s link. */
    fun inviteDevice(server: StubServer, deviceId: String, code: String) {
        synchronized(deviceInvites) { deviceInvites.getOrPut(server) { HashMap() }[deviceId] = code }
    }

    /** A release put on the server: its version, what it brings, and the package served as a file. */
    class Release(val versionName: String, val versionCode: Long, val content: String, val apk: StoredFile)

    private val releases = java.util.WeakHashMap<StubServer, Release>()

    /** Puts out a release: from now on config/update offers it, with its package's URL. */
    fun publishRelease(server: StubServer, versionName: String, versionCode: Long, content: String, apk: ByteArray): Release =
        synchronized(server.state) {
            Release(versionName, versionCode, content, server.state.storeFile("lingwei-$versionName.apk", "application/vnd.android.package-archive", "release", apk))
                .also { releases[server] = it }
        }

    fun install(routes: Routes) {
        // The invite code recorded for the caller's device, if its landing page recorded one.
        routes.post("bind-inviter") { call ->
            val req = call.body(BindRequest.serializer())
            val code = synchronized(deviceInvites) { deviceInvites[call.server]?.get(req.deviceId) }
            Wire.ok(code ?: throw ApiError(400, "未找到邀请人"))
        }

        routes.get("user/userInfo") { call ->
            val user = call.server.state.user(call.userId)
            Wire.ok(
                UserResponse.serializer(),
                UserResponse(user.id, user.nickname, user.avatar, user.code, user.role, user.phone)
            )
        }

        routes.post("user/nickname") { call ->
            val nickname = call.requireQuery("nickname").trim()
            if (nickname.isEmpty() || nickname.length > 20) throw ApiError(400, "昵称长度应为1-20个字符")
            call.server.state.user(call.userId).nickname = nickname
            Wire.ok(nickname)
        }

        routes.post("user/avatar") { call ->
            val avatar = call.requireQuery("avatar").trim()
            if (avatar.isEmpty()) throw ApiError(400, "头像地址不能为空")
            call.server.state.user(call.userId).avatar = avatar
            Wire.ok(avatar)
        }

        // The caller's login stays; every other login of the user ends.
        routes.post("user/password") { call ->
            val req = call.body(ResetPasswordRequest.serializer())
            val state = call.server.state
            val user = state.user(call.userId)
            if (!state.passwordMatches(user, req.originalPassword)) throw ApiError(400, "原密码错误")
            AuthRoutes.checkPassword(req.newPassword)
            state.setPassword(user, req.newPassword)
            call.server.sockets.forceLogout(state.endSessions(user.id, keep = call.session.id))
            Wire.ok("密码修改成功")
        }

        routes.post("user/logout") { call ->
            call.server.state.sessions.remove(call.session.id)
            call.server.sockets.close(listOf(call.session.id))
            Wire.ok()
        }

        routes.get("config/app") { call ->
            Wire.ok(AppInfo.serializer(), AppInfo(iconUrl = call.server.appIconUrl(call.origin())))
        }

        // The newest release: the one put out last, else the build being run (no update offered).
        routes.get("config/update") { call ->
            val state = call.server.state
            val inviter = state.user(call.userId).inviterId?.let { state.users[it] }
            val release = releases[call.server]
            Wire.ok(
                ConfigResponse.serializer(),
                ConfigResponse(
                    versionName = release?.versionName ?: BuildConfig.VERSION_NAME,
                    versionCode = release?.versionCode ?: BuildConfig.VERSION_CODE.toLong(),
                    isForceUpdate = false,
                    downloadUrl = release?.let { FileRoutes.urlOf(call.origin(), it.apk) } ?: "",
                    versionContent = release?.content ?: "",
                    superiorCode = inviter?.code,
                    compulsory = false,
                )
            )
        }

        // Binds the caller to the user whose invite code is given, once.
        routes.post("config/bind") { call ->
            val req = call.body(BindClosureRequest.serializer())
            val state = call.server.state
            val user = state.user(call.userId)
            val inviter = state.userByCode(req.code.trim()) ?: throw ApiError(400, "邀请码不存在")
            if (user.inviterId != null) throw ApiError(400, "已绑定推广人")
            var above: UserRecord? = inviter
            while (above != null) {
                if (above.id == user.id) throw ApiError(400, "不能绑定自己或自己的下级")
                above = above.inviterId?.let { state.users[it] }
            }
            user.inviterId = inviter.id
            Wire.ok()
        }
    }
}
