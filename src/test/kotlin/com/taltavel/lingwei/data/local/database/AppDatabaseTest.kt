/*
 * Builds an in-memory Room AppDatabase, writes one group conversation through the conversation
 * DAO, bumps its unread count and reads it back. This checks that every field, including the
 * ConversationType and RoomRole values, survives the round trip through the generated code. The
 * database is closed in finally whether or not an assertion fails.
 */
package com.taltavel.lingwei.data.local.database

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.taltavel.lingwei.data.local.entity.ConversationEntity
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.domain.model.RoomRole
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    @Test
    fun conversationIsStoredAndReadBackThroughTheGeneratedDatabase() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(
            ApplicationProvider.getApplicationContext(), AppDatabase::class.java
        ).allowMainThreadQueries().build()
        try {
            val dao = db.conversationDao()
            val conversation = ConversationEntity(
                id = "g_9", type = ConversationType.GROUP, targetId = 9L, title = "Team", remark = null,
                avatarUrl = "a.png", lastMessage = "hi", unreadCount = 0, lastMessageTime = 100L,
                version = 3L, isTop = false, isDisturb = false, memberCount = 12,
                role = RoomRole.ADMIN, temporary = false
            )
            dao.upsertConversation(conversation)
            dao.incrementUnreadCount("g_9")

            // Worked: the unread count goes from 0 to 1, and every other field must come back
            // exactly as written.
            assertEquals(conversation.copy(unreadCount = 1), dao.getConversationById("g_9"))
            assertEquals(1, dao.countUnread().first())
            // The only row has version 3, so 3 is the maximum.
            assertEquals(3L, dao.getMaxVersion())
        } finally {
            db.close()
        }
    }
}
