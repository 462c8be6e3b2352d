/*
 * Declares the Room database schema: each entity class listed becomes a table, and each abstract
 * method hands out the data-access object for one area such as chat, groups, finances, moments or
 * search. Room generates the subclass that creates the tables and implements the getters, so
 * callers never instantiate it themselves. UserDatabaseProvider builds one instance per user id,
 * and the DAOs taken from an instance work only while it stays open. The schema is fixed at
 * version 1, which ties any entity change to that number.
 */
package com.taltavel.lingwei.data.local.database

import androidx.room.Database
import androidx.room.RoomDatabase

import com.taltavel.lingwei.data.local.dao.AdFlowDao
import com.taltavel.lingwei.data.local.dao.AgentDivideIntoDao
import com.taltavel.lingwei.data.local.dao.AlipayAccountDao
import com.taltavel.lingwei.data.local.dao.AppConfigDao
import com.taltavel.lingwei.data.local.dao.ChatMessageDao
import com.taltavel.lingwei.data.local.dao.ConversationDao
import com.taltavel.lingwei.data.local.dao.EarningsRecordDao
import com.taltavel.lingwei.data.local.dao.ForwardDao
import com.taltavel.lingwei.data.local.dao.FriendApplyDao
import com.taltavel.lingwei.data.local.dao.FriendDao
import com.taltavel.lingwei.data.local.dao.FriendSearchDao
import com.taltavel.lingwei.data.local.dao.GroupBuyingBenefitsDao
import com.taltavel.lingwei.data.local.dao.GroupBuyingDao
import com.taltavel.lingwei.data.local.dao.GroupBuyingRoomDao
import com.taltavel.lingwei.data.local.dao.GroupDao
import com.taltavel.lingwei.data.local.dao.GroupMemberDao
import com.taltavel.lingwei.data.local.dao.GroupSearchDao
import com.taltavel.lingwei.data.local.dao.GroupUserDao
import com.taltavel.lingwei.data.local.dao.LoanDao
import com.taltavel.lingwei.data.local.dao.MonthlySummaryDao
import com.taltavel.lingwei.data.local.dao.PingUserSearchDao
import com.taltavel.lingwei.data.local.dao.TeamDao
import com.taltavel.lingwei.data.local.dao.TransactionDao
import com.taltavel.lingwei.data.local.dao.UserAssetFlowDao
import com.taltavel.lingwei.data.local.dao.UserConfigDao
import com.taltavel.lingwei.data.local.dao.UserDao
import com.taltavel.lingwei.data.local.dao.UserPingPingCouponDao
import com.taltavel.lingwei.data.local.dao.UserRelationDao
import com.taltavel.lingwei.data.local.dao.WechatMomentsCommentDao
import com.taltavel.lingwei.data.local.dao.WechatMomentsDao
import com.taltavel.lingwei.data.local.entity.AdFlowEntity
import com.taltavel.lingwei.data.local.entity.AgentDivideIntoEntity
import com.taltavel.lingwei.data.local.entity.AlipayAccountEntity
import com.taltavel.lingwei.data.local.entity.AppConfigEntity
import com.taltavel.lingwei.data.local.entity.PingUserSearchEntity
import com.taltavel.lingwei.data.local.entity.ChatMessageEntity
import com.taltavel.lingwei.data.local.entity.ConversationEntity
import com.taltavel.lingwei.data.local.entity.EarningsRecordEntity
import com.taltavel.lingwei.data.local.entity.ForwardEntity
import com.taltavel.lingwei.data.local.entity.FriendApplyEntity
import com.taltavel.lingwei.data.local.entity.FriendEntity
import com.taltavel.lingwei.data.local.entity.GroupBuyingBenefitEntity
import com.taltavel.lingwei.data.local.entity.GroupBuyingEntity
import com.taltavel.lingwei.data.local.entity.GroupBuyingRoomEntity
import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.data.local.entity.GroupUserEntity
import com.taltavel.lingwei.data.local.entity.LoanEntity
import com.taltavel.lingwei.data.local.entity.MonthlySummaryEntity
import com.taltavel.lingwei.data.local.entity.SearchedFriendEntity
import com.taltavel.lingwei.data.local.entity.SearchedGroupEntity
import com.taltavel.lingwei.data.local.entity.TeamEntity
import com.taltavel.lingwei.data.local.entity.TransactionEntity
import com.taltavel.lingwei.data.local.entity.UserAssetFlowEntity
import com.taltavel.lingwei.data.local.entity.UserConfigEntity
import com.taltavel.lingwei.data.local.entity.User
import com.taltavel.lingwei.data.local.entity.UserPingPingCouponEntity
import com.taltavel.lingwei.data.local.entity.UserRelationCache
import com.taltavel.lingwei.data.local.entity.WechatMomentEntity
import com.taltavel.lingwei.data.local.entity.WechatMomentsCommentEntity

/**
 * Every entity a DAO query touches must appear in this list, or Room rejects the query at compile
 * time. Adding or changing an entity alters the schema, so version must be raised, and because
 * UserDatabaseProvider builds with fallbackToDestructiveMigration, a raised version rebuilds the
 * tables on devices instead of migrating them. With exportSchema false no schema file is written,
 * so there is no stored history to write migrations against.
 */
@Database(
    entities = [
        User::class,
        ConversationEntity::class,
        GroupEntity::class,
        GroupMemberEntity::class,
        UserAssetFlowEntity::class,
        UserConfigEntity::class,
        FriendEntity::class,
        ForwardEntity::class,
        ChatMessageEntity::class,
        GroupUserEntity::class,
        TransactionEntity::class,
        PingUserSearchEntity::class,
        AdFlowEntity::class,
        EarningsRecordEntity::class,
        LoanEntity::class,
        AlipayAccountEntity::class,
        GroupBuyingEntity::class,
        UserPingPingCouponEntity::class,
        WechatMomentEntity::class,
        GroupBuyingBenefitEntity::class,
        WechatMomentsCommentEntity::class,
        MonthlySummaryEntity::class, // 月度汇总
        FriendApplyEntity::class,   //  好友申请
        AgentDivideIntoEntity::class,
        AppConfigEntity::class,
        GroupBuyingRoomEntity::class,
        SearchedFriendEntity::class,
        SearchedGroupEntity::class,
        UserRelationCache::class,
        TeamEntity::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * Abstract so Room's annotation processor can supply the implementation; instances come only from
 * Room.databaseBuilder, as UserDatabaseProvider builds them.
 */
abstract class AppDatabase : RoomDatabase() {

    /**
     * Each getter takes no arguments and returns Room's generated implementation bound to this
     * database instance, so no DAO should be kept past a close() of the database.
     */
    abstract fun userDao(): UserDao
    abstract fun conversationDao(): ConversationDao

    abstract fun userAssetFlowDao(): UserAssetFlowDao
    abstract fun userConfigDao(): UserConfigDao
    abstract fun transactionDao(): TransactionDao
    abstract fun earningsRecordDao(): EarningsRecordDao

    abstract fun userRelationDao(): UserRelationDao

    abstract fun agentDivideIntoDao(): AgentDivideIntoDao

    abstract fun alipayAccountDao(): AlipayAccountDao

    abstract fun groupDao(): GroupDao
    abstract fun groupMemberDao(): GroupMemberDao
    abstract fun groupBuyingDao(): GroupBuyingDao
    abstract fun appConfigDao(): AppConfigDao

    abstract fun userPingPingCouponDao(): UserPingPingCouponDao

    abstract fun groupBuyingBenefitsDao(): GroupBuyingBenefitsDao
    /**
     * Backs the moments feed; its replaceAll clears and refills the table inside one transaction.
     */
    abstract fun wechatMomentsDao(): WechatMomentsDao
    /**
     * Returns WechatMomentsCommentDao_Impl, whose upserts write into the wechat_moments_comment
     * table.
     */
    abstract fun wechatMomentsCommentDao(): WechatMomentsCommentDao

    abstract fun adFlowDao(): AdFlowDao

    abstract fun monthlySummaryDao(): MonthlySummaryDao

    abstract fun friendApplyDao(): FriendApplyDao

    abstract fun teamDao(): TeamDao

    /**
     * Chat messages are stored per user like every other table here, since the database file name
     * carries the user id.
     */
    abstract fun chatMessageDao(): ChatMessageDao
    abstract fun loanDao(): LoanDao

    abstract fun groupBuyingRoomDao(): GroupBuyingRoomDao

    abstract fun forwardDao(): ForwardDao

    abstract fun friendDao(): FriendDao

    abstract fun groupUserDao(): GroupUserDao

    /**
     * Search results live in the same per-user file as the other tables, so switching user opens a
     * separate set of them.
     */
    abstract fun groupSearchDao() : GroupSearchDao

    abstract fun friendSearchDao():FriendSearchDao

    abstract fun pingUserSearchDao(): PingUserSearchDao
}
