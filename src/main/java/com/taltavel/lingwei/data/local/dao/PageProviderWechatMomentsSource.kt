/*
 * Loads pages of wechat_moments rows whose status is 1 as PostWithDetails values, each moment with
 * its comments; the DAO's pageProviderWechatMoments builds it. The limit-offset base class runs
 * the page query, and convertRows turns the page into objects in two passes over a single prepared
 * statement. Pass one records every moment id in a map of empty comment lists. The DAO's
 * relationship fetch then loads matching comments into those lists in one or more IN queries, and
 * pass two builds a WechatMomentEntity per row and pairs it with its list.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.taltavel.lingwei.data.local.entity.PostWithDetails
import com.taltavel.lingwei.data.local.entity.WechatMomentEntity
import com.taltavel.lingwei.data.local.entity.WechatMomentsCommentEntity

@Suppress(
	"CAST_NEVER_SUCCEEDS",
	"UNCHECKED_CAST",
	"LocalVariableName",
	"REDUNDANT_PROJECTION"
)
/**
 * The database, converters and comment fetch used in convertRows all come from the dao argument;
 * changes in either listed table invalidate the source through the base class.
 */
public class PageProviderWechatMomentsSource(
	query: RoomRawQuery,
	private val dao: WechatMomentsDao_Impl,
	db: RoomDatabase,
	vararg inputTables: String
) : LimitOffsetPagingSource<PostWithDetails>(query, db, *inputTables) {
	protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<PostWithDetails> {
		val _db: RoomDatabase = dao.__db
		val _dao_Impl: WechatMomentsDao_Impl = dao
		// Runs on a read-only connection (true), inside a transaction (true).
		return performSuspending(_db, true, true) { _connection: SQLiteConnection ->
			val _sql: String = limitOffsetQuery.sql
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			limitOffsetQuery.getBindingFunction().invoke(_stmt)
			// The finally block closes the statement after both passes, whether mapping finishes
			// or throws.
			try {
				val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
				val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
				val _cursorIndexOfAvatar: Int = getColumnIndexOrThrow(_stmt, "avatar")
				val _cursorIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
				val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
				val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
				val _cursorIndexOfViewCount: Int = getColumnIndexOrThrow(_stmt, "viewCount")
				val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
				val _cursorIndexOfPictures: Int = getColumnIndexOrThrow(_stmt, "pictures")
				val _cursorIndexOfVideoUri: Int = getColumnIndexOrThrow(_stmt, "videoUri")
				val _cursorIndexOfIsVideo: Int = getColumnIndexOrThrow(_stmt, "isVideo")
				val _cursorIndexOfRemaining: Int = getColumnIndexOrThrow(_stmt, "remaining")
				val _cursorIndexOfIssued: Int = getColumnIndexOrThrow(_stmt, "issued")
				val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
				val _cursorIndexOfPintop: Int = getColumnIndexOrThrow(_stmt, "pintop")
				val _cursorIndexOfErrorMsg: Int = getColumnIndexOrThrow(_stmt, "errorMsg")
				// Maps moment id to the list of its comments; seeding an empty list per id means a
				// moment with no comments still gets a non-null, empty list.
				val _collectionwechatMomentsComment: LongSparseArray<MutableList<WechatMomentsCommentEntity>> = LongSparseArray<MutableList<WechatMomentsCommentEntity>>()
				// The first pass reads only the id column, to learn which moments the page holds.
				while (_stmt.step()) {
					val _tmpKey: Long
					_tmpKey = _stmt.getLong(_cursorIndexOfId)
					if (!_collectionwechatMomentsComment.containsKey(_tmpKey)) {
						_collectionwechatMomentsComment.put(_tmpKey, mutableListOf<WechatMomentsCommentEntity>())
					}
				}
				// reset lets the same statement be stepped again from the first row with its
				// bindings intact.
				_stmt.reset()
				// Must come between the passes: it needs the keys from the first, and it appends
				// to the lists the second attaches.
				_dao_Impl.__fetchRelationshipwechatMomentsCommentAscomTaltavelLingweiDataLocalEntityWechatMomentsCommentEntity(_connection, _collectionwechatMomentsComment)
				val _result: MutableList<PostWithDetails> = mutableListOf<PostWithDetails>()
				while (_stmt.step()) {
					val _item: PostWithDetails
					var _tmpIssued: Int
					var _tmpStatus: Int
					var _tmpPintop: Boolean
					var _tmpErrorMsg: String?
					val _tmpId: Long
					_tmpId = _stmt.getLong(_cursorIndexOfId)
					val _tmpUserId: Long
					_tmpUserId = _stmt.getLong(_cursorIndexOfUserId)
					val _tmpAvatar: String
					_tmpAvatar = _stmt.getText(_cursorIndexOfAvatar)
					val _tmpNickname: String
					_tmpNickname = _stmt.getText(_cursorIndexOfNickname)
					val _tmpContent: String
					_tmpContent = _stmt.getText(_cursorIndexOfContent)
					val _tmpCreateTime: Long
					_tmpCreateTime = _stmt.getLong(_cursorIndexOfCreateTime)
					val _tmpViewCount: Int
					// toInt keeps the low 32 bits, so an out-of-range count wraps, e.g. 2147483648
					// reads as -2147483648.
					_tmpViewCount = _stmt.getLong(_cursorIndexOfViewCount).toInt()
					val _tmpWeight: Int
					_tmpWeight = _stmt.getLong(_cursorIndexOfWeight).toInt()
					val _tmp: String?
					if (_stmt.isNull(_cursorIndexOfPictures)) {
						_tmp = null
					} else {
						_tmp = _stmt.getText(_cursorIndexOfPictures)
					}
					val _tmpPictures: List<String>?
					// A NULL pictures column is also passed to the converter, which returns null
					// for it.
					_tmpPictures = _dao_Impl.__converters.toStringList(_tmp)
					val _tmpVideoUri: String?
					if (_stmt.isNull(_cursorIndexOfVideoUri)) {
						_tmpVideoUri = null
					} else {
						_tmpVideoUri = _stmt.getText(_cursorIndexOfVideoUri)
					}
					val _tmpIsVideo: Boolean
					val _tmp_1: Int
					_tmp_1 = _stmt.getLong(_cursorIndexOfIsVideo).toInt()
					_tmpIsVideo = _tmp_1 != 0
					val _tmpRemaining: Int
					_tmpRemaining = _stmt.getLong(_cursorIndexOfRemaining).toInt()
					_tmpIssued = _stmt.getLong(_cursorIndexOfIssued).toInt()
					_tmpStatus = _stmt.getLong(_cursorIndexOfStatus).toInt()
					val _tmp_2: Int
					_tmp_2 = _stmt.getLong(_cursorIndexOfPintop).toInt()
					// pintop is stored as an integer; 0 is false and any other value true.
					_tmpPintop = _tmp_2 != 0
					if (_stmt.isNull(_cursorIndexOfErrorMsg)) {
						_tmpErrorMsg = null
					} else {
						_tmpErrorMsg = _stmt.getText(_cursorIndexOfErrorMsg)
					}
					_item = PostWithDetails(WechatMomentEntity(id = _tmpId, userId = _tmpUserId, avatar = _tmpAvatar, nickname = _tmpNickname, content = _tmpContent, createTime = _tmpCreateTime, viewCount = _tmpViewCount, weight = _tmpWeight, pictures = _tmpPictures, videoUri = _tmpVideoUri, isVideo = _tmpIsVideo, remaining = _tmpRemaining, issued = _tmpIssued, status = _tmpStatus, pintop = _tmpPintop, errorMsg = _tmpErrorMsg), run {
                        val _tmpKey_1: Long
                        _tmpKey_1 = _stmt.getLong(_cursorIndexOfId)
                        val _tmpWechatMomentsCommentCollection:
                                MutableList<WechatMomentsCommentEntity>?
                        _tmpWechatMomentsCommentCollection = _collectionwechatMomentsComment.get(_tmpKey_1)
                        // Cannot fire for ids seeded in the first pass; it guards the rule that
                        // both passes see the same rows.
                        if (_tmpWechatMomentsCommentCollection == null) {
							error("Required value was null.")
						}
                        _tmpWechatMomentsCommentCollection
                    })
					// Items are added in the order the statement returns the rows.
					_result.add(_item)
				}
				_result
			} finally {
				_stmt.close()
			}
		}
	}
}
