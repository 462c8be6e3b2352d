/*
 * Writes comment rows for moments into the wechat_moments_comment table through Room's upsert
 * adapter. Both public methods open a blocking write transaction and pass the entity or list to
 * one shared adapter. The adapter first tries the INSERT statement, and when that hits a
 * unique-key conflict it runs the UPDATE statement keyed by id instead. The two statements bind
 * the same five columns in the same order, so any column change must be made in both.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.taltavel.lingwei.data.local.entity.WechatMomentsCommentEntity

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class WechatMomentsCommentDao_Impl(
  __db: RoomDatabase,
) : WechatMomentsCommentDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfWechatMomentsCommentEntity:
      EntityUpsertAdapter<WechatMomentsCommentEntity>

  init {
    this.__db = __db
    // An upsert adapter pairs an insert adapter with an update adapter, and each bind() must keep
    // the parameter positions its own query lists.
    this.__upsertAdapterOfWechatMomentsCommentEntity = EntityUpsertAdapter<WechatMomentsCommentEntity>(object : EntityInsertAdapter<WechatMomentsCommentEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `wechat_moments_comment` (`id`,`wid`,`senderId`,`senderName`,`content`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: WechatMomentsCommentEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.wid)
        statement.bindLong(3, entity.senderId)
        // senderName is nullable, so a null binds SQL NULL at position 4 rather than text.
        val _tmpSenderName: String? = entity.senderName
        if (_tmpSenderName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSenderName)
        }
        statement.bindText(5, entity.content)
      }
    }, object : EntityDeleteOrUpdateAdapter<WechatMomentsCommentEntity>() {
      protected override fun createQuery(): String = "UPDATE `wechat_moments_comment` SET `id` = ?,`wid` = ?,`senderId` = ?,`senderName` = ?,`content` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: WechatMomentsCommentEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.wid)
        statement.bindLong(3, entity.senderId)
        val _tmpSenderName: String? = entity.senderName
        if (_tmpSenderName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSenderName)
        }
        statement.bindText(5, entity.content)
        // Position 6 fills the WHERE id, so the row updated is the one whose id equals the
        // entity's id; for id 7 the statement sets id to 7 and rewrites row 7.
        statement.bindLong(6, entity.id)
      }
    })
  }

  /**
   * performBlocking with readOnly false and inTransaction true runs the whole list in one
   * transaction, so an exception on any row leaves none of the list committed.
   */
  public override fun upsets(it: List<WechatMomentsCommentEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfWechatMomentsCommentEntity.upsert(_connection, it)
  }

  public override fun upsetOrInsert(entity: WechatMomentsCommentEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfWechatMomentsCommentEntity.upsert(_connection, entity)
  }

  public companion object {
    /**
     * Nothing here binds through a type converter, so the list is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
