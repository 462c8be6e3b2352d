/*
 * Implements GroupBuyingRoomDao over a RoomDatabase for the group_buying_rooms table. Writes go
 * through one upsert adapter that first tries an INSERT and, when a row with the same key already
 * exists, runs an UPDATE matched on id; both halves bind the eleven columns in the same order.
 * Reads come back either as a Flow that re-runs its query whenever the table is invalidated or as
 * a LIMIT/OFFSET PagingSource. Both read paths map each row the same way: nullable columns are
 * checked with isNull first, status is narrowed to Int and claim is turned from an integer into a
 * Boolean. The delete method empties the table, which makes both read paths refresh.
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

import com.taltavel.lingwei.data.local.entity.GroupBuyingRoomEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class GroupBuyingRoomDao_Impl(
  private val __db: RoomDatabase,
) : GroupBuyingRoomDao {
  /**
   * Pairs an insert adapter with an update adapter. For each entity the INSERT is tried first, and
   * if it fails on a primary-key or unique constraint the UPDATE runs instead, so callers never
   * need to know whether a room is already stored.
   */
  private val __upsertAdapterOfGroupBuyingRoomEntity: EntityUpsertAdapter<GroupBuyingRoomEntity>
        = EntityUpsertAdapter<GroupBuyingRoomEntity>(object :
      EntityInsertAdapter<GroupBuyingRoomEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `group_buying_rooms` (`id`,`title`,`price`,`bid`,`creator`,`creatorAvatar`,`helpUserId`,`helpUserAvatar`,`endBy`,`status`,`claim`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Binds in the same order as the column list above, so slot 1 is id and slot 11 is claim.
      // Every nullable property takes bindNull, so a missing value is stored as SQL NULL rather
      // than as 0 or an empty string.
      protected override fun bind(statement: SQLiteStatement, entity: GroupBuyingRoomEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindDouble(3, entity.price)
        val _tmpBid: Int? = entity.bid
        if (_tmpBid == null) {
          statement.bindNull(4)
        } else {
          // SQLite binds integers only as 64-bit values, so the Int is widened here; reading the
          // row back narrows it again.
          statement.bindLong(4, _tmpBid.toLong())
        }
        val _tmpCreator: Long? = entity.creator
        if (_tmpCreator == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCreator)
        }
        val _tmpCreatorAvatar: String? = entity.creatorAvatar
        if (_tmpCreatorAvatar == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpCreatorAvatar)
        }
        val _tmpHelpUserId: Long? = entity.helpUserId
        if (_tmpHelpUserId == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpHelpUserId)
        }
        val _tmpHelpUserAvatar: String? = entity.helpUserAvatar
        if (_tmpHelpUserAvatar == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpHelpUserAvatar)
        }
        val _tmpEndBy: Long? = entity.endBy
        if (_tmpEndBy == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpEndBy)
        }
        statement.bindLong(10, entity.status.toLong())
        // The column holds no Boolean type, so claim is stored as 1 for true and 0 for false.
        val _tmp: Int = if (entity.claim) 1 else 0
        statement.bindLong(11, _tmp.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<GroupBuyingRoomEntity>() {
      // Sets all eleven columns, id included, and matches the row by id through a twelfth
      // placeholder.
      protected override fun createQuery(): String =
          "UPDATE `group_buying_rooms` SET `id` = ?,`title` = ?,`price` = ?,`bid` = ?,`creator` = ?,`creatorAvatar` = ?,`helpUserId` = ?,`helpUserAvatar` = ?,`endBy` = ?,`status` = ?,`claim` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: GroupBuyingRoomEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindDouble(3, entity.price)
        val _tmpBid: Int? = entity.bid
        if (_tmpBid == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpBid.toLong())
        }
        val _tmpCreator: Long? = entity.creator
        if (_tmpCreator == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCreator)
        }
        val _tmpCreatorAvatar: String? = entity.creatorAvatar
        if (_tmpCreatorAvatar == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpCreatorAvatar)
        }
        val _tmpHelpUserId: Long? = entity.helpUserId
        if (_tmpHelpUserId == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpHelpUserId)
        }
        val _tmpHelpUserAvatar: String? = entity.helpUserAvatar
        if (_tmpHelpUserAvatar == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpHelpUserAvatar)
        }
        val _tmpEndBy: Long? = entity.endBy
        if (_tmpEndBy == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpEndBy)
        }
        statement.bindLong(10, entity.status.toLong())
        val _tmp: Int = if (entity.claim) 1 else 0
        statement.bindLong(11, _tmp.toLong())
        // The WHERE slot receives the same id as slot 1, so the update rewrites the row in place
        // without changing its key.
        statement.bindLong(12, entity.id)
      }
    })


  /**
   * Runs on a writable connection inside one transaction and blocks the calling thread. If any
   * entity fails with an error other than the key conflict that the upsert absorbs, the exception
   * propagates and the whole list is rolled back. An empty list writes nothing.
   */
  override fun upsets(entitys: List<GroupBuyingRoomEntity>): Unit = performBlocking(__db, false, true) {
      _connection ->
    __upsertAdapterOfGroupBuyingRoomEntity.upsert(_connection, entitys)
  }

  /**
   * Returns every room whose status is 0, 1 or 2. The Flow re-runs after any write to
   * group_buying_rooms, not only after writes to matching rows. There is no ORDER BY, so rows
   * arrive in whatever order SQLite scans them.
   */
  override fun allGroupBuyingRoom(): Flow<List<GroupBuyingRoomEntity>> {
    val _sql: String = "SELECT * FROM group_buying_rooms where status in (0,1, 2)"
    return createFlow(__db, false, arrayOf("group_buying_rooms")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by name once per query, before stepping. A column missing from the
        // result makes getColumnIndexOrThrow throw instead of reading the wrong column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfBid: Int = getColumnIndexOrThrow(_stmt, "bid")
        val _columnIndexOfCreator: Int = getColumnIndexOrThrow(_stmt, "creator")
        val _columnIndexOfCreatorAvatar: Int = getColumnIndexOrThrow(_stmt, "creatorAvatar")
        val _columnIndexOfHelpUserId: Int = getColumnIndexOrThrow(_stmt, "helpUserId")
        val _columnIndexOfHelpUserAvatar: Int = getColumnIndexOrThrow(_stmt, "helpUserAvatar")
        val _columnIndexOfEndBy: Int = getColumnIndexOrThrow(_stmt, "endBy")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfClaim: Int = getColumnIndexOrThrow(_stmt, "claim")
        val _result: MutableList<GroupBuyingRoomEntity> = mutableListOf()
        // Each step moves to the next row. With no matching rows the loop never runs and an empty
        // list is emitted, never null.
        while (_stmt.step()) {
          val _item: GroupBuyingRoomEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpPrice: Double
          _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          val _tmpBid: Int?
          if (_stmt.isNull(_columnIndexOfBid)) {
            _tmpBid = null
          } else {
            // The stored integer is 64-bit and toInt keeps only its low 32 bits, so only values
            // within Int range round-trip unchanged.
            _tmpBid = _stmt.getLong(_columnIndexOfBid).toInt()
          }
          val _tmpCreator: Long?
          if (_stmt.isNull(_columnIndexOfCreator)) {
            _tmpCreator = null
          } else {
            _tmpCreator = _stmt.getLong(_columnIndexOfCreator)
          }
          val _tmpCreatorAvatar: String?
          if (_stmt.isNull(_columnIndexOfCreatorAvatar)) {
            _tmpCreatorAvatar = null
          } else {
            _tmpCreatorAvatar = _stmt.getText(_columnIndexOfCreatorAvatar)
          }
          val _tmpHelpUserId: Long?
          if (_stmt.isNull(_columnIndexOfHelpUserId)) {
            _tmpHelpUserId = null
          } else {
            _tmpHelpUserId = _stmt.getLong(_columnIndexOfHelpUserId)
          }
          val _tmpHelpUserAvatar: String?
          if (_stmt.isNull(_columnIndexOfHelpUserAvatar)) {
            _tmpHelpUserAvatar = null
          } else {
            _tmpHelpUserAvatar = _stmt.getText(_columnIndexOfHelpUserAvatar)
          }
          val _tmpEndBy: Long?
          if (_stmt.isNull(_columnIndexOfEndBy)) {
            _tmpEndBy = null
          } else {
            _tmpEndBy = _stmt.getLong(_columnIndexOfEndBy)
          }
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpClaim: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfClaim).toInt()
          // Any non-zero value reads as true, so a stored 2 gives true and only 0 gives false.
          _tmpClaim = _tmp != 0
          _item =
              GroupBuyingRoomEntity(_tmpId,_tmpTitle,_tmpPrice,_tmpBid,_tmpCreator,_tmpCreatorAvatar,_tmpHelpUserId,_tmpHelpUserAvatar,_tmpEndBy,_tmpStatus,_tmpClaim)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a getter or getColumnIndexOrThrow
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Unlike allGroupBuyingRoom, this excludes status 0 and keeps only status above 0, and rooms
   * come newest id first. For example, ids 3, 9 and 5 with status 1 page as 9, 5, 3.
   */
  override fun pageGroupBuying(): PagingSource<Int, GroupBuyingRoomEntity> {
    val _rawQuery: RoomRawQuery = RoomRawQuery("""
        SELECT * FROM group_buying_rooms WHERE status > 0 ORDER BY id DESC
        """.trimIndent())
    // LimitOffsetPagingSource runs this query with LIMIT and OFFSET added for each page. It
    // invalidates itself when group_buying_rooms changes, so the pager reloads after upsets or
    // delete.
    return object : LimitOffsetPagingSource<GroupBuyingRoomEntity>(_rawQuery, __db, "group_buying_rooms") {
      // Called once per page with the already limited query. The read runs on a read-only
      // connection without a transaction, and its row mapping repeats the one in
      // allGroupBuyingRoom.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
          List<GroupBuyingRoomEntity> = performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
            // Applies the bindings carried by the limited query to the statement before the first
            // step.
            limitOffsetQuery.getBindingFunction().invoke(_stmt)
            try {
              val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
              val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
              val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
              val _columnIndexOfBid: Int = getColumnIndexOrThrow(_stmt, "bid")
              val _columnIndexOfCreator: Int = getColumnIndexOrThrow(_stmt, "creator")
              val _columnIndexOfCreatorAvatar: Int = getColumnIndexOrThrow(_stmt, "creatorAvatar")
              val _columnIndexOfHelpUserId: Int = getColumnIndexOrThrow(_stmt, "helpUserId")
              val _columnIndexOfHelpUserAvatar: Int = getColumnIndexOrThrow(_stmt, "helpUserAvatar")
              val _columnIndexOfEndBy: Int = getColumnIndexOrThrow(_stmt, "endBy")
              val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
              val _columnIndexOfClaim: Int = getColumnIndexOrThrow(_stmt, "claim")
              val _result: MutableList<GroupBuyingRoomEntity> = mutableListOf()
              while (_stmt.step()) {
                val _item: GroupBuyingRoomEntity
                val _tmpId: Long
                _tmpId = _stmt.getLong(_columnIndexOfId)
                val _tmpTitle: String
                _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                val _tmpPrice: Double
                _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
                val _tmpBid: Int?
                if (_stmt.isNull(_columnIndexOfBid)) {
                  _tmpBid = null
                } else {
                  _tmpBid = _stmt.getLong(_columnIndexOfBid).toInt()
                }
                val _tmpCreator: Long?
                if (_stmt.isNull(_columnIndexOfCreator)) {
                  _tmpCreator = null
                } else {
                  _tmpCreator = _stmt.getLong(_columnIndexOfCreator)
                }
                val _tmpCreatorAvatar: String?
                if (_stmt.isNull(_columnIndexOfCreatorAvatar)) {
                  _tmpCreatorAvatar = null
                } else {
                  _tmpCreatorAvatar = _stmt.getText(_columnIndexOfCreatorAvatar)
                }
                val _tmpHelpUserId: Long?
                if (_stmt.isNull(_columnIndexOfHelpUserId)) {
                  _tmpHelpUserId = null
                } else {
                  _tmpHelpUserId = _stmt.getLong(_columnIndexOfHelpUserId)
                }
                val _tmpHelpUserAvatar: String?
                if (_stmt.isNull(_columnIndexOfHelpUserAvatar)) {
                  _tmpHelpUserAvatar = null
                } else {
                  _tmpHelpUserAvatar = _stmt.getText(_columnIndexOfHelpUserAvatar)
                }
                val _tmpEndBy: Long?
                if (_stmt.isNull(_columnIndexOfEndBy)) {
                  _tmpEndBy = null
                } else {
                  _tmpEndBy = _stmt.getLong(_columnIndexOfEndBy)
                }
                val _tmpStatus: Int
                _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                val _tmpClaim: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfClaim).toInt()
                _tmpClaim = _tmp != 0
                _item =
                    GroupBuyingRoomEntity(_tmpId,_tmpTitle,_tmpPrice,_tmpBid,_tmpCreator,_tmpCreatorAvatar,_tmpHelpUserId,_tmpHelpUserAvatar,_tmpEndBy,_tmpStatus,_tmpClaim)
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
   * Removes every row in one write transaction. Afterwards allGroupBuyingRoom emits an empty list
   * and any open paging source is invalidated.
   */
  override fun delete(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "delete from group_buying_rooms"
    // use closes the statement whether or not the single step throws.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Empty because the entity uses only types that map directly to SQLite columns: Long, String,
     * Double, Int and Boolean.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
