package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.domain.model.RoomRole

import javax.`annotation`.processing.Generated

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Suppress("ClassName")
@Generated
internal class GroupDao_Impl(__db: RoomDatabase) : GroupDao {
  private val __db: RoomDatabase
  
  private val __upsertAdapterOfGroupEntity: EntityUpsertAdapter<GroupEntity>
  init {
    this.__db = __db
    this@GroupDao_Impl.__upsertAdapterOfGroupEntity = EntityUpsertAdapter<GroupEntity>(object : EntityInsertAdapter<GroupEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `groups` (`id`,`groupId`,`groupName`,`groupDescription`,`avatarUrl`,`groupNickname`,`groupRemark`,`memberCount`,`totalMember`,`role`,`toTop`,`isDisturb`,`manageCount`,`version`,`updateTime`,`originalName`,`pinyinFull`,`pinyinInitial`,`isMute`,`temporary`,`adminDivision`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GroupEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.groupId)
        statement.bindText(3, entity.groupName)
        val _tmpGroupDescription: String? = entity.groupDescription
        if (_tmpGroupDescription == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpGroupDescription)
        }
        statement.bindText(5, entity.avatarUrl)
        val _tmpGroupNickname: String? = entity.groupNickname
        if (_tmpGroupNickname == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpGroupNickname)
        }
        val _tmpGroupRemark: String? = entity.groupRemark
        if (_tmpGroupRemark == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpGroupRemark)
        }
        statement.bindLong(8, entity.memberCount.toLong())
        statement.bindLong(9, entity.totalMember.toLong())
        statement.bindText(10, __RoomRole_enumToString(entity.role))
        val _tmp: Int = if (entity.toTop) 1 else 0
        statement.bindLong(11, _tmp.toLong())
        val _tmp_1: Int = if (entity.isDisturb) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        statement.bindLong(13, entity.manageCount.toLong())
        statement.bindLong(14, entity.version)
        statement.bindLong(15, entity.updateTime)
        statement.bindText(16, entity.originalName)
        statement.bindText(17, entity.pinyinFull)
        statement.bindText(18, entity.pinyinInitial)
        val _tmp_2: Int = if (entity.isMute) 1 else 0
        statement.bindLong(19, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.temporary) 1 else 0
        statement.bindLong(20, _tmp_3.toLong())
        statement.bindDouble(21, entity.adminDivision)
      }
    }, object : EntityDeleteOrUpdateAdapter<GroupEntity>() {
      protected override fun createQuery(): String = "UPDATE `groups` SET `id` = ?,`groupId` = ?,`groupName` = ?,`groupDescription` = ?,`avatarUrl` = ?,`groupNickname` = ?,`groupRemark` = ?,`memberCount` = ?,`totalMember` = ?,`role` = ?,`toTop` = ?,`isDisturb` = ?,`manageCount` = ?,`version` = ?,`updateTime` = ?,`originalName` = ?,`pinyinFull` = ?,`pinyinInitial` = ?,`isMute` = ?,`temporary` = ?,`adminDivision` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: GroupEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.groupId)
        statement.bindText(3, entity.groupName)
        val _tmpGroupDescription: String? = entity.groupDescription
        if (_tmpGroupDescription == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpGroupDescription)
        }
        statement.bindText(5, entity.avatarUrl)
        val _tmpGroupNickname: String? = entity.groupNickname
        if (_tmpGroupNickname == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpGroupNickname)
        }
        val _tmpGroupRemark: String? = entity.groupRemark
        if (_tmpGroupRemark == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpGroupRemark)
        }
        statement.bindLong(8, entity.memberCount.toLong())
        statement.bindLong(9, entity.totalMember.toLong())
        statement.bindText(10, __RoomRole_enumToString(entity.role))
        val _tmp: Int = if (entity.toTop) 1 else 0
        statement.bindLong(11, _tmp.toLong())
        val _tmp_1: Int = if (entity.isDisturb) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        statement.bindLong(13, entity.manageCount.toLong())
        statement.bindLong(14, entity.version)
        statement.bindLong(15, entity.updateTime)
        statement.bindText(16, entity.originalName)
        statement.bindText(17, entity.pinyinFull)
        statement.bindText(18, entity.pinyinInitial)
        val _tmp_2: Int = if (entity.isMute) 1 else 0
        statement.bindLong(19, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.temporary) 1 else 0
        statement.bindLong(20, _tmp_3.toLong())
        statement.bindDouble(21, entity.adminDivision)
        statement.bindLong(22, entity.id)
      }
    })
  }

  public override suspend fun insertAll(friends: List<GroupEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfGroupEntity.upsert(_connection, friends)
  }

  public override fun upsert(friend: GroupEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfGroupEntity.upsert(_connection, friend)
  }

  public override fun getGroupsByIds(ids: List<Long>): List<GroupEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM `groups` WHERE id in (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
        val _columnIndexOfGroupName: Int = getColumnIndexOrThrow(_stmt, "groupName")
        val _columnIndexOfGroupDescription: Int = getColumnIndexOrThrow(_stmt, "groupDescription")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfGroupNickname: Int = getColumnIndexOrThrow(_stmt, "groupNickname")
        val _columnIndexOfGroupRemark: Int = getColumnIndexOrThrow(_stmt, "groupRemark")
        val _columnIndexOfMemberCount: Int = getColumnIndexOrThrow(_stmt, "memberCount")
        val _columnIndexOfTotalMember: Int = getColumnIndexOrThrow(_stmt, "totalMember")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfToTop: Int = getColumnIndexOrThrow(_stmt, "toTop")
        val _columnIndexOfIsDisturb: Int = getColumnIndexOrThrow(_stmt, "isDisturb")
        val _columnIndexOfManageCount: Int = getColumnIndexOrThrow(_stmt, "manageCount")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfOriginalName: Int = getColumnIndexOrThrow(_stmt, "originalName")
        val _columnIndexOfPinyinFull: Int = getColumnIndexOrThrow(_stmt, "pinyinFull")
        val _columnIndexOfPinyinInitial: Int = getColumnIndexOrThrow(_stmt, "pinyinInitial")
        val _columnIndexOfIsMute: Int = getColumnIndexOrThrow(_stmt, "isMute")
        val _columnIndexOfTemporary: Int = getColumnIndexOrThrow(_stmt, "temporary")
        val _columnIndexOfAdminDivision: Int = getColumnIndexOrThrow(_stmt, "adminDivision")
        val _result: MutableList<GroupEntity> = mutableListOf<GroupEntity>()
        while (_stmt.step()) {
          val _item_1: GroupEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpGroupId: String
          _tmpGroupId = _stmt.getText(_columnIndexOfGroupId)
          val _tmpGroupName: String
          _tmpGroupName = _stmt.getText(_columnIndexOfGroupName)
          val _tmpGroupDescription: String?
          if (_stmt.isNull(_columnIndexOfGroupDescription)) {
            _tmpGroupDescription = null
          } else {
            _tmpGroupDescription = _stmt.getText(_columnIndexOfGroupDescription)
          }
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpGroupNickname: String?
          if (_stmt.isNull(_columnIndexOfGroupNickname)) {
            _tmpGroupNickname = null
          } else {
            _tmpGroupNickname = _stmt.getText(_columnIndexOfGroupNickname)
          }
          val _tmpGroupRemark: String?
          if (_stmt.isNull(_columnIndexOfGroupRemark)) {
            _tmpGroupRemark = null
          } else {
            _tmpGroupRemark = _stmt.getText(_columnIndexOfGroupRemark)
          }
          val _tmpMemberCount: Int
          _tmpMemberCount = _stmt.getLong(_columnIndexOfMemberCount).toInt()
          val _tmpTotalMember: Int
          _tmpTotalMember = _stmt.getLong(_columnIndexOfTotalMember).toInt()
          val _tmpRole: RoomRole
          _tmpRole = __RoomRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
          val _tmpToTop: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfToTop).toInt()
          _tmpToTop = _tmp != 0
          val _tmpIsDisturb: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDisturb).toInt()
          _tmpIsDisturb = _tmp_1 != 0
          val _tmpManageCount: Int
          _tmpManageCount = _stmt.getLong(_columnIndexOfManageCount).toInt()
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          val _tmpOriginalName: String
          _tmpOriginalName = _stmt.getText(_columnIndexOfOriginalName)
          val _tmpPinyinFull: String
          _tmpPinyinFull = _stmt.getText(_columnIndexOfPinyinFull)
          val _tmpPinyinInitial: String
          _tmpPinyinInitial = _stmt.getText(_columnIndexOfPinyinInitial)
          val _tmpIsMute: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsMute).toInt()
          _tmpIsMute = _tmp_2 != 0
          val _tmpTemporary: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfTemporary).toInt()
          _tmpTemporary = _tmp_3 != 0
          val _tmpAdminDivision: Double
          _tmpAdminDivision = _stmt.getDouble(_columnIndexOfAdminDivision)
          _item_1 = GroupEntity(_tmpId,_tmpGroupId,_tmpGroupName,_tmpGroupDescription,_tmpAvatarUrl,_tmpGroupNickname,_tmpGroupRemark,_tmpMemberCount,_tmpTotalMember,_tmpRole,_tmpToTop,_tmpIsDisturb,_tmpManageCount,_tmpVersion,_tmpUpdateTime,_tmpOriginalName,_tmpPinyinFull,_tmpPinyinInitial,_tmpIsMute,_tmpTemporary,_tmpAdminDivision)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getGroup(id: Long): GroupEntity? {
    val _sql: String = "SELECT * FROM `groups` WHERE id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
        val _columnIndexOfGroupName: Int = getColumnIndexOrThrow(_stmt, "groupName")
        val _columnIndexOfGroupDescription: Int = getColumnIndexOrThrow(_stmt, "groupDescription")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfGroupNickname: Int = getColumnIndexOrThrow(_stmt, "groupNickname")
        val _columnIndexOfGroupRemark: Int = getColumnIndexOrThrow(_stmt, "groupRemark")
        val _columnIndexOfMemberCount: Int = getColumnIndexOrThrow(_stmt, "memberCount")
        val _columnIndexOfTotalMember: Int = getColumnIndexOrThrow(_stmt, "totalMember")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfToTop: Int = getColumnIndexOrThrow(_stmt, "toTop")
        val _columnIndexOfIsDisturb: Int = getColumnIndexOrThrow(_stmt, "isDisturb")
        val _columnIndexOfManageCount: Int = getColumnIndexOrThrow(_stmt, "manageCount")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfOriginalName: Int = getColumnIndexOrThrow(_stmt, "originalName")
        val _columnIndexOfPinyinFull: Int = getColumnIndexOrThrow(_stmt, "pinyinFull")
        val _columnIndexOfPinyinInitial: Int = getColumnIndexOrThrow(_stmt, "pinyinInitial")
        val _columnIndexOfIsMute: Int = getColumnIndexOrThrow(_stmt, "isMute")
        val _columnIndexOfTemporary: Int = getColumnIndexOrThrow(_stmt, "temporary")
        val _columnIndexOfAdminDivision: Int = getColumnIndexOrThrow(_stmt, "adminDivision")
        val _result: GroupEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpGroupId: String
          _tmpGroupId = _stmt.getText(_columnIndexOfGroupId)
          val _tmpGroupName: String
          _tmpGroupName = _stmt.getText(_columnIndexOfGroupName)
          val _tmpGroupDescription: String?
          if (_stmt.isNull(_columnIndexOfGroupDescription)) {
            _tmpGroupDescription = null
          } else {
            _tmpGroupDescription = _stmt.getText(_columnIndexOfGroupDescription)
          }
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpGroupNickname: String?
          if (_stmt.isNull(_columnIndexOfGroupNickname)) {
            _tmpGroupNickname = null
          } else {
            _tmpGroupNickname = _stmt.getText(_columnIndexOfGroupNickname)
          }
          val _tmpGroupRemark: String?
          if (_stmt.isNull(_columnIndexOfGroupRemark)) {
            _tmpGroupRemark = null
          } else {
            _tmpGroupRemark = _stmt.getText(_columnIndexOfGroupRemark)
          }
          val _tmpMemberCount: Int
          _tmpMemberCount = _stmt.getLong(_columnIndexOfMemberCount).toInt()
          val _tmpTotalMember: Int
          _tmpTotalMember = _stmt.getLong(_columnIndexOfTotalMember).toInt()
          val _tmpRole: RoomRole
          _tmpRole = __RoomRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
          val _tmpToTop: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfToTop).toInt()
          _tmpToTop = _tmp != 0
          val _tmpIsDisturb: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDisturb).toInt()
          _tmpIsDisturb = _tmp_1 != 0
          val _tmpManageCount: Int
          _tmpManageCount = _stmt.getLong(_columnIndexOfManageCount).toInt()
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          val _tmpOriginalName: String
          _tmpOriginalName = _stmt.getText(_columnIndexOfOriginalName)
          val _tmpPinyinFull: String
          _tmpPinyinFull = _stmt.getText(_columnIndexOfPinyinFull)
          val _tmpPinyinInitial: String
          _tmpPinyinInitial = _stmt.getText(_columnIndexOfPinyinInitial)
          val _tmpIsMute: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsMute).toInt()
          _tmpIsMute = _tmp_2 != 0
          val _tmpTemporary: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfTemporary).toInt()
          _tmpTemporary = _tmp_3 != 0
          val _tmpAdminDivision: Double
          _tmpAdminDivision = _stmt.getDouble(_columnIndexOfAdminDivision)
          _result = GroupEntity(_tmpId,_tmpGroupId,_tmpGroupName,_tmpGroupDescription,_tmpAvatarUrl,_tmpGroupNickname,_tmpGroupRemark,_tmpMemberCount,_tmpTotalMember,_tmpRole,_tmpToTop,_tmpIsDisturb,_tmpManageCount,_tmpVersion,_tmpUpdateTime,_tmpOriginalName,_tmpPinyinFull,_tmpPinyinInitial,_tmpIsMute,_tmpTemporary,_tmpAdminDivision)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getGroupLastVersion(): Long? {
    val _sql: String = "SELECT MAX(version) FROM `groups`"
    return performSuspending(__db, true, false) { _connection ->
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
    }
  }

  public override fun getAllGroups(): PagingSource<Int, GroupEntity> {
    val _rawQuery: RoomRawQuery = RoomRawQuery("SELECT * FROM `groups` ORDER BY id DESC")
    return object : LimitOffsetPagingSource<GroupEntity>(_rawQuery, __db, "groups") {
      protected override suspend fun convertRows(_limitOffsetQuery: RoomRawQuery, itemCount: Int): List<GroupEntity> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_limitOffsetQuery.sql)
        _limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
          val _columnIndexOfGroupName: Int = getColumnIndexOrThrow(_stmt, "groupName")
          val _columnIndexOfGroupDescription: Int = getColumnIndexOrThrow(_stmt, "groupDescription")
          val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
          val _columnIndexOfGroupNickname: Int = getColumnIndexOrThrow(_stmt, "groupNickname")
          val _columnIndexOfGroupRemark: Int = getColumnIndexOrThrow(_stmt, "groupRemark")
          val _columnIndexOfMemberCount: Int = getColumnIndexOrThrow(_stmt, "memberCount")
          val _columnIndexOfTotalMember: Int = getColumnIndexOrThrow(_stmt, "totalMember")
          val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
          val _columnIndexOfToTop: Int = getColumnIndexOrThrow(_stmt, "toTop")
          val _columnIndexOfIsDisturb: Int = getColumnIndexOrThrow(_stmt, "isDisturb")
          val _columnIndexOfManageCount: Int = getColumnIndexOrThrow(_stmt, "manageCount")
          val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
          val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
          val _columnIndexOfOriginalName: Int = getColumnIndexOrThrow(_stmt, "originalName")
          val _columnIndexOfPinyinFull: Int = getColumnIndexOrThrow(_stmt, "pinyinFull")
          val _columnIndexOfPinyinInitial: Int = getColumnIndexOrThrow(_stmt, "pinyinInitial")
          val _columnIndexOfIsMute: Int = getColumnIndexOrThrow(_stmt, "isMute")
          val _columnIndexOfTemporary: Int = getColumnIndexOrThrow(_stmt, "temporary")
          val _columnIndexOfAdminDivision: Int = getColumnIndexOrThrow(_stmt, "adminDivision")
          val _result: MutableList<GroupEntity> = mutableListOf<GroupEntity>()
          while (_stmt.step()) {
            val _item: GroupEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpGroupId: String
            _tmpGroupId = _stmt.getText(_columnIndexOfGroupId)
            val _tmpGroupName: String
            _tmpGroupName = _stmt.getText(_columnIndexOfGroupName)
            val _tmpGroupDescription: String?
            if (_stmt.isNull(_columnIndexOfGroupDescription)) {
              _tmpGroupDescription = null
            } else {
              _tmpGroupDescription = _stmt.getText(_columnIndexOfGroupDescription)
            }
            val _tmpAvatarUrl: String
            _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
            val _tmpGroupNickname: String?
            if (_stmt.isNull(_columnIndexOfGroupNickname)) {
              _tmpGroupNickname = null
            } else {
              _tmpGroupNickname = _stmt.getText(_columnIndexOfGroupNickname)
            }
            val _tmpGroupRemark: String?
            if (_stmt.isNull(_columnIndexOfGroupRemark)) {
              _tmpGroupRemark = null
            } else {
              _tmpGroupRemark = _stmt.getText(_columnIndexOfGroupRemark)
            }
            val _tmpMemberCount: Int
            _tmpMemberCount = _stmt.getLong(_columnIndexOfMemberCount).toInt()
            val _tmpTotalMember: Int
            _tmpTotalMember = _stmt.getLong(_columnIndexOfTotalMember).toInt()
            val _tmpRole: RoomRole
            _tmpRole = __RoomRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
            val _tmpToTop: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfToTop).toInt()
            _tmpToTop = _tmp != 0
            val _tmpIsDisturb: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfIsDisturb).toInt()
            _tmpIsDisturb = _tmp_1 != 0
            val _tmpManageCount: Int
            _tmpManageCount = _stmt.getLong(_columnIndexOfManageCount).toInt()
            val _tmpVersion: Long
            _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
            val _tmpUpdateTime: Long
            _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
            val _tmpOriginalName: String
            _tmpOriginalName = _stmt.getText(_columnIndexOfOriginalName)
            val _tmpPinyinFull: String
            _tmpPinyinFull = _stmt.getText(_columnIndexOfPinyinFull)
            val _tmpPinyinInitial: String
            _tmpPinyinInitial = _stmt.getText(_columnIndexOfPinyinInitial)
            val _tmpIsMute: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsMute).toInt()
            _tmpIsMute = _tmp_2 != 0
            val _tmpTemporary: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfTemporary).toInt()
            _tmpTemporary = _tmp_3 != 0
            val _tmpAdminDivision: Double
            _tmpAdminDivision = _stmt.getDouble(_columnIndexOfAdminDivision)
            _item = GroupEntity(_tmpId,_tmpGroupId,_tmpGroupName,_tmpGroupDescription,_tmpAvatarUrl,_tmpGroupNickname,_tmpGroupRemark,_tmpMemberCount,_tmpTotalMember,_tmpRole,_tmpToTop,_tmpIsDisturb,_tmpManageCount,_tmpVersion,_tmpUpdateTime,_tmpOriginalName,_tmpPinyinFull,_tmpPinyinInitial,_tmpIsMute,_tmpTemporary,_tmpAdminDivision)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
  }

  public override fun observeLocalGroup(groupId: Long): Flow<GroupEntity> {
    val _sql: String = "SELECT * FROM `groups` WHERE id = ?"
    return createFlow(__db, false, arrayOf("groups")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, groupId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
        val _columnIndexOfGroupName: Int = getColumnIndexOrThrow(_stmt, "groupName")
        val _columnIndexOfGroupDescription: Int = getColumnIndexOrThrow(_stmt, "groupDescription")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfGroupNickname: Int = getColumnIndexOrThrow(_stmt, "groupNickname")
        val _columnIndexOfGroupRemark: Int = getColumnIndexOrThrow(_stmt, "groupRemark")
        val _columnIndexOfMemberCount: Int = getColumnIndexOrThrow(_stmt, "memberCount")
        val _columnIndexOfTotalMember: Int = getColumnIndexOrThrow(_stmt, "totalMember")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfToTop: Int = getColumnIndexOrThrow(_stmt, "toTop")
        val _columnIndexOfIsDisturb: Int = getColumnIndexOrThrow(_stmt, "isDisturb")
        val _columnIndexOfManageCount: Int = getColumnIndexOrThrow(_stmt, "manageCount")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfOriginalName: Int = getColumnIndexOrThrow(_stmt, "originalName")
        val _columnIndexOfPinyinFull: Int = getColumnIndexOrThrow(_stmt, "pinyinFull")
        val _columnIndexOfPinyinInitial: Int = getColumnIndexOrThrow(_stmt, "pinyinInitial")
        val _columnIndexOfIsMute: Int = getColumnIndexOrThrow(_stmt, "isMute")
        val _columnIndexOfTemporary: Int = getColumnIndexOrThrow(_stmt, "temporary")
        val _columnIndexOfAdminDivision: Int = getColumnIndexOrThrow(_stmt, "adminDivision")
        val _result: GroupEntity
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpGroupId: String
          _tmpGroupId = _stmt.getText(_columnIndexOfGroupId)
          val _tmpGroupName: String
          _tmpGroupName = _stmt.getText(_columnIndexOfGroupName)
          val _tmpGroupDescription: String?
          if (_stmt.isNull(_columnIndexOfGroupDescription)) {
            _tmpGroupDescription = null
          } else {
            _tmpGroupDescription = _stmt.getText(_columnIndexOfGroupDescription)
          }
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpGroupNickname: String?
          if (_stmt.isNull(_columnIndexOfGroupNickname)) {
            _tmpGroupNickname = null
          } else {
            _tmpGroupNickname = _stmt.getText(_columnIndexOfGroupNickname)
          }
          val _tmpGroupRemark: String?
          if (_stmt.isNull(_columnIndexOfGroupRemark)) {
            _tmpGroupRemark = null
          } else {
            _tmpGroupRemark = _stmt.getText(_columnIndexOfGroupRemark)
          }
          val _tmpMemberCount: Int
          _tmpMemberCount = _stmt.getLong(_columnIndexOfMemberCount).toInt()
          val _tmpTotalMember: Int
          _tmpTotalMember = _stmt.getLong(_columnIndexOfTotalMember).toInt()
          val _tmpRole: RoomRole
          _tmpRole = __RoomRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
          val _tmpToTop: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfToTop).toInt()
          _tmpToTop = _tmp != 0
          val _tmpIsDisturb: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDisturb).toInt()
          _tmpIsDisturb = _tmp_1 != 0
          val _tmpManageCount: Int
          _tmpManageCount = _stmt.getLong(_columnIndexOfManageCount).toInt()
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          val _tmpOriginalName: String
          _tmpOriginalName = _stmt.getText(_columnIndexOfOriginalName)
          val _tmpPinyinFull: String
          _tmpPinyinFull = _stmt.getText(_columnIndexOfPinyinFull)
          val _tmpPinyinInitial: String
          _tmpPinyinInitial = _stmt.getText(_columnIndexOfPinyinInitial)
          val _tmpIsMute: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsMute).toInt()
          _tmpIsMute = _tmp_2 != 0
          val _tmpTemporary: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfTemporary).toInt()
          _tmpTemporary = _tmp_3 != 0
          val _tmpAdminDivision: Double
          _tmpAdminDivision = _stmt.getDouble(_columnIndexOfAdminDivision)
          _result = GroupEntity(_tmpId,_tmpGroupId,_tmpGroupName,_tmpGroupDescription,_tmpAvatarUrl,_tmpGroupNickname,_tmpGroupRemark,_tmpMemberCount,_tmpTotalMember,_tmpRole,_tmpToTop,_tmpIsDisturb,_tmpManageCount,_tmpVersion,_tmpUpdateTime,_tmpOriginalName,_tmpPinyinFull,_tmpPinyinInitial,_tmpIsMute,_tmpTemporary,_tmpAdminDivision)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.taltavel.lingwei.`data`.local.entity.GroupEntity'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun searchGroup(keyword: String): Flow<List<GroupEntity>> {
    val _sql: String = "SELECT * FROM `groups` WHERE originalName LIKE '%' || ? || '%' OR pinyinFull LIKE '%' || ? || '%' ORDER By pinyinInitial"
    return createFlow(__db, false, arrayOf("groups")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, keyword)
        _argIndex = 2
        _stmt.bindText(_argIndex, keyword)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
        val _columnIndexOfGroupName: Int = getColumnIndexOrThrow(_stmt, "groupName")
        val _columnIndexOfGroupDescription: Int = getColumnIndexOrThrow(_stmt, "groupDescription")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfGroupNickname: Int = getColumnIndexOrThrow(_stmt, "groupNickname")
        val _columnIndexOfGroupRemark: Int = getColumnIndexOrThrow(_stmt, "groupRemark")
        val _columnIndexOfMemberCount: Int = getColumnIndexOrThrow(_stmt, "memberCount")
        val _columnIndexOfTotalMember: Int = getColumnIndexOrThrow(_stmt, "totalMember")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfToTop: Int = getColumnIndexOrThrow(_stmt, "toTop")
        val _columnIndexOfIsDisturb: Int = getColumnIndexOrThrow(_stmt, "isDisturb")
        val _columnIndexOfManageCount: Int = getColumnIndexOrThrow(_stmt, "manageCount")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfOriginalName: Int = getColumnIndexOrThrow(_stmt, "originalName")
        val _columnIndexOfPinyinFull: Int = getColumnIndexOrThrow(_stmt, "pinyinFull")
        val _columnIndexOfPinyinInitial: Int = getColumnIndexOrThrow(_stmt, "pinyinInitial")
        val _columnIndexOfIsMute: Int = getColumnIndexOrThrow(_stmt, "isMute")
        val _columnIndexOfTemporary: Int = getColumnIndexOrThrow(_stmt, "temporary")
        val _columnIndexOfAdminDivision: Int = getColumnIndexOrThrow(_stmt, "adminDivision")
        val _result: MutableList<GroupEntity> = mutableListOf<GroupEntity>()
        while (_stmt.step()) {
          val _item: GroupEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpGroupId: String
          _tmpGroupId = _stmt.getText(_columnIndexOfGroupId)
          val _tmpGroupName: String
          _tmpGroupName = _stmt.getText(_columnIndexOfGroupName)
          val _tmpGroupDescription: String?
          if (_stmt.isNull(_columnIndexOfGroupDescription)) {
            _tmpGroupDescription = null
          } else {
            _tmpGroupDescription = _stmt.getText(_columnIndexOfGroupDescription)
          }
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpGroupNickname: String?
          if (_stmt.isNull(_columnIndexOfGroupNickname)) {
            _tmpGroupNickname = null
          } else {
            _tmpGroupNickname = _stmt.getText(_columnIndexOfGroupNickname)
          }
          val _tmpGroupRemark: String?
          if (_stmt.isNull(_columnIndexOfGroupRemark)) {
            _tmpGroupRemark = null
          } else {
            _tmpGroupRemark = _stmt.getText(_columnIndexOfGroupRemark)
          }
          val _tmpMemberCount: Int
          _tmpMemberCount = _stmt.getLong(_columnIndexOfMemberCount).toInt()
          val _tmpTotalMember: Int
          _tmpTotalMember = _stmt.getLong(_columnIndexOfTotalMember).toInt()
          val _tmpRole: RoomRole
          _tmpRole = __RoomRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
          val _tmpToTop: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfToTop).toInt()
          _tmpToTop = _tmp != 0
          val _tmpIsDisturb: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDisturb).toInt()
          _tmpIsDisturb = _tmp_1 != 0
          val _tmpManageCount: Int
          _tmpManageCount = _stmt.getLong(_columnIndexOfManageCount).toInt()
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          val _tmpOriginalName: String
          _tmpOriginalName = _stmt.getText(_columnIndexOfOriginalName)
          val _tmpPinyinFull: String
          _tmpPinyinFull = _stmt.getText(_columnIndexOfPinyinFull)
          val _tmpPinyinInitial: String
          _tmpPinyinInitial = _stmt.getText(_columnIndexOfPinyinInitial)
          val _tmpIsMute: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsMute).toInt()
          _tmpIsMute = _tmp_2 != 0
          val _tmpTemporary: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfTemporary).toInt()
          _tmpTemporary = _tmp_3 != 0
          val _tmpAdminDivision: Double
          _tmpAdminDivision = _stmt.getDouble(_columnIndexOfAdminDivision)
          _item = GroupEntity(_tmpId,_tmpGroupId,_tmpGroupName,_tmpGroupDescription,_tmpAvatarUrl,_tmpGroupNickname,_tmpGroupRemark,_tmpMemberCount,_tmpTotalMember,_tmpRole,_tmpToTop,_tmpIsDisturb,_tmpManageCount,_tmpVersion,_tmpUpdateTime,_tmpOriginalName,_tmpPinyinFull,_tmpPinyinInitial,_tmpIsMute,_tmpTemporary,_tmpAdminDivision)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getGroupChat(groupId: Long): Flow<GroupEntity?> {
    val _sql: String = "select * from `groups` where groupId = ?"
    return createFlow(__db, false, arrayOf("groups")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, groupId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
        val _columnIndexOfGroupName: Int = getColumnIndexOrThrow(_stmt, "groupName")
        val _columnIndexOfGroupDescription: Int = getColumnIndexOrThrow(_stmt, "groupDescription")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfGroupNickname: Int = getColumnIndexOrThrow(_stmt, "groupNickname")
        val _columnIndexOfGroupRemark: Int = getColumnIndexOrThrow(_stmt, "groupRemark")
        val _columnIndexOfMemberCount: Int = getColumnIndexOrThrow(_stmt, "memberCount")
        val _columnIndexOfTotalMember: Int = getColumnIndexOrThrow(_stmt, "totalMember")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfToTop: Int = getColumnIndexOrThrow(_stmt, "toTop")
        val _columnIndexOfIsDisturb: Int = getColumnIndexOrThrow(_stmt, "isDisturb")
        val _columnIndexOfManageCount: Int = getColumnIndexOrThrow(_stmt, "manageCount")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfOriginalName: Int = getColumnIndexOrThrow(_stmt, "originalName")
        val _columnIndexOfPinyinFull: Int = getColumnIndexOrThrow(_stmt, "pinyinFull")
        val _columnIndexOfPinyinInitial: Int = getColumnIndexOrThrow(_stmt, "pinyinInitial")
        val _columnIndexOfIsMute: Int = getColumnIndexOrThrow(_stmt, "isMute")
        val _columnIndexOfTemporary: Int = getColumnIndexOrThrow(_stmt, "temporary")
        val _columnIndexOfAdminDivision: Int = getColumnIndexOrThrow(_stmt, "adminDivision")
        val _result: GroupEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpGroupId: String
          _tmpGroupId = _stmt.getText(_columnIndexOfGroupId)
          val _tmpGroupName: String
          _tmpGroupName = _stmt.getText(_columnIndexOfGroupName)
          val _tmpGroupDescription: String?
          if (_stmt.isNull(_columnIndexOfGroupDescription)) {
            _tmpGroupDescription = null
          } else {
            _tmpGroupDescription = _stmt.getText(_columnIndexOfGroupDescription)
          }
          val _tmpAvatarUrl: String
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          val _tmpGroupNickname: String?
          if (_stmt.isNull(_columnIndexOfGroupNickname)) {
            _tmpGroupNickname = null
          } else {
            _tmpGroupNickname = _stmt.getText(_columnIndexOfGroupNickname)
          }
          val _tmpGroupRemark: String?
          if (_stmt.isNull(_columnIndexOfGroupRemark)) {
            _tmpGroupRemark = null
          } else {
            _tmpGroupRemark = _stmt.getText(_columnIndexOfGroupRemark)
          }
          val _tmpMemberCount: Int
          _tmpMemberCount = _stmt.getLong(_columnIndexOfMemberCount).toInt()
          val _tmpTotalMember: Int
          _tmpTotalMember = _stmt.getLong(_columnIndexOfTotalMember).toInt()
          val _tmpRole: RoomRole
          _tmpRole = __RoomRole_stringToEnum(_stmt.getText(_columnIndexOfRole))
          val _tmpToTop: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfToTop).toInt()
          _tmpToTop = _tmp != 0
          val _tmpIsDisturb: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDisturb).toInt()
          _tmpIsDisturb = _tmp_1 != 0
          val _tmpManageCount: Int
          _tmpManageCount = _stmt.getLong(_columnIndexOfManageCount).toInt()
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          val _tmpOriginalName: String
          _tmpOriginalName = _stmt.getText(_columnIndexOfOriginalName)
          val _tmpPinyinFull: String
          _tmpPinyinFull = _stmt.getText(_columnIndexOfPinyinFull)
          val _tmpPinyinInitial: String
          _tmpPinyinInitial = _stmt.getText(_columnIndexOfPinyinInitial)
          val _tmpIsMute: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsMute).toInt()
          _tmpIsMute = _tmp_2 != 0
          val _tmpTemporary: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfTemporary).toInt()
          _tmpTemporary = _tmp_3 != 0
          val _tmpAdminDivision: Double
          _tmpAdminDivision = _stmt.getDouble(_columnIndexOfAdminDivision)
          _result = GroupEntity(_tmpId,_tmpGroupId,_tmpGroupName,_tmpGroupDescription,_tmpAvatarUrl,_tmpGroupNickname,_tmpGroupRemark,_tmpMemberCount,_tmpTotalMember,_tmpRole,_tmpToTop,_tmpIsDisturb,_tmpManageCount,_tmpVersion,_tmpUpdateTime,_tmpOriginalName,_tmpPinyinFull,_tmpPinyinInitial,_tmpIsMute,_tmpTemporary,_tmpAdminDivision)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun updateGroupTotalMember(groupId: Long, totalMember: Int): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE `groups` SET totalMember = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, totalMember.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, groupId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM `groups`"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun updateGroupMemberCount(
    groupId: Long,
    count: Int,
    updateTime: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE `groups` SET memberCount = memberCount + (?), updateTime = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, count.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, updateTime)
      _argIndex = 3
      _stmt.bindLong(_argIndex, groupId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun updateGroupName(
    groupId: Long,
    name: String,
    updateTime: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE `groups` SET groupName = ?, updateTime = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, name)
      _argIndex = 2
      _stmt.bindLong(_argIndex, updateTime)
      _argIndex = 3
      _stmt.bindLong(_argIndex, groupId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun updateGroupNickname(
    groupId: Long,
    name: String,
    updateTime: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE `groups` SET groupNickname = ?, updateTime = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, name)
      _argIndex = 2
      _stmt.bindLong(_argIndex, updateTime)
      _argIndex = 3
      _stmt.bindLong(_argIndex, groupId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun updateGroupRemark(
    groupId: Long,
    name: String,
    updateTime: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE `groups` SET groupRemark = ?, updateTime = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, name)
      _argIndex = 2
      _stmt.bindLong(_argIndex, updateTime)
      _argIndex = 3
      _stmt.bindLong(_argIndex, groupId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override fun updateToTopChange(
    groupId: Long,
    change: Boolean,
    updateTime: Long,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE `groups` SET toTop = ?, updateTime = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (change) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, updateTime)
      _argIndex = 3
      _stmt.bindLong(_argIndex, groupId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun updateDisturbChange(
    groupId: Long,
    change: Boolean,
    updateTime: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE `groups` SET isDisturb = ?, updateTime = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (change) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, updateTime)
      _argIndex = 3
      _stmt.bindLong(_argIndex, groupId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun updateGroupManageCount(
    groupId: Long,
    count: Int,
    updateTime: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE `groups` SET manageCount = manageCount + (?), updateTime = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, count.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, updateTime)
      _argIndex = 3
      _stmt.bindLong(_argIndex, groupId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override fun updateMute(id: Long, mute: Boolean): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE `groups` SET isMute = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (mute) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override fun deletedById(id: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM `groups` WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override fun uploadAdminDivision(id: Long, adminDivision: Double): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE `groups` SET adminDivision = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindDouble(_argIndex, adminDivision)
      _argIndex = 2
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun __RoomRole_enumToString(_value: RoomRole): String = when (_value) {
    RoomRole.OWNER -> "OWNER"
    RoomRole.ADMIN -> "ADMIN"
    RoomRole.MEMBER -> "MEMBER"
  }

  private fun __RoomRole_stringToEnum(_value: String): RoomRole = when (_value) {
    "OWNER" -> RoomRole.OWNER
    "ADMIN" -> RoomRole.ADMIN
    "MEMBER" -> RoomRole.MEMBER
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
