/*
 * Room DAO over the friend_applys rows. Writes go either through one upsert adapter or through
 * single statements, each inside a write transaction. Reads come back as a paged source, as flows
 * that run again whenever friend_applys changes, or as one blocking query. __readFriendApplyEntity
 * turns each row into a FriendApplyEntity, so its column names must match the INSERT and UPDATE
 * lists. The constructor builds the adapter once, and each query method then borrows a connection
 * from the shared database.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.taltavel.lingwei.data.local.entity.FriendApplyEntity

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

/**
 * FriendApplyDao over the `friend_applys` table that AppDatabase_Impl creates.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_CAST", "LocalVariableName")
public class FriendApplyDao_Impl(
  __db: RoomDatabase,
) : FriendApplyDao {
  private val __db: RoomDatabase
  private val __upsertAdapterOfFriendApplyEntity: EntityUpsertAdapter<FriendApplyEntity>
  init {
    this.__db = __db
    // The upsert adapter runs the INSERT first. When the row's primary key already exists, it runs
    // the UPDATE instead, so one call covers both new and known ids.
    this.__upsertAdapterOfFriendApplyEntity = EntityUpsertAdapter<FriendApplyEntity>(object
        : EntityInsertAdapter<FriendApplyEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `friend_applys` (`id`,`userId`,`nickname`,`avatarUrl`,`code`,`message`,`status`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Bind indexes follow the column order in the INSERT text, and the Int status is widened to
      // Long for SQLite.
      protected override fun bind(statement: SQLiteStatement, entity: FriendApplyEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.userId)
        statement.bindText(3, entity.nickname)
        statement.bindText(4, entity.avatarUrl)
        statement.bindText(5, entity.code)
        statement.bindText(6, entity.message)
        statement.bindLong(7, entity.status.toLong())
        statement.bindLong(8, entity.createTime)
        statement.bindLong(9, entity.updateTime)
      }
    }
    , object : EntityDeleteOrUpdateAdapter<FriendApplyEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `friend_applys` SET `id` = ?,`userId` = ?,`nickname` = ?,`avatarUrl` = ?,`code` = ?,`message` = ?,`status` = ?,`createTime` = ?,`updateTime` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FriendApplyEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.userId)
        statement.bindText(3, entity.nickname)
        statement.bindText(4, entity.avatarUrl)
        statement.bindText(5, entity.code)
        statement.bindText(6, entity.message)
        statement.bindLong(7, entity.status.toLong())
        statement.bindLong(8, entity.createTime)
        statement.bindLong(9, entity.updateTime)
        // The tenth parameter feeds WHERE, so the row is matched by the entity's own id, and SET
        // id = ? writes the same value back.
        statement.bindLong(10, entity.id)
      }
    }
    )
  }

  /**
   * Runs in a write transaction (read-only false, transaction true), so the insert-or-update pair
   * commits as one unit before observers of friend_applys are notified.
   */
  public override suspend fun upsert(entity: FriendApplyEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfFriendApplyEntity.upsert(_connection, entity)
  }

  /**
   * The whole list is upserted in one transaction, so an exception on any entity rolls back the
   * rows written before it.
   */
  public override suspend fun upserts(entities: List<FriendApplyEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfFriendApplyEntity.upsert(_connection, entities)
  }

  /**
   * Removes every row. Open paging sources and flows over friend_applys are invalidated and
   * reload; for example, countPending then emits 0.
   */
  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM friend_applys")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override fun friendApplys(): PagingSource<Int, FriendApplyEntity> {
    // id breaks ties in updateTime. For example, rows with ids 7 and 3 that share updateTime 500
    // come out 7 then 3, so consecutive offset pages neither repeat nor skip a row.
    val _sql: String = "SELECT * FROM friend_applys ORDER BY updateTime DESC,id DESC"
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sql)
    // The paging source counts the rows and loads pages with LIMIT/OFFSET. When friend_applys
    // changes it is invalidated, and the pager asks for a new one.
    return object : LimitOffsetPagingSource<FriendApplyEntity>(_rawQuery, __db, "friend_applys") {
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
          List<FriendApplyEntity> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        // The page query's binding function is applied before stepping; the wrapped query itself
        // has no arguments.
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          val _result: MutableList<FriendApplyEntity> = mutableListOf()
          // An empty page leaves the loop at once and returns an empty list.
          while (_stmt.step()) {
            _result.add(__readFriendApplyEntity(_stmt))
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
  }

  /**
   * Blocks the calling thread until the write commits. An id that matches no row changes nothing
   * and raises no error.
   */
  public override fun updateStatus(id: Long, status: Int): Unit =
      performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("UPDATE friend_applys SET status = ? WHERE id = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, status.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override fun countPending(status: Int): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM friend_applys WHERE status = ?"
    // createFlow runs the block once at collection, then again after each change to friend_applys,
    // including changes to rows whose status differs.
    return createFlow(__db, false, arrayOf("friend_applys")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, status.toLong())
        val _result: Int
        // COUNT(*) returns one row even when nothing matches, so the 0 branch only covers a step
        // that yields no row at all.
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A blocking, read-only query outside a transaction.
   */
  public override fun getMaxUpdateTime(): Long? = performBlocking(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT MAX(updateTime) FROM friend_applys")
    try {
      val _result: Long?
      // MAX over an empty table yields one row holding NULL.
      if (_stmt.step() && !_stmt.isNull(0)) {
        _result = _stmt.getLong(0)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun observeLocalFriendApply(userId: Long): Flow<FriendApplyEntity?> {
    val _sql: String = "SELECT * FROM friend_applys WHERE userId = ? LIMIT 1"
    // Emits null while no row has this userId. Because invalidation works per table, it also
    // re-emits after writes to other users' rows.
    return createFlow(__db, false, arrayOf("friend_applys")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _result: FriendApplyEntity?
        if (_stmt.step()) {
          _result = __readFriendApplyEntity(_stmt)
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
   * Column indexes are looked up by name on each call, and a column missing from the result
   * throws; SELECT * supplies all nine.
   */
  private fun __readFriendApplyEntity(_stmt: SQLiteStatement): FriendApplyEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
    val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
    val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
    val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
    val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
    val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
    val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
    return FriendApplyEntity(_stmt.getLong(_columnIndexOfId), _stmt.getLong(_columnIndexOfUserId),
        _stmt.getText(_columnIndexOfNickname), _stmt.getText(_columnIndexOfAvatarUrl),
        _stmt.getText(_columnIndexOfCode), _stmt.getText(_columnIndexOfMessage),
        _stmt.getLong(_columnIndexOfStatus).toInt(), _stmt.getLong(_columnIndexOfCreateTime),
        _stmt.getLong(_columnIndexOfUpdateTime))
  }

  public companion object {
    /**
     * No type converters are needed: status and the times are stored as plain integers and the
     * rest as text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
