/*
 * Maps each domain repository interface to its data-layer implementation for Dagger, so any class
 * that injects an interface receives the matching Impl. Dagger reads the abstract @Binds methods
 * at compile time and generates the wiring itself. These methods are never called at run time, and
 * the module is never instantiated. Each Impl must itself be obtainable by Dagger, for example
 * through an @Inject constructor, or the graph cannot be built. Method order and method names have
 * no effect; only the parameter type and the return type matter.
 */
package com.taltavel.lingwei.di

import com.taltavel.lingwei.data.repository.AdRepositoryImpl
import com.taltavel.lingwei.data.repository.AgentDivideIntoRepositoryImpl
import com.taltavel.lingwei.data.repository.AlipayAccountRepositoryImpl
import com.taltavel.lingwei.data.repository.AlipayAuthRepositoryImpl
import com.taltavel.lingwei.data.repository.AppConfigRepositoryImpl
import com.taltavel.lingwei.data.repository.AuthRepositoryImpl
import com.taltavel.lingwei.data.repository.ConversationRepositoryImpl
import com.taltavel.lingwei.data.repository.EarningsRecordRepositoryImpl
import com.taltavel.lingwei.data.repository.ForwardRepositoryImpl
import com.taltavel.lingwei.data.repository.FriendApplyCounterRepositoryImpl
import com.taltavel.lingwei.data.repository.FriendApplyRepositoryImpl
import com.taltavel.lingwei.data.repository.FriendRepositoryImpl
import com.taltavel.lingwei.data.repository.FriendshipRepositoryImpl
import com.taltavel.lingwei.data.repository.GroupBuyingBenefitsRepositoryImpl
import com.taltavel.lingwei.data.repository.GroupBuyingRepositoryImpl
import com.taltavel.lingwei.data.repository.GroupBuyingRoomRepositoryImpl
import com.taltavel.lingwei.data.repository.GroupMemberRepositoryImpl
import com.taltavel.lingwei.data.repository.GroupRepositoryImpl
import com.taltavel.lingwei.data.repository.GroupUserRepositoryImpl
import com.taltavel.lingwei.data.repository.LoanRepositoryImpl
import com.taltavel.lingwei.data.repository.MemberGroupProductRepositoryImpl
import com.taltavel.lingwei.data.repository.MessageRepositoryImpl
import com.taltavel.lingwei.data.repository.PingPingCouponRepositoryImpl
import com.taltavel.lingwei.data.repository.PropRepositoryImpl
import com.taltavel.lingwei.data.repository.RechargeOrderRepositoryImpl
import com.taltavel.lingwei.data.repository.RedEnvelopeRepositoryImpl
import com.taltavel.lingwei.data.repository.SearchRepositoryImpl
import com.taltavel.lingwei.data.repository.TeamRepositoryImpl
import com.taltavel.lingwei.data.repository.TransactionRepositoryImpl
import com.taltavel.lingwei.data.repository.TransferRepositoryImpl
import com.taltavel.lingwei.data.repository.UploadRepositoryImpl
import com.taltavel.lingwei.data.repository.UserAssetRepositoryImpl
import com.taltavel.lingwei.data.repository.UserRepositoryImpl
import com.taltavel.lingwei.data.repository.WechatMomentsRepositoryImpl
import com.taltavel.lingwei.data.repository.WithdrawRepositoryImpl
import com.taltavel.lingwei.domain.repository.AdRepository
import com.taltavel.lingwei.domain.repository.AgentDivideIntoRepository
import com.taltavel.lingwei.domain.repository.AlipayAccountRepository
import com.taltavel.lingwei.domain.repository.AlipayAuthRepository
import com.taltavel.lingwei.domain.repository.AppConfigRepository
import com.taltavel.lingwei.domain.repository.AuthRepository
import com.taltavel.lingwei.domain.repository.ConversationRepository
import com.taltavel.lingwei.domain.repository.EarningsRecordRepository
import com.taltavel.lingwei.domain.repository.ForwardRepository
import com.taltavel.lingwei.domain.repository.FriendApplyCounterRepository
import com.taltavel.lingwei.domain.repository.FriendApplyRepository
import com.taltavel.lingwei.domain.repository.FriendRepository
import com.taltavel.lingwei.domain.repository.FriendshipRepository
import com.taltavel.lingwei.domain.repository.GroupBuyingBenefitsRepository
import com.taltavel.lingwei.domain.repository.GroupBuyingRepository
import com.taltavel.lingwei.domain.repository.GroupBuyingRoomRepository
import com.taltavel.lingwei.domain.repository.GroupMemberRepository
import com.taltavel.lingwei.domain.repository.GroupRepository
import com.taltavel.lingwei.domain.repository.GroupUserRepository
import com.taltavel.lingwei.domain.repository.LoanRepository
import com.taltavel.lingwei.domain.repository.MemberGroupProductRepository
import com.taltavel.lingwei.domain.repository.MessageRepository
import com.taltavel.lingwei.domain.repository.PingPingCouponRepository
import com.taltavel.lingwei.domain.repository.PropRepository
import com.taltavel.lingwei.domain.repository.RechargeOrderRepository
import com.taltavel.lingwei.domain.repository.RedEnvelopeRepository
import com.taltavel.lingwei.domain.repository.SearchRepository
import com.taltavel.lingwei.domain.repository.TeamRepository
import com.taltavel.lingwei.domain.repository.TransactionRepository
import com.taltavel.lingwei.domain.repository.TransferRepository
import com.taltavel.lingwei.domain.repository.UploadRepository
import com.taltavel.lingwei.domain.repository.UserAssetRepository
import com.taltavel.lingwei.domain.repository.UserRepository
import com.taltavel.lingwei.domain.repository.WechatMomentsRepository
import com.taltavel.lingwei.domain.repository.WithdrawRepository

import dagger.Binds
import dagger.Module

@Module
abstract class RepositoryModule {

    @Binds
    abstract fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository

    @Binds
    abstract fun bindUserRepository(impl: UserRepositoryImpl): UserRepository

    /**
     * Changing the parameter type here changes what every injection site of MessageRepository
     * receives, because callers depend on the interface alone.
     */
    @Binds
    abstract fun bindMessageRepository(impl: MessageRepositoryImpl): MessageRepository

    @Binds
    abstract fun bindUploadRepositoryImpl(impl: UploadRepositoryImpl): UploadRepository

    /**
     * The Friend, FriendApply, FriendApplyCounter and Friendship repositories are separate keys,
     * so each needs its own method. Asking for one of them is never satisfied by another one's
     * binding.
     */
    @Binds
    abstract fun bindFriendRepository(impl: FriendRepositoryImpl): FriendRepository

    @Binds
    abstract fun bindGroupRepository(impl: GroupRepositoryImpl): GroupRepository

    @Binds
    abstract fun bindFriendApplyRepository(impl: FriendApplyRepositoryImpl): FriendApplyRepository

    @Binds
    abstract fun bindSearchRepository(impl: SearchRepositoryImpl): SearchRepository

    @Binds
    abstract fun bindAgentDivideIntoRepository(impl: AgentDivideIntoRepositoryImpl): AgentDivideIntoRepository

    @Binds
    abstract fun bindRechargeOrderRepository(impl: RechargeOrderRepositoryImpl): RechargeOrderRepository

    @Binds
    abstract fun bindTransactionRepository(impl: TransactionRepositoryImpl): TransactionRepository

    @Binds
    abstract fun bindAlipayAuthRepository(impl: AlipayAuthRepositoryImpl): AlipayAuthRepository

    @Binds
    abstract fun bindUserAssetRepository(impl: UserAssetRepositoryImpl): UserAssetRepository

    @Binds
    abstract fun bindAlipayAccountRepository(impl: AlipayAccountRepositoryImpl): AlipayAccountRepository

    @Binds
    abstract fun bindWithdrawRepository(impl: WithdrawRepositoryImpl): WithdrawRepository

    @Binds
    abstract fun bindGroupMemberRepository(impl: GroupMemberRepositoryImpl): GroupMemberRepository

    @Binds
    abstract fun bindGroupUserRepository(impl: GroupUserRepositoryImpl): GroupUserRepository

    @Binds
    abstract fun bindPropRepository(impl: PropRepositoryImpl): PropRepository

    @Binds
    abstract fun bindEarningsRecordRepository(impl: EarningsRecordRepositoryImpl): EarningsRecordRepository

    @Binds
    abstract fun bindFriendApplyCounterRepository(impl: FriendApplyCounterRepositoryImpl): FriendApplyCounterRepository

    @Binds
    abstract fun bindFriendshipRepository(impl: FriendshipRepositoryImpl): FriendshipRepository

    @Binds
    abstract fun bindAdRepository(impl: AdRepositoryImpl): AdRepository

    @Binds
    abstract fun bindTransferRepository(impl: TransferRepositoryImpl): TransferRepository

    /**
     * Each binding is a fixed type mapping. Nothing here reads configuration or picks between
     * implementations at run time, so AppConfigRepository always resolves to
     * AppConfigRepositoryImpl.
     */
    @Binds
    abstract fun bindAppConfigRepository(impl: AppConfigRepositoryImpl): AppConfigRepository

    @Binds
    abstract fun bindWechatMomentsRepository(impl: WechatMomentsRepositoryImpl): WechatMomentsRepository

    @Binds
    abstract fun bindForwardRepository(impl: ForwardRepositoryImpl): ForwardRepository

    @Binds
    abstract fun bindMemberGroupProductRepository(impl: MemberGroupProductRepositoryImpl): MemberGroupProductRepository

    @Binds
    abstract fun bindConversationRepository(impl: ConversationRepositoryImpl): ConversationRepository

    /**
     * Dagger hands out the LoanRepositoryImpl instance itself for this key, so no wrapper sits
     * between the caller and the implementation.
     */
    @Binds
    abstract fun bindLoanRepository(impl: LoanRepositoryImpl): LoanRepository

    @Binds
    abstract fun bindRedEnvelopeRepository(impl: RedEnvelopeRepositoryImpl): RedEnvelopeRepository

    @Binds
    abstract fun bindPingPingCouponRepository(impl: PingPingCouponRepositoryImpl): PingPingCouponRepository

    @Binds
    abstract fun bindTeamRepository(impl: TeamRepositoryImpl): TeamRepository

    /**
     * The three group-buying interfaces below are bound independently. Each Impl is created
     * according to its own scope and constructor dependencies.
     */
    @Binds
    abstract fun bindGroupBuyingRepository(impl: GroupBuyingRepositoryImpl): GroupBuyingRepository

    @Binds
    abstract fun bindGroupBuyingRoomRepository(impl: GroupBuyingRoomRepositoryImpl): GroupBuyingRoomRepository

    /**
     * To add a repository, add a method shaped like this one: the Impl as the sole parameter and
     * the interface as the return type. The parameter must be a subtype of the return type, or
     * Dagger rejects the method.
     */
    @Binds
    abstract fun bindGroupBuyingBenefitsRepository(impl: GroupBuyingBenefitsRepositoryImpl): GroupBuyingBenefitsRepository
}
