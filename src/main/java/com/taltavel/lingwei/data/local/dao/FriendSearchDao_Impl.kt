/*
 * Caches friend search results in the searched_friend table, grouped by the keyword that produced
 * them, and reads them back as pages, a count, or a per-keyword delete. One upsert adapter holds
 * an INSERT and an UPDATE-by-id that bind the same eight columns in the same order, with the
 * relation enum written as its constant name and isSelf as 0 or 1. The paged reader reverses those
 * conversions through the two private mapping functions, so every FriendRelationType constant has
 * to appear in both. Each query prepares its statement on the connection handed over by
 * performSuspending or performBlocking and closes it in a finally block.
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

import com.taltavel.lingwei.data.local.entity.FriendRelationType
import com.taltavel.lingwei.data.local.entity.SearchedFriendEntity

import kotlin.reflect.KClass

/**
 * Keeps the database from the constructor and builds the upsert adapter once in init, so every
 * upsertFriends call reuses the same two SQL statements.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_CAST", "LocalVariableName")
public class FriendSearchDao_Impl(
  __db: RoomDatabase,
) : FriendSearchDao {
  private val __db: RoomDatabase
  /**
   * Tries the INSERT first; when it fails on a unique constraint such as the id primary key, the
   * adapter runs the UPDATE instead, so a row with an existing id is overwritten column by column.
   */
  private val __upsertAdapterOfSearchedFriendEntity: EntityUpsertAdapter<SearchedFriendEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfSearchedFriendEntity = EntityUpsertAdapter<SearchedFriendEntity>(object
        : EntityInsertAdapter<SearchedFriendEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `searched_friend` (`id`,`nickname`,`avatarUrl`,`code`,`keyword`,`friendRelation`,`timestamp`,`isSelf`) VALUES (?,?,?,?,?,?,?,?)"

      // Placeholders 1 to 8 follow the column list in createQuery, so reordering one side without
      // the other writes values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: SearchedFriendEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nickname)
        statement.bindText(3, entity.avatarUrl)
        statement.bindText(4, entity.code)
        statement.bindText(5, entity.keyword)
        // The enum is stored as its constant name, for example ADDED becomes the text "ADDED", and
        // __stringToFriendRelationType turns it back on read.
        statement.bindText(6, __friendRelationTypeToString(entity.friendRelation))
        statement.bindLong(7, entity.timestamp)
        // SQLite has no boolean column, so true is stored as 1 and false as 0; the reader treats
        // any non-zero value as true.
        val _tmp: Int = if (entity.isSelf) 1 else 0
        statement.bindLong(8, _tmp.toLong())
      }
    }
    , object : EntityDeleteOrUpdateAdapter<SearchedFriendEntity>() {
      // The UPDATE also rewrites id, binding the same value to the SET and WHERE positions, so the
      // row keeps its key.
      protected override fun createQuery(): String =
          "UPDATE `searched_friend` SET `id` = ?,`nickname` = ?,`avatarUrl` = ?,`code` = ?,`keyword` = ?,`friendRelation` = ?,`timestamp` = ?,`isSelf` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SearchedFriendEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nickname)
        statement.bindText(3, entity.avatarUrl)
        statement.bindText(4, entity.code)
        statement.bindText(5, entity.keyword)
        statement.bindText(6, __friendRelationTypeToString(entity.friendRelation))
        statement.bindLong(7, entity.timestamp)
        val _tmp: Int = if (entity.isSelf) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        // Position 9 is the WHERE id and matches the id bound at position 1, which targets the row
        // the failed INSERT collided with.
        statement.bindLong(9, entity.id)
      }
    }
    )
  }

  /**
   * Runs suspended in a write transaction (not read-only, in a transaction), so the whole list is
   * upserted together and an exception part way rolls back the earlier rows.
   */
  public override suspend fun upsertFriends(friends: List<SearchedFriendEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfSearchedFriendEntity.upsert(_connection, friends)
  }

  /**
   * LimitOffsetPagingSource wraps this query with LIMIT and OFFSET for each page and invalidates
   * itself when searched_friend changes, so an upsert, clear or status update makes the pager
   * reload.
   */
  public override fun searchFriends(keyword: String): PagingSource<Int, SearchedFriendEntity> {
    // Only rows cached under this very keyword match. Ordering by id keeps LIMIT/OFFSET pages
    // stable between loads.
    val _sql: String = "SELECT * FROM searched_friend WHERE keyword = ? ORDER BY id ASC"
    // The binding lambda runs whenever a page or count query is prepared, so keyword is bound
    // again for each LIMIT/OFFSET variant.
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sql) { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, keyword)
    }
    return object : LimitOffsetPagingSource<SearchedFriendEntity>(_rawQuery, __db, "searched_friend") {
      /**
       * Loads one page in a read-only, non-transactional call: prepares the wrapped SQL, applies
       * the keyword binding, then maps every returned row into an entity.
       */
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
          List<SearchedFriendEntity> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          // Columns are looked up by name once per page rather than per row; getColumnIndexOrThrow
          // throws if a column is missing from the result.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
          val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
          val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
          val _columnIndexOfKeyword: Int = getColumnIndexOrThrow(_stmt, "keyword")
          val _columnIndexOfFriendRelation: Int = getColumnIndexOrThrow(_stmt, "friendRelation")
          val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
          val _columnIndexOfIsSelf: Int = getColumnIndexOrThrow(_stmt, "isSelf")
          val _result: MutableList<SearchedFriendEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: SearchedFriendEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpNickname: String
            _tmpNickname = _stmt.getText(_columnIndexOfNickname)
            val _tmpAvatarUrl: String
            _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
            val _tmpCode: String
            _tmpCode = _stmt.getText(_columnIndexOfCode)
            val _tmpKeyword: String
            _tmpKeyword = _stmt.getText(_columnIndexOfKeyword)
            val _tmpFriendRelation: FriendRelationType
            // Throws IllegalArgumentException if the stored text is not one of the four names,
            // which fails the whole page load.
            _tmpFriendRelation = __stringToFriendRelationType(_stmt.getText(_columnIndexOfFriendRelation))
            val _tmpTimestamp: Long
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
            val _tmpIsSelf: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsSelf).toInt()
            _tmpIsSelf = _tmp != 0
            // Arguments are positional and must follow the parameter order of
            // SearchedFriendEntity.
            _item = SearchedFriendEntity(_tmpId,_tmpNickname,_tmpAvatarUrl,_tmpCode,_tmpKeyword,_tmpFriendRelation,_tmpTimestamp,_tmpIsSelf)
            _result.add(_item)
          }
          _result
        } finally {
          // Closing in finally releases the statement even when a column lookup or the enum
          // conversion throws.
          _stmt.close()
        }
      }
    }
  }

  /**
   * Read-only and outside a transaction. COUNT(*) returns one row even for an unmatched keyword,
   * so that case yields 0 from the count itself and the else branch only covers a step that
   * produces no row.
   */
  public override suspend fun getTotalCount(keyword: String): Int =
      performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT COUNT(*) FROM searched_friend WHERE keyword = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, keyword)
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
  }

  /**
   * Deletes only rows cached under this exact keyword, leaving other searches intact; one step()
   * runs the DELETE, and the paging source for that keyword then reloads empty.
   */
  public override suspend fun clearForKeyword(keyword: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM searched_friend WHERE keyword = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, keyword)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Unlike the other writes this blocks the calling thread. It changes only friendRelation and
   * matches by id alone, so the user's row is updated under every keyword it was cached with; an
   * id with no row changes nothing and raises no error.
   */
  public override fun upsertStatus(userId: Long, type: FriendRelationType): Unit =
      performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("UPDATE searched_friend SET friendRelation = ? WHERE id = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, __friendRelationTypeToString(type))
      _argIndex = 2
      _stmt.bindLong(_argIndex, userId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * An exhaustive when, so a new FriendRelationType constant stops compilation here until it is
   * mapped, and __stringToFriendRelationType needs a matching branch too.
   */
  private fun __friendRelationTypeToString(_value: FriendRelationType): String = when (_value) {
    FriendRelationType.CAN_BE_ADDED -> "CAN_BE_ADDED"
    FriendRelationType.REQUESTED -> "REQUESTED"
    FriendRelationType.ADDED -> "ADDED"
    FriendRelationType.PENDING_APPROVAL -> "PENDING_APPROVAL"
  }

  /**
   * Matching is exact and case-sensitive, so "added" throws IllegalArgumentException like any
   * other unknown text.
   */
  private fun __stringToFriendRelationType(_value: String): FriendRelationType = when (_value) {
    "CAN_BE_ADDED" -> FriendRelationType.CAN_BE_ADDED
    "REQUESTED" -> FriendRelationType.REQUESTED
    "ADDED" -> FriendRelationType.ADDED
    "PENDING_APPROVAL" -> FriendRelationType.PENDING_APPROVAL
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Returns an empty list because both enum columns are converted by the private functions
     * above, not by converter classes.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
