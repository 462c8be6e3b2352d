/*
 * Declares for Dagger the components behind the app's injection and the modules that connect them.
 * Each parent reaches a child through a builder module that names the subcomponent and binds its
 * Builder to the Hilt builder type that the entry-point interfaces hand to Hilt's component
 * managers. View model support is split: the key set is bound in ActivityRetainedC, where
 * ActivityC's factory entry point can read it, and the provider map in ViewModelC, one of which
 * exists per view model. Two bridge modules copy the unqualified multibound maps to the qualified
 * keys Hilt's entry points request.
 */
package com.taltavel.lingwei;

import androidx.lifecycle.ViewModel;

import com.taltavel.lingwei.di.DataStoreModule;
import com.taltavel.lingwei.di.NetworkModule;
import com.taltavel.lingwei.di.RepositoryModule;
import com.taltavel.lingwei.service.IMForegroundService_GeneratedInjector;
import com.taltavel.lingwei.viewmodel.AccountListDialogViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.AdBannerViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.AdSplashViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.AdminUserViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.AddFriendViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.AdminViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.AdminWechatMomentsReviewViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.AgentManagementViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.AgentRevenueDetailsViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.AgentRevenueViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.AgentSetupViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.AgentViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.AgentWechatMomentsReviewViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.ApplicationAgentViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.CameraViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.ChatMessagePlayRecordingViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.ForceLogoutViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.EarnIncomeViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.EarningsRecordViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.EditWechatMomentViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.AppConfigViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.BindSuperViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.ForgotPasswordViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.AmountReminderViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.DividendValueRedEnvelopeViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.FriendSelectorViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupBuyingBenefitsViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupBuyingListViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupBuyingResultViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupBuyingViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.ContactsViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.EditGroupManageViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.EditGroupRemarkViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.FriendApplyViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.FriendDetailedSettingViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.FriendListSelectorViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.FriendSettingViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.FriendVerifyViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupCreateViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupManageSettingViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupManageViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupMemberInvitationViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupMemberRemoveViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupMembersViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupMuteViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupNameViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupNicknameViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupProfilesViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupSettingsViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.ChatMessageRecordingViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.ChatMessageViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.ChatViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.ConversationViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.ForwardViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupMemberListSelectorViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.GroupUserSelectorViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.ImageCropViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.LoanRepaymentRecordViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.LoanTransactionViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.LoanViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.LoginViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.LotteryWheelViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.MainViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.PaymentViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.PingCouponBorrowViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.PingPingCouponViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.PosterViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.TeamViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.TrafficEngineViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.PinnedCardViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.RenewWechatMomentViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.RealNameViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.RegisterStepOneViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.RegisterStepThreeViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.RegisterStepTowViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.SetupBaseInfoViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.SetupUserAvatarViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.SetupUserNicknameViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.SetupUserPasswordViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.SetupViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.MassiveCrowdViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.SearchViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.UserProfileViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.MentionsViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.PlayVoiceViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.RedEnvelopeDetailsViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.RedEnvelopeViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.SendRedEnvelopeViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.TransferDetailViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.WebViewViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.WechatMomentsDetailsViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.WechatMomentsPreviewViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.WechatMomentsReleaseDetailsViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.WechatMomentsReleaseListViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.WechatMomentsReleaseViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.WechatMomentsViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.PaymentDialogViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.UserBalanceViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.UserCenterViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.UserDividendValueViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.UserFriendshipPaymentViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.UserFriendshipViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.UserRechargeViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.VipPurchaseViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.WalletDetailViewModel_HiltModules;
import com.taltavel.lingwei.viewmodel.WithdrawViewModel_HiltModules;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.multibindings.Multibinds;

/**
 * The app's component tree, written by hand in the shape Hilt gives it: SingletonC holds
 * ActivityRetainedC and ServiceC; ActivityRetainedC holds ActivityC and ViewModelC. Dagger
 * generates DaggerMyApplication_HiltComponents_SingletonC from it. Only the components the app
 * uses are here (no fragments or views).
 */
public final class MyApplication_HiltComponents {
  /**
   * Only a holder for the nested declarations; the private constructor keeps it from being
   * instantiated.
   */
  private MyApplication_HiltComponents() {
  }

  /**
   * The view models in the graph. A view model is added by listing its KeyModule here and its
   * BindsModule in ViewModelBindsModules just below; both lists must name the same view models.
   */
  @Module(includes = {
      AccountListDialogViewModel_HiltModules.KeyModule.class,
      AdBannerViewModel_HiltModules.KeyModule.class,
      AdSplashViewModel_HiltModules.KeyModule.class,
      AdminUserViewModel_HiltModules.KeyModule.class,
      AddFriendViewModel_HiltModules.KeyModule.class,
      AdminViewModel_HiltModules.KeyModule.class,
      AdminWechatMomentsReviewViewModel_HiltModules.KeyModule.class,
      AgentManagementViewModel_HiltModules.KeyModule.class,
      AgentRevenueDetailsViewModel_HiltModules.KeyModule.class,
      AgentRevenueViewModel_HiltModules.KeyModule.class,
      AgentSetupViewModel_HiltModules.KeyModule.class,
      AgentViewModel_HiltModules.KeyModule.class,
      AgentWechatMomentsReviewViewModel_HiltModules.KeyModule.class,
      ApplicationAgentViewModel_HiltModules.KeyModule.class,
      CameraViewModel_HiltModules.KeyModule.class,
      ChatMessagePlayRecordingViewModel_HiltModules.KeyModule.class,
      ForceLogoutViewModel_HiltModules.KeyModule.class,
      EarnIncomeViewModel_HiltModules.KeyModule.class,
      EarningsRecordViewModel_HiltModules.KeyModule.class,
      EditWechatMomentViewModel_HiltModules.KeyModule.class,
      AppConfigViewModel_HiltModules.KeyModule.class,
      BindSuperViewModel_HiltModules.KeyModule.class,
      ForgotPasswordViewModel_HiltModules.KeyModule.class,
      AmountReminderViewModel_HiltModules.KeyModule.class,
      DividendValueRedEnvelopeViewModel_HiltModules.KeyModule.class,
      FriendSelectorViewModel_HiltModules.KeyModule.class,
      GroupBuyingBenefitsViewModel_HiltModules.KeyModule.class,
      GroupBuyingListViewModel_HiltModules.KeyModule.class,
      GroupBuyingResultViewModel_HiltModules.KeyModule.class,
      GroupBuyingViewModel_HiltModules.KeyModule.class,
      ContactsViewModel_HiltModules.KeyModule.class,
      EditGroupManageViewModel_HiltModules.KeyModule.class,
      EditGroupRemarkViewModel_HiltModules.KeyModule.class,
      FriendApplyViewModel_HiltModules.KeyModule.class,
      FriendDetailedSettingViewModel_HiltModules.KeyModule.class,
      FriendListSelectorViewModel_HiltModules.KeyModule.class,
      FriendSettingViewModel_HiltModules.KeyModule.class,
      FriendVerifyViewModel_HiltModules.KeyModule.class,
      GroupCreateViewModel_HiltModules.KeyModule.class,
      GroupManageSettingViewModel_HiltModules.KeyModule.class,
      GroupManageViewModel_HiltModules.KeyModule.class,
      GroupMemberInvitationViewModel_HiltModules.KeyModule.class,
      GroupMemberRemoveViewModel_HiltModules.KeyModule.class,
      GroupMembersViewModel_HiltModules.KeyModule.class,
      GroupMuteViewModel_HiltModules.KeyModule.class,
      GroupNameViewModel_HiltModules.KeyModule.class,
      GroupNicknameViewModel_HiltModules.KeyModule.class,
      GroupProfilesViewModel_HiltModules.KeyModule.class,
      GroupSettingsViewModel_HiltModules.KeyModule.class,
      ChatMessageRecordingViewModel_HiltModules.KeyModule.class,
      ChatMessageViewModel_HiltModules.KeyModule.class,
      ChatViewModel_HiltModules.KeyModule.class,
      ConversationViewModel_HiltModules.KeyModule.class,
      ForwardViewModel_HiltModules.KeyModule.class,
      GroupMemberListSelectorViewModel_HiltModules.KeyModule.class,
      GroupUserSelectorViewModel_HiltModules.KeyModule.class,
      ImageCropViewModel_HiltModules.KeyModule.class,
      LoanRepaymentRecordViewModel_HiltModules.KeyModule.class,
      LoanTransactionViewModel_HiltModules.KeyModule.class,
      LoanViewModel_HiltModules.KeyModule.class,
      LoginViewModel_HiltModules.KeyModule.class,
      LotteryWheelViewModel_HiltModules.KeyModule.class,
      MainViewModel_HiltModules.KeyModule.class,
      PaymentViewModel_HiltModules.KeyModule.class,
      PingCouponBorrowViewModel_HiltModules.KeyModule.class,
      PingPingCouponViewModel_HiltModules.KeyModule.class,
      PosterViewModel_HiltModules.KeyModule.class,
      TeamViewModel_HiltModules.KeyModule.class,
      TrafficEngineViewModel_HiltModules.KeyModule.class,
      PinnedCardViewModel_HiltModules.KeyModule.class,
      RenewWechatMomentViewModel_HiltModules.KeyModule.class,
      RealNameViewModel_HiltModules.KeyModule.class,
      RegisterStepOneViewModel_HiltModules.KeyModule.class,
      RegisterStepThreeViewModel_HiltModules.KeyModule.class,
      RegisterStepTowViewModel_HiltModules.KeyModule.class,
      SetupBaseInfoViewModel_HiltModules.KeyModule.class,
      SetupUserAvatarViewModel_HiltModules.KeyModule.class,
      SetupUserNicknameViewModel_HiltModules.KeyModule.class,
      SetupUserPasswordViewModel_HiltModules.KeyModule.class,
      SetupViewModel_HiltModules.KeyModule.class,
      MassiveCrowdViewModel_HiltModules.KeyModule.class,
      SearchViewModel_HiltModules.KeyModule.class,
      UserProfileViewModel_HiltModules.KeyModule.class,
      MentionsViewModel_HiltModules.KeyModule.class,
      PlayVoiceViewModel_HiltModules.KeyModule.class,
      RedEnvelopeDetailsViewModel_HiltModules.KeyModule.class,
      RedEnvelopeViewModel_HiltModules.KeyModule.class,
      SendRedEnvelopeViewModel_HiltModules.KeyModule.class,
      TransferDetailViewModel_HiltModules.KeyModule.class,
      WebViewViewModel_HiltModules.KeyModule.class,
      WechatMomentsDetailsViewModel_HiltModules.KeyModule.class,
      WechatMomentsPreviewViewModel_HiltModules.KeyModule.class,
      WechatMomentsReleaseDetailsViewModel_HiltModules.KeyModule.class,
      WechatMomentsReleaseListViewModel_HiltModules.KeyModule.class,
      WechatMomentsReleaseViewModel_HiltModules.KeyModule.class,
      WechatMomentsViewModel_HiltModules.KeyModule.class,
      PaymentDialogViewModel_HiltModules.KeyModule.class,
      UserBalanceViewModel_HiltModules.KeyModule.class,
      UserCenterViewModel_HiltModules.KeyModule.class,
      UserDividendValueViewModel_HiltModules.KeyModule.class,
      UserFriendshipPaymentViewModel_HiltModules.KeyModule.class,
      UserFriendshipViewModel_HiltModules.KeyModule.class,
      UserRechargeViewModel_HiltModules.KeyModule.class,
      VipPurchaseViewModel_HiltModules.KeyModule.class,
      WalletDetailViewModel_HiltModules.KeyModule.class,
      WithdrawViewModel_HiltModules.KeyModule.class,
  })
  interface ViewModelKeyModules {
  }

  /**
   * The BindsModules go into ViewModelC's modules, not ActivityRetainedC's, so each view model's
   * provider entry is resolved inside the per-view-model component, where ViewModelScoped bindings
   * and the builder's inputs are visible.
   */
  @Module(includes = {
      AccountListDialogViewModel_HiltModules.BindsModule.class,
      AdBannerViewModel_HiltModules.BindsModule.class,
      AdSplashViewModel_HiltModules.BindsModule.class,
      AdminUserViewModel_HiltModules.BindsModule.class,
      AddFriendViewModel_HiltModules.BindsModule.class,
      AdminViewModel_HiltModules.BindsModule.class,
      AdminWechatMomentsReviewViewModel_HiltModules.BindsModule.class,
      AgentManagementViewModel_HiltModules.BindsModule.class,
      AgentRevenueDetailsViewModel_HiltModules.BindsModule.class,
      AgentRevenueViewModel_HiltModules.BindsModule.class,
      AgentSetupViewModel_HiltModules.BindsModule.class,
      AgentViewModel_HiltModules.BindsModule.class,
      AgentWechatMomentsReviewViewModel_HiltModules.BindsModule.class,
      ApplicationAgentViewModel_HiltModules.BindsModule.class,
      CameraViewModel_HiltModules.BindsModule.class,
      ChatMessagePlayRecordingViewModel_HiltModules.BindsModule.class,
      ForceLogoutViewModel_HiltModules.BindsModule.class,
      EarnIncomeViewModel_HiltModules.BindsModule.class,
      EarningsRecordViewModel_HiltModules.BindsModule.class,
      EditWechatMomentViewModel_HiltModules.BindsModule.class,
      AppConfigViewModel_HiltModules.BindsModule.class,
      BindSuperViewModel_HiltModules.BindsModule.class,
      ForgotPasswordViewModel_HiltModules.BindsModule.class,
      AmountReminderViewModel_HiltModules.BindsModule.class,
      DividendValueRedEnvelopeViewModel_HiltModules.BindsModule.class,
      FriendSelectorViewModel_HiltModules.BindsModule.class,
      GroupBuyingBenefitsViewModel_HiltModules.BindsModule.class,
      GroupBuyingListViewModel_HiltModules.BindsModule.class,
      GroupBuyingResultViewModel_HiltModules.BindsModule.class,
      GroupBuyingViewModel_HiltModules.BindsModule.class,
      ContactsViewModel_HiltModules.BindsModule.class,
      EditGroupManageViewModel_HiltModules.BindsModule.class,
      EditGroupRemarkViewModel_HiltModules.BindsModule.class,
      FriendApplyViewModel_HiltModules.BindsModule.class,
      FriendDetailedSettingViewModel_HiltModules.BindsModule.class,
      FriendListSelectorViewModel_HiltModules.BindsModule.class,
      FriendSettingViewModel_HiltModules.BindsModule.class,
      FriendVerifyViewModel_HiltModules.BindsModule.class,
      GroupCreateViewModel_HiltModules.BindsModule.class,
      GroupManageSettingViewModel_HiltModules.BindsModule.class,
      GroupManageViewModel_HiltModules.BindsModule.class,
      GroupMemberInvitationViewModel_HiltModules.BindsModule.class,
      GroupMemberRemoveViewModel_HiltModules.BindsModule.class,
      GroupMembersViewModel_HiltModules.BindsModule.class,
      GroupMuteViewModel_HiltModules.BindsModule.class,
      GroupNameViewModel_HiltModules.BindsModule.class,
      GroupNicknameViewModel_HiltModules.BindsModule.class,
      GroupProfilesViewModel_HiltModules.BindsModule.class,
      GroupSettingsViewModel_HiltModules.BindsModule.class,
      ChatMessageRecordingViewModel_HiltModules.BindsModule.class,
      ChatMessageViewModel_HiltModules.BindsModule.class,
      ChatViewModel_HiltModules.BindsModule.class,
      ConversationViewModel_HiltModules.BindsModule.class,
      ForwardViewModel_HiltModules.BindsModule.class,
      GroupMemberListSelectorViewModel_HiltModules.BindsModule.class,
      GroupUserSelectorViewModel_HiltModules.BindsModule.class,
      ImageCropViewModel_HiltModules.BindsModule.class,
      LoanRepaymentRecordViewModel_HiltModules.BindsModule.class,
      LoanTransactionViewModel_HiltModules.BindsModule.class,
      LoanViewModel_HiltModules.BindsModule.class,
      LoginViewModel_HiltModules.BindsModule.class,
      LotteryWheelViewModel_HiltModules.BindsModule.class,
      MainViewModel_HiltModules.BindsModule.class,
      PaymentViewModel_HiltModules.BindsModule.class,
      PingCouponBorrowViewModel_HiltModules.BindsModule.class,
      PingPingCouponViewModel_HiltModules.BindsModule.class,
      PosterViewModel_HiltModules.BindsModule.class,
      TeamViewModel_HiltModules.BindsModule.class,
      TrafficEngineViewModel_HiltModules.BindsModule.class,
      PinnedCardViewModel_HiltModules.BindsModule.class,
      RenewWechatMomentViewModel_HiltModules.BindsModule.class,
      RealNameViewModel_HiltModules.BindsModule.class,
      RegisterStepOneViewModel_HiltModules.BindsModule.class,
      RegisterStepThreeViewModel_HiltModules.BindsModule.class,
      RegisterStepTowViewModel_HiltModules.BindsModule.class,
      SetupBaseInfoViewModel_HiltModules.BindsModule.class,
      SetupUserAvatarViewModel_HiltModules.BindsModule.class,
      SetupUserNicknameViewModel_HiltModules.BindsModule.class,
      SetupUserPasswordViewModel_HiltModules.BindsModule.class,
      SetupViewModel_HiltModules.BindsModule.class,
      MassiveCrowdViewModel_HiltModules.BindsModule.class,
      SearchViewModel_HiltModules.BindsModule.class,
      UserProfileViewModel_HiltModules.BindsModule.class,
      MentionsViewModel_HiltModules.BindsModule.class,
      PlayVoiceViewModel_HiltModules.BindsModule.class,
      RedEnvelopeDetailsViewModel_HiltModules.BindsModule.class,
      RedEnvelopeViewModel_HiltModules.BindsModule.class,
      SendRedEnvelopeViewModel_HiltModules.BindsModule.class,
      TransferDetailViewModel_HiltModules.BindsModule.class,
      WebViewViewModel_HiltModules.BindsModule.class,
      WechatMomentsDetailsViewModel_HiltModules.BindsModule.class,
      WechatMomentsPreviewViewModel_HiltModules.BindsModule.class,
      WechatMomentsReleaseDetailsViewModel_HiltModules.BindsModule.class,
      WechatMomentsReleaseListViewModel_HiltModules.BindsModule.class,
      WechatMomentsReleaseViewModel_HiltModules.BindsModule.class,
      WechatMomentsViewModel_HiltModules.BindsModule.class,
      PaymentDialogViewModel_HiltModules.BindsModule.class,
      UserBalanceViewModel_HiltModules.BindsModule.class,
      UserCenterViewModel_HiltModules.BindsModule.class,
      UserDividendValueViewModel_HiltModules.BindsModule.class,
      UserFriendshipPaymentViewModel_HiltModules.BindsModule.class,
      UserFriendshipViewModel_HiltModules.BindsModule.class,
      UserRechargeViewModel_HiltModules.BindsModule.class,
      VipPurchaseViewModel_HiltModules.BindsModule.class,
      WalletDetailViewModel_HiltModules.BindsModule.class,
      WithdrawViewModel_HiltModules.BindsModule.class,
  })
  interface ViewModelBindsModules {
  }

  /**
   * The checked-in *_HiltModules contribute to unqualified maps (their Hilt qualifiers were lost),
   * while Hilt's factory reads the qualified ones: this hands the key set over as it is.
   */
  @Module
  abstract static class ViewModelKeySetBridge {
    @Multibinds
    abstract Map<Class<?>, Boolean> viewModelKeys();

    /**
     * Unscoped, so Dagger calls this whenever the qualified key set is requested.
     */
    @Provides
    @HiltViewModelMap.KeySet
    static Map<Class<?>, Boolean> provideKeySet(Map<Class<?>, Boolean> viewModelKeys) {
      // The parameter is returned as it is, so the qualified and unqualified keys see the same
      // entries; without this method no binding would exist for the qualified key set that the
      // activity entry point asks for, and Dagger would fail with a missing binding.
      return viewModelKeys;
    }
  }

  /**
   * The same for the view model providers. No view model here is assisted, so the assisted map is
   * empty.
   */
  @Module
  abstract static class ViewModelMapBridge {
    /**
     * Declaring Map<Class<?>, ViewModel> as a multibinding lets Dagger also supply the
     * Map<Class<?>, Provider<ViewModel>> form requested below, and allows the map to be empty.
     */
    @Multibinds
    abstract Map<Class<?>, ViewModel> viewModels();

    /**
     * The provider form lets the factory create only the view model asked for, instead of every
     * entry in the map.
     */
    @Provides
    @HiltViewModelMap
    static Map<Class<?>, Provider<ViewModel>> provideViewModelMap(
        Map<Class<?>, Provider<ViewModel>> viewModels) {
      // Returned as it is, so the map behind the qualified key holds exactly the entries the
      // BindsModules contribute.
      return viewModels;
    }

    /**
     * Collections.emptyMap returns a shared immutable instance, so calling this on every request
     * costs nothing.
     */
    @Provides
    @HiltViewModelAssistedMap
    static Map<Class<?>, Object> provideAssistedMap() {
      return Collections.emptyMap();
    }
  }

  /**
   * subcomponents = ActivityRetainedC.class makes ActivityRetainedC a child of whatever component
   * installs this module, SingletonC here, and makes its Builder injectable there.
   */
  @Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    /**
     * Exposes the Dagger builder as the Hilt builder type SingletonC's retained-builder entry
     * point returns; without it that entry point has no binding and Dagger fails.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC sits under one retained component and sees
   * its bindings.
   */
  @Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager gets this builder through the entry point ActivityRetainedC
     * implements, and passes it the activity instance.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not ActivityC, so ViewModelC does not see the activity's
   * bindings; a view model can therefore not depend on the activity.
   */
  @Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    /**
     * Needed by the activity creator entry point on ActivityC, which gets this builder from its
     * parent ActivityRetainedC.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in SingletonC, so every ServiceC is a direct child of the singleton component.
   */
  @Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    /**
     * SingletonC's service-builder entry point returns this binding for ServiceComponentManager.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * The root: ApplicationContextModule gives the application context, the two builder modules
   * attach the child components, and the app's DataStore, network and repository modules add their
   * bindings, which every descendant can also use. Hilt_MyApplication builds it with an
   * ApplicationContextModule that wraps the application.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          DataStoreModule.class,
          NetworkModule.class,
          RepositoryModule.class
      }
  )
  @javax.inject.Singleton
  @jakarta.inject.Singleton
  public abstract static class SingletonC implements MyApplication_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Lives across configuration changes of the activity: the lifecycle and saved-state modules give
   * the retained-lifecycle and saved-state bindings Hilt's activity code reads, and the key set
   * bridge with the KeyModules gives the view model key set its child ActivityC reads.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          ViewModelKeySetBridge.class,
          ViewModelKeyModules.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Dagger writes the implementation of this Builder; the methods inherited from the Hilt
    // builder type become its setters and build().
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Built once per activity instance; HiltWrapper_ActivityModule turns the activity handed to the
   * builder into bindings, and the entry points let Hilt_MainActivity inject MainActivity and get
   * Hilt's view model factory.
   */
  @Subcomponent(
      modules = HiltWrapper_ActivityModule.class
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      GeneratedComponent {
    /**
     * Its setters come from ActivityComponentBuilder, so the activity must be set before build().
     */
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ViewModelMapBridge.class,
          ViewModelBindsModules.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // The inputs set on this Builder come from ViewModelComponentBuilder, which Hilt's factory
    // fills for each view model it creates.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements IMForegroundService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Dagger implements this Builder from ServiceComponentBuilder's methods, so
     * ServiceComponentManager can set the service before build().
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
