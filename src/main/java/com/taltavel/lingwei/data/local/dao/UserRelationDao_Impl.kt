/*
 * Carries out the relation cache queries against the user_relation_cache table, which holds one
 * row per userId. Writes go through an upsert adapter or a direct UPDATE, both inside write
 * transactions. Reads run either once on a read-only connection or as a Flow that re-runs whenever
 * the table changes. The relation enum is stored as its constant name in a text column, converted
 * by the two private mapping functions, and reading text they do not know throws.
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
import com.taltavel.lingwei.data.local.entity.FriendRelationType
import com.taltavel.lingwei.data.local.entity.UserRelationCache
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class UserRelationDao_Impl(
  private val __db: RoomDatabase,
) : UserRelationDao {
  /**
   * Pairs an INSERT with an UPDATE keyed on userId. The insert runs first, and the update runs
   * only when the insert hits a key conflict.
   */
  private val upsertAdapterOfUserRelationCache: EntityUpsertAdapter<UserRelationCache>

  init {
    this.upsertAdapterOfUserRelationCache = EntityUpsertAdapter<UserRelationCache>(object : EntityInsertAdapter<UserRelationCache>() {
      protected override fun createQuery(): String = "INSERT INTO `user_relation_cache` (`userId`,`relation`,`updatedAt`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserRelationCache) {
        statement.bindLong(1, entity.userId)
        // The enum goes into the text column as its constant name, so rows stay readable only
        // while these names match the ones the reverse mapping accepts.
        val _tmp: String = __FriendRelationType_enumToString(entity.relation)
        statement.bindText(2, _tmp)
        statement.bindLong(3, entity.updatedAt)
      }
    }
    , object : EntityDeleteOrUpdateAdapter<UserRelationCache>() {
      protected override fun createQuery(): String = "UPDATE `user_relation_cache` SET `userId` = ?,`relation` = ?,`updatedAt` = ? WHERE `userId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserRelationCache) {
        statement.bindLong(1, entity.userId)
        val _tmp: String = __FriendRelationType_enumToString(entity.relation)
        statement.bindText(2, _tmp)
        statement.bindLong(3, entity.updatedAt)
        // Index 4 binds the WHERE key. userId also appears in SET with the same value, so the row
        // keeps its key.
        statement.bindLong(4, entity.userId)
      }
    }
    )
  }

  /**
   * Runs on a writable connection inside a transaction and suspends the caller rather than
   * blocking it.
   */
  public override suspend fun upsert(relation: UserRelationCache): Unit = performSuspending(__db, false, true) { _connection ->
    this@UserRelationDao_Impl.upsertAdapterOfUserRelationCache.upsert(_connection, relation)
  }

  public override suspend fun getRelationByUserId(userId: Long): UserRelationCache? {
    val _sql: String = "SELECT * FROM user_relation_cache WHERE userId = ?"
    // Runs read-only and without a transaction. Only the first matching row is stepped, and no
    // match yields null rather than an exception.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfRelation: Int = getColumnIndexOrThrow(_stmt, "relation")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: UserRelationCache?
        if (_stmt.step()) {
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpRelation: FriendRelationType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfRelation)
          // Throws IllegalArgumentException if the stored text is not one of the four known names,
          // so the whole read fails.
          _tmpRelation = __FriendRelationType_stringToEnum(_tmp)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = UserRelationCache(userId = _tmpUserId, relation = _tmpRelation, updatedAt =
              _tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getRelationFlow(userId: Long): Flow<UserRelationCache?> {
    val _sql: String = "SELECT * FROM user_relation_cache WHERE userId = ?"
    // The query runs once when the Flow is collected and again each time user_relation_cache is
    // written, emitting null while no row exists. A write to any row of the table, even for
    // another userId, triggers a re-query.
    return createFlow(__db, false, arrayOf("user_relation_cache")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfRelation: Int = getColumnIndexOrThrow(_stmt, "relation")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: UserRelationCache?
        if (_stmt.step()) {
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpRelation: FriendRelationType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfRelation)
          _tmpRelation = __FriendRelationType_stringToEnum(_tmp)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = UserRelationCache(userId = _tmpUserId, relation = _tmpRelation, updatedAt =
              _tmpUpdatedAt)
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
   * Blocks the calling thread until the single UPDATE in its write transaction finishes. Arguments
   * bind in the SQL's order: relation, then updatedAt, then userId.
   */
  public override fun updateRelation(
    userId: Long,
    relation: FriendRelationType,
    updatedAt: Long,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE user_relation_cache SET relation = ?, updatedAt = ? WHERE userId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: String = __FriendRelationType_enumToString(relation)
      _stmt.bindText(_argIndex, _tmp)
      _argIndex = 2
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 3
      _stmt.bindLong(_argIndex, userId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The when is exhaustive over the four constants with no else branch, so adding a constant to
   * FriendRelationType fails to compile here until it is given a name.
   */
  private fun __FriendRelationType_enumToString(_value: FriendRelationType): String = when (_value) {
    FriendRelationType.CAN_BE_ADDED -> "CAN_BE_ADDED"
    FriendRelationType.REQUESTED -> "REQUESTED"
    FriendRelationType.ADDED -> "ADDED"
    FriendRelationType.PENDING_APPROVAL -> "PENDING_APPROVAL"
  }

  /**
   * Reverses the mapping above. Matching is exact and case-sensitive, so lowercase text such as
   * added throws.
   */
  private fun __FriendRelationType_stringToEnum(_value: String): FriendRelationType = when (_value) {
    "CAN_BE_ADDED" -> FriendRelationType.CAN_BE_ADDED
    "REQUESTED" -> FriendRelationType.REQUESTED
    "ADDED" -> FriendRelationType.ADDED
    "PENDING_APPROVAL" -> FriendRelationType.PENDING_APPROVAL
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Empty because the enum mapping is done inline by the private functions above instead of by a
     * converter class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
