/*
 * Room DAO over the loans table. upsets writes a batch through an insert-then-update adapter,
 * delete empties the table, and pageLoad pages the loans with one status in createdAt order. Both
 * writes block the calling thread inside a transaction, while page loads run suspending and
 * read-only. The amounts are bound and read as doubles, and status as an integer.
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

import com.taltavel.lingwei.data.local.entity.LoanEntity

import kotlin.reflect.KClass

/**
 * LoanDao over the `loans` table that AppDatabase_Impl creates.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_CAST", "LocalVariableName")
public class LoanDao_Impl(
  __db: RoomDatabase,
) : LoanDao {
  private val __db: RoomDatabase
  private val __upsertAdapterOfLoanEntity: EntityUpsertAdapter<LoanEntity>
  init {
    this.__db = __db
    // The upsert adapter tries the INSERT and, when the loan's id already exists, runs the UPDATE,
    // so known loans are refreshed in place.
    this.__upsertAdapterOfLoanEntity = EntityUpsertAdapter<LoanEntity>(object
        : EntityInsertAdapter<LoanEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `loans` (`id`,`borrowerUserId`,`borrowerName`,`borrowerAvatar`,`borrowedAmount`,`repaidAmount`,`unpaidAmount`,`status`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LoanEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.borrowerUserId)
        statement.bindText(3, entity.borrowerName)
        statement.bindText(4, entity.borrowerAvatar)
        // The three amounts go into SQLite as REAL values through bindDouble.
        statement.bindDouble(5, entity.borrowedAmount)
        statement.bindDouble(6, entity.repaidAmount)
        statement.bindDouble(7, entity.unpaidAmount)
        statement.bindLong(8, entity.status.toLong())
        statement.bindLong(9, entity.createdAt)
      }
    }
    , object : EntityDeleteOrUpdateAdapter<LoanEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `loans` SET `id` = ?,`borrowerUserId` = ?,`borrowerName` = ?,`borrowerAvatar` = ?,`borrowedAmount` = ?,`repaidAmount` = ?,`unpaidAmount` = ?,`status` = ?,`createdAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: LoanEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.borrowerUserId)
        statement.bindText(3, entity.borrowerName)
        statement.bindText(4, entity.borrowerAvatar)
        statement.bindDouble(5, entity.borrowedAmount)
        statement.bindDouble(6, entity.repaidAmount)
        statement.bindDouble(7, entity.unpaidAmount)
        statement.bindLong(8, entity.status.toLong())
        statement.bindLong(9, entity.createdAt)
        // The tenth parameter feeds WHERE, so the row is matched by the loan's own id.
        statement.bindLong(10, entity.id)
      }
    }
    )
  }

  /**
   * Blocks the calling thread. The list is written in one transaction, so a failure on any loan
   * rolls back the whole batch.
   */
  public override fun upsets(entitys: List<LoanEntity>): Unit =
      performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfLoanEntity.upsert(_connection, entitys)
  }

  /**
   * Removes every loan, whatever its status, and invalidates any open pageLoad source, which then
   * reloads empty.
   */
  public override fun delete(): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("delete from loans")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override fun pageLoad(status: Int): PagingSource<Int, LoanEntity> {
    // Keeps only loans whose status equals the argument, oldest createdAt first.
    val _sql: String = "SELECT * FROM loans WHERE status = ? ORDER BY createdAt ASC"
    // The binder holds status, and the paging source applies it to its count query and to each
    // page query.
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sql) { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, status.toLong())
    }
    // The paging source loads by LIMIT/OFFSET and is invalidated whenever loans changes.
    return object : LimitOffsetPagingSource<LoanEntity>(_rawQuery, __db, "loans") {
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
          List<LoanEntity> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          // Column indexes are resolved once per page, and a column missing from the result
          // throws.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfBorrowerUserId: Int = getColumnIndexOrThrow(_stmt, "borrowerUserId")
          val _columnIndexOfBorrowerName: Int = getColumnIndexOrThrow(_stmt, "borrowerName")
          val _columnIndexOfBorrowerAvatar: Int = getColumnIndexOrThrow(_stmt, "borrowerAvatar")
          val _columnIndexOfBorrowedAmount: Int = getColumnIndexOrThrow(_stmt, "borrowedAmount")
          val _columnIndexOfRepaidAmount: Int = getColumnIndexOrThrow(_stmt, "repaidAmount")
          val _columnIndexOfUnpaidAmount: Int = getColumnIndexOrThrow(_stmt, "unpaidAmount")
          val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
          val _result: MutableList<LoanEntity> = mutableListOf()
          while (_stmt.step()) {
            // The arguments are positional, so their order must match LoanEntity's constructor
            // parameters rather than the column order of the result.
            val _item: LoanEntity = LoanEntity(_stmt.getLong(_columnIndexOfId),
                _stmt.getLong(_columnIndexOfBorrowerUserId), _stmt.getText(_columnIndexOfBorrowerName),
                _stmt.getText(_columnIndexOfBorrowerAvatar), _stmt.getDouble(_columnIndexOfBorrowedAmount),
                _stmt.getDouble(_columnIndexOfRepaidAmount), _stmt.getDouble(_columnIndexOfUnpaidAmount),
                _stmt.getLong(_columnIndexOfStatus).toInt(), _stmt.getLong(_columnIndexOfCreatedAt))
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every field maps directly to an integer, a real or a
     * text column.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
