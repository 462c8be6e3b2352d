package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement

import com.taltavel.lingwei.data.local.entity.ConversationEntity
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.domain.model.RoomRole

import javax.`annotation`.processing.Generated

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class ConversationDao_Impl(
  __db: RoomDatabase,
) : ConversationDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfConversationEntity: EntityUpsertAdapter<ConversationEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfConversationEntity = EntityUpsertAdapter<ConversationEntity>(object :
        EntityInsertAdapter<ConversationEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `conversations` (`id`,`type`,`targetId`,`title`,`remark`,`avatarUrl`,`lastMessage`,`unreadCount`,`lastMessageTime`,`version`,`isTop`,`isDisturb`,`isDelete`,`memberCount`,`isMute`,`role`,`temporary`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationEntity) {
        statement.bindText(1, entity.id)
        val _tmp: String = __ConversationType_enumToString(entity.type)
        statement.bindText(2, _tmp)
        statement.bindLong(3, entity.targetId)
        statement.bindText(4, entity.title)
        val _tmpRemark: String? = entity.remark
        if (_tmpRemark == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpRemark)
        }
        statement.bindText(6, entity.avatarUrl)
        statement.bindText(7, entity.lastMessage)
        statement.bindLong(8, entity.unreadCount.toLong())
        statement.bindLong(9, entity.lastMessageTime)
        statement.bindLong(10, entity.version)
        val _tmp_1: Int = if (entity.isTop) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isDisturb) 1 else 0
        statement.bindLong(12, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isDelete) 1 else 0
        statement.bindLong(13, _tmp_3.toLong())
        statement.bindLong(14, entity.memberCount.toLong())
        val _tmp_4: Int = if (entity.isMute) 1 else 0
        statement.bindLong(15, _tmp_4.toLong())
        val _tmpRole: RoomRole? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(16)
        } else {
          val _tmp_5: String = __RoomRole_enumToString(_tmpRole)
          statement.bindText(16, _tmp_5)
        }
        val _tmp_6: Int = if (entity.temporary) 1 else 0
        statement.bindLong(17, _tmp_6.toLong())
      }
    }
    , object : EntityDeleteOrUpdateAdapter<ConversationEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `conversations` SET `id` = ?,`type` = ?,`targetId` = ?,`title` = ?,`remark` = ?,`avatarUrl` = ?,`lastMessage` = ?,`unreadCount` = ?,`lastMessageTime` = ?,`version` = ?,`isTop` = ?,`isDisturb` = ?,`isDelete` = ?,`memberCount` = ?,`isMute` = ?,`role` = ?,`temporary` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationEntity) {
        statement.bindText(1, entity.id)
        val _tmp: String = __ConversationType_enumToString(entity.type)
        statement.bindText(2, _tmp)
        statement.bindLong(3, entity.targetId)
        statement.bindText(4, entity.title)
        val _tmpRemark: String? = entity.remark
        if (_tmpRemark == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpRemark)
        }
        statement.bindText(6, entity.avatarUrl)
        statement.bindText(7, entity.lastMessage)
        statement.bindLong(8, entity.unreadCount.toLong())
        statement.bindLong(9, entity.lastMessageTime)
        statement.bindLong(10, entity.version)
        val _tmp_1: Int = if (entity.isTop) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isDisturb) 1 else 0
        statement.bindLong(12, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.isDelete) 1 else 0
        statement.bindLong(13, _tmp_3.toLong())
        statement.bindLong(14, entity.memberCount.toLong())
        val _tmp_4: Int = if (entity.isMute) 1 else 0
        statement.bindLong(15, _tmp_4.toLong())
        val _tmpRole: RoomRole? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(16)
        } else {
          val _tmp_5: String = __RoomRole_enumToString(_tmpRole)
          statement.bindText(16, _tmp_5)
        }
        val _tmp_6: Int = if (entity.temporary) 1 else 0
        statement.bindLong(17, _tmp_6.toLong())
        statement.bindText(18, entity.id)
      }
    }
    )
  }

  public override fun upsertConversation(conversation: ConversationEntity): Unit = performBlocking(__db, false, true, { _connection ->
    __upsertAdapterOfConversationEntity.upsert(_connection, conversation)
  })

  public override fun upsertConversations(conversations: List<ConversationEntity>): Unit = performBlocking(__db, false, true, { _connection ->
    __upsertAdapterOfConversationEntity.upsert(_connection, conversations)
  })

  public override fun getConversationsPagingSource(): PagingSource<Int, ConversationEntity> {
    val _sql: String = "SELECT * FROM conversations WHERE isDelete = 0 ORDER BY isTop DESC, unreadCount DESC, lastMessageTime DESC"
    val _rawStatement: RoomRawQuery = RoomRawQuery(_sql)
    return object : LimitOffsetPagingSource<ConversationEntity>(_rawStatement, __db, "conversations") {
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<ConversationEntity> {
        val _rawQuery: RoomRawQuery = limitOffsetQuery
        val _result: List<ConversationEntity> = performSuspending(__db, true, false, { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(_rawQuery.sql)
          _rawQuery.getBindingFunction().invoke(_stmt)
          try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
            val _columnIndexOfTargetId: Int = getColumnIndexOrThrow(_stmt, "targetId")
            val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
            val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
            val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
            val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "lastMessage")
            val _columnIndexOfUnreadCount: Int = getColumnIndexOrThrow(_stmt, "unreadCount")
            val _columnIndexOfLastMessageTime: Int = getColumnIndexOrThrow(_stmt, "lastMessageTime")
            val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
            val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
            val _columnIndexOfIsDisturb: Int = getColumnIndexOrThrow(_stmt, "isDisturb")
            val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "isDelete")
            val _columnIndexOfMemberCount: Int = getColumnIndexOrThrow(_stmt, "memberCount")
            val _columnIndexOfIsMute: Int = getColumnIndexOrThrow(_stmt, "isMute")
            val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
            val _columnIndexOfTemporary: Int = getColumnIndexOrThrow(_stmt, "temporary")
            val _result: MutableList<ConversationEntity> = mutableListOf()
            while (_stmt.step()) {
              val _item: ConversationEntity
              val _tmpId: String
              _tmpId = _stmt.getText(_columnIndexOfId)
              val _tmpType: ConversationType
              val _tmp: String
              _tmp = _stmt.getText(_columnIndexOfType)
              _tmpType = __ConversationType_stringToEnum(_tmp)
              val _tmpTargetId: Long
              _tmpTargetId = _stmt.getLong(_columnIndexOfTargetId)
              val _tmpTitle: String
              _tmpTitle = _stmt.getText(_columnIndexOfTitle)
              val _tmpRemark: String?
              if (_stmt.isNull(_columnIndexOfRemark)) {
                _tmpRemark = null
              } else {
                _tmpRemark = _stmt.getText(_columnIndexOfRemark)
              }
              val _tmpAvatarUrl: String
              _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
              val _tmpLastMessage: String
              _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
              val _tmpUnreadCount: Int
              _tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
              val _tmpLastMessageTime: Long
              _tmpLastMessageTime = _stmt.getLong(_columnIndexOfLastMessageTime)
              val _tmpVersion: Long
              _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
              val _tmpIsTop: Boolean
              val _tmp_1: Int
              _tmp_1 = _stmt.getLong(_columnIndexOfIsTop).toInt()
              _tmpIsTop = _tmp_1 != 0
              val _tmpIsDisturb: Boolean
              val _tmp_2: Int
              _tmp_2 = _stmt.getLong(_columnIndexOfIsDisturb).toInt()
              _tmpIsDisturb = _tmp_2 != 0
              val _tmpIsDelete: Boolean
              val _tmp_3: Int
              _tmp_3 = _stmt.getLong(_columnIndexOfIsDelete).toInt()
              _tmpIsDelete = _tmp_3 != 0
              val _tmpMemberCount: Int
              _tmpMemberCount = _stmt.getLong(_columnIndexOfMemberCount).toInt()
              val _tmpIsMute: Boolean
              val _tmp_4: Int
              _tmp_4 = _stmt.getLong(_columnIndexOfIsMute).toInt()
              _tmpIsMute = _tmp_4 != 0
              val _tmpRole: RoomRole?
              if (_stmt.isNull(_columnIndexOfRole)) {
                _tmpRole = null
              } else {
                val _tmp_5: String
                _tmp_5 = _stmt.getText(_columnIndexOfRole)
                _tmpRole = __RoomRole_stringToEnum(_tmp_5)
              }
              val _tmpTemporary: Boolean
              val _tmp_6: Int
              _tmp_6 = _stmt.getLong(_columnIndexOfTemporary).toInt()
              _tmpTemporary = _tmp_6 != 0
              _item = ConversationEntity(_tmpId, _tmpType, _tmpTargetId, _tmpTitle, _tmpRemark, _tmpAvatarUrl, _tmpLastMessage, _tmpUnreadCount, _tmpLastMessageTime, _tmpVersion, _tmpIsTop, _tmpIsDisturb, _tmpIsDelete, _tmpMemberCount, _tmpIsMute, _tmpRole, _tmpTemporary)
              _result.add(_item)
            }
            _result
          } finally {
            _stmt.close()
          }
        })
        return _result
      }
    }
  }

  public override suspend fun getConversationByTargetId(targetId: Long, type: ConversationType): ConversationEntity? {
    val _sql: String = "SELECT * FROM conversations WHERE targetId = ? AND type = ?"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, targetId)
        _argIndex = 2
        val _tmp: String = __ConversationType_enumToString(type)
        _stmt.bindText(_argIndex, _tmp)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTargetId: Int = getColumnIndexOrThrow(_stmt, "targetId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "lastMessage")
        val _columnIndexOfUnreadCount: Int = getColumnIndexOrThrow(_stmt, "unreadCount")
        val _columnIndexOfLastMessageTime: Int = getColumnIndexOrThrow(_stmt, "lastMessageTime")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
        val _columnIndexOfIsDisturb: Int = getColumnIndexOrThrow(_stmt, "isDisturb")
        val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "isDelete")
        val _columnIndexOfMemberCount: Int = getColumnIndexOrThrow(_stmt, "memberCount")
        val _columnIndexOfIsMute: Int = getColumnIndexOrThrow(_stmt, "isMute")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfTemporary: Int = getColumnIndexOrThrow(_stmt, "temporary")
        val _result: ConversationEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpType: ConversationType
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfType)
          _tmpType = __ConversationType_stringToEnum(_tmp_1)
          val _tmpTargetId: Long
          _tmpTargetId = _stmt.getLong(_columnIndexOfTargetId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpRemark: String?
          if (_stmt.isNull(_columnIndexOfRemark)) {
            _tmpRemark = null
          } else {
            _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          }
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpLastMessage: String
          _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
          val _tmpUnreadCount: Int
          _tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
          val _tmpLastMessageTime: Long
          _tmpLastMessageTime = _stmt.getLong(_columnIndexOfLastMessageTime)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsTop: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsTop).toInt()
          _tmpIsTop = _tmp_2 != 0
          val _tmpIsDisturb: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDisturb).toInt()
          _tmpIsDisturb = _tmp_3 != 0
          val _tmpIsDelete: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsDelete).toInt()
          _tmpIsDelete = _tmp_4 != 0
          val _tmpMemberCount: Int
          _tmpMemberCount = _stmt.getLong(_columnIndexOfMemberCount).toInt()
          val _tmpIsMute: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsMute).toInt()
          _tmpIsMute = _tmp_5 != 0
          val _tmpRole: RoomRole?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmpRole = null
          } else {
            val _tmp_6: String
            _tmp_6 = _stmt.getText(_columnIndexOfRole)
            _tmpRole = __RoomRole_stringToEnum(_tmp_6)
          }
          val _tmpTemporary: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfTemporary).toInt()
          _tmpTemporary = _tmp_7 != 0
          _result = ConversationEntity(_tmpId,_tmpType,_tmpTargetId,_tmpTitle,_tmpRemark,_tmpAvatarUrl,_tmpLastMessage,_tmpUnreadCount,_tmpLastMessageTime,_tmpVersion,_tmpIsTop,_tmpIsDisturb,_tmpIsDelete,_tmpMemberCount,_tmpIsMute,_tmpRole,_tmpTemporary)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  public override suspend fun getConversationById(convId: String): ConversationEntity? {
    val _sql: String = "SELECT * FROM conversations WHERE id = ?"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, convId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTargetId: Int = getColumnIndexOrThrow(_stmt, "targetId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "lastMessage")
        val _columnIndexOfUnreadCount: Int = getColumnIndexOrThrow(_stmt, "unreadCount")
        val _columnIndexOfLastMessageTime: Int = getColumnIndexOrThrow(_stmt, "lastMessageTime")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
        val _columnIndexOfIsDisturb: Int = getColumnIndexOrThrow(_stmt, "isDisturb")
        val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "isDelete")
        val _columnIndexOfMemberCount: Int = getColumnIndexOrThrow(_stmt, "memberCount")
        val _columnIndexOfIsMute: Int = getColumnIndexOrThrow(_stmt, "isMute")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfTemporary: Int = getColumnIndexOrThrow(_stmt, "temporary")
        val _result: ConversationEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpType: ConversationType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfType)
          _tmpType = __ConversationType_stringToEnum(_tmp)
          val _tmpTargetId: Long
          _tmpTargetId = _stmt.getLong(_columnIndexOfTargetId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpRemark: String?
          if (_stmt.isNull(_columnIndexOfRemark)) {
            _tmpRemark = null
          } else {
            _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          }
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpLastMessage: String
          _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
          val _tmpUnreadCount: Int
          _tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
          val _tmpLastMessageTime: Long
          _tmpLastMessageTime = _stmt.getLong(_columnIndexOfLastMessageTime)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsTop: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTop).toInt()
          _tmpIsTop = _tmp_1 != 0
          val _tmpIsDisturb: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsDisturb).toInt()
          _tmpIsDisturb = _tmp_2 != 0
          val _tmpIsDelete: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDelete).toInt()
          _tmpIsDelete = _tmp_3 != 0
          val _tmpMemberCount: Int
          _tmpMemberCount = _stmt.getLong(_columnIndexOfMemberCount).toInt()
          val _tmpIsMute: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsMute).toInt()
          _tmpIsMute = _tmp_4 != 0
          val _tmpRole: RoomRole?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmpRole = null
          } else {
            val _tmp_5: String
            _tmp_5 = _stmt.getText(_columnIndexOfRole)
            _tmpRole = __RoomRole_stringToEnum(_tmp_5)
          }
          val _tmpTemporary: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfTemporary).toInt()
          _tmpTemporary = _tmp_6 != 0
          _result = ConversationEntity(_tmpId,_tmpType,_tmpTargetId,_tmpTitle,_tmpRemark,_tmpAvatarUrl,_tmpLastMessage,_tmpUnreadCount,_tmpLastMessageTime,_tmpVersion,_tmpIsTop,_tmpIsDisturb,_tmpIsDelete,_tmpMemberCount,_tmpIsMute,_tmpRole,_tmpTemporary)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  public override suspend fun getLatestUpdateTime(): Long? {
    val _sql: String = "SELECT MAX(lastMessageTime) FROM conversations"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
    })
  }

  public override fun getConversation(id: String): Flow<ConversationEntity> {
    val _sql: String = "SELECT * FROM conversations WHERE id = ?"
    return createFlow(__db, false, arrayOf("conversations"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTargetId: Int = getColumnIndexOrThrow(_stmt, "targetId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "lastMessage")
        val _columnIndexOfUnreadCount: Int = getColumnIndexOrThrow(_stmt, "unreadCount")
        val _columnIndexOfLastMessageTime: Int = getColumnIndexOrThrow(_stmt, "lastMessageTime")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
        val _columnIndexOfIsDisturb: Int = getColumnIndexOrThrow(_stmt, "isDisturb")
        val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "isDelete")
        val _columnIndexOfMemberCount: Int = getColumnIndexOrThrow(_stmt, "memberCount")
        val _columnIndexOfIsMute: Int = getColumnIndexOrThrow(_stmt, "isMute")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfTemporary: Int = getColumnIndexOrThrow(_stmt, "temporary")
        val _result: ConversationEntity
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpType: ConversationType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfType)
          _tmpType = __ConversationType_stringToEnum(_tmp)
          val _tmpTargetId: Long
          _tmpTargetId = _stmt.getLong(_columnIndexOfTargetId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpRemark: String?
          if (_stmt.isNull(_columnIndexOfRemark)) {
            _tmpRemark = null
          } else {
            _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          }
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpLastMessage: String
          _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
          val _tmpUnreadCount: Int
          _tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
          val _tmpLastMessageTime: Long
          _tmpLastMessageTime = _stmt.getLong(_columnIndexOfLastMessageTime)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsTop: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTop).toInt()
          _tmpIsTop = _tmp_1 != 0
          val _tmpIsDisturb: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsDisturb).toInt()
          _tmpIsDisturb = _tmp_2 != 0
          val _tmpIsDelete: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDelete).toInt()
          _tmpIsDelete = _tmp_3 != 0
          val _tmpMemberCount: Int
          _tmpMemberCount = _stmt.getLong(_columnIndexOfMemberCount).toInt()
          val _tmpIsMute: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsMute).toInt()
          _tmpIsMute = _tmp_4 != 0
          val _tmpRole: RoomRole?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmpRole = null
          } else {
            val _tmp_5: String
            _tmp_5 = _stmt.getText(_columnIndexOfRole)
            _tmpRole = __RoomRole_stringToEnum(_tmp_5)
          }
          val _tmpTemporary: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfTemporary).toInt()
          _tmpTemporary = _tmp_6 != 0
          _result = ConversationEntity(_tmpId,_tmpType,_tmpTargetId,_tmpTitle,_tmpRemark,_tmpAvatarUrl,_tmpLastMessage,_tmpUnreadCount,_tmpLastMessageTime,_tmpVersion,_tmpIsTop,_tmpIsDisturb,_tmpIsDelete,_tmpMemberCount,_tmpIsMute,_tmpRole,_tmpTemporary)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.taltavel.lingwei.`data`.local.entity.ConversationEntity'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  public override fun getMaxVersion(): Long? {
    val _sql: String = "SELECT MAX(version) FROM conversations"
    return performBlocking(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
    })
  }

  public override fun conversations(): List<ConversationEntity> {
    val _sql: String = "SELECT * FROM conversations WHERE isDelete = 0 ORDER BY isTop DESC, lastMessageTime DESC"
    return performBlocking(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTargetId: Int = getColumnIndexOrThrow(_stmt, "targetId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "lastMessage")
        val _columnIndexOfUnreadCount: Int = getColumnIndexOrThrow(_stmt, "unreadCount")
        val _columnIndexOfLastMessageTime: Int = getColumnIndexOrThrow(_stmt, "lastMessageTime")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
        val _columnIndexOfIsDisturb: Int = getColumnIndexOrThrow(_stmt, "isDisturb")
        val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "isDelete")
        val _columnIndexOfMemberCount: Int = getColumnIndexOrThrow(_stmt, "memberCount")
        val _columnIndexOfIsMute: Int = getColumnIndexOrThrow(_stmt, "isMute")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfTemporary: Int = getColumnIndexOrThrow(_stmt, "temporary")
        val _result: MutableList<ConversationEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ConversationEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpType: ConversationType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfType)
          _tmpType = __ConversationType_stringToEnum(_tmp)
          val _tmpTargetId: Long
          _tmpTargetId = _stmt.getLong(_columnIndexOfTargetId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpRemark: String?
          if (_stmt.isNull(_columnIndexOfRemark)) {
            _tmpRemark = null
          } else {
            _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          }
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpLastMessage: String
          _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
          val _tmpUnreadCount: Int
          _tmpUnreadCount = _stmt.getLong(_columnIndexOfUnreadCount).toInt()
          val _tmpLastMessageTime: Long
          _tmpLastMessageTime = _stmt.getLong(_columnIndexOfLastMessageTime)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsTop: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsTop).toInt()
          _tmpIsTop = _tmp_1 != 0
          val _tmpIsDisturb: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsDisturb).toInt()
          _tmpIsDisturb = _tmp_2 != 0
          val _tmpIsDelete: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDelete).toInt()
          _tmpIsDelete = _tmp_3 != 0
          val _tmpMemberCount: Int
          _tmpMemberCount = _stmt.getLong(_columnIndexOfMemberCount).toInt()
          val _tmpIsMute: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsMute).toInt()
          _tmpIsMute = _tmp_4 != 0
          val _tmpRole: RoomRole?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmpRole = null
          } else {
            val _tmp_5: String
            _tmp_5 = _stmt.getText(_columnIndexOfRole)
            _tmpRole = __RoomRole_stringToEnum(_tmp_5)
          }
          val _tmpTemporary: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfTemporary).toInt()
          _tmpTemporary = _tmp_6 != 0
          _item = ConversationEntity(_tmpId,_tmpType,_tmpTargetId,_tmpTitle,_tmpRemark,_tmpAvatarUrl,_tmpLastMessage,_tmpUnreadCount,_tmpLastMessageTime,_tmpVersion,_tmpIsTop,_tmpIsDisturb,_tmpIsDelete,_tmpMemberCount,_tmpIsMute,_tmpRole,_tmpTemporary)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  public override fun countUnread(): Flow<Int> {
    val _sql: String = "SELECT SUM(unreadCount) FROM conversations WHERE isDelete = 0"
    return createFlow(__db, false, arrayOf("conversations"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  public override suspend fun clearUnreadCount(conversationId: String) {
    val _sql: String = "UPDATE conversations SET unreadCount = 0 WHERE id = ?"
    return performSuspending(__db, false, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, conversationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    })
  }

  public override fun incrementUnreadCount(conversationId: String) {
    val _sql: String = "UPDATE conversations SET  unreadCount = unreadCount + 1 WHERE id = ?"
    return performBlocking(__db, false, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, conversationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    })
  }

  public override fun updateMessage(
    conversationId: String,
    lastMessage: String,
    lastMessageTime: Long,
    isDelete: Boolean,
  ) {
    val _sql: String = "UPDATE conversations SET lastMessageTime = ?, lastMessage = ?, isDelete = ? WHERE id = ?"
    return performBlocking(__db, false, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, lastMessageTime)
        _argIndex = 2
        _stmt.bindText(_argIndex, lastMessage)
        _argIndex = 3
        val _tmp: Int = if (isDelete) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 4
        _stmt.bindText(_argIndex, conversationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    })
  }

  public override fun markConversationAsRead(conversationId: String) {
    val _sql: String = "UPDATE conversations SET unreadCount = 0 WHERE id = ?"
    return performBlocking(__db, false, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, conversationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    })
  }

  public override fun updateDisturbChange(
    targetId: Long,
    type: ConversationType,
    change: Boolean,
  ) {
    val _sql: String = "UPDATE conversations SET isDisturb = ? WHERE targetId = ? AND type = ?"
    return performBlocking(__db, false, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (change) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, targetId)
        _argIndex = 3
        val _tmp_1: String = __ConversationType_enumToString(type)
        _stmt.bindText(_argIndex, _tmp_1)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    })
  }

  public override fun updateToTopChange(
    targetId: Long,
    type: ConversationType,
    change: Boolean,
  ) {
    val _sql: String = "UPDATE conversations SET isTop = ? WHERE targetId = ? AND type = ?"
    return performBlocking(__db, false, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (change) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, targetId)
        _argIndex = 3
        val _tmp_1: String = __ConversationType_enumToString(type)
        _stmt.bindText(_argIndex, _tmp_1)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    })
  }

  public override fun deleteConversation(id: String) {
    val _sql: String = "DELETE FROM conversations WHERE id = ?"
    return performBlocking(__db, false, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    })
  }

  public override fun updateMute(
    id: Long,
    type: ConversationType,
    mute: Boolean,
  ) {
    val _sql: String = "UPDATE conversations SET isMute = ? WHERE type = ? AND targetId = ?"
    return performBlocking(__db, false, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (mute) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        val _tmp_1: String = __ConversationType_enumToString(type)
        _stmt.bindText(_argIndex, _tmp_1)
        _argIndex = 3
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    })
  }

  private fun __ConversationType_enumToString(_value: ConversationType): String = when (_value) {
    ConversationType.FRIEND -> "FRIEND"
    ConversationType.GROUP -> "GROUP"
  }

  private fun __RoomRole_enumToString(_value: RoomRole): String = when (_value) {
    RoomRole.OWNER -> "OWNER"
    RoomRole.ADMIN -> "ADMIN"
    RoomRole.MEMBER -> "MEMBER"
  }

  private fun __ConversationType_stringToEnum(_value: String): ConversationType = when (_value) {
    "FRIEND" -> ConversationType.FRIEND
    "GROUP" -> ConversationType.GROUP
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  private fun __RoomRole_stringToEnum(_value: String): RoomRole = when (_value) {
    "OWNER" -> RoomRole.OWNER
    "ADMIN" -> RoomRole.ADMIN
    "MEMBER" -> RoomRole.MEMBER
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
