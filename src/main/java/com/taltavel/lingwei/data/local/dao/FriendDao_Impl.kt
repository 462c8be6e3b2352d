/*
 * Stores and reads FriendEntity rows in the SQLite table `friends` through a RoomDatabase, mapping
 * twelve columns to the entity's fields and back. Whole entities are written by one upsert adapter
 * built in init, while clearAll and the two flag setters run their own DELETE or UPDATE. Every
 * read prepares a statement, binds arguments by 1-based index, finds columns by name, steps
 * through the rows and closes the statement in finally. Some calls block the caller and others
 * suspend, while Flow methods re-run their query whenever `friends` changes and the paging source
 * loads it in slices. Booleans are stored as 0 or 1, and a null remark or avatarUrl as SQL NULL.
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
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.taltavel.lingwei.data.local.entity.FriendEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements FriendDao over the given database. Its only state is the database reference and the
 * upsert adapter, both set once in init and shared by every call.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FriendDao_Impl(
  __db: RoomDatabase,
) : FriendDao {
  /**
   * Database that every method opens its connection from. It is also handed to the paging source
   * and to createFlow so they can track changes to `friends`.
   */
  private val __db: RoomDatabase

  /**
   * Shared by insertAll and upsert, so both follow the same insert-then-update rule and the same
   * column binding.
   */
  private val __upsertAdapterOfFriendEntity: EntityUpsertAdapter<FriendEntity>
  init {
    this.__db = __db
    // The adapter first runs the INSERT below for an entity. If that insert fails on a unique
    // constraint, it runs the UPDATE instead, so an existing userId is overwritten rather than
    // duplicated or rejected.
    this.__upsertAdapterOfFriendEntity = EntityUpsertAdapter<FriendEntity>(object :
        EntityInsertAdapter<FriendEntity>() {
      // Plain INSERT with twelve placeholders. Their positions must match the bind indices 1 to 12
      // below, so adding or reordering a column means changing both.
      protected override fun createQuery(): String =
          "INSERT INTO `friends` (`userId`,`code`,`nickname`,`remark`,`avatarUrl`,`version`,`isTop`,`isDisturb`,`status`,`originalName`,`pinyinFull`,`pinyinInitial`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds one entity into the INSERT. For example, isTop = true with isDisturb = false binds 1
      // at index 7 and 0 at index 8.
      protected override fun bind(statement: SQLiteStatement, entity: FriendEntity) {
        statement.bindLong(1, entity.userId)
        statement.bindText(2, entity.code)
        statement.bindText(3, entity.nickname)
        // Nullable text needs an explicit bindNull, because bindText takes only a non-null String.
        // The same holds for avatarUrl at index 5.
        val _tmpRemark: String? = entity.remark
        if (_tmpRemark == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpRemark)
        }
        val _tmpAvatarUrl: String? = entity.avatarUrl
        if (_tmpAvatarUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpAvatarUrl)
        }
        statement.bindLong(6, entity.version)
        val _tmp: Int = if (entity.isTop) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isDisturb) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        // status is an Int field, but SQLite integers bind as Long. It is widened here and
        // narrowed again with toInt() when read.
        statement.bindLong(9, entity.status.toLong())
        statement.bindText(10, entity.originalName)
        statement.bindText(11, entity.pinyinFull)
        statement.bindText(12, entity.pinyinInitial)
      }
    }, object : EntityDeleteOrUpdateAdapter<FriendEntity>() {
      // Fallback statement for a conflicting insert. Every column is rewritten, including userId,
      // and the row is chosen by a thirteenth placeholder in the WHERE clause.
      protected override fun createQuery(): String =
          "UPDATE `friends` SET `userId` = ?,`code` = ?,`nickname` = ?,`remark` = ?,`avatarUrl` = ?,`version` = ?,`isTop` = ?,`isDisturb` = ?,`status` = ?,`originalName` = ?,`pinyinFull` = ?,`pinyinInitial` = ? WHERE `userId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FriendEntity) {
        statement.bindLong(1, entity.userId)
        statement.bindText(2, entity.code)
        statement.bindText(3, entity.nickname)
        val _tmpRemark: String? = entity.remark
        if (_tmpRemark == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpRemark)
        }
        val _tmpAvatarUrl: String? = entity.avatarUrl
        if (_tmpAvatarUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpAvatarUrl)
        }
        statement.bindLong(6, entity.version)
        val _tmp: Int = if (entity.isTop) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isDisturb) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        statement.bindLong(9, entity.status.toLong())
        statement.bindText(10, entity.originalName)
        statement.bindText(11, entity.pinyinFull)
        statement.bindText(12, entity.pinyinInitial)
        // The WHERE key reuses the entity's own userId, so the update hits the row whose insert
        // just conflicted. Writing userId to itself leaves the key unchanged.
        statement.bindLong(13, entity.userId)
      }
    })
  }

  /**
   * Upserts the whole list inside one write transaction, so if one entity fails, none of them are
   * stored. An empty list writes nothing. A userId repeated in the list ends up with the values of
   * its last occurrence, since each later upsert overwrites the earlier one.
   */
  public override suspend fun insertAll(friends: List<FriendEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfFriendEntity.upsert(_connection, friends)
  }

  /**
   * Same upsert for a single entity, but it blocks the calling thread until the write transaction
   * finishes.
   */
  public override fun upsert(friend: FriendEntity) {
    performBlocking(__db, false, true) { _connection ->
      __upsertAdapterOfFriendEntity.upsert(_connection, friend)
    }
  }

  /**
   * Loads every friend whose userId is in ids. The query has no ORDER BY, so rows do not come back
   * in the order of ids.
   */
  public override fun getFriendsByIds(ids: List<Long>): List<FriendEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM friends WHERE userId in (")
    val _inputSize: Int = ids.size
    // For ids = [7, 9] this yields SELECT * FROM friends WHERE userId in (?,?). An id repeated in
    // the list gets its own placeholder, but the matching row still comes back once.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    // Built outside the connection block, since the text depends only on ids.size and not on the
    // connection.
    val _sql: String = _stringBuilder.toString()
    // Runs read-only and without a transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are 1-based, so the first id binds at 1 and the nth id at n, in list order.
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // Column positions are looked up once by name before the loop. A missing column throws
        // here instead of reading the wrong field later.
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
        val _columnIndexOfIsDisturb: Int = getColumnIndexOrThrow(_stmt, "isDisturb")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfOriginalName: Int = getColumnIndexOrThrow(_stmt, "originalName")
        val _columnIndexOfPinyinFull: Int = getColumnIndexOrThrow(_stmt, "pinyinFull")
        val _columnIndexOfPinyinInitial: Int = getColumnIndexOrThrow(_stmt, "pinyinInitial")
        val _result: MutableList<FriendEntity> = mutableListOf()
        // step() advances one row and returns false after the last, so no match yields an empty
        // list rather than null.
        while (_stmt.step()) {
          val _item_1: FriendEntity
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpNickname: String
          _tmpNickname = _stmt.getText(_columnIndexOfNickname)
          // remark may be NULL, so isNull is checked first and getText is only called for a stored
          // value.
          val _tmpRemark: String?
          if (_stmt.isNull(_columnIndexOfRemark)) {
            _tmpRemark = null
          } else {
            _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          }
          val _tmpAvatarUrl: String?
          if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
            _tmpAvatarUrl = null
          } else {
            _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          }
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsTop: Boolean
          val _tmp: Int
          // Read as Long and narrowed to Int. Any nonzero value counts as true, not just 1.
          _tmp = _stmt.getLong(_columnIndexOfIsTop).toInt()
          _tmpIsTop = _tmp != 0
          val _tmpIsDisturb: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDisturb).toInt()
          _tmpIsDisturb = _tmp_1 != 0
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpOriginalName: String
          _tmpOriginalName = _stmt.getText(_columnIndexOfOriginalName)
          val _tmpPinyinFull: String
          _tmpPinyinFull = _stmt.getText(_columnIndexOfPinyinFull)
          val _tmpPinyinInitial: String
          _tmpPinyinInitial = _stmt.getText(_columnIndexOfPinyinInitial)
          // Arguments are positional, so this order must follow FriendEntity's constructor
          // exactly. The same row mapping is repeated in every reader below and must be kept in
          // step with it.
          _item_1 = FriendEntity(_tmpUserId,_tmpCode,_tmpNickname,_tmpRemark,_tmpAvatarUrl,_tmpVersion,_tmpIsTop,_tmpIsDisturb,_tmpStatus,_tmpOriginalName,_tmpPinyinFull,_tmpPinyinInitial)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a new paging source per call, using the same descending userId order as
   * getLocalFriendAll. LimitOffsetPagingSource adds LIMIT and OFFSET for each page and watches
   * `friends`, invalidating itself when that table changes.
   */
  public override fun getPageFriends(): PagingSource<Int, FriendEntity> {
    val _rawQuery: RoomRawQuery = RoomRawQuery("SELECT * FROM friends ORDER BY userId DESC")
    return object : LimitOffsetPagingSource<FriendEntity>(_rawQuery, __db, "friends") {
      // Called once per page with the query already carrying that page's LIMIT and OFFSET. It maps
      // rows exactly like the other readers, inside a read-only call.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<FriendEntity> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        // Applies the paging source's own arguments to the statement. This must happen before the
        // first step so the page bounds are set.
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
          val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
          val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
          val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
          val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
          val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
          val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
          val _columnIndexOfIsDisturb: Int = getColumnIndexOrThrow(_stmt, "isDisturb")
          val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
          val _columnIndexOfOriginalName: Int = getColumnIndexOrThrow(_stmt, "originalName")
          val _columnIndexOfPinyinFull: Int = getColumnIndexOrThrow(_stmt, "pinyinFull")
          val _columnIndexOfPinyinInitial: Int = getColumnIndexOrThrow(_stmt, "pinyinInitial")
          val _result: MutableList<FriendEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: FriendEntity
            val _tmpUserId: Long
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
            val _tmpCode: String
            _tmpCode = _stmt.getText(_columnIndexOfCode)
            val _tmpNickname: String
            _tmpNickname = _stmt.getText(_columnIndexOfNickname)
            val _tmpRemark: String?
            if (_stmt.isNull(_columnIndexOfRemark)) {
              _tmpRemark = null
            } else {
              _tmpRemark = _stmt.getText(_columnIndexOfRemark)
            }
            val _tmpAvatarUrl: String?
            if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
              _tmpAvatarUrl = null
            } else {
              _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
            }
            val _tmpVersion: Long
            _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
            val _tmpIsTop: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsTop).toInt()
            _tmpIsTop = _tmp != 0
            val _tmpIsDisturb: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfIsDisturb).toInt()
            _tmpIsDisturb = _tmp_1 != 0
            val _tmpStatus: Int
            _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
            val _tmpOriginalName: String
            _tmpOriginalName = _stmt.getText(_columnIndexOfOriginalName)
            val _tmpPinyinFull: String
            _tmpPinyinFull = _stmt.getText(_columnIndexOfPinyinFull)
            val _tmpPinyinInitial: String
            _tmpPinyinInitial = _stmt.getText(_columnIndexOfPinyinInitial)
            _item = FriendEntity(_tmpUserId,_tmpCode,_tmpNickname,_tmpRemark,_tmpAvatarUrl,_tmpVersion,_tmpIsTop,_tmpIsDisturb,_tmpStatus,_tmpOriginalName,_tmpPinyinFull,_tmpPinyinInitial)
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
   * MAX over an empty table still returns one row whose value is NULL, so an empty table gives
   * null. Otherwise the highest stored version comes back, for example 42 when the versions stored
   * are 3, 17 and 42.
   */
  public override suspend fun getFriendLastVersion(): Long? = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT MAX(`version`) FROM friends")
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
        // Reached only if the statement produces no row at all, which is also mapped to null.
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * One-shot read of every friend, highest userId first, in the same order the paging source uses.
   */
  public override suspend fun getLocalFriendAll(): List<FriendEntity> = performSuspending(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM friends ORDER BY userId DESC")
    try {
      val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
      val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
      val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
      val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
      val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
      val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
      val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
      val _columnIndexOfIsDisturb: Int = getColumnIndexOrThrow(_stmt, "isDisturb")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfOriginalName: Int = getColumnIndexOrThrow(_stmt, "originalName")
      val _columnIndexOfPinyinFull: Int = getColumnIndexOrThrow(_stmt, "pinyinFull")
      val _columnIndexOfPinyinInitial: Int = getColumnIndexOrThrow(_stmt, "pinyinInitial")
      val _result: MutableList<FriendEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: FriendEntity
        val _tmpUserId: Long
        _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
        val _tmpCode: String
        _tmpCode = _stmt.getText(_columnIndexOfCode)
        val _tmpNickname: String
        _tmpNickname = _stmt.getText(_columnIndexOfNickname)
        val _tmpRemark: String?
        if (_stmt.isNull(_columnIndexOfRemark)) {
          _tmpRemark = null
        } else {
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
        }
        val _tmpAvatarUrl: String?
        if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null
        } else {
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
        }
        val _tmpVersion: Long
        _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
        val _tmpIsTop: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsTop).toInt()
        _tmpIsTop = _tmp != 0
        val _tmpIsDisturb: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsDisturb).toInt()
        _tmpIsDisturb = _tmp_1 != 0
        val _tmpStatus: Int
        _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
        val _tmpOriginalName: String
        _tmpOriginalName = _stmt.getText(_columnIndexOfOriginalName)
        val _tmpPinyinFull: String
        _tmpPinyinFull = _stmt.getText(_columnIndexOfPinyinFull)
        val _tmpPinyinInitial: String
        _tmpPinyinInitial = _stmt.getText(_columnIndexOfPinyinInitial)
        _item = FriendEntity(_tmpUserId,_tmpCode,_tmpNickname,_tmpRemark,_tmpAvatarUrl,_tmpVersion,_tmpIsTop,_tmpIsDisturb,_tmpStatus,_tmpOriginalName,_tmpPinyinFull,_tmpPinyinInitial)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Emits the friend with this userId, and the query re-runs after every change to `friends`,
   * including changes to other rows. If no row matches when the query runs, error() throws
   * IllegalStateException and the flow fails. Deleting the friend, or calling clearAll, while the
   * flow is collected therefore ends collection with that exception.
   */
  public override fun observeFriendByUserId(userId: Long): Flow<FriendEntity> {
    val _sql: String = "SELECT * FROM friends WHERE userId = ?"
    // false runs each query without a transaction. The table list names `friends` as the table
    // whose changes trigger a re-query.
    return createFlow(__db, false, arrayOf("friends")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
        val _columnIndexOfIsDisturb: Int = getColumnIndexOrThrow(_stmt, "isDisturb")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfOriginalName: Int = getColumnIndexOrThrow(_stmt, "originalName")
        val _columnIndexOfPinyinFull: Int = getColumnIndexOrThrow(_stmt, "pinyinFull")
        val _columnIndexOfPinyinInitial: Int = getColumnIndexOrThrow(_stmt, "pinyinInitial")
        val _result: FriendEntity
        // Only the first row is read; any further matching rows are ignored.
        if (_stmt.step()) {
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpNickname: String
          _tmpNickname = _stmt.getText(_columnIndexOfNickname)
          val _tmpRemark: String?
          if (_stmt.isNull(_columnIndexOfRemark)) {
            _tmpRemark = null
          } else {
            _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          }
          val _tmpAvatarUrl: String?
          if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
            _tmpAvatarUrl = null
          } else {
            _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          }
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsTop: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsTop).toInt()
          _tmpIsTop = _tmp != 0
          val _tmpIsDisturb: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDisturb).toInt()
          _tmpIsDisturb = _tmp_1 != 0
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpOriginalName: String
          _tmpOriginalName = _stmt.getText(_columnIndexOfOriginalName)
          val _tmpPinyinFull: String
          _tmpPinyinFull = _stmt.getText(_columnIndexOfPinyinFull)
          val _tmpPinyinInitial: String
          _tmpPinyinInitial = _stmt.getText(_columnIndexOfPinyinInitial)
          _result = FriendEntity(_tmpUserId,_tmpCode,_tmpNickname,_tmpRemark,_tmpAvatarUrl,_tmpVersion,_tmpIsTop,_tmpIsDisturb,_tmpStatus,_tmpOriginalName,_tmpPinyinFull,_tmpPinyinInitial)
        } else {
          // error() throws IllegalStateException with this message, which reaches whoever collects
          // the flow.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.taltavel.lingwei.`data`.local.entity.FriendEntity'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking single lookup. Unlike observeFriendByUserId, it returns null when no row matches
   * instead of throwing.
   */
  public override fun getFriend(userId: Long): FriendEntity? {
    val _sql: String = "SELECT * FROM friends WHERE userId = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
        val _columnIndexOfIsDisturb: Int = getColumnIndexOrThrow(_stmt, "isDisturb")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfOriginalName: Int = getColumnIndexOrThrow(_stmt, "originalName")
        val _columnIndexOfPinyinFull: Int = getColumnIndexOrThrow(_stmt, "pinyinFull")
        val _columnIndexOfPinyinInitial: Int = getColumnIndexOrThrow(_stmt, "pinyinInitial")
        val _result: FriendEntity?
        if (_stmt.step()) {
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpNickname: String
          _tmpNickname = _stmt.getText(_columnIndexOfNickname)
          val _tmpRemark: String?
          if (_stmt.isNull(_columnIndexOfRemark)) {
            _tmpRemark = null
          } else {
            _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          }
          val _tmpAvatarUrl: String?
          if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
            _tmpAvatarUrl = null
          } else {
            _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          }
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsTop: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsTop).toInt()
          _tmpIsTop = _tmp != 0
          val _tmpIsDisturb: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDisturb).toInt()
          _tmpIsDisturb = _tmp_1 != 0
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpOriginalName: String
          _tmpOriginalName = _stmt.getText(_columnIndexOfOriginalName)
          val _tmpPinyinFull: String
          _tmpPinyinFull = _stmt.getText(_columnIndexOfPinyinFull)
          val _tmpPinyinInitial: String
          _tmpPinyinInitial = _stmt.getText(_columnIndexOfPinyinInitial)
          _result = FriendEntity(_tmpUserId,_tmpCode,_tmpNickname,_tmpRemark,_tmpAvatarUrl,_tmpVersion,_tmpIsTop,_tmpIsDisturb,_tmpStatus,_tmpOriginalName,_tmpPinyinFull,_tmpPinyinInitial)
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
   * Keeps friends whose originalName contains keyword and lists names that begin with it first.
   * SQLite's LIKE ignores ASCII case, so for keyword "an", "Anna" ranks 0, "Dan" ranks 1 and "Bob"
   * is excluded. Rows with the same rank have no defined order.
   */
  public override fun searchFriend(keyword: String): Flow<List<FriendEntity>> {
    // The keyword is placed raw into LIKE patterns that use backslash as the escape character. A %
    // or _ in the keyword therefore acts as a wildcard unless the caller prefixes it with a
    // backslash. The doubled backslash in the Kotlin literal is a single backslash in the SQL.
    val _sql: String =
        "\n        SELECT * FROM friends WHERE originalName LIKE '%' || ? || '%' ESCAPE '\\'\n        ORDER BY CASE WHEN originalName LIKE ? || '%' ESCAPE '\\' THEN 0 ELSE 1 END\n    "
    return createFlow(__db, false, arrayOf("friends")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The same keyword fills both placeholders: index 1 for the contains filter and index 2
        // for the starts-with rank. An empty keyword matches every non-null name and ranks all of
        // them 0.
        _stmt.bindText(_argIndex, keyword)
        _argIndex = 2
        _stmt.bindText(_argIndex, keyword)
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
        val _columnIndexOfIsDisturb: Int = getColumnIndexOrThrow(_stmt, "isDisturb")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfOriginalName: Int = getColumnIndexOrThrow(_stmt, "originalName")
        val _columnIndexOfPinyinFull: Int = getColumnIndexOrThrow(_stmt, "pinyinFull")
        val _columnIndexOfPinyinInitial: Int = getColumnIndexOrThrow(_stmt, "pinyinInitial")
        val _result: MutableList<FriendEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FriendEntity
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpNickname: String
          _tmpNickname = _stmt.getText(_columnIndexOfNickname)
          val _tmpRemark: String?
          if (_stmt.isNull(_columnIndexOfRemark)) {
            _tmpRemark = null
          } else {
            _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          }
          val _tmpAvatarUrl: String?
          if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
            _tmpAvatarUrl = null
          } else {
            _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          }
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsTop: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsTop).toInt()
          _tmpIsTop = _tmp != 0
          val _tmpIsDisturb: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDisturb).toInt()
          _tmpIsDisturb = _tmp_1 != 0
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpOriginalName: String
          _tmpOriginalName = _stmt.getText(_columnIndexOfOriginalName)
          val _tmpPinyinFull: String
          _tmpPinyinFull = _stmt.getText(_columnIndexOfPinyinFull)
          val _tmpPinyinInitial: String
          _tmpPinyinInitial = _stmt.getText(_columnIndexOfPinyinInitial)
          _item = FriendEntity(_tmpUserId,_tmpCode,_tmpNickname,_tmpRemark,_tmpAvatarUrl,_tmpVersion,_tmpIsTop,_tmpIsDisturb,_tmpStatus,_tmpOriginalName,_tmpPinyinFull,_tmpPinyinInitial)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits every friend in no defined order, and re-emits the whole list after each change to
   * `friends`.
   */
  public override fun friendAll(): Flow<List<FriendEntity>> {
    val _sql: String = "SELECT * FROM friends"
    return createFlow(__db, false, arrayOf("friends")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
        val _columnIndexOfIsDisturb: Int = getColumnIndexOrThrow(_stmt, "isDisturb")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfOriginalName: Int = getColumnIndexOrThrow(_stmt, "originalName")
        val _columnIndexOfPinyinFull: Int = getColumnIndexOrThrow(_stmt, "pinyinFull")
        val _columnIndexOfPinyinInitial: Int = getColumnIndexOrThrow(_stmt, "pinyinInitial")
        val _result: MutableList<FriendEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FriendEntity
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpNickname: String
          _tmpNickname = _stmt.getText(_columnIndexOfNickname)
          val _tmpRemark: String?
          if (_stmt.isNull(_columnIndexOfRemark)) {
            _tmpRemark = null
          } else {
            _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          }
          val _tmpAvatarUrl: String?
          if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
            _tmpAvatarUrl = null
          } else {
            _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          }
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsTop: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsTop).toInt()
          _tmpIsTop = _tmp != 0
          val _tmpIsDisturb: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDisturb).toInt()
          _tmpIsDisturb = _tmp_1 != 0
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpOriginalName: String
          _tmpOriginalName = _stmt.getText(_columnIndexOfOriginalName)
          val _tmpPinyinFull: String
          _tmpPinyinFull = _stmt.getText(_columnIndexOfPinyinFull)
          val _tmpPinyinInitial: String
          _tmpPinyinInitial = _stmt.getText(_columnIndexOfPinyinInitial)
          _item = FriendEntity(_tmpUserId,_tmpCode,_tmpNickname,_tmpRemark,_tmpAvatarUrl,_tmpVersion,_tmpIsTop,_tmpIsDisturb,_tmpStatus,_tmpOriginalName,_tmpPinyinFull,_tmpPinyinInitial)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row in one write transaction. Flows and paging sources on `friends` reload
   * afterwards, and an observeFriendByUserId flow fails because its row is gone.
   */
  public override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM friends")
    try {
      // DELETE returns no rows, so a single step runs it to completion.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Changes only isDisturb, stored as 1 or 0. version is left as it was, so getFriendLastVersion
   * does not reflect this edit. An unknown userId updates no row and raises no error.
   */
  public override fun updateDisturbChange(userId: Long, change: Boolean) {
    val _sql: String = "UPDATE friends SET isDisturb = ? WHERE userId = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (change) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId)
        // step() executes the UPDATE; the number of changed rows is not returned to the caller.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same as updateDisturbChange but for isTop: true binds 1 and false binds 0. Observers of
   * `friends` re-query after the write.
   */
  public override fun updateToTopChange(userId: Long, change: Boolean) {
    val _sql: String = "UPDATE friends SET isTop = ? WHERE userId = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (change) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the type converters this DAO depends on. The list is empty because every column maps to
   * Long, Int, Boolean or String without a custom converter.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
