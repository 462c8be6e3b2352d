/*
 * Supplies the Room library with what it needs to open, check and use the local SQLite database:
 * DAO objects, SQL that creates and drops tables, per-open setup, a table-by-table schema check,
 * and the list of tables to watch for changes. On open, the library uses the delegate from
 * createOpenDelegate. That delegate creates the 30 tables on a new file, turns on foreign keys at
 * every open, and compares each table with its expected shape. The same 30 table names recur in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so a table change must be made in all of them.
 */
package com.taltavel.lingwei.data.local.database

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

import com.taltavel.lingwei.data.local.dao.AdFlowDao
import com.taltavel.lingwei.data.local.dao.AdFlowDao_Impl
import com.taltavel.lingwei.data.local.dao.AgentDivideIntoDao
import com.taltavel.lingwei.data.local.dao.AgentDivideIntoDao_Impl
import com.taltavel.lingwei.data.local.dao.AlipayAccountDao
import com.taltavel.lingwei.data.local.dao.AlipayAccountDao_Impl
import com.taltavel.lingwei.data.local.dao.AppConfigDao
import com.taltavel.lingwei.data.local.dao.AppConfigDao_Impl
import com.taltavel.lingwei.data.local.dao.ChatMessageDao
import com.taltavel.lingwei.data.local.dao.ChatMessageDao_Impl
import com.taltavel.lingwei.data.local.dao.ConversationDao
import com.taltavel.lingwei.data.local.dao.ConversationDao_Impl
import com.taltavel.lingwei.data.local.dao.EarningsRecordDao
import com.taltavel.lingwei.data.local.dao.EarningsRecordDao_Impl
import com.taltavel.lingwei.data.local.dao.ForwardDao
import com.taltavel.lingwei.data.local.dao.ForwardDao_Impl
import com.taltavel.lingwei.data.local.dao.FriendApplyDao
import com.taltavel.lingwei.data.local.dao.FriendApplyDao_Impl
import com.taltavel.lingwei.data.local.dao.FriendDao
import com.taltavel.lingwei.data.local.dao.FriendDao_Impl
import com.taltavel.lingwei.data.local.dao.FriendSearchDao
import com.taltavel.lingwei.data.local.dao.FriendSearchDao_Impl
import com.taltavel.lingwei.data.local.dao.GroupBuyingBenefitsDao
import com.taltavel.lingwei.data.local.dao.GroupBuyingBenefitsDao_Impl
import com.taltavel.lingwei.data.local.dao.GroupBuyingDao
import com.taltavel.lingwei.data.local.dao.GroupBuyingDao_Impl
import com.taltavel.lingwei.data.local.dao.GroupBuyingRoomDao
import com.taltavel.lingwei.data.local.dao.GroupBuyingRoomDao_Impl
import com.taltavel.lingwei.data.local.dao.GroupDao
import com.taltavel.lingwei.data.local.dao.GroupDao_Impl
import com.taltavel.lingwei.data.local.dao.GroupMemberDao
import com.taltavel.lingwei.data.local.dao.GroupMemberDao_Impl
import com.taltavel.lingwei.data.local.dao.GroupSearchDao
import com.taltavel.lingwei.data.local.dao.GroupSearchDao_Impl
import com.taltavel.lingwei.data.local.dao.GroupUserDao
import com.taltavel.lingwei.data.local.dao.GroupUserDao_Impl
import com.taltavel.lingwei.data.local.dao.LoanDao
import com.taltavel.lingwei.data.local.dao.LoanDao_Impl
import com.taltavel.lingwei.data.local.dao.MonthlySummaryDao
import com.taltavel.lingwei.data.local.dao.MonthlySummaryDao_Impl
import com.taltavel.lingwei.data.local.dao.PingUserSearchDao
import com.taltavel.lingwei.data.local.dao.PingUserSearchDao_Impl
import com.taltavel.lingwei.data.local.dao.TeamDao
import com.taltavel.lingwei.data.local.dao.TeamDao_Impl
import com.taltavel.lingwei.data.local.dao.TransactionDao
import com.taltavel.lingwei.data.local.dao.TransactionDao_Impl
import com.taltavel.lingwei.data.local.dao.UserAssetFlowDao
import com.taltavel.lingwei.data.local.dao.UserAssetFlowDao_Impl
import com.taltavel.lingwei.data.local.dao.UserConfigDao
import com.taltavel.lingwei.data.local.dao.UserConfigDao_Impl
import com.taltavel.lingwei.data.local.dao.UserDao
import com.taltavel.lingwei.data.local.dao.UserDao_Impl
import com.taltavel.lingwei.data.local.dao.UserPingPingCouponDao
import com.taltavel.lingwei.data.local.dao.UserPingPingCouponDao_Impl
import com.taltavel.lingwei.data.local.dao.UserRelationDao
import com.taltavel.lingwei.data.local.dao.UserRelationDao_Impl
import com.taltavel.lingwei.data.local.dao.WechatMomentsCommentDao
import com.taltavel.lingwei.data.local.dao.WechatMomentsCommentDao_Impl
import com.taltavel.lingwei.data.local.dao.WechatMomentsDao
import com.taltavel.lingwei.data.local.dao.WechatMomentsDao_Impl

import kotlin.reflect.KClass

/**
 * Extends AppDatabase and answers each of its abstract DAO methods from a lazily filled field
 * declared below. The UNCHECKED_CAST and DEPRECATION warnings are silenced for every member of the
 * class, so code added here will not show those warnings either.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Every DAO field in this class uses this lazy holder pattern. The lambda runs on the first read
   * of value and passes this database to the DAO implementation, and later reads reuse that
   * result. Kotlin's default lazy mode synchronizes the first read, so two threads asking at the
   * same moment still share one instance. Nothing is built for a DAO whose accessor is never
   * called.
   */
  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  /**
   * Holders belong to one AppDatabase_Impl object. A second database object opened over the same
   * file builds its own DAO set, so two database objects never hand out the same DAO instance.
   */
  private val _friendSearchDao: Lazy<FriendSearchDao> = lazy {
    FriendSearchDao_Impl(this)
  }

  private val _groupSearchDao: Lazy<GroupSearchDao> = lazy {
    GroupSearchDao_Impl(this)
  }

  private val _userRelationDao: Lazy<UserRelationDao> = lazy {
    UserRelationDao_Impl(this)
  }

  private val _friendDao: Lazy<FriendDao> = lazy {
    FriendDao_Impl(this)
  }

  private val _groupDao: Lazy<GroupDao> = lazy {
    GroupDao_Impl(this)
  }

  private val _friendApplyDao: Lazy<FriendApplyDao> = lazy {
    FriendApplyDao_Impl(this)
  }

  private val _conversationDao: Lazy<ConversationDao> = lazy {
    ConversationDao_Impl(this)
  }

  private val _chatMessageDao: Lazy<ChatMessageDao> = lazy {
    ChatMessageDao_Impl(this)
  }

  private val _groupMemberDao: Lazy<GroupMemberDao> = lazy {
    GroupMemberDao_Impl(this)
  }

  private val _monthlySummaryDao: Lazy<MonthlySummaryDao> = lazy {
    MonthlySummaryDao_Impl(this)
  }

  private val _userAssetFlowDao: Lazy<UserAssetFlowDao> = lazy {
    UserAssetFlowDao_Impl(this)
  }

  private val _alipayAccountDao: Lazy<AlipayAccountDao> = lazy {
    AlipayAccountDao_Impl(this)
  }

  private val _appConfigDao: Lazy<AppConfigDao> = lazy {
    AppConfigDao_Impl(this)
  }

  private val _forwardDao: Lazy<ForwardDao> = lazy {
    ForwardDao_Impl(this)
  }

  private val _teamDao: Lazy<TeamDao> = lazy {
    TeamDao_Impl(this)
  }

  private val _adFlowDao: Lazy<AdFlowDao> = lazy {
    AdFlowDao_Impl(this)
  }

  private val _transactionDao: Lazy<TransactionDao> = lazy {
    TransactionDao_Impl(this)
  }

  private val _wechatMomentsDao: Lazy<WechatMomentsDao> = lazy {
    WechatMomentsDao_Impl(this)
  }

  private val _groupBuyingDao: Lazy<GroupBuyingDao> = lazy {
    GroupBuyingDao_Impl(this)
  }

  private val _groupUserDao: Lazy<GroupUserDao> = lazy {
    GroupUserDao_Impl(this)
  }

  private val _groupBuyingRoomDao: Lazy<GroupBuyingRoomDao> = lazy {
    GroupBuyingRoomDao_Impl(this)
  }

  private val _userConfigDao: Lazy<UserConfigDao> = lazy {
    UserConfigDao_Impl(this)
  }

  private val _loanDao: Lazy<LoanDao> = lazy {
    LoanDao_Impl(this)
  }

  private val _earningsRecordDao: Lazy<EarningsRecordDao> = lazy {
    EarningsRecordDao_Impl(this)
  }

  private val _groupBuyingBenefitsDao: Lazy<GroupBuyingBenefitsDao> = lazy {
    GroupBuyingBenefitsDao_Impl(this)
  }

  private val _userPingPingCouponDao: Lazy<UserPingPingCouponDao> = lazy {
    UserPingPingCouponDao_Impl(this)
  }

  private val _pingUserSearchDao: Lazy<PingUserSearchDao> = lazy {
    PingUserSearchDao_Impl(this)
  }

  private val _wechatMomentsCommentDao: Lazy<WechatMomentsCommentDao> = lazy {
    WechatMomentsCommentDao_Impl(this)
  }

  /**
   * This is the last of the 30 holders. Each holder is matched by exactly one accessor at the
   * bottom of the class and one entry in getRequiredTypeConverterClasses. A new DAO needs all
   * three: the field, the accessor and the converter entry.
   */
  private val _agentDivideIntoDao: Lazy<AgentDivideIntoDao> = lazy {
    AgentDivideIntoDao_Impl(this)
  }

  /**
   * The library calls this to get the callbacks it runs while opening the database file. The
   * returned object carries the schema version and hashes along with the create, drop, open,
   * migrate and validate hooks below. It is an anonymous object inside this class, so onOpen can
   * reach internalInitInvalidationTracker on this database.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // 23 is the schema version recorded in the file. The first hash string is the same text that
    // createAllTables writes into room_master_table, so the two copies must stay identical. The
    // second string is passed to the library unchanged. To open a file stamped with an older
    // version, the library needs a migration for each step, or a destructive fallback chosen when
    // the database is built.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(23,
        "7e95b60ddddc184680be38501dcd2491", "b9f0fd7b00efb71b151ce48b8cab1f8a") {
      // The library calls this to lay out a new file, and again after dropAllTables during a
      // destructive rebuild. Statements run one by one, in order, on the connection it is given.
      // Every table statement uses IF NOT EXISTS, so a table that already exists keeps its old
      // columns and rows. A column mismatch is not repaired here; it only shows up in
      // onValidateSchema.
      public override fun createAllTables(connection: SQLiteConnection) {
        // user_profile has id as its only key column and no AUTOINCREMENT keyword. avatarUrl is
        // the only column that may hold NULL. This column list and the map built for user_profile
        // in onValidateSchema must agree name for name, type for type and nullability for
        // nullability. Otherwise a freshly created file fails its own check.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_profile` (`id` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `avatarUrl` TEXT, `phone` TEXT NOT NULL, `code` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `friendshipValue` REAL NOT NULL, `balance` REAL NOT NULL, `dividendValue` REAL NOT NULL, `role` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // searched_friend is keyed by id alone, so a user id can sit in at most one row whatever
        // its keyword. A row with id 7 under one keyword and another row with id 7 under a
        // different keyword collide on the primary key. isSelf is stored as INTEGER, as SQLite has
        // no separate boolean type.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `searched_friend` (`id` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `avatarUrl` TEXT NOT NULL, `code` TEXT NOT NULL, `keyword` TEXT NOT NULL, `friendRelation` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isSelf` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // This non-unique index covers keyword first and then id. Lookups that filter on keyword
        // can read matching rows in id order without scanning the table. The Index entry in
        // onValidateSchema must repeat the same name, the non-unique flag, both columns and both
        // ASC orders.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_searched_friend_keyword_id` ON `searched_friend` (`keyword`, `id`)")
        // searched_group is keyed by id, and every column is NOT NULL. Here relation is an
        // INTEGER, while searched_friend keeps friendRelation and user_relation_cache keeps
        // relation as TEXT. Values cannot move between these tables without conversion. Unlike
        // searched_friend, this table has no keyword index.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `searched_group` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `avatarUrl` TEXT NOT NULL, `relation` INTEGER NOT NULL, `keyword` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // user_relation_cache is keyed by userId, so it holds at most one relation row per user.
        // updatedAt is an INTEGER column that any reader of the cache must set and compare on its
        // own terms.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_relation_cache` (`userId` INTEGER NOT NULL, `relation` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`userId`))")
        // friends is keyed by userId, with remark and avatarUrl the only nullable columns.
        // originalName, pinyinFull and pinyinInitial are NOT NULL. Every insert must therefore
        // supply a string for each of them, even if that string is empty.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `friends` (`userId` INTEGER NOT NULL, `code` TEXT NOT NULL, `nickname` TEXT NOT NULL, `remark` TEXT, `avatarUrl` TEXT, `version` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `isDisturb` INTEGER NOT NULL, `status` INTEGER NOT NULL, `originalName` TEXT NOT NULL, `pinyinFull` TEXT NOT NULL, `pinyinInitial` TEXT NOT NULL, PRIMARY KEY(`userId`))")
        // groups uses id as its key. groupId is a separate TEXT column with no uniqueness
        // constraint, so two rows may carry the same groupId. groupDescription, groupNickname and
        // groupRemark are nullable. The backticks around every identifier also let names such as
        // groups, which SQLite lists as a keyword, serve as table names.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER NOT NULL, `groupId` TEXT NOT NULL, `groupName` TEXT NOT NULL, `groupDescription` TEXT, `avatarUrl` TEXT NOT NULL, `groupNickname` TEXT, `groupRemark` TEXT, `memberCount` INTEGER NOT NULL, `totalMember` INTEGER NOT NULL, `role` TEXT NOT NULL, `toTop` INTEGER NOT NULL, `isDisturb` INTEGER NOT NULL, `manageCount` INTEGER NOT NULL, `version` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `originalName` TEXT NOT NULL, `pinyinFull` TEXT NOT NULL, `pinyinInitial` TEXT NOT NULL, `isMute` INTEGER NOT NULL, `temporary` INTEGER NOT NULL, `adminDivision` REAL NOT NULL, PRIMARY KEY(`id`))")
        // friend_applys is keyed by id. userId is not unique, so one user may have several rows
        // here, each with its own status and times.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `friend_applys` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `avatarUrl` TEXT NOT NULL, `code` TEXT NOT NULL, `message` TEXT NOT NULL, `status` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // conversations uses a TEXT primary key, so it is not an alias of SQLite's rowid. Rows can
        // only be found by the exact string id. remark and role are the nullable columns. role is
        // TEXT here, while user_profile keeps its role as INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `targetId` INTEGER NOT NULL, `title` TEXT NOT NULL, `remark` TEXT, `avatarUrl` TEXT NOT NULL, `lastMessage` TEXT NOT NULL, `unreadCount` INTEGER NOT NULL, `lastMessageTime` INTEGER NOT NULL, `version` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `isDisturb` INTEGER NOT NULL, `isDelete` INTEGER NOT NULL, `memberCount` INTEGER NOT NULL, `isMute` INTEGER NOT NULL, `role` TEXT, `temporary` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // chat_messages is keyed by INTEGER id. localId is a nullable TEXT column without a unique
        // constraint. The recall, media path and thumbnail columns, together with avatarUrl and
        // name, may be NULL, whereas duration, mediaSize and uploadProgress are NOT NULL integers
        // that every insert must set.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`id` INTEGER NOT NULL, `conversationId` TEXT NOT NULL, `senderId` INTEGER NOT NULL, `avatarUrl` TEXT, `name` TEXT, `content` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL, `contentType` TEXT NOT NULL, `status` TEXT NOT NULL, `localId` TEXT, `duration` INTEGER NOT NULL, `withdrawnStatus` TEXT NOT NULL, `recallOperatorId` INTEGER, `recallOperatorName` TEXT, `mediaStatus` TEXT NOT NULL, `mediaPath` TEXT, `localMediaPath` TEXT, `thumbnailUrl` TEXT, `localThumbnailPath` TEXT, `mediaSize` INTEGER NOT NULL, `uploadProgress` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // This non-unique index on conversationId serves queries that pick messages for one
        // conversation. Only this index, and no foreign key, relates chat_messages to
        // conversations. The database itself does not require a matching conversation row, and
        // deleting a conversation does not touch these messages.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_messages_conversationId` ON `chat_messages` (`conversationId`)")
        // group_members is keyed by id, with userId and groupId as plain INTEGER columns. The same
        // user can therefore appear in several groups through several rows. Only remark may be
        // NULL. groupId here is INTEGER, while the groups table keeps its own groupId as TEXT.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `group_members` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `avatarUrl` TEXT NOT NULL, `nickname` TEXT NOT NULL, `remark` TEXT, `groupId` INTEGER NOT NULL, `role` INTEGER NOT NULL, `isFriend` INTEGER NOT NULL, `activeLevel` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // monthly_summary has a TEXT primary key on assetType. It holds at most one income and
        // expense pair per distinct assetType value. A second write with an assetType already
        // present collides on the key, and the DAO's conflict handling decides whether that
        // replaces the row or fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `monthly_summary` (`assetType` TEXT NOT NULL, `income` REAL NOT NULL, `expense` REAL NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`assetType`))")
        // user_asset_flows is keyed by id, and every column, including bizId and remark, is NOT
        // NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_asset_flows` (`id` INTEGER NOT NULL, `assetType` TEXT NOT NULL, `name` TEXT NOT NULL, `flowType` TEXT NOT NULL, `changeAmount` REAL NOT NULL, `bizId` TEXT NOT NULL, `remark` TEXT NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The accounts table is keyed by id, and accountAvatar and accountName may be NULL.
        // isSelected is a plain INTEGER column. No constraint limits how many rows have it set, so
        // any one-selected rule lives outside the schema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `alipay_accounts` (`id` INTEGER NOT NULL, `accountAvatar` TEXT, `accountName` TEXT, `createTime` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // app_config is keyed by id. latestVersionName, updateUrl and superiorCode are the only
        // nullable columns. compulsory, isForceUpdate and isSuperiorConfirmed are INTEGER flags.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_config` (`id` INTEGER NOT NULL, `compulsory` INTEGER NOT NULL, `currentVersionName` TEXT NOT NULL, `currentVersionCode` INTEGER NOT NULL, `latestVersionName` TEXT, `versionContent` TEXT NOT NULL, `latestVersionCode` INTEGER NOT NULL, `isForceUpdate` INTEGER NOT NULL, `updateUrl` TEXT, `lastFetchedAt` INTEGER NOT NULL, `superiorCode` TEXT, `isSuperiorConfirmed` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // forwards is the only table with a two-column primary key, id then type. Rows that share
        // an id but differ in type are separate entries. Repeating both the same id and the same
        // type collides. The key order here must match the key positions 1 and 2 given in
        // onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `forwards` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `lastActiveTime` INTEGER NOT NULL, PRIMARY KEY(`id`, `type`))")
        // teams is keyed by userId, so each user appears once regardless of depth or bindTime.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `teams` (`userId` INTEGER NOT NULL, `avatarUrl` TEXT NOT NULL, `nickname` TEXT NOT NULL, `code` TEXT NOT NULL, `depth` INTEGER NOT NULL, `bindTime` INTEGER NOT NULL, PRIMARY KEY(`userId`))")
        // ad_flows is keyed by id, and all six columns are NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ad_flows` (`id` INTEGER NOT NULL, `isUnlock` INTEGER NOT NULL, `watched` INTEGER NOT NULL, `totalQuantity` INTEGER NOT NULL, `dividendValue` REAL NOT NULL, `nextTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // transactions is keyed by id, with direction stored as TEXT and totalMoney as REAL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`id` INTEGER NOT NULL, `assetType` TEXT NOT NULL, `name` TEXT NOT NULL, `totalMoney` REAL NOT NULL, `remark` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `direction` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // This moments table is the parent of the comment table created further down. Its id is
        // the value that comment rows point at. pictures, videoUri and errorMsg are the nullable
        // columns, and isVideo and pintop are INTEGER flags.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `wechat_moments` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `avatar` TEXT NOT NULL, `nickname` TEXT NOT NULL, `content` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `pictures` TEXT, `videoUri` TEXT, `isVideo` INTEGER NOT NULL, `remaining` INTEGER NOT NULL, `issued` INTEGER NOT NULL, `status` INTEGER NOT NULL, `pintop` INTEGER NOT NULL, `errorMsg` TEXT, PRIMARY KEY(`id`))")
        // group_buyings is keyed by id. creator columns are NOT NULL, while participant,
        // participantAvatar and participantName may be NULL, so a row can exist before anyone
        // joins.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `group_buyings` (`id` INTEGER NOT NULL, `creator` INTEGER NOT NULL, `creatorAvatar` TEXT NOT NULL, `creatorName` TEXT NOT NULL, `participant` INTEGER, `participantAvatar` TEXT, `participantName` TEXT, `startBy` INTEGER NOT NULL, `endBy` INTEGER NOT NULL, `assetType` TEXT NOT NULL, `money` REAL NOT NULL, `reward` REAL NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // group_users mirrors group_members but replaces remark and name with NOT NULL
        // highlightDisplayName and sortPinyin. Every row needs both strings.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `group_users` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `avatarUrl` TEXT NOT NULL, `nickname` TEXT NOT NULL, `highlightDisplayName` TEXT NOT NULL, `groupId` INTEGER NOT NULL, `role` INTEGER NOT NULL, `isFriend` INTEGER NOT NULL, `activeLevel` INTEGER NOT NULL, `sortPinyin` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // group_buying_rooms is keyed by id. Only title, price, status and claim are NOT NULL.
        // bid, the creator and helper columns, and endBy may all be NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `group_buying_rooms` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `price` REAL NOT NULL, `bid` INTEGER, `creator` INTEGER, `creatorAvatar` TEXT, `helpUserId` INTEGER, `helpUserAvatar` TEXT, `endBy` INTEGER, `status` INTEGER NOT NULL, `claim` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // user_config holds id, an optional TEXT inviterId and an INTEGER flag
        // isFirstLaunchHandled.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_config` (`id` INTEGER NOT NULL, `inviterId` TEXT, `isFirstLaunchHandled` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // loans is keyed by id, and all amount columns are NOT NULL REAL values. No constraint
        // ties unpaidAmount to borrowedAmount minus repaidAmount, so callers must keep them
        // consistent.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `loans` (`id` INTEGER NOT NULL, `borrowerUserId` INTEGER NOT NULL, `borrowerName` TEXT NOT NULL, `borrowerAvatar` TEXT NOT NULL, `borrowedAmount` REAL NOT NULL, `repaidAmount` REAL NOT NULL, `unpaidAmount` REAL NOT NULL, `status` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // earnings_records is keyed by id, and createTime and repaid are its only nullable
        // columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `earnings_records` (`id` INTEGER NOT NULL, `reward` REAL NOT NULL, `userId` INTEGER NOT NULL, `bizId` TEXT NOT NULL, `status` INTEGER NOT NULL, `assetType` TEXT NOT NULL, `remark` TEXT NOT NULL, `createTime` INTEGER, `repaid` REAL, PRIMARY KEY(`id`))")
        // group_buying_benefits is keyed by id. groupId is a plain INTEGER with no foreign key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `group_buying_benefits` (`id` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `revenue` REAL NOT NULL, `createTime` INTEGER NOT NULL, `status` INTEGER NOT NULL, `remark` TEXT NOT NULL, `assetType` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // In user_ping_ping_coupons only id, userId and status are NOT NULL. Every lender, price,
        // repayment, payedAt and direction column may be NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_ping_ping_coupons` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `name` TEXT, `price` REAL, `lender` INTEGER, `lenderName` TEXT, `lenderAvatar` TEXT, `lenderCode` TEXT, `totalRepayment` REAL, `repaid` REAL, `status` INTEGER NOT NULL, `payedAt` INTEGER, `direction` INTEGER, PRIMARY KEY(`id`))")
        // ping_user_search is keyed by id, and remarkName is its only nullable column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ping_user_search` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `nickname` TEXT NOT NULL, `remarkName` TEXT, `avatar` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // The comment table's wid column references id in the moments table created above. Once
        // onOpen has turned foreign keys on, deleting a moment also deletes every comment whose
        // wid equals its id. Inserting a comment whose wid matches no moment fails, and changing a
        // moment's id while comments still point at it fails at the end of that statement. This is
        // the only foreign key in the schema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `wechat_moments_comment` (`id` INTEGER NOT NULL, `wid` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `senderName` TEXT, `content` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`wid`) REFERENCES `wechat_moments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // agent_divide_into is keyed by id. Its bizId is INTEGER, unlike the TEXT bizId columns in
        // user_asset_flows and earnings_records.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `agent_divide_into` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `amount` REAL NOT NULL, `bizId` INTEGER NOT NULL, `assetType` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // room_master_table is the library's own bookkeeping table and is not one of the 30 app
        // tables. dropAllTables, createInvalidationTracker and clearAllTables all leave it out, so
        // its stored hash survives both clearing and dropping.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE always targets the same fixed id, so repeated runs overwrite one row
        // instead of adding more. The stored hash equals the first hash given to the delegate
        // constructor. On later opens at the same version, the library compares the two and
        // refuses the file if they differ. Changing a table without changing both copies makes
        // existing files fail that check.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7e95b60ddddc184680be38501dcd2491')")
      }

      // The library calls this during a destructive rebuild, then calls createAllTables. Each DROP
      // uses IF EXISTS, so a file missing some tables does not stop the run. SQLite removes a
      // table's indexes together with the table, which is why the two CREATE INDEX statements have
      // no matching drops.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `user_profile`")
        connection.execSQL("DROP TABLE IF EXISTS `searched_friend`")
        connection.execSQL("DROP TABLE IF EXISTS `searched_group`")
        connection.execSQL("DROP TABLE IF EXISTS `user_relation_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `friends`")
        connection.execSQL("DROP TABLE IF EXISTS `groups`")
        connection.execSQL("DROP TABLE IF EXISTS `friend_applys`")
        connection.execSQL("DROP TABLE IF EXISTS `conversations`")
        connection.execSQL("DROP TABLE IF EXISTS `chat_messages`")
        connection.execSQL("DROP TABLE IF EXISTS `group_members`")
        connection.execSQL("DROP TABLE IF EXISTS `monthly_summary`")
        connection.execSQL("DROP TABLE IF EXISTS `user_asset_flows`")
        connection.execSQL("DROP TABLE IF EXISTS `alipay_accounts`")
        connection.execSQL("DROP TABLE IF EXISTS `app_config`")
        connection.execSQL("DROP TABLE IF EXISTS `forwards`")
        connection.execSQL("DROP TABLE IF EXISTS `teams`")
        connection.execSQL("DROP TABLE IF EXISTS `ad_flows`")
        connection.execSQL("DROP TABLE IF EXISTS `transactions`")
        // The moments table is dropped before the comment table below. When foreign keys are on
        // for the connection, SQLite first deletes the parent rows, which cascades to their
        // comments. The comment table is therefore already empty when its own DROP runs.
        connection.execSQL("DROP TABLE IF EXISTS `wechat_moments`")
        connection.execSQL("DROP TABLE IF EXISTS `group_buyings`")
        connection.execSQL("DROP TABLE IF EXISTS `group_users`")
        connection.execSQL("DROP TABLE IF EXISTS `group_buying_rooms`")
        connection.execSQL("DROP TABLE IF EXISTS `user_config`")
        connection.execSQL("DROP TABLE IF EXISTS `loans`")
        connection.execSQL("DROP TABLE IF EXISTS `earnings_records`")
        connection.execSQL("DROP TABLE IF EXISTS `group_buying_benefits`")
        connection.execSQL("DROP TABLE IF EXISTS `user_ping_ping_coupons`")
        connection.execSQL("DROP TABLE IF EXISTS `ping_user_search`")
        connection.execSQL("DROP TABLE IF EXISTS `wechat_moments_comment`")
        connection.execSQL("DROP TABLE IF EXISTS `agent_divide_into`")
      }

      // Nothing extra runs after the tables are created. Any seed rows would have to be added here
      // or by callers.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs every time the file is opened, including after a create or a migration, on the
      // connection handed in.
      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Prepares change tracking on this connection. Writes to any table named in
        // createInvalidationTracker can then be reported to queries that observe those tables.
        internalInitInvalidationTracker(connection)
      }

      // Before any migration step runs, this removes the library's sync triggers for
      // full-text-search tables. Migrations then work on plain tables.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // The library calls this to confirm that each table on disk matches what the DAOs expect,
      // for example after migrations have run. Tables are checked in creation order, and the
      // method returns at the first mismatch. A failing file therefore reports only one table, and
      // repairing it may expose the next. Success is reported only after all 30 tables pass.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Expected shape of user_profile, keyed by column name. The failure message further down
        // attributes this table to the User entity class.
        val _columnsUserProfile: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are the name, declared type, not-null flag, primary key position,
        // default value and origin marker. Key position is 1 for a sole or first key column and 0
        // for a non-key column. The null default matches the missing DEFAULT clause in the CREATE
        // statement. Here id maps to INTEGER, true, 1, mirroring id INTEGER NOT NULL with PRIMARY
        // KEY(id).
        _columnsUserProfile.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("nickname", TableInfo.Column("nickname", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // false means NULL is allowed, matching avatarUrl TEXT without NOT NULL in
        // createAllTables. Flipping the flag on one side only breaks validation on freshly created
        // files.
        _columnsUserProfile.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("code", TableInfo.Column("code", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("friendshipValue", TableInfo.Column("friendshipValue", "REAL", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("balance", TableInfo.Column("balance", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("dividendValue", TableInfo.Column("dividendValue", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserProfile.put("role", TableInfo.Column("role", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The empty foreign key and index sets declare that user_profile is expected to have
        // neither. Tables with an index or foreign key fill these sets further down.
        val _foreignKeysUserProfile: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserProfile: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserProfile: TableInfo = TableInfo("user_profile", _columnsUserProfile,
            _foreignKeysUserProfile, _indicesUserProfile)
        // read inspects the live user_profile table through the connection and describes its
        // columns, foreign keys and indexes in the same form. If the table is missing, the
        // description has no columns, and the comparison below fails with an empty Found part.
        val _existingUserProfile: TableInfo = read(connection, "user_profile")
        // A difference in any column's type, nullability, key position or default makes the two
        // descriptions unequal. So does a difference in the declared foreign keys or indexes.
        if (!_infoUserProfile.equals(_existingUserProfile)) {
          // Builds the failure text: the table name with its entity class in parentheses, then
          // Expected: with the expected description, then Found: with the description read from
          // disk. The library shows this text when it rejects the file.
          return ValidationResult(false, """
              |user_profile(com.taltavel.lingwei.data.local.entity.User).
              | Expected:
              |""".trimMargin() + _infoUserProfile + """

              | Found:
              |""".trimMargin() + _existingUserProfile)
        }
        // searched_friend check, which also carries the table's only index.
        val _columnsSearchedFriend: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSearchedFriend.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchedFriend.put("nickname", TableInfo.Column("nickname", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchedFriend.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchedFriend.put("code", TableInfo.Column("code", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchedFriend.put("keyword", TableInfo.Column("keyword", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchedFriend.put("friendRelation", TableInfo.Column("friendRelation", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchedFriend.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchedFriend.put("isSelf", TableInfo.Column("isSelf", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSearchedFriend: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSearchedFriend: MutableSet<TableInfo.Index> = mutableSetOf()
        // The index entry must carry the same name, false for unique, the columns keyword then id,
        // and ASC for both. Reordering the columns here or in the CREATE INDEX statement makes the
        // check fail.
        _indicesSearchedFriend.add(TableInfo.Index("index_searched_friend_keyword_id", false,
            listOf("keyword", "id"), listOf("ASC", "ASC")))
        val _infoSearchedFriend: TableInfo = TableInfo("searched_friend", _columnsSearchedFriend,
            _foreignKeysSearchedFriend, _indicesSearchedFriend)
        val _existingSearchedFriend: TableInfo = read(connection, "searched_friend")
        if (!_infoSearchedFriend.equals(_existingSearchedFriend)) {
          return ValidationResult(false, """
              |searched_friend(com.taltavel.lingwei.data.local.entity.SearchedFriendEntity).
              | Expected:
              |""".trimMargin() + _infoSearchedFriend + """

              | Found:
              |""".trimMargin() + _existingSearchedFriend)
        }
        // searched_group check. Every column flag is true, matching the all NOT NULL table.
        val _columnsSearchedGroup: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSearchedGroup.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchedGroup.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchedGroup.put("code", TableInfo.Column("code", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchedGroup.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchedGroup.put("relation", TableInfo.Column("relation", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchedGroup.put("keyword", TableInfo.Column("keyword", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchedGroup.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSearchedGroup: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSearchedGroup: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSearchedGroup: TableInfo = TableInfo("searched_group", _columnsSearchedGroup,
            _foreignKeysSearchedGroup, _indicesSearchedGroup)
        val _existingSearchedGroup: TableInfo = read(connection, "searched_group")
        if (!_infoSearchedGroup.equals(_existingSearchedGroup)) {
          return ValidationResult(false, """
              |searched_group(com.taltavel.lingwei.data.local.entity.SearchedGroupEntity).
              | Expected:
              |""".trimMargin() + _infoSearchedGroup + """

              | Found:
              |""".trimMargin() + _existingSearchedGroup)
        }
        // user_relation_cache check. userId has key position 1, so the table is keyed by user
        // rather than by a separate id.
        val _columnsUserRelationCache: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserRelationCache.put("userId", TableInfo.Column("userId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserRelationCache.put("relation", TableInfo.Column("relation", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserRelationCache.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserRelationCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserRelationCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserRelationCache: TableInfo = TableInfo("user_relation_cache",
            _columnsUserRelationCache, _foreignKeysUserRelationCache, _indicesUserRelationCache)
        val _existingUserRelationCache: TableInfo = read(connection, "user_relation_cache")
        if (!_infoUserRelationCache.equals(_existingUserRelationCache)) {
          return ValidationResult(false, """
              |user_relation_cache(com.taltavel.lingwei.data.local.entity.UserRelationCache).
              | Expected:
              |""".trimMargin() + _infoUserRelationCache + """

              | Found:
              |""".trimMargin() + _existingUserRelationCache)
        }
        // friends check. remark and avatarUrl carry false flags, and every other column is
        // not-null.
        val _columnsFriends: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFriends.put("userId", TableInfo.Column("userId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFriends.put("code", TableInfo.Column("code", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFriends.put("nickname", TableInfo.Column("nickname", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFriends.put("remark", TableInfo.Column("remark", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFriends.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFriends.put("version", TableInfo.Column("version", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFriends.put("isTop", TableInfo.Column("isTop", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFriends.put("isDisturb", TableInfo.Column("isDisturb", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFriends.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFriends.put("originalName", TableInfo.Column("originalName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFriends.put("pinyinFull", TableInfo.Column("pinyinFull", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFriends.put("pinyinInitial", TableInfo.Column("pinyinInitial", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFriends: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFriends: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFriends: TableInfo = TableInfo("friends", _columnsFriends, _foreignKeysFriends,
            _indicesFriends)
        val _existingFriends: TableInfo = read(connection, "friends")
        if (!_infoFriends.equals(_existingFriends)) {
          return ValidationResult(false, """
              |friends(com.taltavel.lingwei.data.local.entity.FriendEntity).
              | Expected:
              |""".trimMargin() + _infoFriends + """

              | Found:
              |""".trimMargin() + _existingFriends)
        }
        // groups check. id holds key position 1 while groupId is an ordinary TEXT column. The
        // three nullable text columns match the CREATE statement.
        val _columnsGroups: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsGroups.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("groupId", TableInfo.Column("groupId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("groupName", TableInfo.Column("groupName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("groupDescription", TableInfo.Column("groupDescription", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("groupNickname", TableInfo.Column("groupNickname", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("groupRemark", TableInfo.Column("groupRemark", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("memberCount", TableInfo.Column("memberCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("totalMember", TableInfo.Column("totalMember", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("role", TableInfo.Column("role", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("toTop", TableInfo.Column("toTop", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("isDisturb", TableInfo.Column("isDisturb", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("manageCount", TableInfo.Column("manageCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("version", TableInfo.Column("version", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("originalName", TableInfo.Column("originalName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("pinyinFull", TableInfo.Column("pinyinFull", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("pinyinInitial", TableInfo.Column("pinyinInitial", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("isMute", TableInfo.Column("isMute", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("temporary", TableInfo.Column("temporary", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("adminDivision", TableInfo.Column("adminDivision", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGroups: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGroups: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGroups: TableInfo = TableInfo("groups", _columnsGroups, _foreignKeysGroups,
            _indicesGroups)
        val _existingGroups: TableInfo = read(connection, "groups")
        if (!_infoGroups.equals(_existingGroups)) {
          return ValidationResult(false, """
              |groups(com.taltavel.lingwei.data.local.entity.GroupEntity).
              | Expected:
              |""".trimMargin() + _infoGroups + """

              | Found:
              |""".trimMargin() + _existingGroups)
        }
        val _columnsFriendApplys: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFriendApplys.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFriendApplys.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFriendApplys.put("nickname", TableInfo.Column("nickname", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFriendApplys.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFriendApplys.put("code", TableInfo.Column("code", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFriendApplys.put("message", TableInfo.Column("message", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFriendApplys.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFriendApplys.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFriendApplys.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFriendApplys: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFriendApplys: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFriendApplys: TableInfo = TableInfo("friend_applys", _columnsFriendApplys,
            _foreignKeysFriendApplys, _indicesFriendApplys)
        val _existingFriendApplys: TableInfo = read(connection, "friend_applys")
        if (!_infoFriendApplys.equals(_existingFriendApplys)) {
          return ValidationResult(false, """
              |friend_applys(com.taltavel.lingwei.data.local.entity.FriendApplyEntity).
              | Expected:
              |""".trimMargin() + _infoFriendApplys + """

              | Found:
              |""".trimMargin() + _existingFriendApplys)
        }
        // conversations check. The key column id is declared TEXT with position 1, matching the
        // string primary key in createAllTables.
        val _columnsConversations: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsConversations.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("targetId", TableInfo.Column("targetId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("remark", TableInfo.Column("remark", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("lastMessage", TableInfo.Column("lastMessage", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("unreadCount", TableInfo.Column("unreadCount", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("lastMessageTime", TableInfo.Column("lastMessageTime", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("version", TableInfo.Column("version", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("isTop", TableInfo.Column("isTop", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("isDisturb", TableInfo.Column("isDisturb", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("isDelete", TableInfo.Column("isDelete", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("memberCount", TableInfo.Column("memberCount", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("isMute", TableInfo.Column("isMute", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("role", TableInfo.Column("role", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("temporary", TableInfo.Column("temporary", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConversations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesConversations: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoConversations: TableInfo = TableInfo("conversations", _columnsConversations,
            _foreignKeysConversations, _indicesConversations)
        val _existingConversations: TableInfo = read(connection, "conversations")
        if (!_infoConversations.equals(_existingConversations)) {
          return ValidationResult(false, """
              |conversations(com.taltavel.lingwei.data.local.entity.ConversationEntity).
              | Expected:
              |""".trimMargin() + _infoConversations + """

              | Found:
              |""".trimMargin() + _existingConversations)
        }
        // chat_messages check. Its nine nullable columns and three not-null integer columns must
        // line up exactly with the CREATE statement.
        val _columnsChatMessages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChatMessages.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("conversationId", TableInfo.Column("conversationId", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("senderId", TableInfo.Column("senderId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("content", TableInfo.Column("content", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("lastUpdated", TableInfo.Column("lastUpdated", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("contentType", TableInfo.Column("contentType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("localId", TableInfo.Column("localId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("withdrawnStatus", TableInfo.Column("withdrawnStatus", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("recallOperatorId", TableInfo.Column("recallOperatorId", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("recallOperatorName", TableInfo.Column("recallOperatorName", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("mediaStatus", TableInfo.Column("mediaStatus", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("mediaPath", TableInfo.Column("mediaPath", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("localMediaPath", TableInfo.Column("localMediaPath", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("thumbnailUrl", TableInfo.Column("thumbnailUrl", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("localThumbnailPath", TableInfo.Column("localThumbnailPath", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("mediaSize", TableInfo.Column("mediaSize", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("uploadProgress", TableInfo.Column("uploadProgress", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChatMessages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChatMessages: MutableSet<TableInfo.Index> = mutableSetOf()
        // The expected index is non-unique, on conversationId alone, in ascending order, under the
        // same name as the CREATE INDEX statement.
        _indicesChatMessages.add(TableInfo.Index("index_chat_messages_conversationId", false,
            listOf("conversationId"), listOf("ASC")))
        val _infoChatMessages: TableInfo = TableInfo("chat_messages", _columnsChatMessages,
            _foreignKeysChatMessages, _indicesChatMessages)
        val _existingChatMessages: TableInfo = read(connection, "chat_messages")
        if (!_infoChatMessages.equals(_existingChatMessages)) {
          return ValidationResult(false, """
              |chat_messages(com.taltavel.lingwei.data.local.entity.ChatMessageEntity).
              | Expected:
              |""".trimMargin() + _infoChatMessages + """

              | Found:
              |""".trimMargin() + _existingChatMessages)
        }
        val _columnsGroupMembers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsGroupMembers.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupMembers.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupMembers.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupMembers.put("nickname", TableInfo.Column("nickname", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupMembers.put("remark", TableInfo.Column("remark", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupMembers.put("groupId", TableInfo.Column("groupId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupMembers.put("role", TableInfo.Column("role", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupMembers.put("isFriend", TableInfo.Column("isFriend", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupMembers.put("activeLevel", TableInfo.Column("activeLevel", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupMembers.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGroupMembers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGroupMembers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGroupMembers: TableInfo = TableInfo("group_members", _columnsGroupMembers,
            _foreignKeysGroupMembers, _indicesGroupMembers)
        val _existingGroupMembers: TableInfo = read(connection, "group_members")
        if (!_infoGroupMembers.equals(_existingGroupMembers)) {
          return ValidationResult(false, """
              |group_members(com.taltavel.lingwei.data.local.entity.GroupMemberEntity).
              | Expected:
              |""".trimMargin() + _infoGroupMembers + """

              | Found:
              |""".trimMargin() + _existingGroupMembers)
        }
        // monthly_summary check. assetType is TEXT with key position 1, so summaries are expected
        // to be keyed by asset type string.
        val _columnsMonthlySummary: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMonthlySummary.put("assetType", TableInfo.Column("assetType", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMonthlySummary.put("income", TableInfo.Column("income", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMonthlySummary.put("expense", TableInfo.Column("expense", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMonthlySummary.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMonthlySummary: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMonthlySummary: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMonthlySummary: TableInfo = TableInfo("monthly_summary", _columnsMonthlySummary,
            _foreignKeysMonthlySummary, _indicesMonthlySummary)
        val _existingMonthlySummary: TableInfo = read(connection, "monthly_summary")
        if (!_infoMonthlySummary.equals(_existingMonthlySummary)) {
          return ValidationResult(false, """
              |monthly_summary(com.taltavel.lingwei.data.local.entity.MonthlySummaryEntity).
              | Expected:
              |""".trimMargin() + _infoMonthlySummary + """

              | Found:
              |""".trimMargin() + _existingMonthlySummary)
        }
        val _columnsUserAssetFlows: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserAssetFlows.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAssetFlows.put("assetType", TableInfo.Column("assetType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAssetFlows.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAssetFlows.put("flowType", TableInfo.Column("flowType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAssetFlows.put("changeAmount", TableInfo.Column("changeAmount", "REAL", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAssetFlows.put("bizId", TableInfo.Column("bizId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAssetFlows.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserAssetFlows.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserAssetFlows: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserAssetFlows: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserAssetFlows: TableInfo = TableInfo("user_asset_flows", _columnsUserAssetFlows,
            _foreignKeysUserAssetFlows, _indicesUserAssetFlows)
        val _existingUserAssetFlows: TableInfo = read(connection, "user_asset_flows")
        if (!_infoUserAssetFlows.equals(_existingUserAssetFlows)) {
          return ValidationResult(false, """
              |user_asset_flows(com.taltavel.lingwei.data.local.entity.UserAssetFlowEntity).
              | Expected:
              |""".trimMargin() + _infoUserAssetFlows + """

              | Found:
              |""".trimMargin() + _existingUserAssetFlows)
        }
        val _columnsAlipayAccounts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAlipayAccounts.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAlipayAccounts.put("accountAvatar", TableInfo.Column("accountAvatar", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlipayAccounts.put("accountName", TableInfo.Column("accountName", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlipayAccounts.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlipayAccounts.put("isSelected", TableInfo.Column("isSelected", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAlipayAccounts.put("version", TableInfo.Column("version", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAlipayAccounts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAlipayAccounts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAlipayAccounts: TableInfo = TableInfo("alipay_accounts", _columnsAlipayAccounts,
            _foreignKeysAlipayAccounts, _indicesAlipayAccounts)
        val _existingAlipayAccounts: TableInfo = read(connection, "alipay_accounts")
        if (!_infoAlipayAccounts.equals(_existingAlipayAccounts)) {
          return ValidationResult(false, """
              |alipay_accounts(com.taltavel.lingwei.data.local.entity.AlipayAccountEntity).
              | Expected:
              |""".trimMargin() + _infoAlipayAccounts + """

              | Found:
              |""".trimMargin() + _existingAlipayAccounts)
        }
        val _columnsAppConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAppConfig.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("compulsory", TableInfo.Column("compulsory", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("currentVersionName", TableInfo.Column("currentVersionName", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("currentVersionCode", TableInfo.Column("currentVersionCode", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("latestVersionName", TableInfo.Column("latestVersionName", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("versionContent", TableInfo.Column("versionContent", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("latestVersionCode", TableInfo.Column("latestVersionCode", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("isForceUpdate", TableInfo.Column("isForceUpdate", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("updateUrl", TableInfo.Column("updateUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("lastFetchedAt", TableInfo.Column("lastFetchedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("superiorCode", TableInfo.Column("superiorCode", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("isSuperiorConfirmed", TableInfo.Column("isSuperiorConfirmed",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppConfig.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppConfig: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppConfig: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAppConfig: TableInfo = TableInfo("app_config", _columnsAppConfig,
            _foreignKeysAppConfig, _indicesAppConfig)
        val _existingAppConfig: TableInfo = read(connection, "app_config")
        if (!_infoAppConfig.equals(_existingAppConfig)) {
          return ValidationResult(false, """
              |app_config(com.taltavel.lingwei.data.local.entity.AppConfigEntity).
              | Expected:
              |""".trimMargin() + _infoAppConfig + """

              | Found:
              |""".trimMargin() + _existingAppConfig)
        }
        // forwards check, the one table where two columns hold key positions.
        val _columnsForwards: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsForwards.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Position 2 marks type as the second column of the primary key, after id at position 1.
        // Swapping the positions, or giving type 0, no longer matches PRIMARY KEY(id, type).
        _columnsForwards.put("type", TableInfo.Column("type", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsForwards.put("lastActiveTime", TableInfo.Column("lastActiveTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysForwards: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesForwards: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoForwards: TableInfo = TableInfo("forwards", _columnsForwards, _foreignKeysForwards,
            _indicesForwards)
        val _existingForwards: TableInfo = read(connection, "forwards")
        if (!_infoForwards.equals(_existingForwards)) {
          return ValidationResult(false, """
              |forwards(com.taltavel.lingwei.data.local.entity.ForwardEntity).
              | Expected:
              |""".trimMargin() + _infoForwards + """

              | Found:
              |""".trimMargin() + _existingForwards)
        }
        val _columnsTeams: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTeams.put("userId", TableInfo.Column("userId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTeams.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTeams.put("nickname", TableInfo.Column("nickname", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTeams.put("code", TableInfo.Column("code", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTeams.put("depth", TableInfo.Column("depth", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTeams.put("bindTime", TableInfo.Column("bindTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTeams: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTeams: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTeams: TableInfo = TableInfo("teams", _columnsTeams, _foreignKeysTeams,
            _indicesTeams)
        val _existingTeams: TableInfo = read(connection, "teams")
        if (!_infoTeams.equals(_existingTeams)) {
          return ValidationResult(false, """
              |teams(com.taltavel.lingwei.data.local.entity.TeamEntity).
              | Expected:
              |""".trimMargin() + _infoTeams + """

              | Found:
              |""".trimMargin() + _existingTeams)
        }
        val _columnsAdFlows: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAdFlows.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAdFlows.put("isUnlock", TableInfo.Column("isUnlock", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAdFlows.put("watched", TableInfo.Column("watched", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAdFlows.put("totalQuantity", TableInfo.Column("totalQuantity", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdFlows.put("dividendValue", TableInfo.Column("dividendValue", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAdFlows.put("nextTime", TableInfo.Column("nextTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAdFlows: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAdFlows: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAdFlows: TableInfo = TableInfo("ad_flows", _columnsAdFlows, _foreignKeysAdFlows,
            _indicesAdFlows)
        val _existingAdFlows: TableInfo = read(connection, "ad_flows")
        if (!_infoAdFlows.equals(_existingAdFlows)) {
          return ValidationResult(false, """
              |ad_flows(com.taltavel.lingwei.data.local.entity.AdFlowEntity).
              | Expected:
              |""".trimMargin() + _infoAdFlows + """

              | Found:
              |""".trimMargin() + _existingAdFlows)
        }
        val _columnsTransactions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTransactions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("assetType", TableInfo.Column("assetType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("totalMoney", TableInfo.Column("totalMoney", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTransactions.put("direction", TableInfo.Column("direction", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTransactions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTransactions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTransactions: TableInfo = TableInfo("transactions", _columnsTransactions,
            _foreignKeysTransactions, _indicesTransactions)
        val _existingTransactions: TableInfo = read(connection, "transactions")
        if (!_infoTransactions.equals(_existingTransactions)) {
          return ValidationResult(false, """
              |transactions(com.taltavel.lingwei.data.local.entity.TransactionEntity).
              | Expected:
              |""".trimMargin() + _infoTransactions + """

              | Found:
              |""".trimMargin() + _existingTransactions)
        }
        // Check for the moments table. Its columns must match, but no foreign key entry belongs
        // here, because the reference is declared on the comment table.
        val _columnsWechatMoments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWechatMoments.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMoments.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMoments.put("avatar", TableInfo.Column("avatar", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMoments.put("nickname", TableInfo.Column("nickname", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMoments.put("content", TableInfo.Column("content", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMoments.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMoments.put("viewCount", TableInfo.Column("viewCount", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMoments.put("weight", TableInfo.Column("weight", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMoments.put("pictures", TableInfo.Column("pictures", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMoments.put("videoUri", TableInfo.Column("videoUri", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMoments.put("isVideo", TableInfo.Column("isVideo", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMoments.put("remaining", TableInfo.Column("remaining", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMoments.put("issued", TableInfo.Column("issued", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMoments.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMoments.put("pintop", TableInfo.Column("pintop", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMoments.put("errorMsg", TableInfo.Column("errorMsg", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWechatMoments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWechatMoments: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWechatMoments: TableInfo = TableInfo("wechat_moments", _columnsWechatMoments,
            _foreignKeysWechatMoments, _indicesWechatMoments)
        val _existingWechatMoments: TableInfo = read(connection, "wechat_moments")
        if (!_infoWechatMoments.equals(_existingWechatMoments)) {
          return ValidationResult(false, """
              |wechat_moments(com.taltavel.lingwei.data.local.entity.WechatMomentEntity).
              | Expected:
              |""".trimMargin() + _infoWechatMoments + """

              | Found:
              |""".trimMargin() + _existingWechatMoments)
        }
        val _columnsGroupBuyings: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsGroupBuyings.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyings.put("creator", TableInfo.Column("creator", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyings.put("creatorAvatar", TableInfo.Column("creatorAvatar", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyings.put("creatorName", TableInfo.Column("creatorName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyings.put("participant", TableInfo.Column("participant", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyings.put("participantAvatar", TableInfo.Column("participantAvatar", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyings.put("participantName", TableInfo.Column("participantName", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyings.put("startBy", TableInfo.Column("startBy", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyings.put("endBy", TableInfo.Column("endBy", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyings.put("assetType", TableInfo.Column("assetType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyings.put("money", TableInfo.Column("money", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyings.put("reward", TableInfo.Column("reward", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyings.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGroupBuyings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGroupBuyings: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGroupBuyings: TableInfo = TableInfo("group_buyings", _columnsGroupBuyings,
            _foreignKeysGroupBuyings, _indicesGroupBuyings)
        val _existingGroupBuyings: TableInfo = read(connection, "group_buyings")
        if (!_infoGroupBuyings.equals(_existingGroupBuyings)) {
          return ValidationResult(false, """
              |group_buyings(com.taltavel.lingwei.data.local.entity.GroupBuyingEntity).
              | Expected:
              |""".trimMargin() + _infoGroupBuyings + """

              | Found:
              |""".trimMargin() + _existingGroupBuyings)
        }
        val _columnsGroupUsers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsGroupUsers.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupUsers.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupUsers.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupUsers.put("nickname", TableInfo.Column("nickname", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupUsers.put("highlightDisplayName", TableInfo.Column("highlightDisplayName",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupUsers.put("groupId", TableInfo.Column("groupId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupUsers.put("role", TableInfo.Column("role", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupUsers.put("isFriend", TableInfo.Column("isFriend", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupUsers.put("activeLevel", TableInfo.Column("activeLevel", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupUsers.put("sortPinyin", TableInfo.Column("sortPinyin", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGroupUsers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGroupUsers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGroupUsers: TableInfo = TableInfo("group_users", _columnsGroupUsers,
            _foreignKeysGroupUsers, _indicesGroupUsers)
        val _existingGroupUsers: TableInfo = read(connection, "group_users")
        if (!_infoGroupUsers.equals(_existingGroupUsers)) {
          return ValidationResult(false, """
              |group_users(com.taltavel.lingwei.data.local.entity.GroupUserEntity).
              | Expected:
              |""".trimMargin() + _infoGroupUsers + """

              | Found:
              |""".trimMargin() + _existingGroupUsers)
        }
        val _columnsGroupBuyingRooms: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsGroupBuyingRooms.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyingRooms.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyingRooms.put("price", TableInfo.Column("price", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyingRooms.put("bid", TableInfo.Column("bid", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyingRooms.put("creator", TableInfo.Column("creator", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyingRooms.put("creatorAvatar", TableInfo.Column("creatorAvatar", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyingRooms.put("helpUserId", TableInfo.Column("helpUserId", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyingRooms.put("helpUserAvatar", TableInfo.Column("helpUserAvatar", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyingRooms.put("endBy", TableInfo.Column("endBy", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyingRooms.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyingRooms.put("claim", TableInfo.Column("claim", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGroupBuyingRooms: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGroupBuyingRooms: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGroupBuyingRooms: TableInfo = TableInfo("group_buying_rooms",
            _columnsGroupBuyingRooms, _foreignKeysGroupBuyingRooms, _indicesGroupBuyingRooms)
        val _existingGroupBuyingRooms: TableInfo = read(connection, "group_buying_rooms")
        if (!_infoGroupBuyingRooms.equals(_existingGroupBuyingRooms)) {
          return ValidationResult(false, """
              |group_buying_rooms(com.taltavel.lingwei.data.local.entity.GroupBuyingRoomEntity).
              | Expected:
              |""".trimMargin() + _infoGroupBuyingRooms + """

              | Found:
              |""".trimMargin() + _existingGroupBuyingRooms)
        }
        val _columnsUserConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserConfig.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserConfig.put("inviterId", TableInfo.Column("inviterId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserConfig.put("isFirstLaunchHandled", TableInfo.Column("isFirstLaunchHandled",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserConfig: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserConfig: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserConfig: TableInfo = TableInfo("user_config", _columnsUserConfig,
            _foreignKeysUserConfig, _indicesUserConfig)
        val _existingUserConfig: TableInfo = read(connection, "user_config")
        if (!_infoUserConfig.equals(_existingUserConfig)) {
          return ValidationResult(false, """
              |user_config(com.taltavel.lingwei.data.local.entity.UserConfigEntity).
              | Expected:
              |""".trimMargin() + _infoUserConfig + """

              | Found:
              |""".trimMargin() + _existingUserConfig)
        }
        val _columnsLoans: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLoans.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLoans.put("borrowerUserId", TableInfo.Column("borrowerUserId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLoans.put("borrowerName", TableInfo.Column("borrowerName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLoans.put("borrowerAvatar", TableInfo.Column("borrowerAvatar", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLoans.put("borrowedAmount", TableInfo.Column("borrowedAmount", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLoans.put("repaidAmount", TableInfo.Column("repaidAmount", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLoans.put("unpaidAmount", TableInfo.Column("unpaidAmount", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLoans.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLoans.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLoans: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLoans: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLoans: TableInfo = TableInfo("loans", _columnsLoans, _foreignKeysLoans,
            _indicesLoans)
        val _existingLoans: TableInfo = read(connection, "loans")
        if (!_infoLoans.equals(_existingLoans)) {
          return ValidationResult(false, """
              |loans(com.taltavel.lingwei.data.local.entity.LoanEntity).
              | Expected:
              |""".trimMargin() + _infoLoans + """

              | Found:
              |""".trimMargin() + _existingLoans)
        }
        val _columnsEarningsRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEarningsRecords.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEarningsRecords.put("reward", TableInfo.Column("reward", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEarningsRecords.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEarningsRecords.put("bizId", TableInfo.Column("bizId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEarningsRecords.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEarningsRecords.put("assetType", TableInfo.Column("assetType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEarningsRecords.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEarningsRecords.put("createTime", TableInfo.Column("createTime", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEarningsRecords.put("repaid", TableInfo.Column("repaid", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEarningsRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEarningsRecords: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEarningsRecords: TableInfo = TableInfo("earnings_records", _columnsEarningsRecords,
            _foreignKeysEarningsRecords, _indicesEarningsRecords)
        val _existingEarningsRecords: TableInfo = read(connection, "earnings_records")
        if (!_infoEarningsRecords.equals(_existingEarningsRecords)) {
          return ValidationResult(false, """
              |earnings_records(com.taltavel.lingwei.data.local.entity.EarningsRecordEntity).
              | Expected:
              |""".trimMargin() + _infoEarningsRecords + """

              | Found:
              |""".trimMargin() + _existingEarningsRecords)
        }
        // group_buying_benefits check. The plural table is attributed to a singular
        // GroupBuyingBenefitEntity class in the failure message.
        val _columnsGroupBuyingBenefits: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsGroupBuyingBenefits.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyingBenefits.put("groupId", TableInfo.Column("groupId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyingBenefits.put("revenue", TableInfo.Column("revenue", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyingBenefits.put("createTime", TableInfo.Column("createTime", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyingBenefits.put("status", TableInfo.Column("status", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyingBenefits.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupBuyingBenefits.put("assetType", TableInfo.Column("assetType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGroupBuyingBenefits: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGroupBuyingBenefits: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGroupBuyingBenefits: TableInfo = TableInfo("group_buying_benefits",
            _columnsGroupBuyingBenefits, _foreignKeysGroupBuyingBenefits, _indicesGroupBuyingBenefits)
        val _existingGroupBuyingBenefits: TableInfo = read(connection, "group_buying_benefits")
        if (!_infoGroupBuyingBenefits.equals(_existingGroupBuyingBenefits)) {
          return ValidationResult(false, """
              |group_buying_benefits(com.taltavel.lingwei.data.local.entity.GroupBuyingBenefitEntity).
              | Expected:
              |""".trimMargin() + _infoGroupBuyingBenefits + """

              | Found:
              |""".trimMargin() + _existingGroupBuyingBenefits)
        }
        val _columnsUserPingPingCoupons: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserPingPingCoupons.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPingPingCoupons.put("userId", TableInfo.Column("userId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPingPingCoupons.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPingPingCoupons.put("price", TableInfo.Column("price", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPingPingCoupons.put("lender", TableInfo.Column("lender", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPingPingCoupons.put("lenderName", TableInfo.Column("lenderName", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPingPingCoupons.put("lenderAvatar", TableInfo.Column("lenderAvatar", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPingPingCoupons.put("lenderCode", TableInfo.Column("lenderCode", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPingPingCoupons.put("totalRepayment", TableInfo.Column("totalRepayment", "REAL",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPingPingCoupons.put("repaid", TableInfo.Column("repaid", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPingPingCoupons.put("status", TableInfo.Column("status", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPingPingCoupons.put("payedAt", TableInfo.Column("payedAt", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserPingPingCoupons.put("direction", TableInfo.Column("direction", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserPingPingCoupons: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserPingPingCoupons: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserPingPingCoupons: TableInfo = TableInfo("user_ping_ping_coupons",
            _columnsUserPingPingCoupons, _foreignKeysUserPingPingCoupons,
            _indicesUserPingPingCoupons)
        val _existingUserPingPingCoupons: TableInfo = read(connection, "user_ping_ping_coupons")
        if (!_infoUserPingPingCoupons.equals(_existingUserPingPingCoupons)) {
          return ValidationResult(false, """
              |user_ping_ping_coupons(com.taltavel.lingwei.data.local.entity.UserPingPingCouponEntity).
              | Expected:
              |""".trimMargin() + _infoUserPingPingCoupons + """

              | Found:
              |""".trimMargin() + _existingUserPingPingCoupons)
        }
        val _columnsPingUserSearch: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPingUserSearch.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPingUserSearch.put("code", TableInfo.Column("code", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPingUserSearch.put("nickname", TableInfo.Column("nickname", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPingUserSearch.put("remarkName", TableInfo.Column("remarkName", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPingUserSearch.put("avatar", TableInfo.Column("avatar", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPingUserSearch: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPingUserSearch: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPingUserSearch: TableInfo = TableInfo("ping_user_search", _columnsPingUserSearch,
            _foreignKeysPingUserSearch, _indicesPingUserSearch)
        val _existingPingUserSearch: TableInfo = read(connection, "ping_user_search")
        if (!_infoPingUserSearch.equals(_existingPingUserSearch)) {
          return ValidationResult(false, """
              |ping_user_search(com.taltavel.lingwei.data.local.entity.PingUserSearchEntity).
              | Expected:
              |""".trimMargin() + _infoPingUserSearch + """

              | Found:
              |""".trimMargin() + _existingPingUserSearch)
        }
        // Check for the comment table, the only one that expects a non-empty foreign key set.
        val _columnsWechatMomentsComment: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWechatMomentsComment.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMomentsComment.put("wid", TableInfo.Column("wid", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMomentsComment.put("senderId", TableInfo.Column("senderId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMomentsComment.put("senderName", TableInfo.Column("senderName", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWechatMomentsComment.put("content", TableInfo.Column("content", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWechatMomentsComment: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // ForeignKey takes the referenced table, the delete action, the update action, the local
        // columns and the referenced columns. That order puts CASCADE before NO ACTION, the
        // reverse of how the CREATE statement lists them. A mismatch in either action, or in the
        // wid to id column pairing, fails the check.
        _foreignKeysWechatMomentsComment.add(TableInfo.ForeignKey("wechat_moments", "CASCADE",
            "NO ACTION", listOf("wid"), listOf("id")))
        val _indicesWechatMomentsComment: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWechatMomentsComment: TableInfo = TableInfo("wechat_moments_comment",
            _columnsWechatMomentsComment, _foreignKeysWechatMomentsComment,
            _indicesWechatMomentsComment)
        val _existingWechatMomentsComment: TableInfo = read(connection, "wechat_moments_comment")
        if (!_infoWechatMomentsComment.equals(_existingWechatMomentsComment)) {
          return ValidationResult(false, """
              |wechat_moments_comment(com.taltavel.lingwei.data.local.entity.WechatMomentsCommentEntity).
              | Expected:
              |""".trimMargin() + _infoWechatMomentsComment + """

              | Found:
              |""".trimMargin() + _existingWechatMomentsComment)
        }
        // agent_divide_into check. This is the last table, so reaching its end means every table
        // matched.
        val _columnsAgentDivideInto: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAgentDivideInto.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAgentDivideInto.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAgentDivideInto.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAgentDivideInto.put("amount", TableInfo.Column("amount", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAgentDivideInto.put("bizId", TableInfo.Column("bizId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAgentDivideInto.put("assetType", TableInfo.Column("assetType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAgentDivideInto: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAgentDivideInto: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAgentDivideInto: TableInfo = TableInfo("agent_divide_into", _columnsAgentDivideInto,
            _foreignKeysAgentDivideInto, _indicesAgentDivideInto)
        val _existingAgentDivideInto: TableInfo = read(connection, "agent_divide_into")
        if (!_infoAgentDivideInto.equals(_existingAgentDivideInto)) {
          return ValidationResult(false, """
              |agent_divide_into(com.taltavel.lingwei.data.local.entity.AgentDivideIntoEntity).
              | Expected:
              |""".trimMargin() + _infoAgentDivideInto + """

              | Found:
              |""".trimMargin() + _existingAgentDivideInto)
        }
        // Returned only when none of the 30 comparisons found a difference. The null message
        // signals that nothing needs reporting.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Builds the tracker that tells observing queries when their tables change. It lists the same 30
   * tables as createAllTables, and observers can only watch names in this list. A new table left
   * out here cannot drive refreshes of queries that read it.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty. No table is mapped to a shadow table, and no view is declared as
    // depending on any of these tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    // The tracker receives this database plus the table names. Writes on the connections prepared
    // in onOpen are matched against these names.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_profile",
        "searched_friend", "searched_group", "user_relation_cache", "friends", "groups",
        "friend_applys", "conversations", "chat_messages", "group_members", "monthly_summary",
        "user_asset_flows", "alipay_accounts", "app_config", "forwards", "teams", "ad_flows",
        "transactions", "wechat_moments", "group_buyings", "group_users", "group_buying_rooms",
        "user_config", "loans", "earnings_records", "group_buying_benefits",
        "user_ping_ping_coupons", "ping_user_search", "wechat_moments_comment",
        "agent_divide_into")
  }

  /**
   * Empties every app table while leaving the tables, indexes and room_master_table in place. The
   * schema version and stored hash are kept, so the next open needs no rebuild.
   */
  public override fun clearAllTables() {
    // The true argument tells the library that at least one listed table has a foreign key, which
    // here is the comment table. The moments table appears before the comment table, matching
    // their order elsewhere in this class.
    super.performClear(true, "user_profile", "searched_friend", "searched_group",
        "user_relation_cache", "friends", "groups", "friend_applys", "conversations",
        "chat_messages", "group_members", "monthly_summary", "user_asset_flows", "alipay_accounts",
        "app_config", "forwards", "teams", "ad_flows", "transactions", "wechat_moments",
        "group_buyings", "group_users", "group_buying_rooms", "user_config", "loans",
        "earnings_records", "group_buying_benefits", "user_ping_ping_coupons", "ping_user_search",
        "wechat_moments_comment", "agent_divide_into")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing. The
   * library reads this when the database is built, to match supplied converter instances to the
   * DAOs that use them. Every one of the 30 DAOs appears once, even where its list may be empty.
   */
  protected override
      fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    _typeConvertersMap.put(UserDao::class, UserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FriendSearchDao::class, FriendSearchDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GroupSearchDao::class, GroupSearchDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserRelationDao::class, UserRelationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FriendDao::class, FriendDao_Impl.getRequiredConverters())
    // GroupDao and GroupBuyingRoomDao read a requiredConverters member of their implementation
    // instead of calling getRequiredConverters. Both forms put a list of converter classes into
    // the map.
    _typeConvertersMap.put(GroupDao::class, GroupDao_Impl.requiredConverters)
    _typeConvertersMap.put(FriendApplyDao::class, FriendApplyDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ConversationDao::class, ConversationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChatMessageDao::class, ChatMessageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GroupMemberDao::class, GroupMemberDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MonthlySummaryDao::class, MonthlySummaryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserAssetFlowDao::class, UserAssetFlowDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AlipayAccountDao::class, AlipayAccountDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AppConfigDao::class, AppConfigDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ForwardDao::class, ForwardDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TeamDao::class, TeamDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AdFlowDao::class, AdFlowDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TransactionDao::class, TransactionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WechatMomentsDao::class, WechatMomentsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GroupBuyingDao::class, GroupBuyingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GroupUserDao::class, GroupUserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GroupBuyingRoomDao::class, GroupBuyingRoomDao_Impl.requiredConverters)
    _typeConvertersMap.put(UserConfigDao::class, UserConfigDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LoanDao::class, LoanDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EarningsRecordDao::class, EarningsRecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GroupBuyingBenefitsDao::class,
        GroupBuyingBenefitsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserPingPingCouponDao::class, UserPingPingCouponDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PingUserSearchDao::class, PingUserSearchDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WechatMomentsCommentDao::class,
        WechatMomentsCommentDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AgentDivideIntoDao::class, AgentDivideIntoDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, so building the database needs no automatic migration spec classes.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so this class contributes no automatic migration steps. Moving an older
   * file up to version 23 depends on migrations or a fallback supplied when the database is built.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * All 30 accessors below follow this shape. Reading value builds the DAO on the first call and
   * returns the same object afterwards. Callers may call the accessor freely instead of caching
   * the DAO themselves.
   */
  public override fun userDao(): UserDao = _userDao.value

  public override fun friendSearchDao(): FriendSearchDao = _friendSearchDao.value

  public override fun groupSearchDao(): GroupSearchDao = _groupSearchDao.value

  public override fun userRelationDao(): UserRelationDao = _userRelationDao.value

  public override fun friendDao(): FriendDao = _friendDao.value

  public override fun groupDao(): GroupDao = _groupDao.value

  public override fun friendApplyDao(): FriendApplyDao = _friendApplyDao.value

  public override fun conversationDao(): ConversationDao = _conversationDao.value

  public override fun chatMessageDao(): ChatMessageDao = _chatMessageDao.value

  public override fun groupMemberDao(): GroupMemberDao = _groupMemberDao.value

  public override fun monthlySummaryDao(): MonthlySummaryDao = _monthlySummaryDao.value

  public override fun userAssetFlowDao(): UserAssetFlowDao = _userAssetFlowDao.value

  public override fun alipayAccountDao(): AlipayAccountDao = _alipayAccountDao.value

  public override fun appConfigDao(): AppConfigDao = _appConfigDao.value

  public override fun forwardDao(): ForwardDao = _forwardDao.value

  public override fun teamDao(): TeamDao = _teamDao.value

  public override fun adFlowDao(): AdFlowDao = _adFlowDao.value

  public override fun transactionDao(): TransactionDao = _transactionDao.value

  public override fun wechatMomentsDao(): WechatMomentsDao = _wechatMomentsDao.value

  public override fun groupBuyingDao(): GroupBuyingDao = _groupBuyingDao.value

  public override fun groupUserDao(): GroupUserDao = _groupUserDao.value

  public override fun groupBuyingRoomDao(): GroupBuyingRoomDao = _groupBuyingRoomDao.value

  public override fun userConfigDao(): UserConfigDao = _userConfigDao.value

  public override fun loanDao(): LoanDao = _loanDao.value

  public override fun earningsRecordDao(): EarningsRecordDao = _earningsRecordDao.value

  public override fun groupBuyingBenefitsDao(): GroupBuyingBenefitsDao = _groupBuyingBenefitsDao.value

  public override fun userPingPingCouponDao(): UserPingPingCouponDao = _userPingPingCouponDao.value

  public override fun pingUserSearchDao(): PingUserSearchDao = _pingUserSearchDao.value

  /**
   * Hands out the comment DAO. Deletes made through the moments DAO can remove comment rows
   * through the foreign key cascade, without this DAO being called.
   */
  public override fun wechatMomentsCommentDao(): WechatMomentsCommentDao =
      _wechatMomentsCommentDao.value

  /**
   * Last accessor, matched one to one with the last lazy holder and the last converter map entry.
   */
  public override fun agentDivideIntoDao(): AgentDivideIntoDao = _agentDivideIntoDao.value
}
