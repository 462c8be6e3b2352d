/*
 * Builds conversation keys: user pairs are ordered smaller-first, so user(5, 9) and user(9, 5)
 * both give "u_5_9", and groups get a "g_" prefix.
 */
package com.taltavel.lingwei.utils

object ConversationIdGenerator {
    fun user(targetId: Long, userId: Long): String {
        val min = minOf(targetId, userId)
        val max = maxOf(targetId, userId)
        return "u_${min}_${max}"
    }

    fun group(groupId: Long): String {
        return "g_$groupId"
    }
}
