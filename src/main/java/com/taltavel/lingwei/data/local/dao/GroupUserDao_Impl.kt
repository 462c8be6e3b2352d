/*
 * Implements GroupUserDao on a RoomDatabase. Writes go through one upsert adapter inside a write
 * transaction, deletes run a single prepared statement, and reads come back as a
 * LimitOffsetPagingSource over group_users. The init block must set __db and the adapter first,
 * because every method reads them. Rows map to GroupUserEntity by column name, with isFriend kept
 * as an integer 0 or 1.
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
import com.taltavel.lingwei.data.local.entity.GroupUserEntity
import kotlin.reflect.KClass

@Suppress(
  "CAST_NEVER_SUCCEEDS",
  "UNCHECKED_CAST",
  "DEPRECATION",
  "REDUNDANT_PROJECTION",
  "REDUNDANT_NULLABLE"
)
public class GroupUserDao_Impl(
  __db: RoomDatabase,
) : GroupUserDao {
  private val __db: RoomDatabase

  /**
   * Tries the INSERT for each entity first and, on a unique-key conflict, runs the UPDATE keyed on
   * id instead, so existing members are overwritten in place rather than duplicated.
   */
  private val __upsertAdapterOfGroupUserEntity: EntityUpsertAdapter<GroupUserEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfGroupUserEntity = EntityUpsertAdapter<GroupUserEntity>(object : EntityInsertAdapter<GroupUserEntity>() {
      // Placeholders are bound by 1-based position in bind below, so this column list and the bind
      // indices must stay in the same order.
      protected override fun createQuery(): String = "INSERT INTO `group_users` (`id`,`userId`,`avatarUrl`,`nickname`,`highlightDisplayName`,`groupId`,`role`,`isFriend`,`activeLevel`,`sortPinyin`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GroupUserEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.userId)
        statement.bindText(3, entity.avatarUrl)
        statement.bindText(4, entity.nickname)
        statement.bindText(5, entity.highlightDisplayName)
        statement.bindLong(6, entity.groupId)
        statement.bindLong(7, entity.role.toLong())
        // Booleans are stored as 1 or 0, and the read side treats any nonzero value as true.
        val _tmp: Int = if (entity.isFriend) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindLong(9, entity.activeLevel.toLong())
        statement.bindText(10, entity.sortPinyin)
      }
    }, object : EntityDeleteOrUpdateAdapter<GroupUserEntity>() {
      // The 11th placeholder is the WHERE key, and bind fills it with entity.id, so the row
      // rewritten is the one with the same id.
      protected override fun createQuery(): String = "UPDATE `group_users` SET `id` = ?,`userId` = ?,`avatarUrl` = ?,`nickname` = ?,`highlightDisplayName` = ?,`groupId` = ?,`role` = ?,`isFriend` = ?,`activeLevel` = ?,`sortPinyin` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: GroupUserEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.userId)
        statement.bindText(3, entity.avatarUrl)
        statement.bindText(4, entity.nickname)
        statement.bindText(5, entity.highlightDisplayName)
        statement.bindLong(6, entity.groupId)
        statement.bindLong(7, entity.role.toLong())
        val _tmp: Int = if (entity.isFriend) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindLong(9, entity.activeLevel.toLong())
        statement.bindText(10, entity.sortPinyin)
        statement.bindLong(11, entity.id)
      }
    })
  }

  /**
   * Runs as a write inside one transaction, so a row that throws rolls back the whole list; an
   * empty list writes nothing.
   */
  public override fun upsets(entitys: List<GroupUserEntity>): Unit {
    performBlocking(__db, false, true) { _connection ->
      __upsertAdapterOfGroupUserEntity.upsert(_connection, entitys)
    }
  }

  /**
   * The paging source wraps this base query with LIMIT and OFFSET for each page. It also watches
   * group_users, so any write to that table invalidates the source and forces a reload.
   */
  public override fun pageGroupUsers(groupId: Long): PagingSource<Int, GroupUserEntity> {
    val _sql: String = "select * from group_users where groupId = ?"
    val _rawStatement: RoomRawQuery = RoomRawQuery(_sql)  {
            _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, groupId)
    }
    return object : LimitOffsetPagingSource<GroupUserEntity>(_rawStatement, __db, "group_users") {
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<GroupUserEntity> {
        // Read-only and outside a transaction; each page prepares a fresh statement and closes it
        // in finally, even if mapping throws.
        return performSuspending(__db, true, false)  { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
          // Applies the groupId binding captured in _rawStatement to the limit/offset statement.
          limitOffsetQuery.getBindingFunction().invoke(_stmt)
          try {
            // Columns are found by name once per page, so SELECT * column order does not matter; a
            // missing column throws.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
            val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
            val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
            val _columnIndexOfHighlightDisplayName: Int = getColumnIndexOrThrow(_stmt, "highlightDisplayName")
            val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
            val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
            val _columnIndexOfIsFriend: Int = getColumnIndexOrThrow(_stmt, "isFriend")
            val _columnIndexOfActiveLevel: Int = getColumnIndexOrThrow(_stmt, "activeLevel")
            val _columnIndexOfSortPinyin: Int = getColumnIndexOrThrow(_stmt, "sortPinyin")
            val _result: MutableList<GroupUserEntity> = ArrayList<GroupUserEntity>()
            // Each step reads one row, and an empty page yields an empty list.
            while (_stmt.step()) {
              val _item: GroupUserEntity
              val _tmpId: Long
              _tmpId = _stmt.getLong(_columnIndexOfId)
              val _tmpUserId: Long
              _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
              val _tmpAvatarUrl: String
              _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
              val _tmpNickname: String
              _tmpNickname = _stmt.getText(_columnIndexOfNickname)
              val _tmpHighlightDisplayName: String
              _tmpHighlightDisplayName = _stmt.getText(_columnIndexOfHighlightDisplayName)
              val _tmpGroupId: Long
              _tmpGroupId = _stmt.getLong(_columnIndexOfGroupId)
              val _tmpRole: Int
              // Stored as Long and narrowed with toInt(), the reverse of the toLong() on write.
              _tmpRole = _stmt.getLong(_columnIndexOfRole).toInt()
              val _tmpIsFriend: Boolean
              val _tmp: Int
              _tmp = _stmt.getLong(_columnIndexOfIsFriend).toInt()
              // Example: a stored 2 reads as true and 0 reads as false.
              _tmpIsFriend = _tmp != 0
              val _tmpActiveLevel: Int
              _tmpActiveLevel = _stmt.getLong(_columnIndexOfActiveLevel).toInt()
              val _tmpSortPinyin: String
              _tmpSortPinyin = _stmt.getText(_columnIndexOfSortPinyin)
              _item = GroupUserEntity(_tmpId,_tmpUserId,_tmpAvatarUrl,_tmpNickname,_tmpHighlightDisplayName,_tmpGroupId,_tmpRole,_tmpIsFriend,_tmpActiveLevel,_tmpSortPinyin)
              _result.add(_item)
            }
            _result
          } finally {
            _stmt.close()
          }
        }
      }
    }
  }

  /**
   * Runs in a write transaction; a single step() executes the delete, and a groupId with no rows
   * deletes nothing.
   */
  public override fun deleteByGroupId(groupId: Long): Unit {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "delete from group_users where groupId = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, groupId)
        _stmt.step()
      }
    }
  }

  public companion object {
    /**
     * Lists no type converter classes, since every field here uses plain bind and get calls.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
