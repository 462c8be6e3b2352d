/*
 * Persists chat messages in the chat_messages table and reads them back through Room's SQLite
 * driver API. Whole-entity writes all go through one upsert adapter built in init, which inserts a
 * row and, when a row with the same key already exists, rewrites every column of it instead.
 * Narrower updates and deletes are single parameterized statements matched on either id or
 * localId. Reads turn each row into a ChatMessageEntity column by column, and four enum columns
 * travel as their constant names through private when-based converters that reject unknown text.
 * Write methods run read-write inside a transaction, and read methods run read-only without one.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.taltavel.lingwei.data.local.entity.ChatMessageEntity
import com.taltavel.lingwei.data.local.entity.MessageMediaStatus
import com.taltavel.lingwei.domain.model.MessageContentType
import com.taltavel.lingwei.domain.model.MessageStatus
import com.taltavel.lingwei.domain.model.WithdrawnStatus

import kotlin.reflect.KClass

/**
 * Implements ChatMessageDao over the RoomDatabase passed to the constructor; besides that database
 * it holds only the upsert adapter, so all per-call state lives in the connection and statement
 * each method opens and closes.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ChatMessageDao_Impl(
  __db: RoomDatabase,
) : ChatMessageDao {
  /**
   * Every method opens its connection through this database, and the paging source also uses it to
   * watch chat_messages for changes.
   */
  private val __db: RoomDatabase

  /**
   * Used by insertMessages and upsert: it inserts each entity and, when the insert fails on a
   * primary key or unique conflict, runs the paired UPDATE for that entity instead, so a repeated
   * id replaces the stored row rather than failing the call.
   */
  private val __upsertAdapterOfChatMessageEntity: EntityUpsertAdapter<ChatMessageEntity>
  /**
   * The insert half and the update half must bind the same 21 columns in the same order, because
   * both fill their placeholders from the same entity fields by position.
   */
  init {
    this.__db = __db
    this.__upsertAdapterOfChatMessageEntity =
        EntityUpsertAdapter<ChatMessageEntity>(object : EntityInsertAdapter<ChatMessageEntity>() {
      // Lists the 21 columns in the exact order bind fills placeholders 1 to 21; adding a field to
      // the entity means changing this list, both bind methods, the UPDATE text and every row
      // reader together.
      protected override fun createQuery(): String =
          "INSERT INTO `chat_messages` (`id`,`conversationId`,`senderId`,`avatarUrl`,`name`,`content`,`lastUpdated`,`contentType`,`status`,`localId`,`duration`,`withdrawnStatus`,`recallOperatorId`,`recallOperatorName`,`mediaStatus`,`mediaPath`,`localMediaPath`,`thumbnailUrl`,`localThumbnailPath`,`mediaSize`,`uploadProgress`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills the insert placeholders: nullable fields bind SQL NULL when absent, Int fields widen
      // to Long, and enum fields are stored as their constant names, e.g. MessageStatus.SENT is
      // stored as the text SENT.
      protected override fun bind(statement: SQLiteStatement, entity: ChatMessageEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.conversationId)
        statement.bindLong(3, entity.senderId)
        // Each nullable field is read once into a local, checked, and bound as either NULL or its
        // value; the same pattern repeats for every nullable column that follows.
        val _tmpAvatarUrl: String? = entity.avatarUrl
        if (_tmpAvatarUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAvatarUrl)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpName)
        }
        // content has no null branch because the entity declares it non-null, so it always binds
        // text.
        statement.bindText(6, entity.content)
        statement.bindLong(7, entity.lastUpdated)
        // contentType, status, withdrawnStatus and mediaStatus are non-null, so they always bind
        // their constant name and never NULL.
        statement.bindText(8, __MessageContentType_enumToString(entity.contentType))
        statement.bindText(9, __MessageStatus_enumToString(entity.status))
        val _tmpLocalId: String? = entity.localId
        if (_tmpLocalId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpLocalId)
        }
        // duration is an Int on the entity; it is stored widened to Long, and the readers narrow
        // it back with toInt.
        statement.bindLong(11, entity.duration.toLong())
        statement.bindText(12, __WithdrawnStatus_enumToString(entity.withdrawnStatus))
        val _tmpRecallOperatorId: Long? = entity.recallOperatorId
        if (_tmpRecallOperatorId == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpRecallOperatorId)
        }
        val _tmpRecallOperatorName: String? = entity.recallOperatorName
        if (_tmpRecallOperatorName == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpRecallOperatorName)
        }
        // mediaStatus uses its own converter, whose names differ from the other enums, e.g.
        // FAILURE rather than FAILED.
        statement.bindText(15, __MessageMediaStatus_enumToString(entity.mediaStatus))
        val _tmpMediaPath: String? = entity.mediaPath
        if (_tmpMediaPath == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpMediaPath)
        }
        val _tmpLocalMediaPath: String? = entity.localMediaPath
        if (_tmpLocalMediaPath == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpLocalMediaPath)
        }
        val _tmpThumbnailUrl: String? = entity.thumbnailUrl
        if (_tmpThumbnailUrl == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpThumbnailUrl)
        }
        val _tmpLocalThumbnailPath: String? = entity.localThumbnailPath
        if (_tmpLocalThumbnailPath == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpLocalThumbnailPath)
        }
        // mediaSize is already a Long and is bound unchanged, while uploadProgress on the next
        // line is widened from Int like duration.
        statement.bindLong(20, entity.mediaSize)
        statement.bindLong(21, entity.uploadProgress.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ChatMessageEntity>() {
      // Update half of the upsert: it sets every column, id included, on the row whose id equals
      // the entity's id, so after a conflict the stored row matches the entity field for field.
      protected override fun createQuery(): String =
          "UPDATE `chat_messages` SET `id` = ?,`conversationId` = ?,`senderId` = ?,`avatarUrl` = ?,`name` = ?,`content` = ?,`lastUpdated` = ?,`contentType` = ?,`status` = ?,`localId` = ?,`duration` = ?,`withdrawnStatus` = ?,`recallOperatorId` = ?,`recallOperatorName` = ?,`mediaStatus` = ?,`mediaPath` = ?,`localMediaPath` = ?,`thumbnailUrl` = ?,`localThumbnailPath` = ?,`mediaSize` = ?,`uploadProgress` = ? WHERE `id` = ?"

      // Binds the same 21 values in the same positions as the insert binder, then one extra value
      // for the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: ChatMessageEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.conversationId)
        statement.bindLong(3, entity.senderId)
        val _tmpAvatarUrl: String? = entity.avatarUrl
        if (_tmpAvatarUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAvatarUrl)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpName)
        }
        statement.bindText(6, entity.content)
        statement.bindLong(7, entity.lastUpdated)
        statement.bindText(8, __MessageContentType_enumToString(entity.contentType))
        statement.bindText(9, __MessageStatus_enumToString(entity.status))
        val _tmpLocalId: String? = entity.localId
        if (_tmpLocalId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpLocalId)
        }
        statement.bindLong(11, entity.duration.toLong())
        statement.bindText(12, __WithdrawnStatus_enumToString(entity.withdrawnStatus))
        val _tmpRecallOperatorId: Long? = entity.recallOperatorId
        if (_tmpRecallOperatorId == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpRecallOperatorId)
        }
        val _tmpRecallOperatorName: String? = entity.recallOperatorName
        if (_tmpRecallOperatorName == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpRecallOperatorName)
        }
        statement.bindText(15, __MessageMediaStatus_enumToString(entity.mediaStatus))
        val _tmpMediaPath: String? = entity.mediaPath
        if (_tmpMediaPath == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpMediaPath)
        }
        val _tmpLocalMediaPath: String? = entity.localMediaPath
        if (_tmpLocalMediaPath == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpLocalMediaPath)
        }
        val _tmpThumbnailUrl: String? = entity.thumbnailUrl
        if (_tmpThumbnailUrl == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpThumbnailUrl)
        }
        val _tmpLocalThumbnailPath: String? = entity.localThumbnailPath
        if (_tmpLocalThumbnailPath == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpLocalThumbnailPath)
        }
        statement.bindLong(20, entity.mediaSize)
        statement.bindLong(21, entity.uploadProgress.toLong())
        // Placeholder 22 is the WHERE id; it repeats entity.id, so SET id = ? rewrites the key
        // with the value it already has.
        statement.bindLong(22, entity.id)
      }
    })
  }

  /**
   * Upserts the whole list inside one transaction, so an error other than a key conflict on any
   * entity rolls back the entire call; an empty list writes nothing. E.g. ids 7 and 8 where 7
   * exists updates row 7 and inserts row 8.
   */
  public override fun insertMessages(messages: List<ChatMessageEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfChatMessageEntity.upsert(_connection, messages)
  }

  /**
   * Single-entity form of insertMessages, with the same insert-or-update rule keyed on id and its
   * own transaction.
   */
  public override fun upsert(tempMessage: ChatMessageEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfChatMessageEntity.upsert(_connection, tempMessage)
  }

  /**
   * Pages over one conversation's messages, newest lastUpdated first; rows with equal lastUpdated
   * have no defined order between them, so their relative order can differ between loads.
   */
  public override fun getMessagesByConversationId(conversationId: String): PagingSource<Int, ChatMessageEntity> {
    val _sql: String = "SELECT * FROM chat_messages WHERE conversationId = ? ORDER BY lastUpdated DESC"
    // The binding function travels with the query so the paging source can rebind conversationId
    // every time it reruns the SQL for a new page or after invalidation.
    val _rawStatement: RoomRawQuery = RoomRawQuery(_sql, fun(_stmt: SQLiteStatement) {
      _stmt.bindText(1, conversationId)
    })
    // Naming chat_messages makes the paging source invalidate itself whenever that table changes,
    // so upserts, status updates and deletes made through this DAO lead to a fresh load.
    return object : LimitOffsetPagingSource<ChatMessageEntity>(_rawStatement, __db,
        "chat_messages") {
      // Called for each page with the query rewritten to carry LIMIT and OFFSET; itemCount is not
      // used here, and the list returned holds at most the page's limit of rows.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<ChatMessageEntity> {
        val _sql: String = limitOffsetQuery.sql
        // Read-only and without a transaction; it suspends instead of blocking the calling thread
        // while the page is read.
        return performSuspending(__db, true, false) { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(_sql)
          // Applies the binding function to this freshly prepared statement, supplying
          // conversationId along with the page's LIMIT and OFFSET values.
          limitOffsetQuery.getBindingFunction().invoke(_stmt)
          try {
            // Columns are found by name once per page rather than by position, so the SELECT *
            // column order does not matter; a missing column throws before any row is read.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
            val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "senderId")
            val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
            val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
            val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "contentType")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
            val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "localId")
            val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
            val _columnIndexOfWithdrawnStatus: Int = getColumnIndexOrThrow(_stmt, "withdrawnStatus")
            val _columnIndexOfRecallOperatorId: Int = getColumnIndexOrThrow(_stmt, "recallOperatorId")
            val _columnIndexOfRecallOperatorName: Int = getColumnIndexOrThrow(_stmt, "recallOperatorName")
            val _columnIndexOfMediaStatus: Int = getColumnIndexOrThrow(_stmt, "mediaStatus")
            val _columnIndexOfMediaPath: Int = getColumnIndexOrThrow(_stmt, "mediaPath")
            val _columnIndexOfLocalMediaPath: Int = getColumnIndexOrThrow(_stmt, "localMediaPath")
            val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
            val _columnIndexOfLocalThumbnailPath: Int = getColumnIndexOrThrow(_stmt, "localThumbnailPath")
            val _columnIndexOfMediaSize: Int = getColumnIndexOrThrow(_stmt, "mediaSize")
            val _columnIndexOfUploadProgress: Int = getColumnIndexOrThrow(_stmt, "uploadProgress")
            val _result: MutableList<ChatMessageEntity> = mutableListOf()
            // Each step advances one row; the loop ends when step returns false, leaving an empty
            // list when the conversation has no messages or the offset lies past the end.
            while (_stmt.step()) {
              val _item: ChatMessageEntity
              val _tmpId: Long
              _tmpId = _stmt.getLong(_columnIndexOfId)
              val _tmpConversationId: String
              // conversationId, content, the Long fields and the four enum columns are read with
              // no NULL check, matching the non-null entity fields.
              _tmpConversationId = _stmt.getText(_columnIndexOfConversationId)
              val _tmpSenderId: Long
              _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
              val _tmpAvatarUrl: String?
              if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
                _tmpAvatarUrl = null
              } else {
                _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
              }
              val _tmpName: String?
              if (_stmt.isNull(_columnIndexOfName)) {
                _tmpName = null
              } else {
                _tmpName = _stmt.getText(_columnIndexOfName)
              }
              val _tmpContent: String
              _tmpContent = _stmt.getText(_columnIndexOfContent)
              val _tmpLastUpdated: Long
              _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
              val _tmpContentType: MessageContentType
              // Stored text is turned back into an enum; text matching no constant throws
              // IllegalArgumentException, which fails the whole page load rather than skipping the
              // row.
              _tmpContentType = __MessageContentType_stringToEnum(_stmt.getText(_columnIndexOfContentType))
              val _tmpStatus: MessageStatus
              _tmpStatus = __MessageStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
              val _tmpLocalId: String?
              if (_stmt.isNull(_columnIndexOfLocalId)) {
                _tmpLocalId = null
              } else {
                _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
              }
              val _tmpDuration: Int
              // Read as Long and narrowed with toInt, which keeps only the low 32 bits; values
              // written through this DAO came from an Int and so fit.
              _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
              val _tmpWithdrawnStatus: WithdrawnStatus
              _tmpWithdrawnStatus = __WithdrawnStatus_stringToEnum(_stmt.getText(_columnIndexOfWithdrawnStatus))
              val _tmpRecallOperatorId: Long?
              if (_stmt.isNull(_columnIndexOfRecallOperatorId)) {
                _tmpRecallOperatorId = null
              } else {
                _tmpRecallOperatorId = _stmt.getLong(_columnIndexOfRecallOperatorId)
              }
              val _tmpRecallOperatorName: String?
              if (_stmt.isNull(_columnIndexOfRecallOperatorName)) {
                _tmpRecallOperatorName = null
              } else {
                _tmpRecallOperatorName = _stmt.getText(_columnIndexOfRecallOperatorName)
              }
              val _tmpMediaStatus: MessageMediaStatus
              _tmpMediaStatus = __MessageMediaStatus_stringToEnum(_stmt.getText(_columnIndexOfMediaStatus))
              val _tmpMediaPath: String?
              if (_stmt.isNull(_columnIndexOfMediaPath)) {
                _tmpMediaPath = null
              } else {
                _tmpMediaPath = _stmt.getText(_columnIndexOfMediaPath)
              }
              val _tmpLocalMediaPath: String?
              if (_stmt.isNull(_columnIndexOfLocalMediaPath)) {
                _tmpLocalMediaPath = null
              } else {
                _tmpLocalMediaPath = _stmt.getText(_columnIndexOfLocalMediaPath)
              }
              val _tmpThumbnailUrl: String?
              if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
                _tmpThumbnailUrl = null
              } else {
                _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
              }
              val _tmpLocalThumbnailPath: String?
              if (_stmt.isNull(_columnIndexOfLocalThumbnailPath)) {
                _tmpLocalThumbnailPath = null
              } else {
                _tmpLocalThumbnailPath = _stmt.getText(_columnIndexOfLocalThumbnailPath)
              }
              val _tmpMediaSize: Long
              _tmpMediaSize = _stmt.getLong(_columnIndexOfMediaSize)
              val _tmpUploadProgress: Int
              _tmpUploadProgress = _stmt.getLong(_columnIndexOfUploadProgress).toInt()
              _item =
                  ChatMessageEntity(id = _tmpId, conversationId = _tmpConversationId, senderId = _tmpSenderId, avatarUrl = _tmpAvatarUrl, name = _tmpName, content = _tmpContent, lastUpdated = _tmpLastUpdated, contentType = _tmpContentType, status = _tmpStatus, localId = _tmpLocalId, duration = _tmpDuration, withdrawnStatus = _tmpWithdrawnStatus, recallOperatorId = _tmpRecallOperatorId, recallOperatorName = _tmpRecallOperatorName, mediaStatus = _tmpMediaStatus, mediaPath = _tmpMediaPath, localMediaPath = _tmpLocalMediaPath, thumbnailUrl = _tmpThumbnailUrl, localThumbnailPath = _tmpLocalThumbnailPath, mediaSize = _tmpMediaSize, uploadProgress = _tmpUploadProgress)
              _result.add(_item)
            }
            _result
          } finally {
            // Closing in finally releases the statement even when a column lookup or enum
            // conversion throws.
            _stmt.close()
          }
        }
      }
    }
  }

  /**
   * Returns the largest id stored for the conversation. MAX over no matching rows still yields one
   * row holding NULL, so an unknown conversation gives null, while ids 5, 9 and 12 give 12.
   */
  public override suspend fun getMaxSequence(conversationId: String): Long? {
    val _sql: String = "SELECT MAX(id) FROM chat_messages WHERE conversationId = ? "
    // Suspending, read-only and without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, conversationId)
        val _result: Long?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one message by id on the calling thread; LIMIT 1 lets SQLite stop after the first
   * match, and null means no row has that id.
   */
  public override fun getByMessageId(messageId: Long): ChatMessageEntity? {
    val _sql: String = "SELECT * FROM chat_messages WHERE id = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, messageId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "senderId")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "contentType")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "localId")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfWithdrawnStatus: Int = getColumnIndexOrThrow(_stmt, "withdrawnStatus")
        val _columnIndexOfRecallOperatorId: Int = getColumnIndexOrThrow(_stmt, "recallOperatorId")
        val _columnIndexOfRecallOperatorName: Int = getColumnIndexOrThrow(_stmt, "recallOperatorName")
        val _columnIndexOfMediaStatus: Int = getColumnIndexOrThrow(_stmt, "mediaStatus")
        val _columnIndexOfMediaPath: Int = getColumnIndexOrThrow(_stmt, "mediaPath")
        val _columnIndexOfLocalMediaPath: Int = getColumnIndexOrThrow(_stmt, "localMediaPath")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfLocalThumbnailPath: Int = getColumnIndexOrThrow(_stmt, "localThumbnailPath")
        val _columnIndexOfMediaSize: Int = getColumnIndexOrThrow(_stmt, "mediaSize")
        val _columnIndexOfUploadProgress: Int = getColumnIndexOrThrow(_stmt, "uploadProgress")
        val _result: ChatMessageEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpConversationId: String
          _tmpConversationId = _stmt.getText(_columnIndexOfConversationId)
          val _tmpSenderId: Long
          _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
          val _tmpAvatarUrl: String?
          if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
            _tmpAvatarUrl = null
          } else {
            _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          val _tmpContentType: MessageContentType
          _tmpContentType = __MessageContentType_stringToEnum(_stmt.getText(_columnIndexOfContentType))
          val _tmpStatus: MessageStatus
          _tmpStatus = __MessageStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpLocalId: String?
          if (_stmt.isNull(_columnIndexOfLocalId)) {
            _tmpLocalId = null
          } else {
            _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
          }
          val _tmpDuration: Int
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
          val _tmpWithdrawnStatus: WithdrawnStatus
          _tmpWithdrawnStatus = __WithdrawnStatus_stringToEnum(_stmt.getText(_columnIndexOfWithdrawnStatus))
          val _tmpRecallOperatorId: Long?
          if (_stmt.isNull(_columnIndexOfRecallOperatorId)) {
            _tmpRecallOperatorId = null
          } else {
            _tmpRecallOperatorId = _stmt.getLong(_columnIndexOfRecallOperatorId)
          }
          val _tmpRecallOperatorName: String?
          if (_stmt.isNull(_columnIndexOfRecallOperatorName)) {
            _tmpRecallOperatorName = null
          } else {
            _tmpRecallOperatorName = _stmt.getText(_columnIndexOfRecallOperatorName)
          }
          val _tmpMediaStatus: MessageMediaStatus
          _tmpMediaStatus = __MessageMediaStatus_stringToEnum(_stmt.getText(_columnIndexOfMediaStatus))
          val _tmpMediaPath: String?
          if (_stmt.isNull(_columnIndexOfMediaPath)) {
            _tmpMediaPath = null
          } else {
            _tmpMediaPath = _stmt.getText(_columnIndexOfMediaPath)
          }
          val _tmpLocalMediaPath: String?
          if (_stmt.isNull(_columnIndexOfLocalMediaPath)) {
            _tmpLocalMediaPath = null
          } else {
            _tmpLocalMediaPath = _stmt.getText(_columnIndexOfLocalMediaPath)
          }
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpLocalThumbnailPath: String?
          if (_stmt.isNull(_columnIndexOfLocalThumbnailPath)) {
            _tmpLocalThumbnailPath = null
          } else {
            _tmpLocalThumbnailPath = _stmt.getText(_columnIndexOfLocalThumbnailPath)
          }
          val _tmpMediaSize: Long
          _tmpMediaSize = _stmt.getLong(_columnIndexOfMediaSize)
          val _tmpUploadProgress: Int
          _tmpUploadProgress = _stmt.getLong(_columnIndexOfUploadProgress).toInt()
          _result =
              ChatMessageEntity(id = _tmpId, conversationId = _tmpConversationId, senderId = _tmpSenderId, avatarUrl = _tmpAvatarUrl, name = _tmpName, content = _tmpContent, lastUpdated = _tmpLastUpdated, contentType = _tmpContentType, status = _tmpStatus, localId = _tmpLocalId, duration = _tmpDuration, withdrawnStatus = _tmpWithdrawnStatus, recallOperatorId = _tmpRecallOperatorId, recallOperatorName = _tmpRecallOperatorName, mediaStatus = _tmpMediaStatus, mediaPath = _tmpMediaPath, localMediaPath = _tmpLocalMediaPath, thumbnailUrl = _tmpThumbnailUrl, localThumbnailPath = _tmpLocalThumbnailPath, mediaSize = _tmpMediaSize, uploadProgress = _tmpUploadProgress)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same lookup and mapping as getByMessageId but without LIMIT 1; only the first row is read, so
   * the two agree whenever id matches at most one row.
   */
  public override fun getById(id: Long): ChatMessageEntity? {
    val _sql: String = "SELECT * FROM chat_messages WHERE id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "senderId")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "contentType")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfLocalId: Int = getColumnIndexOrThrow(_stmt, "localId")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfWithdrawnStatus: Int = getColumnIndexOrThrow(_stmt, "withdrawnStatus")
        val _columnIndexOfRecallOperatorId: Int = getColumnIndexOrThrow(_stmt, "recallOperatorId")
        val _columnIndexOfRecallOperatorName: Int = getColumnIndexOrThrow(_stmt, "recallOperatorName")
        val _columnIndexOfMediaStatus: Int = getColumnIndexOrThrow(_stmt, "mediaStatus")
        val _columnIndexOfMediaPath: Int = getColumnIndexOrThrow(_stmt, "mediaPath")
        val _columnIndexOfLocalMediaPath: Int = getColumnIndexOrThrow(_stmt, "localMediaPath")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfLocalThumbnailPath: Int = getColumnIndexOrThrow(_stmt, "localThumbnailPath")
        val _columnIndexOfMediaSize: Int = getColumnIndexOrThrow(_stmt, "mediaSize")
        val _columnIndexOfUploadProgress: Int = getColumnIndexOrThrow(_stmt, "uploadProgress")
        val _result: ChatMessageEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpConversationId: String
          _tmpConversationId = _stmt.getText(_columnIndexOfConversationId)
          val _tmpSenderId: Long
          _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
          val _tmpAvatarUrl: String?
          if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
            _tmpAvatarUrl = null
          } else {
            _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          }
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpContent: String
          _tmpContent = _stmt.getText(_columnIndexOfContent)
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          val _tmpContentType: MessageContentType
          _tmpContentType = __MessageContentType_stringToEnum(_stmt.getText(_columnIndexOfContentType))
          val _tmpStatus: MessageStatus
          _tmpStatus = __MessageStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpLocalId: String?
          if (_stmt.isNull(_columnIndexOfLocalId)) {
            _tmpLocalId = null
          } else {
            _tmpLocalId = _stmt.getText(_columnIndexOfLocalId)
          }
          val _tmpDuration: Int
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
          val _tmpWithdrawnStatus: WithdrawnStatus
          _tmpWithdrawnStatus = __WithdrawnStatus_stringToEnum(_stmt.getText(_columnIndexOfWithdrawnStatus))
          val _tmpRecallOperatorId: Long?
          if (_stmt.isNull(_columnIndexOfRecallOperatorId)) {
            _tmpRecallOperatorId = null
          } else {
            _tmpRecallOperatorId = _stmt.getLong(_columnIndexOfRecallOperatorId)
          }
          val _tmpRecallOperatorName: String?
          if (_stmt.isNull(_columnIndexOfRecallOperatorName)) {
            _tmpRecallOperatorName = null
          } else {
            _tmpRecallOperatorName = _stmt.getText(_columnIndexOfRecallOperatorName)
          }
          val _tmpMediaStatus: MessageMediaStatus
          _tmpMediaStatus = __MessageMediaStatus_stringToEnum(_stmt.getText(_columnIndexOfMediaStatus))
          val _tmpMediaPath: String?
          if (_stmt.isNull(_columnIndexOfMediaPath)) {
            _tmpMediaPath = null
          } else {
            _tmpMediaPath = _stmt.getText(_columnIndexOfMediaPath)
          }
          val _tmpLocalMediaPath: String?
          if (_stmt.isNull(_columnIndexOfLocalMediaPath)) {
            _tmpLocalMediaPath = null
          } else {
            _tmpLocalMediaPath = _stmt.getText(_columnIndexOfLocalMediaPath)
          }
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpLocalThumbnailPath: String?
          if (_stmt.isNull(_columnIndexOfLocalThumbnailPath)) {
            _tmpLocalThumbnailPath = null
          } else {
            _tmpLocalThumbnailPath = _stmt.getText(_columnIndexOfLocalThumbnailPath)
          }
          val _tmpMediaSize: Long
          _tmpMediaSize = _stmt.getLong(_columnIndexOfMediaSize)
          val _tmpUploadProgress: Int
          _tmpUploadProgress = _stmt.getLong(_columnIndexOfUploadProgress).toInt()
          _result =
              ChatMessageEntity(id = _tmpId, conversationId = _tmpConversationId, senderId = _tmpSenderId, avatarUrl = _tmpAvatarUrl, name = _tmpName, content = _tmpContent, lastUpdated = _tmpLastUpdated, contentType = _tmpContentType, status = _tmpStatus, localId = _tmpLocalId, duration = _tmpDuration, withdrawnStatus = _tmpWithdrawnStatus, recallOperatorId = _tmpRecallOperatorId, recallOperatorName = _tmpRecallOperatorName, mediaStatus = _tmpMediaStatus, mediaPath = _tmpMediaPath, localMediaPath = _tmpLocalMediaPath, thumbnailUrl = _tmpThumbnailUrl, localThumbnailPath = _tmpLocalThumbnailPath, mediaSize = _tmpMediaSize, uploadProgress = _tmpUploadProgress)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches on localId and overwrites both id and status on every row carrying that localId. E.g.
   * localId tmp-1, id 42 and SENT leave those rows with id 42 and status SENT.
   */
  public override fun updateMessageStatus(
    id: Long?,
    localId: String,
    status: MessageStatus,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE chat_messages SET id = ?, status = ? WHERE localId = ?"
    // use closes the statement once step returns or throws; every targeted update and delete
    // follows this shape.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      if (id == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, id)
      }
      // Indexes are set explicitly to follow the placeholder order in the SQL: id, then status,
      // then localId.
      _argIndex = 2
      _stmt.bindText(_argIndex, __MessageStatus_enumToString(status))
      _argIndex = 3
      _stmt.bindText(_argIndex, localId)
      // One step executes the UPDATE; a localId that matches nothing is not an error, the call
      // just changes no rows.
      _stmt.step()
    }
  }

  /**
   * Sets status on every row with this localId whatever its current status; uploadStatus, by
   * contrast, changes only rows that are in a given status.
   */
  public override fun updateStatus(localId: String, status: MessageStatus): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE chat_messages SET status = ? WHERE localId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, __MessageStatus_enumToString(status))
      _argIndex = 2
      _stmt.bindText(_argIndex, localId)
      _stmt.step()
    }
  }

  /**
   * Replaces content with the given url on rows matched by localId; status and the media columns
   * keep their values.
   */
  public override fun upsertMediaPathAsContent(localId: String, url: String): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE chat_messages SET content = ? WHERE localId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, url)
      _argIndex = 2
      _stmt.bindText(_argIndex, localId)
      _stmt.step()
    }
  }

  /**
   * Writes the withdrawal state and the operator onto the row with this id; a null operator id or
   * name is stored as SQL NULL, clearing any earlier value.
   */
  public override fun upsetRevokeStatus(
    id: Long,
    status: WithdrawnStatus,
    recallOperatorId: Long?,
    recallOperatorName: String?,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE chat_messages SET withdrawnStatus = ?, recallOperatorId = ?, recallOperatorName = ? WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // withdrawnStatus is stored as its constant name, e.g. WithdrawnStatus.SUCCESS as SUCCESS.
      _stmt.bindText(_argIndex, __WithdrawnStatus_enumToString(status))
      _argIndex = 2
      if (recallOperatorId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, recallOperatorId)
      }
      _argIndex = 3
      if (recallOperatorName == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, recallOperatorName)
      }
      _argIndex = 4
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Runs the same UPDATE as upsetRevokeStatus, with messageId matched against the id column.
   */
  public override fun upsetRevokeNoticeStatus(
    messageId: Long,
    status: WithdrawnStatus,
    recallOperatorId: Long?,
    recallOperatorName: String?,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE chat_messages SET withdrawnStatus = ?, recallOperatorId = ?, recallOperatorName = ? WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, __WithdrawnStatus_enumToString(status))
      _argIndex = 2
      if (recallOperatorId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, recallOperatorId)
      }
      _argIndex = 3
      if (recallOperatorName == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, recallOperatorName)
      }
      _argIndex = 4
      _stmt.bindLong(_argIndex, messageId)
      _stmt.step()
    }
  }

  /**
   * Deletes the row with this id; an id matching nothing deletes nothing and raises no error.
   */
  public override fun deleteById(id: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM chat_messages WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Matches on localId, so every row sharing the given localId is removed.
   */
  public override fun deleteByLocalId(localId: String): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM chat_messages WHERE localId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, localId)
      _stmt.step()
    }
  }

  /**
   * Sets mediaPath and thumbnailUrl on rows matched by localId; a null thumbnailUrl clears the
   * stored one rather than keeping it.
   */
  public override fun upsertMediaPath(
    localId: String,
    mediaPath: String,
    thumbnailUrl: String?,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE chat_messages SET mediaPath = ?, thumbnailUrl = ?  WHERE localId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, mediaPath)
      _argIndex = 2
      if (thumbnailUrl == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, thumbnailUrl)
      }
      _argIndex = 3
      _stmt.bindText(_argIndex, localId)
      _stmt.step()
    }
  }

  /**
   * Replaces content on the row with this id, whereas upsertMediaPathAsContent matches on localId.
   */
  public override fun updateContent(messageId: Long, content: String): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE chat_messages SET content = ? WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, content)
      _argIndex = 2
      _stmt.bindLong(_argIndex, messageId)
      _stmt.step()
    }
  }

  /**
   * Conditional status change: a row with this localId moves to status only if its current status
   * equals astatus. E.g. status SENT with astatus UPLOADING updates a row still UPLOADING but
   * leaves one already FAILED untouched.
   */
  public override fun uploadStatus(
    localId: String,
    status: MessageStatus,
    astatus: MessageStatus,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE chat_messages SET status = ? WHERE localId = ? AND status = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, __MessageStatus_enumToString(status))
      _argIndex = 2
      _stmt.bindText(_argIndex, localId)
      _argIndex = 3
      _stmt.bindText(_argIndex, __MessageStatus_enumToString(astatus))
      _stmt.step()
    }
  }

  /**
   * The id parameter is compared with the localId column, not id; progress is stored as given,
   * with no range check.
   */
  public override fun uploadProgress(progress: Int, id: String): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE chat_messages SET uploadProgress = ? WHERE localId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, progress.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Sets content and status in one statement, so both columns change together on rows matched by
   * localId.
   */
  public override fun uploadSuccess(
    localId: String,
    status: MessageStatus,
    message: String,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE chat_messages SET content = ?, status = ? WHERE localId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, message)
      _argIndex = 2
      _stmt.bindText(_argIndex, __MessageStatus_enumToString(status))
      _argIndex = 3
      _stmt.bindText(_argIndex, localId)
      _stmt.step()
    }
  }

  /**
   * Maps each MessageContentType constant to its own name as stored text; the when has no else, so
   * adding a constant to the enum stops compiling until a branch is added here.
   */
  private fun __MessageContentType_enumToString(_value: MessageContentType): String = when (_value) {
    MessageContentType.TEXT -> "TEXT"
    MessageContentType.SYSTEM -> "SYSTEM"
    MessageContentType.IMAGE -> "IMAGE"
    MessageContentType.VIDEO -> "VIDEO"
    MessageContentType.VOICE -> "VOICE"
    MessageContentType.CARD -> "CARD"
    MessageContentType.TRANSFER -> "TRANSFER"
    MessageContentType.FILE -> "FILE"
    MessageContentType.RED_ENVELOPE -> "RED_ENVELOPE"
    MessageContentType.LOAN -> "LOAN"
    MessageContentType.AD -> "AD"
  }

  /**
   * Same name-as-text mapping for MessageStatus, used by the upsert binders and every status
   * update.
   */
  private fun __MessageStatus_enumToString(_value: MessageStatus): String = when (_value) {
    MessageStatus.UPLOADING -> "UPLOADING"
    MessageStatus.SENDING -> "SENDING"
    MessageStatus.SENT -> "SENT"
    MessageStatus.DELIVERED -> "DELIVERED"
    MessageStatus.DOWNLOADING -> "DOWNLOADING"
    MessageStatus.READ -> "READ"
    MessageStatus.FAILED -> "FAILED"
  }

  /**
   * Same mapping for WithdrawnStatus, used by the upsert binders and the two revoke updates.
   */
  private fun __WithdrawnStatus_enumToString(_value: WithdrawnStatus): String = when (_value) {
    WithdrawnStatus.NO -> "NO"
    WithdrawnStatus.PROGRESS -> "PROGRESS"
    WithdrawnStatus.SUCCESS -> "SUCCESS"
    WithdrawnStatus.FAILED -> "FAILED"
  }

  /**
   * Same mapping for MessageMediaStatus, used only by the upsert binders.
   */
  private fun __MessageMediaStatus_enumToString(_value: MessageMediaStatus): String = when (_value) {
    MessageMediaStatus.NOT_DOWNLOAD -> "NOT_DOWNLOAD"
    MessageMediaStatus.PROGRESS -> "PROGRESS"
    MessageMediaStatus.DOWNLOADED -> "DOWNLOADED"
    MessageMediaStatus.FAILURE -> "FAILURE"
  }

  /**
   * Inverse of the text mapping; the match is exact and case-sensitive, so text such as image or
   * an unknown name throws IllegalArgumentException carrying the value, aborting the read that hit
   * it.
   */
  private fun __MessageContentType_stringToEnum(_value: String): MessageContentType = when (_value) {
    "SYSTEM" -> MessageContentType.SYSTEM
    "AD" -> MessageContentType.AD
    "CARD" -> MessageContentType.CARD
    "FILE" -> MessageContentType.FILE
    "LOAN" -> MessageContentType.LOAN
    "TEXT" -> MessageContentType.TEXT
    "IMAGE" -> MessageContentType.IMAGE
    "VIDEO" -> MessageContentType.VIDEO
    "VOICE" -> MessageContentType.VOICE
    "RED_ENVELOPE" -> MessageContentType.RED_ENVELOPE
    "TRANSFER" -> MessageContentType.TRANSFER
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Inverse for MessageStatus, with the same exact-match rule and exception on unknown text.
   */
  private fun __MessageStatus_stringToEnum(_value: String): MessageStatus = when (_value) {
    "DELIVERED" -> MessageStatus.DELIVERED
    "SENDING" -> MessageStatus.SENDING
    "UPLOADING" -> MessageStatus.UPLOADING
    "READ" -> MessageStatus.READ
    "SENT" -> MessageStatus.SENT
    "DOWNLOADING" -> MessageStatus.DOWNLOADING
    "FAILED" -> MessageStatus.FAILED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Inverse for WithdrawnStatus; FAILED here maps to WithdrawnStatus.FAILED, separate from the
   * MessageStatus constant of the same name.
   */
  private fun __WithdrawnStatus_stringToEnum(_value: String): WithdrawnStatus = when (_value) {
    "NO" -> WithdrawnStatus.NO
    "PROGRESS" -> WithdrawnStatus.PROGRESS
    "SUCCESS" -> WithdrawnStatus.SUCCESS
    "FAILED" -> WithdrawnStatus.FAILED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Inverse for MessageMediaStatus, with the same exact-match rule and exception on unknown text.
   */
  private fun __MessageMediaStatus_stringToEnum(_value: String): MessageMediaStatus = when (_value) {
    "NOT_DOWNLOAD" -> MessageMediaStatus.NOT_DOWNLOAD
    "PROGRESS" -> MessageMediaStatus.PROGRESS
    "DOWNLOADED" -> MessageMediaStatus.DOWNLOADED
    "FAILURE" -> MessageMediaStatus.FAILURE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Reports no required type converter classes, since the enum columns are converted by the
   * private functions in this class.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
