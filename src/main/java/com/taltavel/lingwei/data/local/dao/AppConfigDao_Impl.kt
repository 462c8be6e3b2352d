/*
 * Implements AppConfigDao on the app_config table through a Room database handle. insertConfig is
 * the only suspending call. It upserts through an adapter that tries the INSERT and falls back to
 * the UPDATE on a key conflict. getConfig returns a Flow that re-reads the first row whenever
 * app_config changes. The three flag methods run blocking UPDATE statements with no WHERE clause,
 * each in its own write transaction, so they rewrite every row and wake getConfig's observers.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.taltavel.lingwei.data.local.entity.AppConfigEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(
    "RemoveRedundantQualifierName",
    "UNCHECKED_CAST",
    "LocalVariableName",
    "REDUNDANT_PROJECTION",
)
public class AppConfigDao_Impl(
    __db: RoomDatabase,
) : AppConfigDao {
  /**
   * Database handle from the constructor, shared by every query below.
   */
  private val __db: RoomDatabase

  /**
   * Adapter combining the INSERT and UPDATE below; only insertConfig uses it.
   */
  private val __upsertAdapterOfAppConfigEntity: EntityUpsertAdapter<AppConfigEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfAppConfigEntity = EntityUpsertAdapter<AppConfigEntity>(object : EntityInsertAdapter<AppConfigEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `app_config` (`id`,`compulsory`,`currentVersionName`,`currentVersionCode`,`latestVersionName`,`versionContent`,`latestVersionCode`,`isForceUpdate`,`updateUrl`,`lastFetchedAt`,`superiorCode`,`isSuperiorConfirmed`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds thirteen placeholders, 1-based and in column order. The three Booleans become 1 or
      // 0. latestVersionName, updateUrl and superiorCode bind NULL when absent, while the other
      // texts are bound directly.
      protected override fun bind(statement: SQLiteStatement, entity: AppConfigEntity) {
        statement.bindLong(1, entity.id.toLong())
        val _tmp: Int = if (entity.compulsory) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        statement.bindText(3, entity.currentVersionName)
        statement.bindLong(4, entity.currentVersionCode.toLong())
        val _tmpLatestVersionName: String? = entity.latestVersionName
        if (_tmpLatestVersionName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLatestVersionName)
        }
        statement.bindText(6, entity.versionContent)
        statement.bindLong(7, entity.latestVersionCode.toLong())
        val _tmp_1: Int = if (entity.isForceUpdate) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmpUpdateUrl: String? = entity.updateUrl
        if (_tmpUpdateUrl == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpUpdateUrl)
        }
        statement.bindLong(10, entity.lastFetchedAt)
        val _tmpSuperiorCode: String? = entity.superiorCode
        if (_tmpSuperiorCode == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpSuperiorCode)
        }
        val _tmp_2: Int = if (entity.isSuperiorConfirmed) 1 else 0
        statement.bindLong(12, _tmp_2.toLong())
        statement.bindLong(13, entity.timestamp)
      }
    }, object : EntityDeleteOrUpdateAdapter<AppConfigEntity>() {
      // Fourteen placeholders: the thirteen columns, then id again for the WHERE clause.
      protected override fun createQuery(): String = "UPDATE `app_config` SET `id` = ?,`compulsory` = ?,`currentVersionName` = ?,`currentVersionCode` = ?,`latestVersionName` = ?,`versionContent` = ?,`latestVersionCode` = ?,`isForceUpdate` = ?,`updateUrl` = ?,`lastFetchedAt` = ?,`superiorCode` = ?,`isSuperiorConfirmed` = ?,`timestamp` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AppConfigEntity) {
        statement.bindLong(1, entity.id.toLong())
        val _tmp: Int = if (entity.compulsory) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        statement.bindText(3, entity.currentVersionName)
        statement.bindLong(4, entity.currentVersionCode.toLong())
        val _tmpLatestVersionName: String? = entity.latestVersionName
        if (_tmpLatestVersionName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLatestVersionName)
        }
        statement.bindText(6, entity.versionContent)
        statement.bindLong(7, entity.latestVersionCode.toLong())
        val _tmp_1: Int = if (entity.isForceUpdate) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmpUpdateUrl: String? = entity.updateUrl
        if (_tmpUpdateUrl == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpUpdateUrl)
        }
        statement.bindLong(10, entity.lastFetchedAt)
        val _tmpSuperiorCode: String? = entity.superiorCode
        if (_tmpSuperiorCode == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpSuperiorCode)
        }
        val _tmp_2: Int = if (entity.isSuperiorConfirmed) 1 else 0
        statement.bindLong(12, _tmp_2.toLong())
        statement.bindLong(13, entity.timestamp)
        // The repeated id fills WHERE `id` = ?, so the update rewrites the row whose key matches
        // the entity.
        statement.bindLong(14, entity.id.toLong())
      }
    })
  }

  /**
   * Suspends rather than blocks: performSuspending runs the upsert on a writable connection inside
   * a transaction.
   */
  public override suspend fun insertConfig(config: AppConfigEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAppConfigEntity.upsert(_connection, config)
  }

  public override fun getConfig(): Flow<AppConfigEntity?> {
    val _sql: String = "SELECT * FROM app_config LIMIT 1"
    // createFlow re-runs this block whenever app_config changes, for example after insertConfig or
    // any of the UPDATE methods below, and emits the new row or null.
    return createFlow(__db, false, arrayOf("app_config")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved by name, so a column missing from the table throws here
        // before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCompulsory: Int = getColumnIndexOrThrow(_stmt, "compulsory")
        val _columnIndexOfCurrentVersionName: Int = getColumnIndexOrThrow(_stmt, "currentVersionName")
        val _columnIndexOfCurrentVersionCode: Int = getColumnIndexOrThrow(_stmt, "currentVersionCode")
        val _columnIndexOfLatestVersionName: Int = getColumnIndexOrThrow(_stmt, "latestVersionName")
        val _columnIndexOfVersionContent: Int = getColumnIndexOrThrow(_stmt, "versionContent")
        val _columnIndexOfLatestVersionCode: Int = getColumnIndexOrThrow(_stmt, "latestVersionCode")
        val _columnIndexOfIsForceUpdate: Int = getColumnIndexOrThrow(_stmt, "isForceUpdate")
        val _columnIndexOfUpdateUrl: Int = getColumnIndexOrThrow(_stmt, "updateUrl")
        val _columnIndexOfLastFetchedAt: Int = getColumnIndexOrThrow(_stmt, "lastFetchedAt")
        val _columnIndexOfSuperiorCode: Int = getColumnIndexOrThrow(_stmt, "superiorCode")
        val _columnIndexOfIsSuperiorConfirmed: Int = getColumnIndexOrThrow(_stmt, "isSuperiorConfirmed")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _result: AppConfigEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCompulsory: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfCompulsory).toInt()
          // Booleans come back as nonzero checks: a stored 1 gives true and 0 gives false.
          // isForceUpdate and isSuperiorConfirmed are read the same way.
          _tmpCompulsory = _tmp != 0
          val _tmpCurrentVersionName: String
          // currentVersionName and versionContent are read with getText and no null check.
          // latestVersionName, updateUrl and superiorCode go through isNull first.
          _tmpCurrentVersionName = _stmt.getText(_columnIndexOfCurrentVersionName)
          val _tmpCurrentVersionCode: Long
          _tmpCurrentVersionCode = _stmt.getLong(_columnIndexOfCurrentVersionCode)
          val _tmpLatestVersionName: String?
          if (_stmt.isNull(_columnIndexOfLatestVersionName)) {
            _tmpLatestVersionName = null
          } else {
            _tmpLatestVersionName = _stmt.getText(_columnIndexOfLatestVersionName)
          }
          val _tmpVersionContent: String
          _tmpVersionContent = _stmt.getText(_columnIndexOfVersionContent)
          val _tmpLatestVersionCode: Long
          _tmpLatestVersionCode = _stmt.getLong(_columnIndexOfLatestVersionCode)
          val _tmpIsForceUpdate: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsForceUpdate).toInt()
          _tmpIsForceUpdate = _tmp_1 != 0
          val _tmpUpdateUrl: String?
          if (_stmt.isNull(_columnIndexOfUpdateUrl)) {
            _tmpUpdateUrl = null
          } else {
            _tmpUpdateUrl = _stmt.getText(_columnIndexOfUpdateUrl)
          }
          val _tmpLastFetchedAt: Long
          _tmpLastFetchedAt = _stmt.getLong(_columnIndexOfLastFetchedAt)
          val _tmpSuperiorCode: String?
          if (_stmt.isNull(_columnIndexOfSuperiorCode)) {
            _tmpSuperiorCode = null
          } else {
            _tmpSuperiorCode = _stmt.getText(_columnIndexOfSuperiorCode)
          }
          val _tmpIsSuperiorConfirmed: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsSuperiorConfirmed).toInt()
          _tmpIsSuperiorConfirmed = _tmp_2 != 0
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _result = AppConfigEntity(_tmpId,_tmpCompulsory,_tmpCurrentVersionName,_tmpCurrentVersionCode,_tmpLatestVersionName,_tmpVersionContent,_tmpLatestVersionCode,_tmpIsForceUpdate,_tmpUpdateUrl,_tmpLastFetchedAt,_tmpSuperiorCode,_tmpIsSuperiorConfirmed,_tmpTimestamp)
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
   * Sets isSuperiorConfirmed to 1 on every row in its own write transaction; getConfig observers
   * then see the flag as true.
   */
  public override fun clearSuperDialog() {
    val _sql: String = "UPDATE app_config SET isSuperiorConfirmed = 1"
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
   * Sets the flag to 1 and stores code as superiorCode in one statement, so both change together
   * on every row. code is bound as text at placeholder 1.
   */
  public override fun bindRelation(code: String) {
    val _sql: String = "UPDATE app_config SET isSuperiorConfirmed = 1, superiorCode = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, code)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Resets isSuperiorConfirmed to 0 on every row, the reverse of clearSuperDialog, and leaves
   * superiorCode as it was.
   */
  public override fun showSuperDialog() {
    val _sql: String = "UPDATE app_config SET isSuperiorConfirmed = 0"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because all columns map to integers or text directly.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
