/*
 * Stands in for the app's backend, which can't be had here: the incremental syncs the app runs
 * right after login (friends and groups). Each returns the caller's records whose version is
 * above the cursor, oldest version first; the app sends the highest version it stored as the next
 * cursor, so versions only ever grow (ServerState.nextVersion).
 */
package com.taltavel.stubserver

import com.taltavel.lingwei.data.remote.response.CursorResponse
import com.taltavel.lingwei.data.remote.response.FriendRelationshipResponse
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object SyncRoutes {
    private const val DEFAULT_PAGE = 50

    fun install(routes: Routes) {
        routes.get("friend/relationship/incremental-sync") { call ->
            val state = call.server.state
            val page = versionPage(call, state.friendships.filter { it.ownerId == call.userId }) { it.version }
            val records = page.records.map { f ->
                val friend = state.user(f.friendId)
                FriendRelationshipResponse(
                    id = f.id, userId = friend.id, code = friend.code, name = friend.nickname, avatar = friend.avatar,
                    remark = f.remark, updateTime = f.updateTime, version = f.version,
                    isTop = f.isTop, isDisturb = f.isDisturb, status = f.status,
                )
            }
            Wire.ok(cursor(FriendRelationshipResponse.serializer()), CursorResponse(records, page.nextCursor, page.hasNext))
        }

        // Shaped as the app's GroupInfoVO.
        routes.get("group/incremental-sync") { call ->
            val state = call.server.state
            val mine = state.groups.values.filter { call.userId in state.groupMembers[it.id].orEmpty() }
            val page = versionPage(call, mine) { it.version }
            val records = page.records.map { g ->
                buildJsonObject {
                    put("id", g.id)
                    put("code", g.code)
                    put("name", g.name)
                    put("remark", state.groupRemarks[g.id]?.get(call.userId))
                    put("avatar", g.avatar)
                    put("version", g.version)
                    put("temporary", g.temporary)
                    put("updateTime", g.updateTime.toString())
                }
            }
            Wire.ok(cursor(JsonObject.serializer()), CursorResponse(records, page.nextCursor, page.hasNext))
        }
    }

    private fun <T> cursor(serializer: KSerializer<T>) = CursorResponse.serializer(serializer)

    /** Records above the "cursor" version, oldest first, at most "pageSize" of them (0 or none = default). */
    fun <T> versionPage(call: Call, all: List<T>, version: (T) -> Long): CursorResponse<T> {
        val after = call.query("cursor")?.toLongOrNull() ?: 0L
        val size = call.query("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: DEFAULT_PAGE
        val newer = all.filter { version(it) > after }.sortedBy(version)
        val records = newer.take(size)
        return CursorResponse(records, records.lastOrNull()?.let(version), newer.size > records.size)
    }
}
