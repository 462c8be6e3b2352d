/*
 * Room access to the messages table: it pages one conversation's messages newest first, looks up
 * single rows, and updates send status, upload progress, media paths, recall state and content in
 * place. Most writes find their row by localId. getById, deleteById, upsetRevokeNoticeStatus and
 * updateContent find it by id instead. updateMessageStatus copies an id onto the row found by
 * localId, so calls that match on id find that row only after it has run.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.taltavel.lingwei.data.local.entity.ChatMessageEntity
import com.taltavel.lingwei.domain.model.MessageStatus
import com.taltavel.lingwei.domain.model.WithdrawnStatus

@Dao
interface ChatMessageDao {
    /**
     * 按 createdAt 倒序排列，支持 Paging3
     */
    @Query("""
        SELECT * FROM messages
        WHERE conversationId = :conversationId
        ORDER BY createdAt DESC
    """)
    fun getMessagesByConversationId(
        conversationId: String
    ): PagingSource<Int, ChatMessageEntity>

    @Query("SELECT * FROM messages WHERE localId = :messageId LIMIT 1")
    fun getByMessageId(messageId: Long): ChatMessageEntity?

    @Query("SELECT * FROM messages WHERE id = :id LIMIT 1")
    fun getById(id: Long): ChatMessageEntity?
    /**
     * Insert messages after pull new data
     */
    @Upsert
    fun insertMessages(messages: List<ChatMessageEntity>)
    /**
     * Inserts the entity, or overwrites the row that already has its primary key.
     */
    @Upsert
    fun upsert(tempMessage: ChatMessageEntity)

    @Query("UPDATE messages SET sendStatus = :status,uploadProgress = 0 WHERE localId = :localId")
    fun updateStatus(localId: String, status: MessageStatus)

    /**
     * Conditional form of updateStatus: the row changes only while its sendStatus still equals
     * astatus, which is SENDING unless another value is passed. A row whose status was already
     * moved by another write stays as it is. If no row matches, nothing changes.
     */
    @Query("UPDATE messages SET sendStatus = :status,uploadProgress = 0 WHERE localId = :localId AND sendStatus = :astatus")
    fun uploadStatus(localId: String, status: MessageStatus, astatus: MessageStatus = MessageStatus.SENDING)

    @Query("UPDATE messages SET uploadProgress = :progress where localId = :id")
    fun uploadProgress(progress:Int, id: String)

    @Query("UPDATE messages SET  mediaUrl = :mediaPath, thumbnailUrl = :thumbnailUrl  WHERE localId = :localId ")
    fun upsertMediaPath(localId: String, mediaPath: String, thumbnailUrl: String?)

    @Query("UPDATE messages SET sendStatus = :status,mediaUrl = :message WHERE localId = :localId")
    fun uploadSuccess(localId: String, status: MessageStatus, message: String)

    /**
     * Binds id as given, so a null id writes NULL into that row's id column. The row is found by
     * localId, not by id.
     */
    @Query("UPDATE messages SET id = :id , sendStatus = :status WHERE localId = :localId")
    fun updateMessageStatus(id: Long?, localId: String, status: MessageStatus)

    @Query("DELETE FROM messages WHERE localId = :localId")
    fun deleteByLocalId(localId: String)

    @Query("DELETE FROM messages WHERE id = :id")
    fun deleteById(id: Long)

    @Query("""
    SELECT COALESCE(MAX(sequence), 0) 
    FROM messages 
    WHERE conversationId = :conversationId
""")
    /**
     * COALESCE turns the no-rows case into 0. For example, stored sequences 3 and 7 give 7, and a
     * conversation with no messages gives 0 rather than null.
     */
    suspend fun getMaxSequence(conversationId: String): Long?



    /**
     * 更新消息撤回状态
     * id: 消息ID
     * status: 撤回状态
     * recallOperatorId: 撤回操作人ID (可选)
     * recallOperatorName: 撤回操作人名称 (可选)
     */
    @Query("UPDATE messages SET withdrawnStatus = :status, recallOperatorId = :recallOperatorId, recallOperatorName = :recallOperatorName WHERE localId = :id")
    fun upsetRevokeStatus(id: Long, status: WithdrawnStatus, recallOperatorId: Long? = null, recallOperatorName: String? = null)


    /**
     * 更新消息撤回状态
     * messageId: 消息ID
     * status: 撤回状态
     * recallOperatorId: 撤回操作人ID (可选)
     * recallOperatorName: 撤回操作人名称 (可选)
     */
    @Query("UPDATE messages SET withdrawnStatus = :status, recallOperatorId = :recallOperatorId, recallOperatorName = :recallOperatorName WHERE id = :messageId")
    fun upsetRevokeNoticeStatus(messageId: Long, status: WithdrawnStatus, recallOperatorId: Long? = null, recallOperatorName: String? = null)

    @Query("UPDATE messages SET contentJson = :content WHERE id = :messageId")
    fun updateContent(messageId: Long, content: String)

    /**
     * Writes the same url into both contentJson and mediaUrl of the row found by localId.
     */
    @Query("UPDATE messages SET contentJson = :url ,mediaUrl = :url where localId = :localId")
    fun upsertMediaPathAsContent(localId: String, url: String)
}
