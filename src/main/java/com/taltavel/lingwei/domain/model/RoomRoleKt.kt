/*
 * Role check helpers, exposed to Java callers under the class name RoomRoleKt.
 */
@file:JvmName("RoomRoleKt")

package com.taltavel.lingwei.domain.model

fun RoomRole.isOwner(): Boolean {
    return this == RoomRole.OWNER
}
/**
 * OWNER and ADMIN both count as managing; MEMBER does not.
 */
fun RoomRole.isManage(): Boolean {
    return this == RoomRole.OWNER || this == RoomRole.ADMIN
}

/**
 * Runs callback only when the role is OWNER.
 */
fun RoomRole.onOwner(callback: () -> Unit) {
    if (isOwner()) {
        callback()
    }
}
