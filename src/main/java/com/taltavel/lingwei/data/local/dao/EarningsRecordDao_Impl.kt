/*
 * Concrete EarningsRecordDao that runs SQLite statements on a RoomDatabase. insertOrUpdates goes
 * through one upsert adapter, built in init from an insert adapter and an update adapter that bind
 * the same nine columns. pageEarningsRecord returns a LimitOffsetPagingSource whose convertRows
 * maps each row back to an entity, and deleted runs a single DELETE. AssetType is stored as its
 * constant's name and read back by matching that text; nullable createTime and repaid are bound
 * and read as SQL NULL.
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
import com.taltavel.lingwei.data.local.entity.EarningsRecordEntity
import com.taltavel.lingwei.domain.model.AssetType
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
class EarningsRecordDao_Impl(
  __db: RoomDatabase,
) : EarningsRecordDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfEarningsRecordEntity: EntityUpsertAdapter<EarningsRecordEntity>
  init {
    this.__db = __db
    // An upsert first tries the INSERT adapter. If that hits a primary-key conflict, it runs the
    // UPDATE adapter for the same entity.
    this.__upsertAdapterOfEarningsRecordEntity = EntityUpsertAdapter<EarningsRecordEntity>(object : EntityInsertAdapter<EarningsRecordEntity>() {
      // The placeholder order 1 to 9 must match the bind indexes below. Reordering one side
      // without the other writes values into the wrong columns.
      protected override fun createQuery(): String = "INSERT INTO `earnings_records` (`id`,`reward`,`userId`,`bizId`,`status`,`assetType`,`remark`,`createTime`,`repaid`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EarningsRecordEntity) {
        statement.bindLong(1, entity.id)
        statement.bindDouble(2, entity.reward)
        statement.bindLong(3, entity.userId)
        statement.bindText(4, entity.bizId)
        // status is an Int, widened to Long because SQLite integer binds take a Long.
        statement.bindLong(5, entity.status.toLong())
        statement.bindText(6, __AssetType_enumToString(entity.assetType))
        statement.bindText(7, entity.remark)
        val _tmpCreateTime: Long? = entity.createTime
        // A nullable column needs an explicit bindNull, because bindLong and bindDouble take only
        // non-null values.
        if (_tmpCreateTime == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpCreateTime)
        }
        val _tmpRepaid: Double? = entity.repaid
        if (_tmpRepaid == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpRepaid)
        }
      }
    }
    , object : EntityDeleteOrUpdateAdapter<EarningsRecordEntity>() {
      // Sets every column, including id. id is bound twice, at index 1 in SET and at index 10 in
      // WHERE, both from entity.id, so the row keeps its key.
      protected override fun createQuery(): String = "UPDATE `earnings_records` SET `id` = ?,`reward` = ?,`userId` = ?,`bizId` = ?,`status` = ?,`assetType` = ?,`remark` = ?,`createTime` = ?,`repaid` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: EarningsRecordEntity) {
        statement.bindLong(1, entity.id)
        statement.bindDouble(2, entity.reward)
        statement.bindLong(3, entity.userId)
        statement.bindText(4, entity.bizId)
        statement.bindLong(5, entity.status.toLong())
        statement.bindText(6, __AssetType_enumToString(entity.assetType))
        statement.bindText(7, entity.remark)
        val _tmpCreateTime: Long? = entity.createTime
        if (_tmpCreateTime == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpCreateTime)
        }
        val _tmpRepaid: Double? = entity.repaid
        if (_tmpRepaid == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpRepaid)
        }
        statement.bindLong(10, entity.id)
      }
    }
    )
  }

  public override fun insertOrUpdates(map: List<EarningsRecordEntity>): Unit {
    // Runs as a writable transaction, so a failure on any entity rolls back the whole list rather
    // than keeping part of it.
    performBlocking(__db, false, true) { _connection ->
      __upsertAdapterOfEarningsRecordEntity.upsert(_connection, map)
    }
  }

  public override fun pageEarningsRecord(): PagingSource<Int, EarningsRecordEntity> {
    val _sql: String = "SELECT * FROM earnings_records ORDER BY id DESC"
    // Registers earnings_records as the observed table, so writes to it invalidate this paging
    // source and it reloads. The base query binds no arguments.
    return object : LimitOffsetPagingSource<EarningsRecordEntity>(RoomRawQuery(_sql, { _rawQuery ->
      }), __db, "earnings_records") {
      // Runs read-only and outside a transaction. limitOffsetQuery is the base SELECT wrapped with
      // LIMIT and OFFSET for the page being loaded, e.g. LIMIT 20 OFFSET 40 for the third page of
      // 20.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<EarningsRecordEntity> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          // Column positions are looked up by name once per page, so the loop below does not
          // depend on the table's column order. A missing column throws.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfReward: Int = getColumnIndexOrThrow(_stmt, "reward")
          val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
          val _columnIndexOfBizId: Int = getColumnIndexOrThrow(_stmt, "bizId")
          val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
          val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "assetType")
          val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
          val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
          val _columnIndexOfRepaid: Int = getColumnIndexOrThrow(_stmt, "repaid")
          val _result: MutableList<EarningsRecordEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: EarningsRecordEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpReward: Double
            _tmpReward = _stmt.getDouble(_columnIndexOfReward)
            val _tmpUserId: Long
            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
            val _tmpBizId: String
            _tmpBizId = _stmt.getText(_columnIndexOfBizId)
            val _tmpStatus: Int
            _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
            val _tmpAssetType: AssetType
            // Converts the stored text back into AssetType. Any unknown text throws
            // IllegalArgumentException, which fails the whole page load.
            _tmpAssetType = __AssetType_stringToEnum(_stmt.getText(_columnIndexOfAssetType))
            val _tmpRemark: String
            _tmpRemark = _stmt.getText(_columnIndexOfRemark)
            val _tmpCreateTime: Long?
            if (_stmt.isNull(_columnIndexOfCreateTime)) {
              _tmpCreateTime = null
            } else {
              _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
            }
            val _tmpRepaid: Double?
            if (_stmt.isNull(_columnIndexOfRepaid)) {
              _tmpRepaid = null
            } else {
              _tmpRepaid = _stmt.getDouble(_columnIndexOfRepaid)
            }
            _item = EarningsRecordEntity(_tmpId,_tmpReward,_tmpUserId,_tmpBizId,_tmpStatus,_tmpAssetType,_tmpRemark,_tmpCreateTime,_tmpRepaid)
            _result.add(_item)
          }
          _result
        } finally {
          // Closing in finally releases the statement even when mapping a row throws.
          _stmt.close()
        }
      }
    }
  }

  public override fun deleted() {
    // A writable transaction that removes every row but keeps the table.
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM earnings_records")
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Exhaustive when with no else branch over the three AssetType constants, so a new constant will
   * not compile until it is mapped here.
   */
  private fun __AssetType_enumToString(_value: AssetType): String = when (_value) {
    AssetType.BALANCE -> "BALANCE"
    AssetType.FRIENDSHIP -> "FRIENDSHIP"
    AssetType.DIVIDEND_VALUE -> "DIVIDEND_VALUE"
  }

  /**
   * Reverses __AssetType_enumToString. The match is exact and case-sensitive: "BALANCE" maps,
   * while "balance" throws.
   */
  private fun __AssetType_stringToEnum(_value: String): AssetType = when (_value) {
    "BALANCE" -> AssetType.BALANCE
    "FRIENDSHIP" -> AssetType.FRIENDSHIP
    "DIVIDEND_VALUE" -> AssetType.DIVIDEND_VALUE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Returns an empty list; AssetType is handled by the private mapping functions, not by a
     * converter class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
