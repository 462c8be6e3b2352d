/*
 * Stores group-buying records in the `group_buyings` SQLite table through Room and reads them back
 * as `GroupBuyingEntity` objects. All writes go through one of two paths. `upsets` uses a single
 * upsert adapter that pairs an INSERT with an UPDATE keyed on `id`, and `onFinished` changes only
 * the status column. Reads are three paged queries that filter on `status` and one lookup of a
 * single row by id. Each read finds its columns by name, turns NULL into null only for the three
 * participant columns, and converts the `assetType` text back into `AssetType` with the same
 * private name mapping the writes use.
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
import com.taltavel.lingwei.data.local.entity.GroupBuyingEntity
import com.taltavel.lingwei.domain.model.AssetType
import kotlin.reflect.KClass

/**
 * Implements `GroupBuyingDao` on one `RoomDatabase`. The blocking methods run on the calling
 * thread through `performBlocking`, while the paged sources load pages through `performSuspending`
 * inside coroutines.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class GroupBuyingDao_Impl(
  __db: RoomDatabase,
) : GroupBuyingDao {
  /**
   * Every query and adapter below uses this database. It is assigned once in `init` from the
   * constructor argument of the same name.
   */
  private val __db: RoomDatabase

  /**
   * Only `upsets` uses this adapter. For each entity it tries the INSERT below, and when that
   * fails on a unique-constraint conflict it runs the UPDATE for that entity instead, so one list
   * may mix new and existing rows.
   */
  private val __upsertAdapterOfGroupBuyingEntity: EntityUpsertAdapter<GroupBuyingEntity>
      = EntityUpsertAdapter<GroupBuyingEntity>(object : EntityInsertAdapter<GroupBuyingEntity>() {
    // The thirteen placeholders follow the order of the column list, and `bind` must fill them in
    // that same order.
    protected override fun createQuery(): String =
        "INSERT INTO `group_buyings` (`id`,`creator`,`creatorAvatar`,`creatorName`,`participant`,`participantAvatar`,`participantName`,`startBy`,`endBy`,`assetType`,`money`,`reward`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Positions 1 to 13 line up with the column list in `createQuery`, so moving or adding a field
    // means changing both together.
    protected override fun bind(statement: SQLiteStatement, entity: GroupBuyingEntity) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.creator)
      statement.bindText(3, entity.creatorAvatar)
      statement.bindText(4, entity.creatorName)
      // `participant`, `participantAvatar` and `participantName` are the only nullable fields, so
      // only they need an explicit NULL bind; an entity whose `participant` is null stores NULL at
      // position 5.
      if (entity.participant == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, entity.participant)
      }
      if (entity.participantAvatar == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, entity.participantAvatar)
      }
      if (entity.participantName == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, entity.participantName)
      }
      statement.bindLong(8, entity.startBy)
      statement.bindLong(9, entity.endBy)
      // The enum is stored as its constant name, so `AssetType.BALANCE` is written as the text
      // BALANCE in column 10.
      statement.bindText(10, __AssetType_enumToString(entity.assetType))
      statement.bindDouble(11, entity.money)
      statement.bindDouble(12, entity.reward)
      // The Int `status` is widened to a SQLite integer here, and every read narrows it back with
      // `toInt()`.
      statement.bindLong(13, entity.status.toLong())
    }
  }, object : EntityDeleteOrUpdateAdapter<GroupBuyingEntity>() {
    // Rewrites every column of the row whose `id` matches. `id` itself is set again to the same
    // value, so the key of the row stays the same.
    protected override fun createQuery(): String =
        "UPDATE `group_buyings` SET `id` = ?,`creator` = ?,`creatorAvatar` = ?,`creatorName` = ?,`participant` = ?,`participantAvatar` = ?,`participantName` = ?,`startBy` = ?,`endBy` = ?,`assetType` = ?,`money` = ?,`reward` = ?,`status` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: GroupBuyingEntity) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.creator)
      statement.bindText(3, entity.creatorAvatar)
      statement.bindText(4, entity.creatorName)
      if (entity.participant == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, entity.participant)
      }
      if (entity.participantAvatar == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, entity.participantAvatar)
      }
      if (entity.participantName == null) {
        statement.bindNull(7)
      } else {
        statement.bindText(7, entity.participantName)
      }
      statement.bindLong(8, entity.startBy)
      statement.bindLong(9, entity.endBy)
      statement.bindText(10, __AssetType_enumToString(entity.assetType))
      statement.bindDouble(11, entity.money)
      statement.bindDouble(12, entity.reward)
      statement.bindLong(13, entity.status.toLong())
      // Position 14 is the WHERE key. It repeats `entity.id` from position 1, so an entity with id
      // 42 updates only row 42.
      statement.bindLong(14, entity.id)
    }
  })
  init {
    this.__db = __db
  }

  /**
   * Writes the whole list in one write transaction, with read-only false and transaction true. An
   * error other than the unique conflict the adapter handles aborts the transaction, so no entity
   * from the list is kept. An empty list opens the transaction and writes nothing.
   */
  public override fun upsets(groupBugings: List<GroupBuyingEntity>): Unit = performBlocking(__db,
      false, true) { _connection ->
    __upsertAdapterOfGroupBuyingEntity.upsert(_connection, groupBugings)
  }

  /**
   * Pages the rows whose `status` is exactly 1. The query has no ORDER BY, so the rows come in
   * whatever order SQLite returns them.
   */
  public override fun pageGroupBuying(): PagingSource<Int, GroupBuyingEntity> {
    val _sql: String = "select * from group_buyings where status = 1"
    // `LimitOffsetPagingSource` adds LIMIT and OFFSET to this query for each page. It watches the
    // `group_buyings` table and invalidates itself after any change there, including writes from
    // `upsets` and `onFinished`.
    return object : LimitOffsetPagingSource<GroupBuyingEntity>(RoomRawQuery(_sql), __db, "group_buyings") {
      /**
       * Called once per page with the query already carrying LIMIT and OFFSET. It runs read-only
       * and outside a transaction, and returns the mapped rows of that page only.
       */
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
          List<GroupBuyingEntity> = performSuspending(__db, true, false) { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
          // Applies the query's bind arguments to the new statement. This query has none, but the
          // same call carries `userId` in the other two paged sources.
          limitOffsetQuery.getBindingFunction().invoke(_stmt)
          // The `finally` closes the statement even when a column lookup or an enum conversion
          // throws.
          try {
            // Columns are found by name because the query is `select *`, so the physical column
            // order of the table does not matter. A missing column throws here instead of being
            // read from a wrong position.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfCreator: Int = getColumnIndexOrThrow(_stmt, "creator")
            val _columnIndexOfCreatorAvatar: Int = getColumnIndexOrThrow(_stmt, "creatorAvatar")
            val _columnIndexOfCreatorName: Int = getColumnIndexOrThrow(_stmt, "creatorName")
            val _columnIndexOfParticipant: Int = getColumnIndexOrThrow(_stmt, "participant")
            val _columnIndexOfParticipantAvatar: Int = getColumnIndexOrThrow(_stmt,
                "participantAvatar")
            val _columnIndexOfParticipantName: Int = getColumnIndexOrThrow(_stmt, "participantName")
            val _columnIndexOfStartBy: Int = getColumnIndexOrThrow(_stmt, "startBy")
            val _columnIndexOfEndBy: Int = getColumnIndexOrThrow(_stmt, "endBy")
            val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "assetType")
            val _columnIndexOfMoney: Int = getColumnIndexOrThrow(_stmt, "money")
            val _columnIndexOfReward: Int = getColumnIndexOrThrow(_stmt, "reward")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
            val _result: MutableList<GroupBuyingEntity> = mutableListOf()
            // Each `step()` moves to the next row until the page runs out. An offset past the last
            // row gives an empty list.
            while (_stmt.step()) {
              val _item: GroupBuyingEntity
              val _tmpId: Long
              _tmpId = _stmt.getLong(_columnIndexOfId)
              val _tmpCreator: Long
              _tmpCreator = _stmt.getLong(_columnIndexOfCreator)
              val _tmpCreatorAvatar: String
              _tmpCreatorAvatar = _stmt.getText(_columnIndexOfCreatorAvatar)
              val _tmpCreatorName: String
              _tmpCreatorName = _stmt.getText(_columnIndexOfCreatorName)
              // NULL is checked before reading because `getLong` on a NULL column yields 0 rather
              // than null.
              val _tmpParticipant: Long?
              if (_stmt.isNull(_columnIndexOfParticipant)) {
                _tmpParticipant = null
              } else {
                _tmpParticipant = _stmt.getLong(_columnIndexOfParticipant)
              }
              val _tmpParticipantAvatar: String?
              if (_stmt.isNull(_columnIndexOfParticipantAvatar)) {
                _tmpParticipantAvatar = null
              } else {
                _tmpParticipantAvatar = _stmt.getText(_columnIndexOfParticipantAvatar)
              }
              val _tmpParticipantName: String?
              if (_stmt.isNull(_columnIndexOfParticipantName)) {
                _tmpParticipantName = null
              } else {
                _tmpParticipantName = _stmt.getText(_columnIndexOfParticipantName)
              }
              val _tmpStartBy: Long
              _tmpStartBy = _stmt.getLong(_columnIndexOfStartBy)
              val _tmpEndBy: Long
              _tmpEndBy = _stmt.getLong(_columnIndexOfEndBy)
              val _tmpAssetType: AssetType
              // Unknown text in this column makes `__AssetType_stringToEnum` throw, and that fails
              // the whole page load instead of skipping the row.
              _tmpAssetType = __AssetType_stringToEnum(_stmt.getText(_columnIndexOfAssetType))
              val _tmpMoney: Double
              _tmpMoney = _stmt.getDouble(_columnIndexOfMoney)
              val _tmpReward: Double
              _tmpReward = _stmt.getDouble(_columnIndexOfReward)
              val _tmpStatus: Int
              // The stored integer is read as a Long and narrowed to the Int field of the entity.
              _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
              _item =
                  GroupBuyingEntity(_tmpId,_tmpCreator,_tmpCreatorAvatar,_tmpCreatorName,_tmpParticipant,_tmpParticipantAvatar,_tmpParticipantName,_tmpStartBy,_tmpEndBy,_tmpAssetType,_tmpMoney,_tmpReward,_tmpStatus)
              _result.add(_item)
            }
            _result
          } finally {
            // Releases the prepared statement on both success and failure.
            _stmt.close()
          }
        }
    }
  }

  /**
   * Pages the rows created by `userId` whose `status` is above 0. With `userId` 7, a row with
   * creator 7 and status 2 appears here but not in `pageGroupBuying`, and a row with status 0
   * appears in neither.
   */
  public override fun pageMyGroupBuying(userId: Long): PagingSource<Int, GroupBuyingEntity> {
    val _sql: String = "select * from group_buyings where status > 0 and creator = ?"
    // The binding lambda stays inside the `RoomRawQuery`, so each page load binds `userId` to the
    // single placeholder again.
    return object : LimitOffsetPagingSource<GroupBuyingEntity>(RoomRawQuery(_sql, {
      _statement ->
      _statement.bindLong(1, userId)
    }), __db, "group_buyings") {
      // Maps rows exactly as `pageGroupBuying` does; only the filtering query and its `userId`
      // binding differ.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
          List<GroupBuyingEntity> = performSuspending(__db, true, false) { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
          limitOffsetQuery.getBindingFunction().invoke(_stmt)
          try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfCreator: Int = getColumnIndexOrThrow(_stmt, "creator")
            val _columnIndexOfCreatorAvatar: Int = getColumnIndexOrThrow(_stmt, "creatorAvatar")
            val _columnIndexOfCreatorName: Int = getColumnIndexOrThrow(_stmt, "creatorName")
            val _columnIndexOfParticipant: Int = getColumnIndexOrThrow(_stmt, "participant")
            val _columnIndexOfParticipantAvatar: Int = getColumnIndexOrThrow(_stmt,
                "participantAvatar")
            val _columnIndexOfParticipantName: Int = getColumnIndexOrThrow(_stmt, "participantName")
            val _columnIndexOfStartBy: Int = getColumnIndexOrThrow(_stmt, "startBy")
            val _columnIndexOfEndBy: Int = getColumnIndexOrThrow(_stmt, "endBy")
            val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "assetType")
            val _columnIndexOfMoney: Int = getColumnIndexOrThrow(_stmt, "money")
            val _columnIndexOfReward: Int = getColumnIndexOrThrow(_stmt, "reward")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
            val _result: MutableList<GroupBuyingEntity> = mutableListOf()
            while (_stmt.step()) {
              val _item: GroupBuyingEntity
              val _tmpId: Long
              _tmpId = _stmt.getLong(_columnIndexOfId)
              val _tmpCreator: Long
              _tmpCreator = _stmt.getLong(_columnIndexOfCreator)
              val _tmpCreatorAvatar: String
              _tmpCreatorAvatar = _stmt.getText(_columnIndexOfCreatorAvatar)
              val _tmpCreatorName: String
              _tmpCreatorName = _stmt.getText(_columnIndexOfCreatorName)
              val _tmpParticipant: Long?
              if (_stmt.isNull(_columnIndexOfParticipant)) {
                _tmpParticipant = null
              } else {
                _tmpParticipant = _stmt.getLong(_columnIndexOfParticipant)
              }
              val _tmpParticipantAvatar: String?
              if (_stmt.isNull(_columnIndexOfParticipantAvatar)) {
                _tmpParticipantAvatar = null
              } else {
                _tmpParticipantAvatar = _stmt.getText(_columnIndexOfParticipantAvatar)
              }
              val _tmpParticipantName: String?
              if (_stmt.isNull(_columnIndexOfParticipantName)) {
                _tmpParticipantName = null
              } else {
                _tmpParticipantName = _stmt.getText(_columnIndexOfParticipantName)
              }
              val _tmpStartBy: Long
              _tmpStartBy = _stmt.getLong(_columnIndexOfStartBy)
              val _tmpEndBy: Long
              _tmpEndBy = _stmt.getLong(_columnIndexOfEndBy)
              val _tmpAssetType: AssetType
              _tmpAssetType = __AssetType_stringToEnum(_stmt.getText(_columnIndexOfAssetType))
              val _tmpMoney: Double
              _tmpMoney = _stmt.getDouble(_columnIndexOfMoney)
              val _tmpReward: Double
              _tmpReward = _stmt.getDouble(_columnIndexOfReward)
              val _tmpStatus: Int
              _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
              _item =
                  GroupBuyingEntity(_tmpId,_tmpCreator,_tmpCreatorAvatar,_tmpCreatorName,_tmpParticipant,_tmpParticipantAvatar,_tmpParticipantName,_tmpStartBy,_tmpEndBy,_tmpAssetType,_tmpMoney,_tmpReward,_tmpStatus)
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
   * Pages the rows where `userId` is the participant and `status` is above 0. A row whose
   * `participant` is NULL never matches, because an SQL comparison with NULL is never true.
   */
  public override fun pageParticipateGroupBuying(userId: Long): PagingSource<Int,
      GroupBuyingEntity> {
    val _sql: String = "select * from group_buyings where status > 0 and participant = ?"
    return object : LimitOffsetPagingSource<GroupBuyingEntity>(RoomRawQuery(_sql, {
      _statement ->
      _statement.bindLong(1, userId)
    }), __db, "group_buyings") {
      // Maps the current page the same way as the other two paged sources.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
          List<GroupBuyingEntity> = performSuspending(__db, true, false) { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
          limitOffsetQuery.getBindingFunction().invoke(_stmt)
          try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfCreator: Int = getColumnIndexOrThrow(_stmt, "creator")
            val _columnIndexOfCreatorAvatar: Int = getColumnIndexOrThrow(_stmt, "creatorAvatar")
            val _columnIndexOfCreatorName: Int = getColumnIndexOrThrow(_stmt, "creatorName")
            val _columnIndexOfParticipant: Int = getColumnIndexOrThrow(_stmt, "participant")
            val _columnIndexOfParticipantAvatar: Int = getColumnIndexOrThrow(_stmt,
                "participantAvatar")
            val _columnIndexOfParticipantName: Int = getColumnIndexOrThrow(_stmt, "participantName")
            val _columnIndexOfStartBy: Int = getColumnIndexOrThrow(_stmt, "startBy")
            val _columnIndexOfEndBy: Int = getColumnIndexOrThrow(_stmt, "endBy")
            val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "assetType")
            val _columnIndexOfMoney: Int = getColumnIndexOrThrow(_stmt, "money")
            val _columnIndexOfReward: Int = getColumnIndexOrThrow(_stmt, "reward")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
            val _result: MutableList<GroupBuyingEntity> = mutableListOf()
            while (_stmt.step()) {
              val _item: GroupBuyingEntity
              val _tmpId: Long
              _tmpId = _stmt.getLong(_columnIndexOfId)
              val _tmpCreator: Long
              _tmpCreator = _stmt.getLong(_columnIndexOfCreator)
              val _tmpCreatorAvatar: String
              _tmpCreatorAvatar = _stmt.getText(_columnIndexOfCreatorAvatar)
              val _tmpCreatorName: String
              _tmpCreatorName = _stmt.getText(_columnIndexOfCreatorName)
              val _tmpParticipant: Long?
              if (_stmt.isNull(_columnIndexOfParticipant)) {
                _tmpParticipant = null
              } else {
                _tmpParticipant = _stmt.getLong(_columnIndexOfParticipant)
              }
              val _tmpParticipantAvatar: String?
              if (_stmt.isNull(_columnIndexOfParticipantAvatar)) {
                _tmpParticipantAvatar = null
              } else {
                _tmpParticipantAvatar = _stmt.getText(_columnIndexOfParticipantAvatar)
              }
              val _tmpParticipantName: String?
              if (_stmt.isNull(_columnIndexOfParticipantName)) {
                _tmpParticipantName = null
              } else {
                _tmpParticipantName = _stmt.getText(_columnIndexOfParticipantName)
              }
              val _tmpStartBy: Long
              _tmpStartBy = _stmt.getLong(_columnIndexOfStartBy)
              val _tmpEndBy: Long
              _tmpEndBy = _stmt.getLong(_columnIndexOfEndBy)
              val _tmpAssetType: AssetType
              _tmpAssetType = __AssetType_stringToEnum(_stmt.getText(_columnIndexOfAssetType))
              val _tmpMoney: Double
              _tmpMoney = _stmt.getDouble(_columnIndexOfMoney)
              val _tmpReward: Double
              _tmpReward = _stmt.getDouble(_columnIndexOfReward)
              val _tmpStatus: Int
              _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
              _item =
                  GroupBuyingEntity(_tmpId,_tmpCreator,_tmpCreatorAvatar,_tmpCreatorName,_tmpParticipant,_tmpParticipantAvatar,_tmpParticipantName,_tmpStartBy,_tmpEndBy,_tmpAssetType,_tmpMoney,_tmpReward,_tmpStatus)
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
   * Reads one row by `id` on the calling thread, read-only and without a transaction. The return
   * type is non-null, so an id that is not stored throws instead of returning null.
   */
  public override fun getGroupBuying(id: Long): GroupBuyingEntity = performBlocking(__db, true,
      false) { _connection ->
    val _sql: String = "select * from group_buyings where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfCreator: Int = getColumnIndexOrThrow(_stmt, "creator")
      val _columnIndexOfCreatorAvatar: Int = getColumnIndexOrThrow(_stmt, "creatorAvatar")
      val _columnIndexOfCreatorName: Int = getColumnIndexOrThrow(_stmt, "creatorName")
      val _columnIndexOfParticipant: Int = getColumnIndexOrThrow(_stmt, "participant")
      val _columnIndexOfParticipantAvatar: Int = getColumnIndexOrThrow(_stmt, "participantAvatar")
      val _columnIndexOfParticipantName: Int = getColumnIndexOrThrow(_stmt, "participantName")
      val _columnIndexOfStartBy: Int = getColumnIndexOrThrow(_stmt, "startBy")
      val _columnIndexOfEndBy: Int = getColumnIndexOrThrow(_stmt, "endBy")
      val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "assetType")
      val _columnIndexOfMoney: Int = getColumnIndexOrThrow(_stmt, "money")
      val _columnIndexOfReward: Int = getColumnIndexOrThrow(_stmt, "reward")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _result: GroupBuyingEntity
      // Only the first matching row is mapped, and any later rows are not read.
      if (_stmt.step()) {
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpCreator: Long
        _tmpCreator = _stmt.getLong(_columnIndexOfCreator)
        val _tmpCreatorAvatar: String
        _tmpCreatorAvatar = _stmt.getText(_columnIndexOfCreatorAvatar)
        val _tmpCreatorName: String
        _tmpCreatorName = _stmt.getText(_columnIndexOfCreatorName)
        val _tmpParticipant: Long?
        if (_stmt.isNull(_columnIndexOfParticipant)) {
          _tmpParticipant = null
        } else {
          _tmpParticipant = _stmt.getLong(_columnIndexOfParticipant)
        }
        val _tmpParticipantAvatar: String?
        if (_stmt.isNull(_columnIndexOfParticipantAvatar)) {
          _tmpParticipantAvatar = null
        } else {
          _tmpParticipantAvatar = _stmt.getText(_columnIndexOfParticipantAvatar)
        }
        val _tmpParticipantName: String?
        if (_stmt.isNull(_columnIndexOfParticipantName)) {
          _tmpParticipantName = null
        } else {
          _tmpParticipantName = _stmt.getText(_columnIndexOfParticipantName)
        }
        val _tmpStartBy: Long
        _tmpStartBy = _stmt.getLong(_columnIndexOfStartBy)
        val _tmpEndBy: Long
        _tmpEndBy = _stmt.getLong(_columnIndexOfEndBy)
        val _tmpAssetType: AssetType
        _tmpAssetType = __AssetType_stringToEnum(_stmt.getText(_columnIndexOfAssetType))
        val _tmpMoney: Double
        _tmpMoney = _stmt.getDouble(_columnIndexOfMoney)
        val _tmpReward: Double
        _tmpReward = _stmt.getDouble(_columnIndexOfReward)
        val _tmpStatus: Int
        _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
        _result =
            GroupBuyingEntity(_tmpId,_tmpCreator,_tmpCreatorAvatar,_tmpCreatorName,_tmpParticipant,_tmpParticipantAvatar,_tmpParticipantName,_tmpStartBy,_tmpEndBy,_tmpAssetType,_tmpMoney,_tmpReward,_tmpStatus)
      } else {
        // `error` throws IllegalStateException, so a caller who asks for an id that is not stored
        // gets an exception.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.taltavel.lingwei.`data`.local.entity.GroupBuyingEntity'.")
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets only `status` for the row with `id`, inside a write transaction. If no row has that id,
   * nothing changes and no error is raised. The change makes the paged sources reload, so setting
   * status 0 removes the row from all three.
   */
  public override fun onFinished(id: Long, status: Int): Unit = performBlocking(__db, false, true)
      { _connection ->
    val _sql: String = "update group_buyings set status = ? where id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Argument order matters here: the first placeholder takes the new status and the second
      // takes the id for the WHERE clause.
      _stmt.bindLong(_argIndex, status.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, id)
      // One `step()` runs the UPDATE. It returns no rows, so its result is not checked.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The `when` covers every `AssetType` constant, so a new constant stops this from compiling
   * until it has a branch. Its text must also be added to `__AssetType_stringToEnum`, or rows that
   * hold it will fail to read.
   */
  private fun __AssetType_enumToString(_value: AssetType): String = when (_value) {
    AssetType.BALANCE -> "BALANCE"
    AssetType.FRIENDSHIP -> "FRIENDSHIP"
    AssetType.DIVIDEND_VALUE -> "DIVIDEND_VALUE"
  }

  /**
   * Does the reverse of `__AssetType_enumToString`. Matching is exact and case-sensitive, so
   * stored text such as balance in lower case throws IllegalArgumentException.
   */
  private fun __AssetType_stringToEnum(_value: String): AssetType = when (_value) {
    "BALANCE" -> AssetType.BALANCE
    "FRIENDSHIP" -> AssetType.FRIENDSHIP
    "DIVIDEND_VALUE" -> AssetType.DIVIDEND_VALUE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Reports that this DAO needs no type converters, because `assetType`, the only column that is
   * not a plain number or text, goes through the private mapping above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
