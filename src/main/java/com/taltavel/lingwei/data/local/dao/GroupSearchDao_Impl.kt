/*
 * Room DAO that keeps group search results per keyword in searched_group. upsertGroups writes a
 * batch, and searchGroups pages one keyword's rows by timestamp. getTotalCount counts those rows,
 * clearForKeyword deletes them, and updateStatus sets one group's relation flag. The Boolean
 * relation is stored as the integer 1 or 0 and read back as true for any nonzero value. Writes run
 * suspending inside a transaction, and reads run read-only.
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
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.taltavel.lingwei.data.local.entity.SearchedGroupEntity

import kotlin.reflect.KClass

/**
 * GroupSearchDao over the `searched_group` table that AppDatabase_Impl creates.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_CAST", "LocalVariableName")
public class GroupSearchDao_Impl(
  __db: RoomDatabase,
) : GroupSearchDao {
  private val __db: RoomDatabase
  private val __upsertAdapterOfSearchedGroupEntity: EntityUpsertAdapter<SearchedGroupEntity>
  init {
    this.__db = __db
    // The upsert adapter runs the INSERT first and falls back to the UPDATE when the id already
    // exists, so re-searching a keyword refreshes known groups instead of failing.
    this.__upsertAdapterOfSearchedGroupEntity = EntityUpsertAdapter<SearchedGroupEntity>(object
        : EntityInsertAdapter<SearchedGroupEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `searched_group` (`id`,`name`,`code`,`avatarUrl`,`relation`,`keyword`,`timestamp`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SearchedGroupEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.code)
        statement.bindText(4, entity.avatarUrl)
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        val _tmp: Int = if (entity.relation) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindText(6, entity.keyword)
        statement.bindLong(7, entity.timestamp)
      }
    }
    , object : EntityDeleteOrUpdateAdapter<SearchedGroupEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `searched_group` SET `id` = ?,`name` = ?,`code` = ?,`avatarUrl` = ?,`relation` = ?,`keyword` = ?,`timestamp` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SearchedGroupEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.code)
        statement.bindText(4, entity.avatarUrl)
        val _tmp: Int = if (entity.relation) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindText(6, entity.keyword)
        statement.bindLong(7, entity.timestamp)
        // The eighth parameter feeds WHERE, matching the row by the entity's own id.
        statement.bindLong(8, entity.id)
      }
    }
    )
  }

  /**
   * The whole batch is written in one transaction, so a failure rolls back the rows written before
   * it.
   */
  public override suspend fun upsertGroups(groups: List<SearchedGroupEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfSearchedGroupEntity.upsert(_connection, groups)
  }

  public override fun searchGroups(keyword: String): PagingSource<Int, SearchedGroupEntity> {
    // keyword is matched by exact equality, not as a prefix. id breaks ties in timestamp: for
    // example, rows with ids 4 and 9 at timestamp 10 come out 4 then 9, so offset pages stay
    // stable.
    val _sql: String = "SELECT * FROM searched_group WHERE keyword = ? ORDER BY timestamp ASC, id ASC"
    // This binder keeps the keyword, and the paging source reuses it for its count query and for
    // every page query.
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sql) { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, keyword)
    }
    // The paging source is invalidated when searched_group changes, for example after upsertGroups
    // or clearForKeyword.
    return object : LimitOffsetPagingSource<SearchedGroupEntity>(_rawQuery, __db, "searched_group") {
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
          List<SearchedGroupEntity> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          // Column indexes are resolved once per page, before the row loop, and a missing column
          // throws.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
          val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
          val _columnIndexOfRelation: Int = getColumnIndexOrThrow(_stmt, "relation")
          val _columnIndexOfKeyword: Int = getColumnIndexOrThrow(_stmt, "keyword")
          val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
          val _result: MutableList<SearchedGroupEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: SearchedGroupEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpCode: String
            _tmpCode = _stmt.getText(_columnIndexOfCode)
            val _tmpAvatarUrl: String
            _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
            val _tmpRelation: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfRelation).toInt()
            // Any nonzero value reads as true, so 1 gives true and 0 gives false.
            _tmpRelation = _tmp != 0
            val _tmpKeyword: String
            _tmpKeyword = _stmt.getText(_columnIndexOfKeyword)
            val _tmpTimestamp: Long
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
            _item = SearchedGroupEntity(_tmpId,_tmpName,_tmpCode,_tmpAvatarUrl,_tmpRelation,_tmpKeyword,_tmpTimestamp)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
  }

  /**
   * Deletes only the rows cached under this keyword; rows for other keywords stay.
   */
  public override suspend fun clearForKeyword(keyword: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM searched_group WHERE keyword = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, keyword)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun getTotalCount(keyword: String): Int =
      performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT COUNT(*) FROM searched_group WHERE keyword = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, keyword)
      val _result: Int
      // COUNT(*) yields one row even for an unknown keyword, which gives 0 through that row rather
      // than through the else branch.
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
  }

  public override suspend fun updateStatus(groupId: Long, status: Boolean): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("UPDATE searched_group SET relation = ? WHERE id = ?")
    try {
      var _argIndex: Int = 1
      // The flag is mapped the same way as in the adapters: true becomes 1 and false becomes 0.
      val _tmp: Int = if (status) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, groupId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No type converters are needed, because the one Boolean column is converted by hand above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
