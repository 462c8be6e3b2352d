/*
 * Saves and reads transaction rows in the `transactions` table through a RoomDatabase. insertAll
 * writes a batch in one write transaction and replaces rows that share an id;
 * getAllTransactionsPaged pages the rows newest id first; clearAll empties the table. Both enum
 * columns are stored as constant names through the private converter pairs below, so the text the
 * writer produces must match what the reader accepts.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.taltavel.lingwei.data.local.entity.TransactionEntity
import com.taltavel.lingwei.domain.model.AssetFlowDirection
import com.taltavel.lingwei.domain.model.AssetType

import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
public class TransactionDao_Impl(
  __db: RoomDatabase,
) : TransactionDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfTransactionEntity: EntityInsertAdapter<TransactionEntity>
  init {
    this.__db = __db
    // Created once and reused by every insertAll call; placeholders 1 to 7 must stay in the column
    // order of the SQL below.
    this.__insertAdapterOfTransactionEntity = object : EntityInsertAdapter<TransactionEntity>() {
      // OR REPLACE means a row whose id already exists is deleted and the new one is inserted,
      // rather than the batch failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `transactions` (`id`,`assetType`,`name`,`totalMoney`,`remark`,`createTime`,`direction`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TransactionEntity) {
        statement.bindLong(index = 1, value = entity.id)
        statement.bindText(index = 2, value = __AssetType_enumToString(entity.assetType))
        statement.bindText(index = 3, value = entity.name)
        statement.bindDouble(index = 4, value = entity.totalMoney)
        statement.bindText(index = 5, value = entity.remark)
        statement.bindLong(index = 6, value = entity.createTime)
        statement.bindText(index = 7, value = __AssetFlowDirection_enumToString(entity.direction))
      }
    }
  }

  /**
   * Runs on a write connection inside one transaction, so a failing row rolls back the whole
   * batch; an empty list writes nothing.
   */
  public override suspend fun insertAll(transactions: List<TransactionEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTransactionEntity.insert(_connection, transactions)
  }

  public override fun getAllTransactionsPaged(): PagingSource<Int, TransactionEntity> {
    val _rawStmt = RoomRawQuery("SELECT * FROM transactions ORDER BY id DESC")
    // Passing the table name makes any write to `transactions` invalidate this source, so the
    // pager reloads.
    return object : LimitOffsetPagingSource<TransactionEntity>(_rawStmt, __db, "transactions") {
      // Receives the base query wrapped with LIMIT and OFFSET for one page. For example, a load
      // size of 20 at offset 40 returns rows 41 to 60 by descending id.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<TransactionEntity> = performSuspending(__db, true, false) { _connection ->
        val _stmt = _connection.prepare(limitOffsetQuery.sql)
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          // Columns are found by name, so the column order of SELECT * does not matter; a missing
          // column throws.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "assetType")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfTotalMoney: Int = getColumnIndexOrThrow(_stmt, "totalMoney")
          val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
          val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
          val _columnIndexOfDirection: Int = getColumnIndexOrThrow(_stmt, "direction")
          val _result: MutableList<TransactionEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: TransactionEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpAssetType: AssetType
            // A stored name with no converter branch throws here and fails the whole page load.
            _tmpAssetType = __AssetType_stringToEnum(_stmt.getText(_columnIndexOfAssetType))
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpTotalMoney: Double
            _tmpTotalMoney = _stmt.getDouble(_columnIndexOfTotalMoney)
            val _tmpRemark: String
            _tmpRemark = _stmt.getText(_columnIndexOfRemark)
            val _tmpCreateTime: Long
            _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
            val _tmpDirection: AssetFlowDirection
            _tmpDirection = __AssetFlowDirection_stringToEnum(_stmt.getText(_columnIndexOfDirection))
            _item = TransactionEntity(_tmpId,_tmpAssetType,_tmpName,_tmpTotalMoney,_tmpRemark,_tmpCreateTime,_tmpDirection)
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

  /**
   * DELETE without WHERE removes every row; a single step executes it.
   */
  public override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt = _connection.prepare("DELETE FROM transactions")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * There is no else branch, so a new AssetType constant will not compile until it is mapped here.
   */
  private fun __AssetType_enumToString(_value: AssetType): String = when (_value) {
    AssetType.BALANCE -> "BALANCE"
    AssetType.FRIENDSHIP -> "FRIENDSHIP"
    AssetType.DIVIDEND_VALUE -> "DIVIDEND_VALUE"
  }

  private fun __AssetFlowDirection_enumToString(_value: AssetFlowDirection): String = when (_value) {
    AssetFlowDirection.INCOME -> "INCOME"
    AssetFlowDirection.EXPENSE -> "EXPENSE"
  }

  /**
   * This reverses the writer above. Its else branch lets any input compile but throws
   * IllegalArgumentException on an unmapped name, so both converters must change together.
   */
  private fun __AssetType_stringToEnum(_value: String): AssetType = when (_value) {
        "BALANCE" -> AssetType.BALANCE
        "FRIENDSHIP" -> AssetType.FRIENDSHIP
        "DIVIDEND_VALUE" -> AssetType.DIVIDEND_VALUE
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

  private fun __AssetFlowDirection_stringToEnum(_value: String): AssetFlowDirection = when (_value) {
        "INCOME" -> AssetFlowDirection.INCOME
        "EXPENSE" -> AssetFlowDirection.EXPENSE
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
