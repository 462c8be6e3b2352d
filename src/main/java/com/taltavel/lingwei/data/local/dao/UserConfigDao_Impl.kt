/*
 * Persists the user config row with replace-on-conflict inserts and reads the inviter id back.
 * saveInviter runs the interface's default body inside a transaction, so its call to insert reuses
 * the adapter below within that transaction.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.taltavel.lingwei.data.local.entity.UserConfigEntity

import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
public class UserConfigDao_Impl(
  __db: RoomDatabase,
) : UserConfigDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUserConfigEntity: EntityInsertAdapter<UserConfigEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfUserConfigEntity = object : EntityInsertAdapter<UserConfigEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `user_config` (`id`,`inviterId`,`isFirstLaunchHandled`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserConfigEntity) {
        statement.bindLong(index = 1, value = entity.id.toLong())
        val _tmpInviterId: String? = entity.inviterId
        // A null inviter is bound as SQL NULL, which getInviterId later reads back as null.
        if (_tmpInviterId == null) {
          statement.bindNull(index = 2)
        } else {
          statement.bindText(index = 2, value = _tmpInviterId)
        }
        // The Boolean is stored as 1 or 0 in an integer column.
        val _tmp: Int = if (entity.isFirstLaunchHandled) 1 else 0
        statement.bindLong(index = 3, value = _tmp.toLong())
      }
    }
  }

  public override suspend fun insert(config: UserConfigEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUserConfigEntity.insert(_connection, config)
  }

  public override suspend fun saveInviter(inviterId: String): Unit = performInTransactionSuspending(__db) {
    // Calls the interface default rather than this override, which would otherwise recurse without
    // end.
    super@UserConfigDao_Impl.saveInviter(inviterId)
  }

  public override suspend fun getInviterId(): String? {
    val _sql: String = "SELECT inviterId FROM user_config LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            // Index 0 is the only selected column, inviterId.
            _tmp = _stmt.getText(0)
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

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
