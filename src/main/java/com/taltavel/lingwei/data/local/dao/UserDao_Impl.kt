/*
 * Maps the User entity to and from the user_profile table through Room's connection API. The
 * constructor builds one upsert adapter, and its insert and update statements bind the same ten
 * columns in the same order. A write therefore either adds a row or overwrites the row with the
 * same id. Reads share one SELECT and one column-to-field conversion, exposed in two forms: a Flow
 * that re-queries whenever user_profile changes, and a one-shot suspending call. Writes and the
 * full-table delete run blocking inside a write transaction.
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

import com.taltavel.lingwei.data.local.entity.User

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class UserDao_Impl(
  __db: RoomDatabase,
) : UserDao {
  /**
   * Database that every method borrows connections from; its table invalidation also drives
   * re-emission of the Flow from getUser.
   */
  private val __db: RoomDatabase

  /**
   * Pairs an insert with an update: upsert first tries the INSERT and, if it hits a unique
   * conflict such as an existing id, runs the UPDATE for that entity instead.
   */
  private val __upsertAdapterOfUser: EntityUpsertAdapter<User>
  init {
    this.__db = __db
    this.__upsertAdapterOfUser = EntityUpsertAdapter<User>(object : EntityInsertAdapter<User>() {
      protected override fun createQuery(): String = "INSERT INTO `user_profile` (`id`,`nickname`,`avatarUrl`,`phone`,`code`,`createdAt`,`friendshipValue`,`balance`,`dividendValue`,`role`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column list in the query; avatarUrl is the only
      // nullable field, so it alone may be bound as NULL.
      protected override fun bind(statement: SQLiteStatement, entity: User) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nickname)
        val _tmpAvatarUrl: String? = entity.avatarUrl
        if (_tmpAvatarUrl == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAvatarUrl)
        }
        statement.bindText(4, entity.phone)
        statement.bindText(5, entity.code)
        statement.bindLong(6, entity.createdAt)
        statement.bindDouble(7, entity.friendshipValue)
        statement.bindDouble(8, entity.balance)
        statement.bindDouble(9, entity.dividendValue)
        // SQLite has no boolean type, so role is stored as an integer, true as 1 and false as 0.
        val _tmp: Int = if (entity.role) 1 else 0
        statement.bindLong(10, _tmp.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<User>() {
      // This statement has eleven placeholders: ten for the SET list and one more for the WHERE
      // id.
      protected override fun createQuery(): String = "UPDATE `user_profile` SET `id` = ?,`nickname` = ?,`avatarUrl` = ?,`phone` = ?,`code` = ?,`createdAt` = ?,`friendshipValue` = ?,`balance` = ?,`dividendValue` = ?,`role` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: User) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.nickname)
        val _tmpAvatarUrl: String? = entity.avatarUrl
        if (_tmpAvatarUrl == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAvatarUrl)
        }
        statement.bindText(4, entity.phone)
        statement.bindText(5, entity.code)
        statement.bindLong(6, entity.createdAt)
        statement.bindDouble(7, entity.friendshipValue)
        statement.bindDouble(8, entity.balance)
        statement.bindDouble(9, entity.dividendValue)
        val _tmp: Int = if (entity.role) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        // Binds the id a second time for the WHERE clause, so the row changed is the one whose id
        // equals entity.id, and SET id leaves that id as it was.
        statement.bindLong(11, entity.id)
      }
    })
  }

  public override fun upsetUser(user: User) {
    // Asks for a writable connection inside a transaction, so an insert that falls back to an
    // update is applied as one unit; the calling thread blocks until it finishes.
    performBlocking(this.__db, false, true) { _connection ->
      this.__upsertAdapterOfUser.upsert(_connection, user)
    }
  }

  /**
   * Lists user_profile as the observed table, so the block runs again and the Flow emits a fresh
   * value after each committed write to it, including upsetUser and delete.
   */
  public override fun getUser(): Flow<User?> = createFlow(this.__db, false, arrayOf("user_profile")) { _connection ->
    val _sql: String = "SELECT * FROM user_profile LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Columns are found by name rather than position, so the mapping does not depend on column
      // order; getColumnIndexOrThrow throws if a column is missing.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
      val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
      val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
      val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _columnIndexOfFriendshipValue: Int = getColumnIndexOrThrow(_stmt, "friendshipValue")
      val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
      val _columnIndexOfDividendValue: Int = getColumnIndexOrThrow(_stmt, "dividendValue")
      val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
      val _result: User?
      if (_stmt.step()) {
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpNickname: String
        _tmpNickname = _stmt.getText(_columnIndexOfNickname)
        val _tmpAvatarUrl: String?
        if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
          _tmpAvatarUrl = null
        } else {
          _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
        }
        val _tmpPhone: String
        _tmpPhone = _stmt.getText(_columnIndexOfPhone)
        val _tmpCode: String
        _tmpCode = _stmt.getText(_columnIndexOfCode)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpFriendshipValue: Double
        _tmpFriendshipValue = _stmt.getDouble(_columnIndexOfFriendshipValue)
        val _tmpBalance: Double
        _tmpBalance = _stmt.getDouble(_columnIndexOfBalance)
        val _tmpDividendValue: Double
        _tmpDividendValue = _stmt.getDouble(_columnIndexOfDividendValue)
        val _tmpRole: Boolean
        val _tmp: Int
        // Any nonzero stored value reads back as true, so 1 or 2 gives true and only 0 gives
        // false.
        _tmp = _stmt.getLong(_columnIndexOfRole).toInt()
        _tmpRole = _tmp != 0
        _result = User(_tmpId,_tmpNickname,_tmpAvatarUrl,_tmpPhone,_tmpCode,_tmpCreatedAt,_tmpFriendshipValue,_tmpBalance,_tmpDividendValue,_tmpRole)
      } else {
        _result = null
      }
      return@createFlow _result
    } finally {
      // Closing in finally releases the prepared statement even when a getter or a column lookup
      // throws.
      _stmt.close()
    }
  }

  /**
   * Runs the same query and mapping as getUser, but only once, on a read-only connection without a
   * transaction, and it suspends instead of blocking.
   */
  public override suspend fun getUserSync(): User? {
    val _result: User? = performSuspending(this.__db, true, false) { _connection ->
      val _sql: String = "SELECT * FROM user_profile LIMIT 1"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfFriendshipValue: Int = getColumnIndexOrThrow(_stmt, "friendshipValue")
        val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
        val _columnIndexOfDividendValue: Int = getColumnIndexOrThrow(_stmt, "dividendValue")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _result: User?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNickname: String
          _tmpNickname = _stmt.getText(_columnIndexOfNickname)
          val _tmpAvatarUrl: String?
          if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
            _tmpAvatarUrl = null
          } else {
            _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          }
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpFriendshipValue: Double
          _tmpFriendshipValue = _stmt.getDouble(_columnIndexOfFriendshipValue)
          val _tmpBalance: Double
          _tmpBalance = _stmt.getDouble(_columnIndexOfBalance)
          val _tmpDividendValue: Double
          _tmpDividendValue = _stmt.getDouble(_columnIndexOfDividendValue)
          val _tmpRole: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfRole).toInt()
          _tmpRole = _tmp != 0
          _result = User(_tmpId,_tmpNickname,_tmpAvatarUrl,_tmpPhone,_tmpCode,_tmpCreatedAt,_tmpFriendshipValue,_tmpBalance,_tmpDividendValue,_tmpRole)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
    return _result
  }

  /**
   * Removes every row of user_profile in a write transaction; afterwards getUser emits null and
   * getUserSync returns null.
   */
  public override fun delete() {
    performBlocking(this.__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM user_profile"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the DELETE, which returns no rows to iterate.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every User field maps directly to a SQLite type without a converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
