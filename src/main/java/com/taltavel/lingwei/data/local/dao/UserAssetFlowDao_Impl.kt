/*
 * Writes and observes per-asset flow rows in `user_asset_flows`. In init, an insert adapter and an
 * update adapter are paired into one upsert adapter. upsets uses it to insert each entity or, when
 * the id already exists, to update that row in place. getMemberAssetFlowSummary returns a Flow
 * that re-runs its query whenever the table changes. AssetType is stored by constant name in both
 * directions.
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

import com.taltavel.lingwei.data.local.entity.UserAssetFlowEntity
import com.taltavel.lingwei.domain.model.AssetType

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "ReplaceGetOrSet", "UNNECESSARY_NOT_NULL_ASSERTION"])
public class UserAssetFlowDao_Impl(
  private val __db: RoomDatabase,
) : UserAssetFlowDao {
  /**
   * Only the upsert adapter outlives init; the plain insert adapter exists just to feed it.
   */
  private val __upsertAdapterOfUserAssetFlowEntity: EntityUpsertAdapter<UserAssetFlowEntity>
  init {
    // This is a plain INSERT, not OR REPLACE: a duplicate id must raise a constraint error so the
    // upsert adapter can switch to the update statement.
    val __insertAdapterOfUserAssetFlowEntity: EntityInsertAdapter<UserAssetFlowEntity> = object : EntityInsertAdapter<UserAssetFlowEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `user_asset_flows` (`id`,`assetType`,`name`,`flowType`,`changeAmount`,`bizId`,`remark`,`createTime`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserAssetFlowEntity) {
        statement.bindLong(index = 1, value = entity.id)
        statement.bindText(index = 2, value = __AssetType_enumToString(entity.assetType))
        statement.bindText(index = 3, value = entity.name)
        statement.bindText(index = 4, value = entity.flowType)
        statement.bindDouble(index = 5, value = entity.changeAmount)
        statement.bindText(index = 6, value = entity.bizId)
        statement.bindText(index = 7, value = entity.remark)
        statement.bindLong(index = 8, value = entity.createTime)
      }
    }
    // For each entity the insert is tried first; on a primary-key conflict this UPDATE runs
    // instead, so the existing row is changed in place rather than deleted and reinserted.
    this.__upsertAdapterOfUserAssetFlowEntity = EntityUpsertAdapter<UserAssetFlowEntity>(__insertAdapterOfUserAssetFlowEntity, object : EntityDeleteOrUpdateAdapter<UserAssetFlowEntity>() {
      // The id is both set and matched; setting it to its own value leaves the key unchanged.
      protected override fun createQuery(): String = "UPDATE `user_asset_flows` SET `id` = ?,`assetType` = ?,`name` = ?,`flowType` = ?,`changeAmount` = ?,`bizId` = ?,`remark` = ?,`createTime` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserAssetFlowEntity) {
        statement.bindLong(index = 1, value = entity.id)
        statement.bindText(index = 2, value = __AssetType_enumToString(entity.assetType))
        statement.bindText(index = 3, value = entity.name)
        statement.bindText(index = 4, value = entity.flowType)
        statement.bindDouble(index = 5, value = entity.changeAmount)
        statement.bindText(index = 6, value = entity.bizId)
        statement.bindText(index = 7, value = entity.remark)
        statement.bindLong(index = 8, value = entity.createTime)
        // The ninth placeholder is the WHERE id, bound separately from the first even though both
        // carry entity.id.
        statement.bindLong(index = 9, value = entity.id)
      }
    })
  }

  /**
   * Blocks the calling thread on a write connection inside one transaction, so the batch applies
   * all-or-nothing.
   */
  public override fun upsets(map: MutableList<UserAssetFlowEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfUserAssetFlowEntity.upsert(_connection, map)
  }

  public override fun getMemberAssetFlowSummary(type: AssetType): Flow<List<UserAssetFlowEntity>> {
    val _sql: String = "SELECT * FROM user_asset_flows WHERE assetType = ? ORDER BY id DESC LIMIT 20"
    // Watches `user_asset_flows`; any write there, including upsets, makes the block below run
    // again and emit a fresh list.
    return createFlow(__db, false, arrayOf("user_asset_flows")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The type is bound as its constant name, which must equal the text the adapters store for
        // WHERE assetType to match.
        _stmt.bindText(_argIndex, __AssetType_enumToString(type))
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "assetType")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFlowType: Int = getColumnIndexOrThrow(_stmt, "flowType")
        val _columnIndexOfChangeAmount: Int = getColumnIndexOrThrow(_stmt, "changeAmount")
        val _columnIndexOfBizId: Int = getColumnIndexOrThrow(_stmt, "bizId")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
        val _result: MutableList<UserAssetFlowEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: UserAssetFlowEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAssetType: AssetType
          // Unknown stored text throws here, and the error reaches the collector of the returned
          // Flow.
          _tmpAssetType = __AssetType_stringToEnum(_stmt.getText(_columnIndexOfAssetType))
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpFlowType: String
          _tmpFlowType = _stmt.getText(_columnIndexOfFlowType)
          val _tmpChangeAmount: Double
          _tmpChangeAmount = _stmt.getDouble(_columnIndexOfChangeAmount)
          val _tmpBizId: String
          _tmpBizId = _stmt.getText(_columnIndexOfBizId)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          _item = UserAssetFlowEntity(_tmpId,_tmpAssetType,_tmpName,_tmpFlowType,_tmpChangeAmount,_tmpBizId,_tmpRemark,_tmpCreateTime)
          _result.add(_item)
        }
        // Holds at most 20 rows in descending id order; an asset type with no flows emits an empty
        // list.
        _result
      } finally {
        _stmt.close()
      }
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

  /**
   * Keep this in step with the writer above: an unmapped stored name compiles but throws
   * IllegalArgumentException at read time.
   */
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
