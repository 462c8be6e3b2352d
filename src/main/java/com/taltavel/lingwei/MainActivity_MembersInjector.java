/*
 * Fills the dependency fields of an already constructed MainActivity from thirteen providers held
 * by one injector object. A caller builds the injector through create, which hands the providers
 * to the private constructor in a fixed positional order, and then calls injectMembers on each
 * activity instance. injectMembers asks every provider for a value and routes it through a
 * matching public static setter, so each setter can also be called alone to assign a single field.
 * The injector keeps no state beyond the providers, never reads the activity's fields, and
 * assigning again simply overwrites them.
 */
package com.taltavel.lingwei;

import com.taltavel.lingwei.data.local.secure.RoutesJumpManager;
import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.manager.AdBannerManager;
import com.taltavel.lingwei.domain.manager.AdRewardVideoManager;
import com.taltavel.lingwei.domain.manager.AdSplashManager;
import com.taltavel.lingwei.domain.repository.AdRepository;
import com.taltavel.lingwei.domain.repository.AlipayAccountRepository;
import com.taltavel.lingwei.domain.repository.AppConfigRepository;
import com.taltavel.lingwei.domain.repository.FriendRepository;
import com.taltavel.lingwei.domain.repository.GroupBuyingRoomRepository;
import com.taltavel.lingwei.domain.repository.RechargeOrderRepository;
import com.taltavel.lingwei.domain.repository.UserRepository;
import com.taltavel.lingwei.utils.AuthManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Implements the dagger MembersInjector contract, so values arrive after the activity object
 * already exists rather than through its constructor.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each provider field is final and set once in the constructor; a provider is queried only when
   * injectMembers runs, not when the injector is built.
   */
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AlipayAccountRepository> alipayAccountRepositoryProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<RechargeOrderRepository> rechargeOrderRepositoryProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<AdBannerManager> adBannerManagerProvider;

  private final Provider<AdSplashManager> adSplashManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<GroupBuyingRoomRepository> groupBuyingRoomRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FriendRepository> friendRepositoryProvider;

  private final Provider<RoutesJumpManager> RoutesJumpManagerProvider;

  private final Provider<AdRewardVideoManager> adRewardVideoManagerProvider;

  /**
   * Private so that create is the sole entry point; every provider has a distinct type, so passing
   * two of them in swapped positions fails to compile instead of filling the wrong field.
   */
  private MainActivity_MembersInjector(Provider<AuthManager> authManagerProvider,
      Provider<AlipayAccountRepository> alipayAccountRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<RechargeOrderRepository> rechargeOrderRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<AdBannerManager> adBannerManagerProvider,
      Provider<AdSplashManager> adSplashManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<GroupBuyingRoomRepository> groupBuyingRoomRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FriendRepository> friendRepositoryProvider,
      Provider<RoutesJumpManager> RoutesJumpManagerProvider,
      Provider<AdRewardVideoManager> adRewardVideoManagerProvider) {
    // No null checks here: a null provider only surfaces later, as a NullPointerException when
    // injectMembers calls get() on it.
    this.authManagerProvider = authManagerProvider;
    this.alipayAccountRepositoryProvider = alipayAccountRepositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.rechargeOrderRepositoryProvider = rechargeOrderRepositoryProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.adBannerManagerProvider = adBannerManagerProvider;
    this.adSplashManagerProvider = adSplashManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.groupBuyingRoomRepositoryProvider = groupBuyingRoomRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.friendRepositoryProvider = friendRepositoryProvider;
    this.RoutesJumpManagerProvider = RoutesJumpManagerProvider;
    this.adRewardVideoManagerProvider = adRewardVideoManagerProvider;
  }

  /**
   * Calls get() on each provider immediately before assigning its result, in field declaration
   * order from authManager to adRewardVideoManager. If a get() call throws, the fields assigned
   * before it stay set and the remaining ones keep their previous values, because nothing is
   * rolled back.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // A null instance throws a NullPointerException inside injectAuthManager, after only the first
    // provider has been queried.
    injectAuthManager(instance, authManagerProvider.get());
    injectAlipayAccountRepository(instance, alipayAccountRepositoryProvider.get());
    injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
    injectRechargeOrderRepository(instance, rechargeOrderRepositoryProvider.get());
    injectAdRepository(instance, adRepositoryProvider.get());
    injectAdBannerManager(instance, adBannerManagerProvider.get());
    injectAdSplashManager(instance, adSplashManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectGroupBuyingRoomRepository(instance, groupBuyingRoomRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectFriendRepository(instance, friendRepositoryProvider.get());
    injectRoutesJumpManager(instance, RoutesJumpManagerProvider.get());
    injectAdRewardVideoManager(instance, adRewardVideoManagerProvider.get());
  }

  /**
   * Parameters are forwarded unchanged and in the same order to the constructor; the result is
   * typed as the MembersInjector interface, so callers only see injectMembers.
   */
  public static MembersInjector<MainActivity> create(Provider<AuthManager> authManagerProvider,
      Provider<AlipayAccountRepository> alipayAccountRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<RechargeOrderRepository> rechargeOrderRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<AdBannerManager> adBannerManagerProvider,
      Provider<AdSplashManager> adSplashManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<GroupBuyingRoomRepository> groupBuyingRoomRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FriendRepository> friendRepositoryProvider,
      Provider<RoutesJumpManager> RoutesJumpManagerProvider,
      Provider<AdRewardVideoManager> adRewardVideoManagerProvider) {
    return new MainActivity_MembersInjector(authManagerProvider, alipayAccountRepositoryProvider, appConfigRepositoryProvider, rechargeOrderRepositoryProvider, adRepositoryProvider, adBannerManagerProvider, adSplashManagerProvider, userManagerProvider, groupBuyingRoomRepositoryProvider, userRepositoryProvider, friendRepositoryProvider, RoutesJumpManagerProvider, adRewardVideoManagerProvider);
  }

  /**
   * Each static setter writes one MainActivity field directly, which works only because that field
   * is reachable from this package; it stores whatever value it receives, null included.
   */
  public static void injectAuthManager(MainActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectAlipayAccountRepository(MainActivity instance,
      AlipayAccountRepository alipayAccountRepository) {
    instance.alipayAccountRepository = alipayAccountRepository;
  }

  public static void injectAppConfigRepository(MainActivity instance,
      AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }

  public static void injectRechargeOrderRepository(MainActivity instance,
      RechargeOrderRepository rechargeOrderRepository) {
    instance.rechargeOrderRepository = rechargeOrderRepository;
  }

  public static void injectAdRepository(MainActivity instance, AdRepository adRepository) {
    instance.adRepository = adRepository;
  }

  public static void injectAdBannerManager(MainActivity instance,
      AdBannerManager adBannerManager) {
    instance.adBannerManager = adBannerManager;
  }

  public static void injectAdSplashManager(MainActivity instance,
      AdSplashManager adSplashManager) {
    instance.adSplashManager = adSplashManager;
  }

  public static void injectUserManager(MainActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectGroupBuyingRoomRepository(MainActivity instance,
      GroupBuyingRoomRepository groupBuyingRoomRepository) {
    instance.groupBuyingRoomRepository = groupBuyingRoomRepository;
  }

  public static void injectUserRepository(MainActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectFriendRepository(MainActivity instance,
      FriendRepository friendRepository) {
    instance.friendRepository = friendRepository;
  }

  /**
   * Same single-field assignment as the other setters; here the parameter and the field both carry
   * the capitalised name RoutesJumpManager.
   */
  public static void injectRoutesJumpManager(MainActivity instance,
      RoutesJumpManager RoutesJumpManager) {
    instance.RoutesJumpManager = RoutesJumpManager;
  }

  /**
   * Called last by injectMembers, so this field is assigned only after all twelve other providers
   * have returned.
   */
  public static void injectAdRewardVideoManager(MainActivity instance,
      AdRewardVideoManager adRewardVideoManager) {
    instance.adRewardVideoManager = adRewardVideoManager;
  }
}
