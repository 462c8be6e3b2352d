package com.taltavel.lingwei.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.taltavel.lingwei.data.local.entity.AdFlowEntity
import javax.`annotation`.processing.Generated
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AdFlowDao_Impl(
  __db: RoomDatabase,
) : AdFlowDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfAdFlowEntity: EntityUpsertAdapter<AdFlowEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfAdFlowEntity = EntityUpsertAdapter<AdFlowEntity>(object :
        EntityInsertAdapter<AdFlowEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `ad_flows` (`id`,`isUnlock`,`watched`,`totalQuantity`,`dividendValue`,`nextTime`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AdFlowEntity) {
        statement.bindLong(1, entity.id.toLong())
        val _tmp: Int = if (entity.isUnlock) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        statement.bindLong(3, entity.watched.toLong())
        statement.bindLong(4, entity.totalQuantity.toLong())
        statement.bindDouble(5, entity.dividendValue)
        statement.bindLong(6, entity.nextTime)
      }
    }, object : EntityDeleteOrUpdateAdapter<AdFlowEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `ad_flows` SET `id` = ?,`isUnlock` = ?,`watched` = ?,`totalQuantity` = ?,`dividendValue` = ?,`nextTime` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AdFlowEntity) {
        statement.bindLong(1, entity.id.toLong())
        val _tmp: Int = if (entity.isUnlock) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        statement.bindLong(3, entity.watched.toLong())
        statement.bindLong(4, entity.totalQuantity.toLong())
        statement.bindDouble(5, entity.dividendValue)
        statement.bindLong(6, entity.nextTime)
        statement.bindLong(7, entity.id.toLong())
      }
    })
  }

  public override fun upsert(entity: AdFlowEntity) {
    performBlocking(__db, false, true) { _connection ->
      __upsertAdapterOfAdFlowEntity.upsert(_connection, entity)
    }
  }

  public override fun selectByOne(): Flow<AdFlowEntity?> {
    val _sql: String = "select * from ad_flows LIMIT 1"
    return createFlow(__db, false, arrayOf("ad_flows")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsUnlock: Int = getColumnIndexOrThrow(_stmt, "isUnlock")
        val _columnIndexOfWatched: Int = getColumnIndexOrThrow(_stmt, "watched")
        val _columnIndexOfTotalQuantity: Int = getColumnIndexOrThrow(_stmt, "totalQuantity")
        val _columnIndexOfDividendValue: Int = getColumnIndexOrThrow(_stmt, "dividendValue")
        val _columnIndexOfNextTime: Int = getColumnIndexOrThrow(_stmt, "nextTime")
        val _result: AdFlowEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpIsUnlock: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsUnlock).toInt()
          _tmpIsUnlock = _tmp != 0
          val _tmpWatched: Int
          _tmpWatched = _stmt.getLong(_columnIndexOfWatched).toInt()
          val _tmpTotalQuantity: Int
          _tmpTotalQuantity = _stmt.getLong(_columnIndexOfTotalQuantity).toInt()
          val _tmpDividendValue: Double
          _tmpDividendValue = _stmt.getDouble(_columnIndexOfDividendValue)
          val _tmpNextTime: Long
          _tmpNextTime = _stmt.getLong(_columnIndexOfNextTime)
          _result = AdFlowEntity(_tmpId,_tmpIsUnlock,_tmpWatched,_tmpTotalQuantity,_tmpDividendValue,_tmpNextTime)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun selectBy(): AdFlowEntity? {
    val _sql: String = "select * from ad_flows LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsUnlock: Int = getColumnIndexOrThrow(_stmt, "isUnlock")
        val _columnIndexOfWatched: Int = getColumnIndexOrThrow(_stmt, "watched")
        val _columnIndexOfTotalQuantity: Int = getColumnIndexOrThrow(_stmt, "totalQuantity")
        val _columnIndexOfDividendValue: Int = getColumnIndexOrThrow(_stmt, "dividendValue")
        val _columnIndexOfNextTime: Int = getColumnIndexOrThrow(_stmt, "nextTime")
        val _result: AdFlowEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpIsUnlock: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsUnlock).toInt()
          _tmpIsUnlock = _tmp != 0
          val _tmpWatched: Int
          _tmpWatched = _stmt.getLong(_columnIndexOfWatched).toInt()
          val _tmpTotalQuantity: Int
          _tmpTotalQuantity = _stmt.getLong(_columnIndexOfTotalQuantity).toInt()
          val _tmpDividendValue: Double
          _tmpDividendValue = _stmt.getDouble(_columnIndexOfDividendValue)
          val _tmpNextTime: Long
          _tmpNextTime = _stmt.getLong(_columnIndexOfNextTime)
          _result = AdFlowEntity(_tmpId,_tmpIsUnlock,_tmpWatched,_tmpTotalQuantity,_tmpDividendValue,_tmpNextTime)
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
