/*
 * Stores and pages cached user search results in the ping_user_search table through Room. The
 * constructor builds one upsert adapter. That adapter first tries its insert statement and falls
 * back to its update statement, keyed by id, when the row already exists. insertOrUpdates runs the
 * adapter for a whole list in one write transaction. pagePingPingCoupon returns a paging source
 * that reads rows in id order one page at a time. deleted empties the table, and the paging source
 * reloads when that table changes.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import com.taltavel.lingwei.data.local.entity.PingUserSearchEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class PingUserSearchDao_Impl(
  __db: RoomDatabase,
) : PingUserSearchDao {
  /**
   * Database passed to the constructor; every query and transaction below runs on it.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertOrUpdates call.
   */
  private val __upsertAdapterOfPingUserSearchEntity: EntityUpsertAdapter<PingUserSearchEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfPingUserSearchEntity = EntityUpsertAdapter<PingUserSearchEntity>(object
        : EntityInsertAdapter<PingUserSearchEntity>() {
          // Five placeholders in this column order; bind below must fill indexes 1 to 5 to match.
          protected override fun createQuery(): String =
              "INSERT INTO `ping_user_search` (`id`,`code`,`nickname`,`remarkName`,`avatar`) VALUES (?,?,?,?,?)"

          protected override fun bind(statement: SQLiteStatement, entity: PingUserSearchEntity) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.code)
            statement.bindText(3, entity.nickname)
            val _tmpRemarkName: String? = entity.remarkName
            // remarkName is the only nullable column, so a null value is bound as SQL NULL rather
            // than as text.
            if (_tmpRemarkName == null) {
              statement.bindNull(4)
            } else {
              statement.bindText(4, _tmpRemarkName)
            }
            statement.bindText(5, entity.avatar)
          }
        }, object : EntityDeleteOrUpdateAdapter<PingUserSearchEntity>() {
          // Used by the upsert when inserting hits an existing id; the matching row has all of its
          // columns rewritten in place.
          protected override fun createQuery(): String =
              "UPDATE `ping_user_search` SET `id` = ?,`code` = ?,`nickname` = ?,`remarkName` = ?,`avatar` = ? WHERE `id` = ?"

          protected override fun bind(statement: SQLiteStatement, entity: PingUserSearchEntity) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.code)
            statement.bindText(3, entity.nickname)
            val _tmpRemarkName: String? = entity.remarkName
            if (_tmpRemarkName == null) {
              statement.bindNull(4)
            } else {
              statement.bindText(4, _tmpRemarkName)
            }
            statement.bindText(5, entity.avatar)
            // The sixth placeholder is the WHERE id, so the update targets the row with that id;
            // e.g. an entity with id 42 binds 42 at both index 1 and index 6.
            statement.bindLong(6, entity.id)
          }
        })
  }

  public override fun insertOrUpdates(map: List<PingUserSearchEntity>) {
    // Runs writable (read-only false) inside a transaction (true), so the whole list is upserted
    // as one unit; an empty list writes nothing.
    performBlocking(__db, false, true) { _connection ->
      __upsertAdapterOfPingUserSearchEntity.upsert(_connection, map)
    }
  }

  public override fun pagePingPingCoupon(): PagingSource<Int, PingUserSearchEntity> {
    // The fixed id order keeps limit/offset pages stable, so adjacent pages neither overlap nor
    // skip rows while the table is unchanged.
    val _sql: String = "SELECT * FROM ping_user_search ORDER BY id asc"
    val _statement: RoomRawQuery = RoomRawQuery(_sql)
    // Passing the table name makes the source invalidate when ping_user_search changes, e.g. after
    // insertOrUpdates or deleted.
    return object : LimitOffsetPagingSource<PingUserSearchEntity>(_statement, __db,
        "ping_user_search") {
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
          List<PingUserSearchEntity> {
        // Read-only and outside a transaction; limitOffsetQuery already carries this page's LIMIT
        // and OFFSET, and its binding function fills them before stepping.
        return performSuspending(__db, true, false) { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
          limitOffsetQuery.getBindingFunction().invoke(_stmt)
          try {
            // Columns are found by name in the SELECT * result, and a missing column throws
            // instead of reading a wrong index.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
            val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt,
                "nickname")
            val _columnIndexOfRemarkName: Int = getColumnIndexOrThrow(_stmt,
                "remarkName")
            val _columnIndexOfAvatar: Int = getColumnIndexOrThrow(_stmt,
                "avatar")
            val _result: MutableList<PingUserSearchEntity> = mutableListOf()
            while (_stmt.step()) {
              val _item: PingUserSearchEntity
              val _tmpId: Long
              _tmpId = _stmt.getLong(_columnIndexOfId)
              val _tmpCode: String
              _tmpCode = _stmt.getText(_columnIndexOfCode)
              val _tmpNickname: String
              _tmpNickname = _stmt.getText(_columnIndexOfNickname)
              val _tmpRemarkName: String?
              if (_stmt.isNull(_columnIndexOfRemarkName)) {
                _tmpRemarkName = null
              } else {
                _tmpRemarkName = _stmt.getText(_columnIndexOfRemarkName)
              }
              val _tmpAvatar: String
              _tmpAvatar = _stmt.getText(_columnIndexOfAvatar)
              _item = PingUserSearchEntity(_tmpId,_tmpCode,_tmpNickname,_tmpRemarkName,_tmpAvatar)
              _result.add(_item)
            }
            _result
          } finally {
            // Closed in finally so the statement is released even when a lookup or read throws.
            _stmt.close()
          }
        }
      }
    }
  }

  public override fun deleted() {
    // Runs as a write transaction, so the delete is applied as one step.
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM ping_user_search"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed because every column maps directly to Long or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
