/*
 * Stores coupon rows in the user_ping_ping_coupons table through a Room database and reads them
 * back page by page. A single upsert adapter is built once in init and pairs an INSERT with an
 * UPDATE keyed on id; insertOrUpdates runs it over a list inside one write transaction.
 * pagePingPingCoupon gives paging a source that re-runs a sorted query with limit and offset and
 * maps each row back to an entity. deleted empties the table. Because the paging source watches
 * this table, any upsert or delete invalidates open pages so they reload.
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
import com.taltavel.lingwei.data.local.entity.UserPingPingCouponEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class UserPingPingCouponDao_Impl(
  internal val __db: RoomDatabase,
) : UserPingPingCouponDao {
  /**
   * Built in init and reused by every insertOrUpdates call. It first tries the INSERT and, on a
   * primary-key or unique conflict, runs the UPDATE for that entity instead.
   */
  private val upsertAdapterOfUserPingPingCouponEntity: EntityUpsertAdapter<UserPingPingCouponEntity>

  init {
    this.upsertAdapterOfUserPingPingCouponEntity = EntityUpsertAdapter<UserPingPingCouponEntity>(object : EntityInsertAdapter<UserPingPingCouponEntity>() {
      // There are thirteen placeholders in column order, and the bind method below must fill
      // indexes 1 to 13 in exactly this order. Adding a column therefore means changing both the
      // column list and the bindings.
      protected override fun createQuery(): String = "INSERT INTO `user_ping_ping_coupons` (`id`,`userId`,`name`,`price`,`lender`,`lenderName`,`lenderAvatar`,`lenderCode`,`totalRepayment`,`repaid`,`status`,`payedAt`,`direction`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserPingPingCouponEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.userId)
        // Each nullable field binds SQL NULL when it is absent, because a Kotlin null cannot be
        // passed to bindText, bindDouble or bindLong. id, userId and status are non-null and are
        // bound directly.
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpName)
        }
        val _tmpPrice: Double? = entity.price
        if (_tmpPrice == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, _tmpPrice)
        }
        val _tmpLender: Long? = entity.lender
        if (_tmpLender == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpLender)
        }
        val _tmpLenderName: String? = entity.lenderName
        if (_tmpLenderName == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLenderName)
        }
        val _tmpLenderAvatar: String? = entity.lenderAvatar
        if (_tmpLenderAvatar == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpLenderAvatar)
        }
        val _tmpLenderCode: String? = entity.lenderCode
        if (_tmpLenderCode == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLenderCode)
        }
        val _tmpTotalRepayment: Double? = entity.totalRepayment
        if (_tmpTotalRepayment == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpTotalRepayment)
        }
        val _tmpRepaid: Double? = entity.repaid
        if (_tmpRepaid == null) {
          statement.bindNull(10)
        } else {
          statement.bindDouble(10, _tmpRepaid)
        }
        // status is an Int kept as an SQLite integer, so it widens to Long here and narrows back
        // with toInt when read.
        statement.bindLong(11, entity.status.toLong())
        val _tmpPayedAt: Long? = entity.payedAt
        if (_tmpPayedAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpPayedAt)
        }
        val _tmpDirection: Int? = entity.direction
        if (_tmpDirection == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpDirection.toLong())
        }
      }
    }
    , object : EntityDeleteOrUpdateAdapter<UserPingPingCouponEntity>() {
      // id appears both in SET and in WHERE, so the update rewrites every column of the row whose
      // key equals the entity's own id and never moves a row to another key.
      protected override fun createQuery(): String = "UPDATE `user_ping_ping_coupons` SET `id` = ?,`userId` = ?,`name` = ?,`price` = ?,`lender` = ?,`lenderName` = ?,`lenderAvatar` = ?,`lenderCode` = ?,`totalRepayment` = ?,`repaid` = ?,`status` = ?,`payedAt` = ?,`direction` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserPingPingCouponEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.userId)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpName)
        }
        val _tmpPrice: Double? = entity.price
        if (_tmpPrice == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, _tmpPrice)
        }
        val _tmpLender: Long? = entity.lender
        if (_tmpLender == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpLender)
        }
        val _tmpLenderName: String? = entity.lenderName
        if (_tmpLenderName == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLenderName)
        }
        val _tmpLenderAvatar: String? = entity.lenderAvatar
        if (_tmpLenderAvatar == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpLenderAvatar)
        }
        val _tmpLenderCode: String? = entity.lenderCode
        if (_tmpLenderCode == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpLenderCode)
        }
        val _tmpTotalRepayment: Double? = entity.totalRepayment
        if (_tmpTotalRepayment == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpTotalRepayment)
        }
        val _tmpRepaid: Double? = entity.repaid
        if (_tmpRepaid == null) {
          statement.bindNull(10)
        } else {
          statement.bindDouble(10, _tmpRepaid)
        }
        statement.bindLong(11, entity.status.toLong())
        val _tmpPayedAt: Long? = entity.payedAt
        if (_tmpPayedAt == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpPayedAt)
        }
        val _tmpDirection: Int? = entity.direction
        if (_tmpDirection == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpDirection.toLong())
        }
        // Index 14 feeds the WHERE clause. Binding the same id as index 1 makes the SET of id a
        // no-op.
        statement.bindLong(14, entity.id)
      }
    }
    )
  }

  /**
   * The whole list is upserted in one transaction on a writable connection, so an exception on any
   * entity rolls back the entities written before it. An empty list writes no rows.
   */
  public override fun insertOrUpdates(map: List<UserPingPingCouponEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    this@UserPingPingCouponDao_Impl.upsertAdapterOfUserPingPingCouponEntity.upsert(_connection, map)
  }

  public override fun pagePingPingCoupon(): PagingSource<Int, UserPingPingCouponEntity> {
    // Sorting puts lower status values first and, within one status, higher ids first. For rows
    // (status 0, id 5), (status 0, id 9) and (status 1, id 12), the order is 9, 5, 12. The id
    // tiebreak keeps the order fixed, so limit and offset pages neither overlap nor skip rows.
    val _sql: String = "SELECT * FROM user_ping_ping_coupons ORDER BY status asc, id desc"
    // The table name passed here is the one the source observes. A write to user_ping_ping_coupons
    // invalidates it, and paging then asks for a fresh source.
    return object : LimitOffsetPagingSource<UserPingPingCouponEntity>(sourceQuery = RoomRawQuery(_sql), db = __db, "user_ping_ping_coupons") {
      /**
       * Receives the base query already wrapped with LIMIT and OFFSET for the requested page and
       * runs it read-only, outside a transaction. itemCount plays no part in the row mapping.
       */
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<UserPingPingCouponEntity> {
        val _sql: String = limitOffsetQuery.sql
        return performSuspending(this@UserPingPingCouponDao_Impl.__db, true, false) { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(_sql)
          // Applies the page's limit and offset arguments to the prepared statement before any
          // step.
          limitOffsetQuery.getBindingFunction().invoke(_stmt)
          try {
            // Columns are located by name, so the column order of SELECT * does not matter. A
            // missing column throws before any row is read.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
            val _columnIndexOfLender: Int = getColumnIndexOrThrow(_stmt, "lender")
            val _columnIndexOfLenderName: Int = getColumnIndexOrThrow(_stmt, "lenderName")
            val _columnIndexOfLenderAvatar: Int = getColumnIndexOrThrow(_stmt, "lenderAvatar")
            val _columnIndexOfLenderCode: Int = getColumnIndexOrThrow(_stmt, "lenderCode")
            val _columnIndexOfTotalRepayment: Int = getColumnIndexOrThrow(_stmt, "totalRepayment")
            val _columnIndexOfRepaid: Int = getColumnIndexOrThrow(_stmt, "repaid")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
            val _columnIndexOfPayedAt: Int = getColumnIndexOrThrow(_stmt, "payedAt")
            val _columnIndexOfDirection: Int = getColumnIndexOrThrow(_stmt, "direction")
            val _result: MutableList<UserPingPingCouponEntity> = mutableListOf()
            while (_stmt.step()) {
              val _item: UserPingPingCouponEntity
              val _tmpId: Long
              _tmpId = _stmt.getLong(_columnIndexOfId)
              val _tmpUserId: Long
              _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
              val _tmpName: String?
              if (_stmt.isNull(_columnIndexOfName)) {
                _tmpName = null
              } else {
                _tmpName = _stmt.getText(_columnIndexOfName)
              }
              val _tmpPrice: Double?
              if (_stmt.isNull(_columnIndexOfPrice)) {
                _tmpPrice = null
              } else {
                _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
              }
              val _tmpLender: Long?
              if (_stmt.isNull(_columnIndexOfLender)) {
                _tmpLender = null
              } else {
                _tmpLender = _stmt.getLong(_columnIndexOfLender)
              }
              val _tmpLenderName: String?
              if (_stmt.isNull(_columnIndexOfLenderName)) {
                _tmpLenderName = null
              } else {
                _tmpLenderName = _stmt.getText(_columnIndexOfLenderName)
              }
              val _tmpLenderAvatar: String?
              if (_stmt.isNull(_columnIndexOfLenderAvatar)) {
                _tmpLenderAvatar = null
              } else {
                _tmpLenderAvatar = _stmt.getText(_columnIndexOfLenderAvatar)
              }
              val _tmpLenderCode: String?
              if (_stmt.isNull(_columnIndexOfLenderCode)) {
                _tmpLenderCode = null
              } else {
                _tmpLenderCode = _stmt.getText(_columnIndexOfLenderCode)
              }
              val _tmpTotalRepayment: Double?
              if (_stmt.isNull(_columnIndexOfTotalRepayment)) {
                _tmpTotalRepayment = null
              } else {
                _tmpTotalRepayment = _stmt.getDouble(_columnIndexOfTotalRepayment)
              }
              val _tmpRepaid: Double?
              if (_stmt.isNull(_columnIndexOfRepaid)) {
                _tmpRepaid = null
              } else {
                _tmpRepaid = _stmt.getDouble(_columnIndexOfRepaid)
              }
              val _tmpStatus: Int
              // status is read without a null check because the entity field is non-null.
              _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
              val _tmpPayedAt: Long?
              if (_stmt.isNull(_columnIndexOfPayedAt)) {
                _tmpPayedAt = null
              } else {
                _tmpPayedAt = _stmt.getLong(_columnIndexOfPayedAt)
              }
              val _tmpDirection: Int?
              if (_stmt.isNull(_columnIndexOfDirection)) {
                _tmpDirection = null
              } else {
                _tmpDirection = _stmt.getLong(_columnIndexOfDirection).toInt()
              }
              _item = UserPingPingCouponEntity(id = _tmpId, userId = _tmpUserId, name = _tmpName,
                  price = _tmpPrice, lender = _tmpLender, lenderName = _tmpLenderName,
                  lenderAvatar = _tmpLenderAvatar, lenderCode = _tmpLenderCode,
                  totalRepayment = _tmpTotalRepayment, repaid = _tmpRepaid, status = _tmpStatus,
                  payedAt = _tmpPayedAt, direction = _tmpDirection)
              _result.add(_item)
            }
            _result
          } finally {
            // Closing in finally releases the statement even when a column lookup or row mapping
            // throws.
            _stmt.close()
          }
        }
      }
    }
  }

  /**
   * Removes every row in one write transaction. The paging source above sees the change and
   * reloads as an empty list.
   */
  public override fun deleted(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM user_ping_ping_coupons"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No type converters are needed because every column maps to a plain SQLite integer, real or
     * text type.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
