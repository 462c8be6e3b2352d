/*
 * Implements GroupMemberDao over a RoomDatabase, storing GroupMemberEntity rows in the
 * group_members table. Writes go through either a shared upsert adapter, built once in init, or
 * hand-bound DELETE and UPDATE statements, each run in a write transaction by performBlocking or
 * performSuspending. Reads for one groupId come back as Flows from createFlow, which re-run their
 * query whenever group_members changes, or as a LimitOffsetPagingSource for paged loading. Every
 * read maps rows to entities the same way: column indices are resolved by name once per query,
 * then each row is copied field by field, with remark as the only nullable column and isFriend
 * stored as an integer.
 */
package com.taltavel.lingwei.data.local.dao

import androidx.paging.PagingSource
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(
    names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"],
)
/**
 * Takes the RoomDatabase that every method below runs its statements on; no connection is held
 * between calls, each method borrows one for the duration of its block.
 */
public class GroupMemberDao_Impl(
    __db: RoomDatabase,
) : GroupMemberDao {
    /**
     * Shared by all methods, including the paging source's anonymous subclass, which reaches it
     * through this@GroupMemberDao_Impl because its own scope has no such field.
     */
    private val __db: RoomDatabase
    /**
     * Built once in init and reused for every upsert call, so the INSERT and UPDATE SQL strings
     * are created only once per DAO instance.
     */
    private val __upsertAdapterOfGroupMemberEntity: EntityUpsertAdapter<GroupMemberEntity>
    init {
        this.__db = __db
        // Room's upsert adapter first tries the insert half for each entity and, when that insert
        // fails on a unique-key conflict, runs the update half for the same entity instead.
        this.__upsertAdapterOfGroupMemberEntity = EntityUpsertAdapter<GroupMemberEntity>(object : EntityInsertAdapter<GroupMemberEntity>() {
            // The column order here fixes the bind indices below: placeholder 1 is id, 5 is
            // remark, 10 is name, so reordering columns means renumbering every bind call to
            // match.
            protected override fun createQuery(): String = "INSERT INTO `group_members` (`id`,`userId`,`avatarUrl`,`nickname`,`remark`,`groupId`,`role`,`isFriend`,`activeLevel`,`name`) VALUES (?,?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: GroupMemberEntity) {
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.userId)
                statement.bindText(3, entity.avatarUrl)
                statement.bindText(4, entity.nickname)
                // Only remark may be null, so it alone gets a null branch; avatarUrl, nickname and
                // name are bound with bindText as non-null strings.
                val _tmpRemark: String? = entity.remark
                if (_tmpRemark == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpRemark)
                }
                statement.bindLong(6, entity.groupId)
                // role is an Int in the entity but SQLite stores integers as 64-bit, so it is
                // widened here and narrowed again with toInt on the read path.
                statement.bindLong(7, entity.role.toLong())
                // Booleans are stored as integers: true becomes 1 and false becomes 0, and the
                // read path turns any non-zero value back into true.
                val _tmp: Int = if (entity.isFriend) 1 else 0
                statement.bindLong(8, _tmp.toLong())
                statement.bindLong(9, entity.activeLevel)
                statement.bindText(10, entity.name)
            }
        }, object : EntityDeleteOrUpdateAdapter<GroupMemberEntity>() {
            // The update rewrites all ten columns, id included, and finds the row by the eleventh
            // placeholder; since both the SET id and the WHERE id come from entity.id, a row's id
            // never changes through this path.
            protected override fun createQuery(): String = "UPDATE `group_members` SET `id` = ?,`userId` = ?,`avatarUrl` = ?,`nickname` = ?,`remark` = ?,`groupId` = ?,`role` = ?,`isFriend` = ?,`activeLevel` = ?,`name` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: GroupMemberEntity) {
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.userId)
                statement.bindText(3, entity.avatarUrl)
                statement.bindText(4, entity.nickname)
                val _tmpRemark: String? = entity.remark
                if (_tmpRemark == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpRemark)
                }
                statement.bindLong(6, entity.groupId)
                statement.bindLong(7, entity.role.toLong())
                val _tmp: Int = if (entity.isFriend) 1 else 0
                statement.bindLong(8, _tmp.toLong())
                statement.bindLong(9, entity.activeLevel)
                statement.bindText(10, entity.name)
                // Eleventh binding feeds the WHERE clause, locating the existing row that the
                // failed insert collided with.
                statement.bindLong(11, entity.id)
            }
        })
    }

    /**
     * Runs the upsert blocking, as a write (isReadOnly false) inside one transaction, so either
     * every entity in the list is written or, if one throws, none are. Room rejects blocking calls
     * on the main thread unless the database allows main-thread queries. An empty list opens and
     * commits a transaction that changes nothing.
     */
    public override fun upsetGroupMembers(groupMembers: List<GroupMemberEntity>) {
        performBlocking(__db, false, true) { _connection ->
            __upsertAdapterOfGroupMemberEntity.upsert(_connection, groupMembers)
        }
    }

    /**
     * Emits at most 15 members of one group and re-queries whenever any row of group_members
     * changes, including rows of other groups, so collectors may receive an unchanged list again.
     */
    public override fun observeLocalGroupMemberSimples(groupId: Long): Flow<List<GroupMemberEntity>> {
        // Sorts by role ascending, then activeLevel descending within each role: rows (role 3,
        // level 9), (role 1, level 5) and (role 1, level 8) come out as (1,8), (1,5), (3,9), and
        // only the first 15 after sorting are kept.
        val _sql: String = "SELECT * FROM group_members WHERE groupId = ? ORDER BY role, activeLevel DESC LIMIT 15"
        // The false means the query block is not wrapped in a transaction; the table name array is
        // what tells Room which table changes should trigger a fresh emission.
        return createFlow(__db, false, arrayOf("group_members"), { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, groupId)
                // Indices are looked up by name once before the loop rather than per row;
                // getColumnIndexOrThrow throws if the table lacks a column, which only happens if
                // the schema and this mapping disagree.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
                val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
                val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
                val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
                val _columnIndexOfIsFriend: Int = getColumnIndexOrThrow(_stmt, "isFriend")
                val _columnIndexOfActiveLevel: Int = getColumnIndexOrThrow(_stmt, "activeLevel")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _result: MutableList<GroupMemberEntity> = mutableListOf()
                // step returns true while a row is available, so a group with no members yields an
                // empty list, never null.
                while (_stmt.step()) {
                    val _item: GroupMemberEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpUserId: Long
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
                    val _tmpAvatarUrl: String
                    _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
                    val _tmpNickname: String
                    _tmpNickname = _stmt.getText(_columnIndexOfNickname)
                    val _tmpRemark: String?
                    if (_stmt.isNull(_columnIndexOfRemark)) {
                        _tmpRemark = null
                    } else {
                        _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    }
                    val _tmpGroupId: Long
                    _tmpGroupId = _stmt.getLong(_columnIndexOfGroupId)
                    val _tmpRole: Int
                    // Narrowed back from the 64-bit value that the write path widened.
                    _tmpRole = _stmt.getLong(_columnIndexOfRole).toInt()
                    val _tmpIsFriend: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsFriend).toInt()
                    // Any stored non-zero value, not only 1, maps to true.
                    _tmpIsFriend = _tmp != 0
                    val _tmpActiveLevel: Long
                    _tmpActiveLevel = _stmt.getLong(_columnIndexOfActiveLevel)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    // Arguments are positional, so their order must match GroupMemberEntity's
                    // constructor parameters exactly; swapping two same-typed ones such as
                    // nickname and name would compile and silently mix them.
                    _item = GroupMemberEntity(_tmpId,_tmpUserId,_tmpAvatarUrl,_tmpNickname,_tmpRemark,_tmpGroupId,_tmpRole,_tmpIsFriend,_tmpActiveLevel,_tmpName)
                    _result.add(_item)
                }
                _result
            } finally {
                // Closing in finally releases the prepared statement even when binding, stepping
                // or mapping throws.
                _stmt.close()
            }
        })
    }

    /**
     * Same ordering as the 15-member query above but without the LIMIT, so it emits every member
     * of the group.
     */
    public override fun observeLocalAllMember(groupId: Long): Flow<List<GroupMemberEntity>> {
        val _sql: String = "SELECT * FROM group_members WHERE groupId = ? ORDER BY role, activeLevel DESC"
        return createFlow(__db, false, arrayOf("group_members"), { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, groupId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
                val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
                val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
                val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
                val _columnIndexOfIsFriend: Int = getColumnIndexOrThrow(_stmt, "isFriend")
                val _columnIndexOfActiveLevel: Int = getColumnIndexOrThrow(_stmt, "activeLevel")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _result: MutableList<GroupMemberEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: GroupMemberEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpUserId: Long
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
                    val _tmpAvatarUrl: String
                    _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
                    val _tmpNickname: String
                    _tmpNickname = _stmt.getText(_columnIndexOfNickname)
                    val _tmpRemark: String?
                    if (_stmt.isNull(_columnIndexOfRemark)) {
                        _tmpRemark = null
                    } else {
                        _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    }
                    val _tmpGroupId: Long
                    _tmpGroupId = _stmt.getLong(_columnIndexOfGroupId)
                    val _tmpRole: Int
                    _tmpRole = _stmt.getLong(_columnIndexOfRole).toInt()
                    val _tmpIsFriend: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsFriend).toInt()
                    _tmpIsFriend = _tmp != 0
                    val _tmpActiveLevel: Long
                    _tmpActiveLevel = _stmt.getLong(_columnIndexOfActiveLevel)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    _item = GroupMemberEntity(_tmpId,_tmpUserId,_tmpAvatarUrl,_tmpNickname,_tmpRemark,_tmpGroupId,_tmpRole,_tmpIsFriend,_tmpActiveLevel,_tmpName)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        })
    }

    public override fun observeGroupMemberManages(groupId: Long): Flow<List<GroupMemberEntity>> {
        // Keeps only rows whose role is 1 or 2. With no ORDER BY, the order of the emitted list is
        // whatever SQLite returns and should not be relied on.
        val _sql: String = "SELECT * FROM group_members WHERE groupId = ? AND role IN (1,2)"
        return createFlow(__db, false, arrayOf("group_members"), { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, groupId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
                val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
                val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
                val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
                val _columnIndexOfIsFriend: Int = getColumnIndexOrThrow(_stmt, "isFriend")
                val _columnIndexOfActiveLevel: Int = getColumnIndexOrThrow(_stmt, "activeLevel")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _result: MutableList<GroupMemberEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: GroupMemberEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpUserId: Long
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
                    val _tmpAvatarUrl: String
                    _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
                    val _tmpNickname: String
                    _tmpNickname = _stmt.getText(_columnIndexOfNickname)
                    val _tmpRemark: String?
                    if (_stmt.isNull(_columnIndexOfRemark)) {
                        _tmpRemark = null
                    } else {
                        _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    }
                    val _tmpGroupId: Long
                    _tmpGroupId = _stmt.getLong(_columnIndexOfGroupId)
                    val _tmpRole: Int
                    _tmpRole = _stmt.getLong(_columnIndexOfRole).toInt()
                    val _tmpIsFriend: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsFriend).toInt()
                    _tmpIsFriend = _tmp != 0
                    val _tmpActiveLevel: Long
                    _tmpActiveLevel = _stmt.getLong(_columnIndexOfActiveLevel)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    _item = GroupMemberEntity(_tmpId,_tmpUserId,_tmpAvatarUrl,_tmpNickname,_tmpRemark,_tmpGroupId,_tmpRole,_tmpIsFriend,_tmpActiveLevel,_tmpName)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        })
    }

    public override fun getGroupMembers(groupId: Long): Flow<List<GroupMemberEntity>> {
        // Despite the get prefix this returns a Flow that keeps emitting. It orders by activeLevel
        // descending only, so role plays no part in the order and members with equal activeLevel
        // come out in no defined order.
        val _sql: String = "SELECT * FROM group_members WHERE groupId = ? ORDER BY activeLevel DESC"
        return createFlow(__db, false, arrayOf("group_members"), { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, groupId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
                val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
                val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
                val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
                val _columnIndexOfIsFriend: Int = getColumnIndexOrThrow(_stmt, "isFriend")
                val _columnIndexOfActiveLevel: Int = getColumnIndexOrThrow(_stmt, "activeLevel")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _result: MutableList<GroupMemberEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: GroupMemberEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpUserId: Long
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
                    val _tmpAvatarUrl: String
                    _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
                    val _tmpNickname: String
                    _tmpNickname = _stmt.getText(_columnIndexOfNickname)
                    val _tmpRemark: String?
                    if (_stmt.isNull(_columnIndexOfRemark)) {
                        _tmpRemark = null
                    } else {
                        _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    }
                    val _tmpGroupId: Long
                    _tmpGroupId = _stmt.getLong(_columnIndexOfGroupId)
                    val _tmpRole: Int
                    _tmpRole = _stmt.getLong(_columnIndexOfRole).toInt()
                    val _tmpIsFriend: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsFriend).toInt()
                    _tmpIsFriend = _tmp != 0
                    val _tmpActiveLevel: Long
                    _tmpActiveLevel = _stmt.getLong(_columnIndexOfActiveLevel)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    _item = GroupMemberEntity(_tmpId,_tmpUserId,_tmpAvatarUrl,_tmpNickname,_tmpRemark,_tmpGroupId,_tmpRole,_tmpIsFriend,_tmpActiveLevel,_tmpName)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        })
    }

    public override fun observeGroupMembersOrdinary(groupId: Long): Flow<List<GroupMemberEntity>> {
        // Keeps only rows whose role is exactly 3, with no ORDER BY, so the list order is whatever
        // SQLite returns.
        val _sql: String = "SELECT * FROM group_members WHERE groupId = ? AND role = 3"
        return createFlow(__db, false, arrayOf("group_members"), { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, groupId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
                val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
                val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
                val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
                val _columnIndexOfIsFriend: Int = getColumnIndexOrThrow(_stmt, "isFriend")
                val _columnIndexOfActiveLevel: Int = getColumnIndexOrThrow(_stmt, "activeLevel")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _result: MutableList<GroupMemberEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: GroupMemberEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpUserId: Long
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
                    val _tmpAvatarUrl: String
                    _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
                    val _tmpNickname: String
                    _tmpNickname = _stmt.getText(_columnIndexOfNickname)
                    val _tmpRemark: String?
                    if (_stmt.isNull(_columnIndexOfRemark)) {
                        _tmpRemark = null
                    } else {
                        _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    }
                    val _tmpGroupId: Long
                    _tmpGroupId = _stmt.getLong(_columnIndexOfGroupId)
                    val _tmpRole: Int
                    _tmpRole = _stmt.getLong(_columnIndexOfRole).toInt()
                    val _tmpIsFriend: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsFriend).toInt()
                    _tmpIsFriend = _tmp != 0
                    val _tmpActiveLevel: Long
                    _tmpActiveLevel = _stmt.getLong(_columnIndexOfActiveLevel)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    _item = GroupMemberEntity(_tmpId,_tmpUserId,_tmpAvatarUrl,_tmpNickname,_tmpRemark,_tmpGroupId,_tmpRole,_tmpIsFriend,_tmpActiveLevel,_tmpName)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        })
    }

    /**
     * Returns a new PagingSource per call; the base query filters by group but has no ORDER BY, so
     * page boundaries follow SQLite's row order.
     */
    public override fun pageGroupMembers(groupId: Long): PagingSource<Int, GroupMemberEntity> {
        // Holds the unpaged SQL and a lambda that binds groupId at position 1; the paging source
        // reuses this lambda when it builds its own count and LIMIT/OFFSET queries from this one.
        val _rawQuery: RoomRawQuery = RoomRawQuery("SELECT * FROM group_members WHERE groupId = ?", { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, groupId)
        }
        )
        // Room's LimitOffsetPagingSource counts the matching rows, loads pages by LIMIT and
        // OFFSET, and invalidates itself when group_members changes, after which Paging must
        // obtain a fresh source by calling pageGroupMembers again.
        return object : LimitOffsetPagingSource<GroupMemberEntity>(_rawQuery, __db, "group_members") {
            protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<GroupMemberEntity> {
                // Read-only and outside a transaction, since it only selects; each page load
                // borrows its own connection for this block.
                return performSuspending(this@GroupMemberDao_Impl.__db, true, false) { _connection ->
                    val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
                    // The binding function binds groupId plus the limit and offset values for this
                    // page, and must run before the first step.
                    limitOffsetQuery.getBindingFunction().invoke(_stmt)
                    try {
                        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
                        val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
                        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
                        val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
                        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
                        val _columnIndexOfIsFriend: Int = getColumnIndexOrThrow(_stmt, "isFriend")
                        val _columnIndexOfActiveLevel: Int = getColumnIndexOrThrow(_stmt, "activeLevel")
                        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                        val _result: MutableList<GroupMemberEntity> = mutableListOf()
                        while (_stmt.step()) {
                            val _item: GroupMemberEntity
                            val _tmpId: Long
                            _tmpId = _stmt.getLong(_columnIndexOfId)
                            val _tmpUserId: Long
                            _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
                            val _tmpAvatarUrl: String
                            _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
                            val _tmpNickname: String
                            _tmpNickname = _stmt.getText(_columnIndexOfNickname)
                            val _tmpRemark: String?
                            if (_stmt.isNull(_columnIndexOfRemark)) {
                                _tmpRemark = null
                            } else {
                                _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                            }
                            val _tmpGroupId: Long
                            _tmpGroupId = _stmt.getLong(_columnIndexOfGroupId)
                            val _tmpRole: Int
                            _tmpRole = _stmt.getLong(_columnIndexOfRole).toInt()
                            val _tmpIsFriend: Boolean
                            val _tmp: Int
                            _tmp = _stmt.getLong(_columnIndexOfIsFriend).toInt()
                            _tmpIsFriend = _tmp != 0
                            val _tmpActiveLevel: Long
                            _tmpActiveLevel = _stmt.getLong(_columnIndexOfActiveLevel)
                            val _tmpName: String
                            _tmpName = _stmt.getText(_columnIndexOfName)
                            _item = GroupMemberEntity(_tmpId,_tmpUserId,_tmpAvatarUrl,_tmpNickname,_tmpRemark,_tmpGroupId,_tmpRole,_tmpIsFriend,_tmpActiveLevel,_tmpName)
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

    /**
     * Matches members of one group whose name contains keyword anywhere: keyword "an" becomes the
     * pattern "%an%", matching "Banana" and, since SQLite's LIKE ignores ASCII case by default,
     * "ANT". Only the name column is searched, not nickname or remark.
     */
    public override fun searchGroupMember(groupId: Long, keyword: String?): Flow<List<GroupMemberEntity>> {
        // The leading newline and trailing spaces are part of the string but are only whitespace
        // to SQLite and do not change the query.
        val _sql: String = "\n" +
                "        SELECT * FROM group_members WHERE groupId = ? AND name LIKE '%' || ? || '%'\n" +
                "    "
        return createFlow(__db, false, arrayOf("group_members"), { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, groupId)
                _argIndex = 2
                // A null keyword makes the concatenated pattern NULL, and LIKE against NULL is
                // never true, so the Flow emits empty lists; an empty string instead gives "%%",
                // which matches every non-null name in the group.
                if (keyword == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    // The keyword is bound, not spliced into the SQL, but it is not escaped, so
                    // any % or _ it contains still acts as a LIKE wildcard.
                    _stmt.bindText(_argIndex, keyword)
                }
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatarUrl")
                val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
                val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfGroupId: Int = getColumnIndexOrThrow(_stmt, "groupId")
                val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
                val _columnIndexOfIsFriend: Int = getColumnIndexOrThrow(_stmt, "isFriend")
                val _columnIndexOfActiveLevel: Int = getColumnIndexOrThrow(_stmt, "activeLevel")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _result: MutableList<GroupMemberEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: GroupMemberEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpUserId: Long
                    _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
                    val _tmpAvatarUrl: String
                    _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
                    val _tmpNickname: String
                    _tmpNickname = _stmt.getText(_columnIndexOfNickname)
                    val _tmpRemark: String?
                    if (_stmt.isNull(_columnIndexOfRemark)) {
                        _tmpRemark = null
                    } else {
                        _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    }
                    val _tmpGroupId: Long
                    _tmpGroupId = _stmt.getLong(_columnIndexOfGroupId)
                    val _tmpRole: Int
                    _tmpRole = _stmt.getLong(_columnIndexOfRole).toInt()
                    val _tmpIsFriend: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsFriend).toInt()
                    _tmpIsFriend = _tmp != 0
                    val _tmpActiveLevel: Long
                    _tmpActiveLevel = _stmt.getLong(_columnIndexOfActiveLevel)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    _item = GroupMemberEntity(_tmpId,_tmpUserId,_tmpAvatarUrl,_tmpNickname,_tmpRemark,_tmpGroupId,_tmpRole,_tmpIsFriend,_tmpActiveLevel,_tmpName)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        })
    }

    /**
     * Deletes only rows that match both the group and one of the ids; an id belonging to another
     * group is left in place. The SQL is built on each call because the number of placeholders
     * depends on the list size.
     */
    public override suspend fun deleteByIds(groupId: Long, ids: List<Long>) {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM group_members WHERE groupId = ? AND id in (")
        val _inputSize: Int = ids.size
        // Appends one comma-separated ? per id, so ids [7, 9] give "id in (?,?)". An empty list
        // gives "in ()", which SQLite accepts and which matches no row. SQLite caps the number of
        // host parameters per statement, so ids.size plus one must stay within that cap.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // Suspending write inside a transaction; the group_members change then wakes every Flow
        // above.
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, groupId)
                _argIndex = 2
                // Indices continue from 2 because position 1 already holds groupId: for [7, 9], 7
                // goes to 2 and 9 to 3.
                for (_item: Long in ids) {
                    _stmt.bindLong(_argIndex, _item)
                    _argIndex++
                }
                // One step runs the DELETE to completion; it returns no rows, so the result is not
                // read.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Removes every member row of one group in a single suspending write transaction; with an
     * unknown groupId nothing is deleted and no error is raised.
     */
    public override suspend fun clearByGroupId(groupId: Long) {
        val _sql: String = "DELETE FROM group_members WHERE groupId = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, groupId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Changes only the role column of the row with this id; the WHERE clause does not check
     * groupId, so callers must pass the row id, not a userId or groupId.
     */
    public override suspend fun updateRole(
        id: Long,
        role: Int,
    ) {
        // Role is bound first because its placeholder comes first in the SQL; swapping the two
        // bind positions would write the id into role.
        val _sql: String = "UPDATE group_members SET role = ? WHERE id = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, role.toLong())
                _argIndex = 2
                _stmt.bindLong(_argIndex, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Runs the same DELETE as clearByGroupId but blocking on the calling thread, so it suits
     * non-coroutine callers and is subject to the same main-thread rule as the blocking upsert.
     */
    public override fun deleted(groupId: Long) {
        val _sql: String = "DELETE FROM group_members WHERE groupId = ?"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, groupId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Returns an empty list because every column maps directly to a Long, Int, Boolean or
         * String, so no type converter classes are needed.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
