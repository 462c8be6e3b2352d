/*
 * Implements WechatMomentsDao on Room for the wechat_moments table: single or batch upserts,
 * targeted updates of status, error message and pin flag, deletes, and three paging queries.
 * Writes go through performBlocking as writable transactions on the database held in __db. The
 * paging methods hand a RoomRawQuery to one of three paging source classes. Those sources call
 * back into __db, __converters and the comment relationship fetch to attach each moment's comments
 * from wechat_moments_comment. Pictures cross the boundary as text through Converters in both
 * directions.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.collection.LongSparseArray
import androidx.paging.PagingSource
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performBlocking
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.taltavel.lingwei.data.local.entity.Converters
import com.taltavel.lingwei.data.local.entity.PostWithDetails
import com.taltavel.lingwei.data.local.entity.WechatMomentEntity
import com.taltavel.lingwei.data.local.entity.WechatMomentsCommentEntity

import kotlin.reflect.KClass

@Suppress(
	"CAST_NEVER_SUCCEEDS",
	"UNCHECKED_CAST",
	"LocalVariableName",
	"REDUNDANT_PROJECTION"
)
public class WechatMomentsDao_Impl(
	database: RoomDatabase
) : WechatMomentsDao {
	/**
	 * Internal so the paging sources can open their read transactions on the same database.
	 */
	internal val __db: RoomDatabase

	/**
	 * Upsert tries the insert first; when the insert hits a unique constraint, the update adapter
	 * writes the row instead.
	 */
	private val __upsertAdapterOfWechatMomentEntity: EntityUpsertAdapter<WechatMomentEntity>

	/**
	 * Shared by the bind methods and the paging sources to turn pictures into text and back.
	 */
	internal val __converters: Converters = Converters()

	init {
		this.__db = database
		this.__upsertAdapterOfWechatMomentEntity = EntityUpsertAdapter<WechatMomentEntity>(object : EntityInsertAdapter<WechatMomentEntity>() {
			protected override fun createQuery(): String =
				"INSERT INTO `wechat_moments` (`id`,`userId`,`avatar`,`nickname`,`content`,`createTime`,`viewCount`,`weight`,`pictures`,`videoUri`,`isVideo`,`remaining`,`issued`,`status`,`pintop`,`errorMsg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

			// Binds all 16 columns in the order of the INSERT column list; booleans become 1 or 0,
			// and null pictures, videoUri or errorMsg bind SQL NULL.
			protected override fun bind(statement: SQLiteStatement, entity: WechatMomentEntity) {
				statement.bindLong(1, entity.id)
				statement.bindLong(2, entity.userId)
				statement.bindText(3, entity.avatar)
				statement.bindText(4, entity.nickname)
				statement.bindText(5, entity.content)
				statement.bindLong(6, entity.createTime)
				statement.bindLong(7, entity.viewCount.toLong())
				statement.bindLong(8, entity.weight.toLong())
				// pictures is stored as whatever text fromStringList returns; a null result stores
				// NULL.
				val _tmpPictures: String? = __converters.fromStringList(entity.pictures)
				if (_tmpPictures == null) {
					statement.bindNull(9)
				} else {
					statement.bindText(9, _tmpPictures)
				}
				val _tmpVideoUri: String? = entity.videoUri
				if (_tmpVideoUri == null) {
					statement.bindNull(10)
				} else {
					statement.bindText(10, _tmpVideoUri)
				}
				val _tmp: Int = if (entity.isVideo) 1 else 0
				statement.bindLong(11, _tmp.toLong())
				statement.bindLong(12, entity.remaining.toLong())
				statement.bindLong(13, entity.issued.toLong())
				statement.bindLong(14, entity.status.toLong())
				val _tmp_1: Int = if (entity.pintop) 1 else 0
				statement.bindLong(15, _tmp_1.toLong())
				val _tmpErrorMsg: String? = entity.errorMsg
				if (_tmpErrorMsg == null) {
					statement.bindNull(16)
				} else {
					statement.bindText(16, _tmpErrorMsg)
				}
			}
		}, object : EntityDeleteOrUpdateAdapter<WechatMomentEntity>() {
			protected override fun createQuery(): String =
				"UPDATE `wechat_moments` SET `id` = ?,`userId` = ?,`avatar` = ?,`nickname` = ?,`content` = ?,`createTime` = ?,`viewCount` = ?,`weight` = ?,`pictures` = ?,`videoUri` = ?,`isVideo` = ?,`remaining` = ?,`issued` = ?,`status` = ?,`pintop` = ?,`errorMsg` = ? WHERE `id` = ?"

			// Parameters 1 to 16 set every column, id included, and parameter 17 repeats id for
			// the WHERE clause, so a row is matched and rewritten by its own id.
			protected override fun bind(statement: SQLiteStatement, entity: WechatMomentEntity) {
				statement.bindLong(1, entity.id)
				statement.bindLong(2, entity.userId)
				statement.bindText(3, entity.avatar)
				statement.bindText(4, entity.nickname)
				statement.bindText(5, entity.content)
				statement.bindLong(6, entity.createTime)
				statement.bindLong(7, entity.viewCount.toLong())
				statement.bindLong(8, entity.weight.toLong())
				val _tmpPictures: String? = __converters.fromStringList(entity.pictures)
				if (_tmpPictures == null) {
					statement.bindNull(9)
				} else {
					statement.bindText(9, _tmpPictures)
				}
				val _tmpVideoUri: String? = entity.videoUri
				if (_tmpVideoUri == null) {
					statement.bindNull(10)
				} else {
					statement.bindText(10, _tmpVideoUri)
				}
				val _tmp: Int = if (entity.isVideo) 1 else 0
				statement.bindLong(11, _tmp.toLong())
				statement.bindLong(12, entity.remaining.toLong())
				statement.bindLong(13, entity.issued.toLong())
				statement.bindLong(14, entity.status.toLong())
				val _tmp_1: Int = if (entity.pintop) 1 else 0
				statement.bindLong(15, _tmp_1.toLong())
				val _tmpErrorMsg: String? = entity.errorMsg
				if (_tmpErrorMsg == null) {
					statement.bindNull(16)
				} else {
					statement.bindText(16, _tmpErrorMsg)
				}
				statement.bindLong(17, entity.id)
			}
		})
	}

	public override fun upset(entity: WechatMomentEntity) {
		// false asks for a writable connection, and true wraps the upsert in a transaction.
		performBlocking(__db, false, true) { it: SQLiteConnection ->
			__upsertAdapterOfWechatMomentEntity.upsert(it, entity)
		}
	}

	public override fun upsets(list: List<WechatMomentEntity>) {
		// The whole list is upserted in one transaction, so a failure partway leaves none of it
		// written.
		performBlocking(__db, false, true) { it: SQLiteConnection ->
			__upsertAdapterOfWechatMomentEntity.upsert(it, list)
		}
	}

	public override fun getAllWechatMomentPaged(): PagingSource<Int, PostWithDetails> {
		// id DESC breaks ties between equal weights, so limit and offset pages keep a fixed order.
		val _sql: String = "SELECT * FROM wechat_moments  ORDER BY weight DESC, id DESC"
		// Both table names are passed for invalidation, so a comment write refreshes the pages as
		// well as a moment write.
		return GetAllWechatMomentPagedSource(
			RoomRawQuery(_sql),
			this@WechatMomentsDao_Impl,
			__db,
			"wechat_moments_comment", "wechat_moments"
		)
	}

	public override fun pageReleasedWechatMoments(userId: Long): PagingSource<Int, PostWithDetails> {
		val _sql: String = "SELECT * FROM wechat_moments WHERE userId = ? ORDER BY weight DESC"
		return PageReleasedWechatMomentsSource(
			RoomRawQuery(_sql) {
				// userId goes into the query's only placeholder.
				val _argIndex: Int = 1
				it.bindLong(_argIndex, userId)
			},
			this@WechatMomentsDao_Impl,
			__db,
			"wechat_moments_comment", "wechat_moments"
		)
	}

	public override fun pageProviderWechatMoments(): PagingSource<Int, PostWithDetails> {
		// Keeps only rows with status 1; onRefuse sets status 3, and uploadState can set any
		// value.
		val _sql: String = "SELECT * FROM wechat_moments WHERE status = 1"
		return PageProviderWechatMomentsSource(
			RoomRawQuery(_sql),
			this@WechatMomentsDao_Impl,
			__db,
			"wechat_moments_comment", "wechat_moments"
		)
	}

	/**
	 * Writes the given status to the row with this id; if no row has the id, nothing changes and
	 * no error is raised.
	 */
	public override fun uploadState(id: Long, status: Int) {
		performBlocking(__db, false, true) { _connection: SQLiteConnection ->
			val _sql: String = "UPDATE wechat_moments SET status = ? WHERE id = ?"
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				var _argIndex: Int = 1
				_stmt.bindLong(_argIndex, status.toLong())
				_argIndex = 2
				_stmt.bindLong(_argIndex, id)
				_stmt.step()
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Marks one moment as refused by setting status 3 and storing message in errorMsg in one
	 * statement.
	 */
	public override fun onRefuse(id: Long, message: String) {
		performBlocking(__db, false, true) { _connection: SQLiteConnection ->
			val _sql: String = "UPDATE wechat_moments SET status = 3, errorMsg = ? WHERE id = ?"
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				var _argIndex: Int = 1
				_stmt.bindText(_argIndex, message)
				_argIndex = 2
				_stmt.bindLong(_argIndex, id)
				_stmt.step()
			} finally {
				_stmt.close()
			}
		}
	}

	public override fun uploadPintop(id: Long, pintop: Boolean) {
		performBlocking(__db, false, true) { _connection: SQLiteConnection ->
			val _sql: String = "UPDATE wechat_moments SET pintop = ? WHERE id = ?"
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				var _argIndex: Int = 1
				val _tmp: Int = if (pintop) 1 else 0
				_stmt.bindLong(_argIndex, _tmp.toLong())
				_argIndex = 2
				_stmt.bindLong(_argIndex, id)
				_stmt.step()
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Clears every moment row; this statement does not touch the comment table.
	 */
	public override fun deleted() {
		performBlocking(__db, false, true) { _connection: SQLiteConnection ->
			val _sql: String = "DELETE FROM wechat_moments"
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				_stmt.step()
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Runs the interface's default replaceAll body inside a transaction.
	 */
	public override fun replaceAll(list: List<WechatMomentEntity>) {
		// Wraps the default body in a write transaction, so an exception from it ends the
		// transaction without committing.
		performBlocking(__db, false, true) { _ ->
			super@WechatMomentsDao_Impl.replaceAll(list)
		}
	}

	/**
	 * Deletes the rows whose id matches; an unknown id deletes nothing.
	 */
	public override fun deletedById(id: Long) {
		performBlocking(__db, false, true) { _connection: SQLiteConnection ->
			val _sql: String = "DELETE FROM wechat_moments WHERE id = ?"
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				val _argIndex: Int = 1
				_stmt.bindLong(_argIndex, id)
				_stmt.step()
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Appends to each list in _map the comments whose wid equals that list's key; the caller seeds
	 * the keys and keeps the lists, so results are seen through _map rather than returned.
	 */
	internal fun __fetchRelationshipwechatMomentsCommentAscomTaltavelLingweiDataLocalEntityWechatMomentsCommentEntity(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<WechatMomentsCommentEntity>>) {
		// An empty page needs no query.
		if (_map.isEmpty()) {
			return
		}
		// Too many keys for one IN clause: fetch in smaller chunks
		if (_map.size() > 999) {
			// Calls this method again on smaller maps of at most 999 keys, so 2500 ids become
			// calls of 999, 999 and 502. With true, the chunks carry the same list objects, so
			// filling them fills _map.
			recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
				__fetchRelationshipwechatMomentsCommentAscomTaltavelLingweiDataLocalEntityWechatMomentsCommentEntity(_connection, _tmpMap)
			}
			return
		}
		val _stringBuilder: StringBuilder = StringBuilder()
		_stringBuilder.append("SELECT `id`,`wid`,`senderId`,`senderName`,`content` FROM `wechat_moments_comment` WHERE `wid` IN (")
		val _inputSize: Int = _map.size()
		// Adds one ? per key, separated by commas, so three keys give IN (?,?,?).
		appendPlaceholders(_stringBuilder, _inputSize)
		_stringBuilder.append(")")
		val _sql: String = _stringBuilder.toString()
		val _stmt: SQLiteStatement = _connection.prepare(_sql)
		var _argIndex: Int = 1
		// Keys bind in the map's index order starting at 1, matching the placeholders one to one.
		for (i in 0..<_map.size()) {
			val _item: Long = _map.keyAt(i)
			_stmt.bindLong(_argIndex, _item)
			_argIndex++
		}
		try {
			// If the result has no wid column, the lists stay as they are and finally still closes
			// the statement.
			val _itemKeyIndex: Int = getColumnIndex(_stmt, "wid")
			if (_itemKeyIndex == -1) {
				return
			}
			// These fixed positions follow the column order in the SELECT above.
			val _cursorIndexOfId: Int = 0
			val _cursorIndexOfWid: Int = 1
			val _cursorIndexOfSenderId: Int = 2
			val _cursorIndexOfSenderName: Int = 3
			val _cursorIndexOfContent: Int = 4
			while (_stmt.step()) {
				val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
				// A comment whose wid is not a key is skipped.
				val _tmpRelation: MutableList<WechatMomentsCommentEntity>? = _map.get(_tmpKey)
				if (_tmpRelation != null) {
					val _item_1: WechatMomentsCommentEntity
					_item_1 = WechatMomentsCommentEntity(
						id = _stmt.getLong(_cursorIndexOfId),
						wid = _stmt.getLong(_cursorIndexOfWid),
						senderId = _stmt.getLong(_cursorIndexOfSenderId),
						senderName = if (_stmt.isNull(_cursorIndexOfSenderName)) null else _stmt.getText(_cursorIndexOfSenderName),
						content = _stmt.getText(_cursorIndexOfContent)
					)
					_tmpRelation.add(_item_1)
				}
			}
		} finally {
			_stmt.close()
		}
	}

	public companion object {
		/**
		 * Reports no converter classes; Converters is instantiated directly in this class.
		 */
		public fun getRequiredConverters(): List<KClass<*>> = emptyList()
	}
}
