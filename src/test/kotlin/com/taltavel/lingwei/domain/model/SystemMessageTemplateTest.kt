/*
 * Decodes SystemMessageTemplate JSON with the default Json, which picks the subclass by the "type"
 * field. join_group gives JoinGroup with its joiners as UserRef, and create_group with no other
 * field gives CreateGroup(null).
 */
package com.taltavel.lingwei.domain.model

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class SystemMessageTemplateTest {
    @Test
    fun systemMessagesDecodeByTheirTypeName() {
        val join = Json.decodeFromString<SystemMessageTemplate>(
            """{"type":"join_group","joiners":[{"userId":7,"nickname":"Ann"}]}"""
        )
        assertEquals(SystemMessageTemplate.JoinGroup(listOf(UserRef(7, "Ann"))), join)
        assertEquals(
            SystemMessageTemplate.CreateGroup(null),
            Json.decodeFromString<SystemMessageTemplate>("""{"type":"create_group"}""")
        )
    }
}
