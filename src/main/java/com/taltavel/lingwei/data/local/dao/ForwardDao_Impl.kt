/*
 * Runs ForwardDao's single query on a read-only, blocking connection and maps each row to a
 * ForwardEntity. The stored type text is turned back into ConversationType. At most 20 entities
 * come back, newest lastActiveTime first, and an empty table gives an empty list.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.taltavel.lingwei.data.local.entity.ConversationType
import com.taltavel.lingwei.data.local.entity.ForwardEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
class ForwardDao_Impl(
  private val __db: RoomDatabase,
) : ForwardDao {
  public override fun forwards(): List<ForwardEntity> {
    val _sql: String = "SELECT * FROM forwards ORDER BY lastActiveTime DESC LIMIT 20"
    // Read-only and outside a transaction. The calling thread blocks until the whole list is
    // built.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfLastActiveTime: Int = getColumnIndexOrThrow(_stmt, "lastActiveTime")
        val _result: MutableList<ForwardEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ForwardEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpType: ConversationType
          // Only "FRIEND" and "GROUP" map. Any other stored text throws IllegalArgumentException,
          // and the whole call fails, not just that row.
          _tmpType = __ConversationType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpLastActiveTime: Long
          _tmpLastActiveTime = _stmt.getLong(_columnIndexOfLastActiveTime)
          _item = ForwardEntity(_tmpId,_tmpType,_tmpLastActiveTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  private fun __ConversationType_stringToEnum(_value: String): ConversationType = when (_value) {
    "FRIEND" -> ConversationType.FRIEND
    "GROUP" -> ConversationType.GROUP
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
