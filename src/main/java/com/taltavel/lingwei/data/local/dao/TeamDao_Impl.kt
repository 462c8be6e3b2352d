/*
 * Gives Room access to the teams table, which holds team members. The init block builds an upsert
 * adapter that inserts each member. When the userId already exists, the adapter rewrites the row
 * through an update keyed by userId. upserts applies this adapter to a list inside one write
 * transaction. lastBindTime reads the largest bindTime in a read-only call, and pageData returns a
 * paging source over members of a single depth that reloads when teams changes.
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
import com.taltavel.lingwei.data.local.entity.TeamEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class TeamDao_Impl(
  __db: RoomDatabase,
) : TeamDao {
  /**
   * Database passed to the constructor; all reads and writes below go through it.
   */
  private val __db: RoomDatabase

  /**
   * Created once in init and shared by every upserts call.
   */
  private val __upsertAdapterOfTeamEntity: EntityUpsertAdapter<TeamEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfTeamEntity = EntityUpsertAdapter<TeamEntity>(object :
        EntityInsertAdapter<TeamEntity>() {
          protected override fun createQuery(): String =
              "INSERT INTO `teams` (`userId`,`avatarUrl`,`nickname`,`code`,`depth`,`bindTime`) VALUES (?,?,?,?,?,?)"

          protected override fun bind(statement: SQLiteStatement, entity: TeamEntity) {
            statement.bindLong(1, entity.userId)
            statement.bindText(2, entity.avatarUrl)
            statement.bindText(3, entity.nickname)
            statement.bindText(4, entity.code)
            // depth is an Int in the entity but is written through bindLong; pageData narrows it
            // back with toInt.
            statement.bindLong(5, entity.depth.toLong())
            statement.bindLong(6, entity.bindTime)
          }
        }, object : EntityDeleteOrUpdateAdapter<TeamEntity>() {
          protected override fun createQuery(): String =
              "UPDATE `teams` SET `userId` = ?,`avatarUrl` = ?,`nickname` = ?,`code` = ?,`depth` = ?,`bindTime` = ? WHERE `userId` = ?"

          protected override fun bind(statement: SQLiteStatement, entity: TeamEntity) {
            statement.bindLong(1, entity.userId)
            statement.bindText(2, entity.avatarUrl)
            statement.bindText(3, entity.nickname)
            statement.bindText(4, entity.code)
            statement.bindLong(5, entity.depth.toLong())
            statement.bindLong(6, entity.bindTime)
            // The seventh placeholder is the WHERE userId, so the existing row with that id is
            // overwritten; e.g. userId 7 is bound at both index 1 and index 7.
            statement.bindLong(7, entity.userId)
          }
        })
  }

  public override fun upserts(teams: List<TeamEntity>) {
    // Writable and inside a transaction, so every member in the list is upserted as one unit.
    performBlocking(__db, false, true) { _connection ->
      __upsertAdapterOfTeamEntity.upsert(_connection, teams)
    }
  }

  public override fun lastBindTime(): Long? {
    val _sql: String = "SELECT MAX(bindTime) FROM teams"
    // Read-only and outside a transaction.
    return performBlocking(__db, true, false) { _connection ->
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

  public override fun pageData(depth: Int): PagingSource<Int, TeamEntity> {
    val _sql: String = "SELECT * FROM teams WHERE depth = ?"
    // depth fills the single placeholder; e.g. depth 2 selects only rows whose depth column equals
    // 2.
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sql) { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, depth.toLong())
    }
    // The query has no ORDER BY, so LIMIT and OFFSET cut pages from SQLite's own row order; the
    // table name "teams" makes the source invalidate whenever that table changes.
    return object : LimitOffsetPagingSource<TeamEntity>(_rawQuery, __db, "teams") {
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
          List<TeamEntity> {
        // Read-only; limitOffsetQuery is the depth query with this page's LIMIT and OFFSET added,
        // and its binding function binds depth along with the page bounds before stepping.
        return performSuspending(__db, true, false) { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
          limitOffsetQuery.getBindingFunction().invoke(_stmt)
          try {
            // Indexes are resolved by column name from the SELECT * result, and the lookup throws
            // if a column is absent.
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt,
                "userId")
            val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt,
                "avatarUrl")
            val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt,
                "nickname")
            val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
            val _columnIndexOfDepth: Int = getColumnIndexOrThrow(_stmt, "depth")
            val _columnIndexOfBindTime: Int = getColumnIndexOrThrow(_stmt,
                "bindTime")
            val _result: MutableList<TeamEntity> = mutableListOf()
            while (_stmt.step()) {
              val _item: TeamEntity
              val _tmpUserId: Long
              _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
              val _tmpAvatarUrl: String
              _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
              val _tmpNickname: String
              _tmpNickname = _stmt.getText(_columnIndexOfNickname)
              val _tmpCode: String
              _tmpCode = _stmt.getText(_columnIndexOfCode)
              val _tmpDepth: Int
              // Stored as a 64-bit integer and narrowed to Int to match the entity field.
              _tmpDepth = _stmt.getLong(_columnIndexOfDepth).toInt()
              val _tmpBindTime: Long
              _tmpBindTime = _stmt.getLong(_columnIndexOfBindTime)
              _item = TeamEntity(_tmpUserId,_tmpAvatarUrl,_tmpNickname,_tmpCode,_tmpDepth,_tmpBindTime)
              _result.add(_item)
            }
            _result
          } finally {
            // Closed in finally so the statement is released even if reading a row throws.
            _stmt.close()
          }
        }
      }
    }
  }

  public companion object {
    /**
     * Empty because every column maps directly to Long, Int or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
