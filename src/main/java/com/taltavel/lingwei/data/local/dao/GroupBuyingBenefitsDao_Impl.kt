/*
 * Implements GroupBuyingBenefitsDao over the group_buying_benefits table with one upsert adapter,
 * a paged read per groupId and a delete per groupId. The adapter's INSERT and UPDATE bind the same
 * seven columns in the same order, storing revenue as a double, status as a long and assetType as
 * its constant name, and the page reader reverses these conversions row by row. insertOrUpdates
 * and deletedByGroupId block in write transactions, while page loads suspend in read-only mode.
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

import com.taltavel.lingwei.data.local.entity.GroupBuyingBenefitEntity
import com.taltavel.lingwei.domain.model.AssetType

import kotlin.reflect.KClass

/**
 * Keeps the database from the constructor and builds the upsert adapter once in init for every
 * insertOrUpdates call.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_CAST", "LocalVariableName")
public class GroupBuyingBenefitsDao_Impl(
  __db: RoomDatabase,
) : GroupBuyingBenefitsDao {
  private val __db: RoomDatabase
  /**
   * Runs the INSERT first and falls back to the UPDATE by id when it hits a unique constraint, so
   * an existing id is overwritten rather than duplicated.
   */
  private val __upsertAdapterOfGroupBuyingBenefitEntity:
      EntityUpsertAdapter<GroupBuyingBenefitEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfGroupBuyingBenefitEntity = EntityUpsertAdapter<GroupBuyingBenefitEntity>(object
        : EntityInsertAdapter<GroupBuyingBenefitEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `group_buying_benefits` (`id`,`groupId`,`revenue`,`createTime`,`status`,`remark`,`assetType`) VALUES (?,?,?,?,?,?,?)"

      // Positions 1 to 7 follow the column list of the INSERT; changing one without the other
      // shifts values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement,
          entity: GroupBuyingBenefitEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.groupId)
        statement.bindDouble(3, entity.revenue)
        statement.bindLong(4, entity.createTime)
        // status is an Int widened to Long for binding and narrowed back with toInt on read, so it
        // round-trips unchanged.
        statement.bindLong(5, entity.status.toLong())
        statement.bindText(6, entity.remark)
        // assetType is written as its constant name, for example BALANCE becomes "BALANCE", and
        // __stringToAssetType maps it back on read.
        statement.bindText(7, __assetTypeToString(entity.assetType))
      }
    }
    , object : EntityDeleteOrUpdateAdapter<GroupBuyingBenefitEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `group_buying_benefits` SET `id` = ?,`groupId` = ?,`revenue` = ?,`createTime` = ?,`status` = ?,`remark` = ?,`assetType` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement,
          entity: GroupBuyingBenefitEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.groupId)
        statement.bindDouble(3, entity.revenue)
        statement.bindLong(4, entity.createTime)
        statement.bindLong(5, entity.status.toLong())
        statement.bindText(6, entity.remark)
        statement.bindText(7, __assetTypeToString(entity.assetType))
        // Position 8 is the WHERE id and matches the id written at position 1, so the UPDATE
        // targets the row the INSERT collided with.
        statement.bindLong(8, entity.id)
      }
    }
    )
  }

  /**
   * A blocking write transaction: the whole list is stored together or, on an exception, not at
   * all.
   */
  public override fun insertOrUpdates(list: List<GroupBuyingBenefitEntity>): Unit =
      performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfGroupBuyingBenefitEntity.upsert(_connection, list)
  }

  public override fun pageBenefits(groupId: Long): PagingSource<Int,
      GroupBuyingBenefitEntity> {
    val _sql: String = "select * from group_buying_benefits where groupId = ? order by id desc"
    // groupId is bound again each time a page query or its item count is prepared.
    val _rawQuery: RoomRawQuery = RoomRawQuery(_sql) { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, groupId)
    }
    // Watches the whole group_buying_benefits table, so a write to any group's rows invalidates
    // this source and makes the pager reload.
    return object : LimitOffsetPagingSource<GroupBuyingBenefitEntity>(_rawQuery, __db,
        "group_buying_benefits") {
      protected override suspend
          /**
           * Loads one page in a read-only, non-transactional call by preparing the LIMIT/OFFSET
           * SQL, applying the groupId binding and mapping each row.
           */
          fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<GroupBuyingBenefitEntity> =
          performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          // Column indexes are resolved by name once per page; a missing column throws before any
          // row is read.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
          val _columnIndexOfRevenue: Int = getColumnIndexOrThrow(_stmt, "revenue")
          val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
          val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
          val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
          val _columnIndexOfAssetType: Int = getColumnIndexOrThrow(_stmt, "assetType")
          val _result: MutableList<GroupBuyingBenefitEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: GroupBuyingBenefitEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpGroupId: Long
            _tmpGroupId = _stmt.getLong(_columnIndexOfGroupId)
            val _tmpRevenue: Double
            _tmpRevenue = _stmt.getDouble(_columnIndexOfRevenue)
            val _tmpCreateTime: Long
            _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
            val _tmpStatus: Int
            _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
            val _tmpRemark: String
            _tmpRemark = _stmt.getText(_columnIndexOfRemark)
            val _tmpAssetType: AssetType
            // Throws IllegalArgumentException for text other than BALANCE, FRIENDSHIP or
            // DIVIDEND_VALUE, failing the whole page load.
            _tmpAssetType = __stringToAssetType(_stmt.getText(_columnIndexOfAssetType))
            _item =
                GroupBuyingBenefitEntity(_tmpId,_tmpGroupId,_tmpRevenue,_tmpCreateTime,_tmpStatus,_tmpRemark,_tmpAssetType)
            _result.add(_item)
          }
          _result
        } finally {
          // The finally block closes the statement even when a lookup or conversion throws.
          _stmt.close()
        }
      }
    }
  }

  /**
   * Blocks in a write transaction; a groupId with no rows deletes nothing and returns normally,
   * and the delete invalidates open pageBenefits sources.
   */
  public override fun deletedByGroupId(groupId: Long): Unit = performBlocking(__db, false, true) {
      _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("delete from group_buying_benefits where groupId = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, groupId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * An exhaustive when, so a new AssetType constant stops compilation here until it is mapped, and
   * the reverse function needs a matching branch.
   */
  private fun __assetTypeToString(_value: AssetType): String = when (_value) {
    AssetType.BALANCE -> "BALANCE"
    AssetType.FRIENDSHIP -> "FRIENDSHIP"
    AssetType.DIVIDEND_VALUE -> "DIVIDEND_VALUE"
  }

  /**
   * Matching is exact and case-sensitive; any other text throws instead of defaulting.
   */
  private fun __stringToAssetType(_value: String): AssetType = when (_value) {
    "BALANCE" -> AssetType.BALANCE
    "FRIENDSHIP" -> AssetType.FRIENDSHIP
    "DIVIDEND_VALUE" -> AssetType.DIVIDEND_VALUE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Empty because assetType is converted by the private functions above, not by converter
     * classes.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
