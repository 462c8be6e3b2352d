/*
 * Reads and writes rows of the alipay_accounts table through a Room database handle. Writes go
 * through one upsert adapter that first tries the INSERT built below and, when the row's key
 * already exists, runs the UPDATE instead. Single and list upserts share this adapter. Reads
 * either run once on a read-only connection (maxVersion) or return Flows that re-query whenever
 * the table changes. Selection is a 0/1 flag on each row: clearSelection resets every row and
 * settingSelection then marks one, each in its own transaction.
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

import com.taltavel.lingwei.data.local.entity.AlipayAccountEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(
    "RemoveRedundantQualifierName",
    "UNCHECKED_CAST",
    "LocalVariableName",
    "REDUNDANT_PROJECTION",
)
public class AlipayAccountDao_Impl(
    __db: RoomDatabase,
) : AlipayAccountDao {
  /**
   * Database handle from the constructor; every query here borrows a connection from it.
   */
  private val __db: RoomDatabase

  /**
   * Pairs an insert adapter with an update adapter; Room's upsert tries the insert and falls back
   * to the update when the insert hits a primary or unique key conflict.
   */
  private val __upsertAdapterOfAlipayAccountEntity: EntityUpsertAdapter<AlipayAccountEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfAlipayAccountEntity = EntityUpsertAdapter<AlipayAccountEntity>(object : EntityInsertAdapter<AlipayAccountEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `alipay_accounts` (`id`,`accountAvatar`,`accountName`,`createTime`,`isSelected`,`version`) VALUES (?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column list above: id, avatar, name, createTime,
      // isSelected, version. A null avatar or name binds SQL NULL instead of text.
      protected override fun bind(statement: SQLiteStatement, entity: AlipayAccountEntity) {
        statement.bindLong(1, entity.id)
        val _tmpAccountAvatar: String? = entity.accountAvatar
        if (_tmpAccountAvatar == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpAccountAvatar)
        }
        val _tmpAccountName: String? = entity.accountName
        if (_tmpAccountName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAccountName)
        }
        statement.bindLong(4, entity.createTime)
        // isSelected is stored as an integer: true binds 1 and false binds 0, and the readers
        // below turn any nonzero value back into true.
        val _tmp: Int = if (entity.isSelected) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.version)
      }
    }, object : EntityDeleteOrUpdateAdapter<AlipayAccountEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `alipay_accounts` SET `id` = ?,`accountAvatar` = ?,`accountName` = ?,`createTime` = ?,`isSelected` = ?,`version` = ? WHERE `id` = ?"

      // Binds the same six values as the insert, then id again at 7 for the WHERE clause, so the
      // row is matched and rewritten by its own id.
      protected override fun bind(statement: SQLiteStatement, entity: AlipayAccountEntity) {
        statement.bindLong(1, entity.id)
        val _tmpAccountAvatar: String? = entity.accountAvatar
        if (_tmpAccountAvatar == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpAccountAvatar)
        }
        val _tmpAccountName: String? = entity.accountName
        if (_tmpAccountName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAccountName)
        }
        statement.bindLong(4, entity.createTime)
        val _tmp: Int = if (entity.isSelected) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.version)
        statement.bindLong(7, entity.id)
      }
    })
  }

  public override fun upset(account: AlipayAccountEntity) {
    // Arguments mean not read-only and inside a transaction, so the insert-or-update pair commits
    // as one write.
    performBlocking(__db, false, true) { _connection ->
      __upsertAdapterOfAlipayAccountEntity.upsert(_connection, account)
    }
  }

  public override fun observeAccountList(): Flow<List<AlipayAccountEntity>> {
    val _sql: String = "SELECT * FROM alipay_accounts ORDER BY createTime DESC"
    // Re-runs and emits a fresh list whenever alipay_accounts changes, ordered newest add time first.
    // An empty table emits an empty list.
    return createFlow(__db, false, arrayOf("alipay_accounts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by name, so the column order of SELECT * does not matter. A
        // missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAccountAvatar: Int = getColumnIndexOrThrow(_stmt, "accountAvatar")
        val _columnIndexOfAccountName: Int = getColumnIndexOrThrow(_stmt, "accountName")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfIsSelected: Int = getColumnIndexOrThrow(_stmt, "isSelected")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _result: MutableList<AlipayAccountEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AlipayAccountEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAccountAvatar: String?
          if (_stmt.isNull(_columnIndexOfAccountAvatar)) {
            _tmpAccountAvatar = null
          } else {
            _tmpAccountAvatar = _stmt.getText(_columnIndexOfAccountAvatar)
          }
          val _tmpAccountName: String?
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccountName = null
          } else {
            _tmpAccountName = _stmt.getText(_columnIndexOfAccountName)
          }
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpIsSelected: Boolean
          val _tmp: Int
          // A stored 1 gives true and 0 gives false; any other nonzero value also reads as
          // selected.
          _tmp = _stmt.getLong(_columnIndexOfIsSelected).toInt()
          _tmpIsSelected = _tmp != 0
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          _item = AlipayAccountEntity(_tmpId,_tmpAccountAvatar,_tmpAccountName,_tmpCreateTime,_tmpIsSelected,_tmpVersion)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the largest version, or null for an empty table. MAX over no rows still yields one row
   * whose value is NULL, which isNull catches. For versions 3 and 7 the result is 7.
   */
  public override fun maxVersion(): Long? {
    val _sql: String = "SELECT MAX(version) FROM alipay_accounts"
    // Read-only connection with no transaction, since only one aggregate value is read.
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

  /**
   * Emits the first row with isSelected = 1, or null when none is selected, and re-emits on every
   * table change. LIMIT 1 has no ORDER BY, so with several selected rows any one of them may come
   * back.
   */
  public override fun observeCurrentAccount(): Flow<AlipayAccountEntity?> {
    val _sql: String = "SELECT * FROM alipay_accounts WHERE isSelected = 1 LIMIT 1"
    return createFlow(__db, false, arrayOf("alipay_accounts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAccountAvatar: Int = getColumnIndexOrThrow(_stmt, "accountAvatar")
        val _columnIndexOfAccountName: Int = getColumnIndexOrThrow(_stmt, "accountName")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _columnIndexOfIsSelected: Int = getColumnIndexOrThrow(_stmt, "isSelected")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _result: AlipayAccountEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAccountAvatar: String?
          if (_stmt.isNull(_columnIndexOfAccountAvatar)) {
            _tmpAccountAvatar = null
          } else {
            _tmpAccountAvatar = _stmt.getText(_columnIndexOfAccountAvatar)
          }
          val _tmpAccountName: String?
          if (_stmt.isNull(_columnIndexOfAccountName)) {
            _tmpAccountName = null
          } else {
            _tmpAccountName = _stmt.getText(_columnIndexOfAccountName)
          }
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpIsSelected: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSelected).toInt()
          _tmpIsSelected = _tmp != 0
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          _result = AlipayAccountEntity(_tmpId,_tmpAccountAvatar,_tmpAccountName,_tmpCreateTime,_tmpIsSelected,_tmpVersion)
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
   * Sets isSelected to 0 on every row, because there is no WHERE clause. The UPDATE runs once and
   * its row count is not read.
   */
  public override fun clearSelection() {
    val _sql: String = "UPDATE alipay_accounts SET isSelected = 0"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Marks the row with this id as selected and leaves other rows as they are. An id with no row
   * updates nothing and raises no error. A single selection needs clearSelection to run first; the
   * two calls are separate transactions.
   */
  public override fun settingSelection(id: Long) {
    val _sql: String = "UPDATE alipay_accounts SET isSelected = 1 WHERE id = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * WHERE 1=1 matches every row, so this empties the table. Observers of the Flows above then
   * receive an empty list and null.
   */
  public override fun delete() {
    val _sql: String = "DELETE FROM alipay_accounts WHERE 1=1"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Upserts the whole list inside one transaction, each entity inserted or updated as in upset. An
   * exception part-way rolls back the earlier writes of the same call. An empty list writes
   * nothing.
   */
  public override fun upsets(accountDao: List<AlipayAccountEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfAlipayAccountEntity.upsert(_connection, accountDao)
  }

  public companion object {
    /**
     * Empty because every column is bound and read as a plain integer or text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
