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
import com.taltavel.lingwei.data.local.entity.AgentDivideIntoEntity
import com.taltavel.lingwei.domain.model.AssetType
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AgentDivideIntoDao_Impl(
  __db: RoomDatabase,
) : AgentDivideIntoDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfAgentDivideIntoEntity: EntityUpsertAdapter<AgentDivideIntoEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfAgentDivideIntoEntity = EntityUpsertAdapter<AgentDivideIntoEntity>(object
        : EntityInsertAdapter<AgentDivideIntoEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `agent_divide_into` (`id`,`title`,`createTime`,`amount`,`bizId`,`assetType`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AgentDivideIntoEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindLong(3, entity.createTime)
        statement.bindDouble(4, entity.amount)
        statement.bindLong(5, entity.bizId)
        statement.bindText(6, __AssetType_enumToString(entity.assetType))
      }
    }, object : EntityDeleteOrUpdateAdapter<AgentDivideIntoEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `agent_divide_into` SET `id` = ?,`title` = ?,`createTime` = ?,`amount` = ?,`bizId` = ?,`assetType` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AgentDivideIntoEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindLong(3, entity.createTime)
        statement.bindDouble(4, entity.amount)
        statement.bindLong(5, entity.bizId)
        statement.bindText(6, __AssetType_enumToString(entity.assetType))
        statement.bindLong(7, entity.id)
      }
    })
  }

  public override fun uploadDivideInto(entity: List<AgentDivideIntoEntity>) {
    performBlocking(__db, false, true) { _connection ->
      __upsertAdapterOfAgentDivideIntoEntity.upsert(_connection, entity)
    }
  }

  public override fun pageDivideInto(): PagingSource<Int, AgentDivideIntoEntity> {
    val _rawStatement: RoomRawQuery = RoomRawQuery("SELECT * FROM agent_divide_into  ORDER BY id DESC")
    return object : LimitOffsetPagingSource<AgentDivideIntoEntity>(_rawStatement, __db,
        "agent_divide_into") {
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
          List<AgentDivideIntoEntity> {
        val _sql: String = limitOffsetQuery.sql
        return performSuspending(__db, true, false) { _connection ->
          val _stmt: SQLiteStatement = _connection.prepare(_sql)
          try {
            limitOffsetQuery.getBindingFunction().invoke(_stmt)
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
            val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
            val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
            val _columnIndexOfBizId: Int = getColumnIndexOrThrow(_stmt, "bizId")
            val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "assetType")
            val _result: MutableList<AgentDivideIntoEntity> = mutableListOf()
            while (_stmt.step()) {
              val _item: AgentDivideIntoEntity
              val _tmpId: Long
              _tmpId = _stmt.getLong(_columnIndexOfId)
              val _tmpTitle: String
              _tmpTitle = _stmt.getText(_columnIndexOfTitle)
              val _tmpCreateTime: Long
              _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
              val _tmpAmount: Double
              _tmpAmount = _stmt.getDouble(_columnIndexOfAmount)
              val _tmpBizId: Long
              _tmpBizId = _stmt.getLong(_columnIndexOfBizId)
              val _tmpAssetType: AssetType
              _tmpAssetType = __AssetType_stringToEnum(_stmt.getText(_columnIndexOfAssetType))
              _item =
                  AgentDivideIntoEntity(_tmpId,_tmpTitle,_tmpCreateTime,_tmpAmount,_tmpBizId,_tmpAssetType)
              _result.add(_item)
            }
            _result
          } finally {
            _stmt.close()
          }
        }
      }
    }
  }

  private fun __AssetType_enumToString(_value: AssetType): String = when (_value) {
    AssetType.BALANCE -> "BALANCE"
    AssetType.FRIENDSHIP -> "FRIENDSHIP"
    AssetType.DIVIDEND_VALUE -> "DIVIDEND_VALUE"
  }

  private fun __AssetType_stringToEnum(_value: String): AssetType = when (_value) {
    "BALANCE" -> AssetType.BALANCE
    "FRIENDSHIP" -> AssetType.FRIENDSHIP
    "DIVIDEND_VALUE" -> AssetType.DIVIDEND_VALUE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
