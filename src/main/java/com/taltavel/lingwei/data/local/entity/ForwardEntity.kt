/*
 * One row per forward target, keyed by id; lastActiveTime defaults to construction time in
 * milliseconds.
 */
package com.taltavel.lingwei.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity("forward")
data class ForwardEntity(
    @PrimaryKey val id: Long,
    val type: ConversationType,
    val lastActiveTime: Long = System.currentTimeMillis()
)
