/*
 * Room access to the conversations table: a paged list for display, lookups by id or by targetId
 * plus type, and in-place updates of the last message, the unread count and per-conversation
 * flags. The mute, pinned and isDisable flags are matched on targetId and type, while unread and
 * last-message updates are matched on id. Inserts replace whole rows on a key conflict, and the
 * MAX queries read the largest stored version and lastMessageTime.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.taltavel.lingwei.data.local.entity.ConversationEntity
import com.taltavel.lingwei.data.local.entity.ConversationType
import kotlinx.coroutines.flow.Flow

@Dao
interface ConversationDao {
    @Query("SELECT * FROM conversations")
    fun conversations(): List<ConversationEntity>

    /**
     * Deleted conversations are left out; pinned ones come first, then those with unread
     * messages, then by latest message.
     */
    @Query("SELECT * FROM conversations WHERE isDelete = 0 ORDER BY isTop DESC, unreadCount DESC, lastMessageTime DESC")
    fun getConversationsPagingSource(): PagingSource<Int, ConversationEntity>

    /**
     * The Flow emits again whenever the conversations table changes, and it emits null while no
     * row has that id.
     */
    @Query("SELECT * FROM conversations WHERE id = :id")
    fun getConversation(id: String): Flow<ConversationEntity?>
    @Query("SELECT * FROM conversations WHERE id = :convId")
    suspend fun getConversationById(convId: String): ConversationEntity?
    @Query("SELECT * FROM conversations WHERE targetId = :targetId AND type = :type LIMIT 1")
    suspend fun getConversationByTargetId(targetId: Long, type: ConversationType): ConversationEntity?
    @Query("""
    UPDATE conversations 
    SET unreadCount = unreadCount + 1 
    WHERE id = :conversationId
""")
    /**
     * The increment happens inside the UPDATE, so the caller needs no separate read and write. An
     * unknown id changes no row.
     */
    fun incrementUnreadCount(conversationId: String)
    /**
     * On a key conflict, REPLACE removes the old row and inserts the new one, so every column
     * takes the entity's value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertConversations(conversations: List<ConversationEntity>)


    @Query("""
        UPDATE conversations
        SET lastMessage = :lastMessage,
            lastMessageTime = :lastMessageTime,
            isDelete = :isDelete
        WHERE id = :conversationId
    """)
    /**
     * isDelete defaults to false, so recording a message brings a deleted conversation back into
     * getConversationsPagingSource. lastMessageTime defaults to the current wall-clock time in
     * milliseconds.
     */
    fun updateMessage(
        conversationId: String,
        lastMessage: String,
        lastMessageTime: Long = System.currentTimeMillis(),
        isDelete: Boolean = false
    )
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertConversation(conversation: ConversationEntity)
    @Query("DELETE FROM conversations WHERE id = :id")
    fun deleteConversation(id: String)

    @Query("UPDATE conversations SET unreadCount = 0 WHERE id = :conversationId")
    fun markConversationAsRead(conversationId: String)
  @Query("UPDATE conversations SET isMute = :mute WHERE targetId = :id AND type = :type")
    fun updateMute(id: Long,type: ConversationType, mute: Boolean)

    @Query("UPDATE conversations SET isTop = :change WHERE targetId = :targetId AND type = :type")
    fun updateToTopChange(targetId: Long, type: ConversationType, change: Boolean)

    @Query("UPDATE conversations SET isDisable = :change WHERE targetId = :targetId AND type = :type")
    fun updateDisturbChange(targetId: Long, type: ConversationType, change: Boolean)
    @Query("UPDATE conversations SET unreadCount = 0 WHERE id = :conversationId")
    suspend fun clearUnreadCount(conversationId: String)
    @Query("SELECT SUM(unreadCount) FROM conversations")
    fun countUnread(): Flow<Int>

    /**
     * Returns null when the table is empty, because MAX over no rows is NULL.
     */
    @Query("SELECT MAX(version) FROM conversations")
    fun getMaxVersion(): Long?

    @Query("SELECT MAX(lastMessageTime) FROM conversations")
    suspend fun getLatestUpdateTime(): Long? // 返回最新的 lastMessageTime

}
