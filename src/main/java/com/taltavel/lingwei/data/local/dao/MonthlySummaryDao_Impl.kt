/*
 * Implements MonthlySummaryDao on a RoomDatabase and keeps at most one monthly_summary row per
 * AssetType, because upsert inserts first and otherwise updates by assetType. Reads come in two
 * forms over the same query. One is a Flow that re-runs whenever monthly_summary changes and
 * throws on a missing row. The other is a blocking call that returns null instead. AssetType is
 * stored as its constant name through the two private mapping functions, which every bind and read
 * uses.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.taltavel.lingwei.data.local.entity.MonthlySummaryEntity
import com.taltavel.lingwei.domain.model.AssetType
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(
  "CAST_NEVER_SUCCEEDS",
  "UNCHECKED_CAST",
  "DEPRECATION",
  "REDUNDANT_PROJECTION",
  "REDUNDANT_NULLABLE"
)
public class MonthlySummaryDao_Impl(
  __db: RoomDatabase,
) : MonthlySummaryDao {
  private val __db: RoomDatabase

  /**
   * Inserts first and, on a conflict over assetType, runs the UPDATE instead, so saving an
   * existing type overwrites income, expense and timestamp.
   */
  private val __upsertAdapterOfMonthlySummaryEntity: EntityUpsertAdapter<MonthlySummaryEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfMonthlySummaryEntity = EntityUpsertAdapter<MonthlySummaryEntity>(object : EntityInsertAdapter<MonthlySummaryEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `monthly_summary` (`assetType`,`income`,`expense`,`timestamp`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MonthlySummaryEntity) {
        // Stored as text by name; for example, AssetType.FRIENDSHIP is written as FRIENDSHIP.
        statement.bindText(1, __AssetType_enumToString(entity.assetType))
        statement.bindDouble(2, entity.income)
        statement.bindDouble(3, entity.expense)
        statement.bindLong(4, entity.timestamp)
      }
    }, object : EntityDeleteOrUpdateAdapter<MonthlySummaryEntity>() {
      protected override fun createQuery(): String = "UPDATE `monthly_summary` SET `assetType` = ?,`income` = ?,`expense` = ?,`timestamp` = ? WHERE `assetType` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MonthlySummaryEntity) {
        statement.bindText(1, __AssetType_enumToString(entity.assetType))
        statement.bindDouble(2, entity.income)
        statement.bindDouble(3, entity.expense)
        statement.bindLong(4, entity.timestamp)
        // The fifth placeholder is the WHERE key, so the updated row is the one whose assetType
        // matches the entity.
        statement.bindText(5, __AssetType_enumToString(entity.assetType))
      }
    })
  }

  /**
   * A single-row write inside a transaction that blocks the calling thread until it is done.
   */
  public override fun upsert(toEntity: MonthlySummaryEntity): Unit {
    performBlocking(__db, false, true) { _connection ->
      __upsertAdapterOfMonthlySummaryEntity.upsert(_connection, toEntity)
    }
  }

  public override fun getMonthlySummary(assetType: AssetType): Flow<MonthlySummaryEntity> {
    val _sql: String = "SELECT * FROM monthly_summary WHERE assetType = ?"
    // Tied to monthly_summary, so each write to that table re-runs this block and emits the fresh
    // row.
    return createFlow(__db, false, arrayOf("monthly_summary"))  { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __AssetType_enumToString(assetType))
        val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "assetType")
        val _columnIndexOfIncome: Int = getColumnIndexOrThrow(_stmt, "income")
        val _columnIndexOfExpense: Int = getColumnIndexOrThrow(_stmt, "expense")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MonthlySummaryEntity
        // Only the first row is read, since the assetType key allows at most one.
        if (_stmt.step()) {
          val _tmpAssetType: AssetType
          _tmpAssetType = __AssetType_stringToEnum(_stmt.getText(_columnIndexOfAssetType))
          val _tmpIncome: Double
          _tmpIncome = _stmt.getDouble(_columnIndexOfIncome)
          val _tmpExpense: Double
          _tmpExpense = _stmt.getDouble(_columnIndexOfExpense)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _result = MonthlySummaryEntity(_tmpAssetType,_tmpIncome,_tmpExpense,_tmpTimestamp)
        } else {
          // With no row for the type, error() throws IllegalStateException, which reaches the
          // Flow's collector.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.taltavel.lingwei.`data`.local.entity.MonthlySummaryEntity'.")
        }
        _result
      }
    }
  }

  public override fun getMonthlySummaryAsync(assetType: AssetType): MonthlySummaryEntity? {
    val _sql: String = "SELECT * FROM monthly_summary WHERE assetType = ?"
    // Read-only with no transaction, and it blocks the caller; the statement is closed in finally
    // whether mapping succeeds or throws.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __AssetType_enumToString(assetType))
        val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "assetType")
        val _columnIndexOfIncome: Int = getColumnIndexOrThrow(_stmt, "income")
        val _columnIndexOfExpense: Int = getColumnIndexOrThrow(_stmt, "expense")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: MonthlySummaryEntity?
        if (_stmt.step()) {
          val _tmpAssetType: AssetType
          _tmpAssetType = __AssetType_stringToEnum(_stmt.getText(_columnIndexOfAssetType))
          val _tmpIncome: Double
          _tmpIncome = _stmt.getDouble(_columnIndexOfIncome)
          val _tmpExpense: Double
          _tmpExpense = _stmt.getDouble(_columnIndexOfExpense)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _result = MonthlySummaryEntity(_tmpAssetType,_tmpIncome,_tmpExpense,_tmpTimestamp)
        } else {
          // An empty result maps to null here, unlike the Flow above, which throws.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This when is exhaustive over AssetType, so adding a constant fails to compile until a branch
   * is added here and in __AssetType_stringToEnum.
   */
  private fun __AssetType_enumToString(_value: AssetType): String = when (_value) {
    AssetType.BALANCE -> "BALANCE"
    AssetType.FRIENDSHIP -> "FRIENDSHIP"
    AssetType.DIVIDEND_VALUE -> "DIVIDEND_VALUE"
  }

  /**
   * Reverses __AssetType_enumToString with case-sensitive matches; any other text, even balance in
   * lower case, throws IllegalArgumentException.
   */
  private fun __AssetType_stringToEnum(_value: String): AssetType = when (_value) {
    "BALANCE" -> AssetType.BALANCE
    "FRIENDSHIP" -> AssetType.FRIENDSHIP
    "DIVIDEND_VALUE" -> AssetType.DIVIDEND_VALUE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " +
          _value)
  }

  public companion object {
    /**
     * Needs no type converter classes, because AssetType is mapped by the two private functions.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
