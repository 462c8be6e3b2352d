/*
 * Room roles, each mapped to an integer code from 1 to 3.
 */
package com.taltavel.lingwei.domain.model

enum class RoomRole(val value: Int) {
    OWNER(1),
    ADMIN(2),
    MEMBER(3)
}
