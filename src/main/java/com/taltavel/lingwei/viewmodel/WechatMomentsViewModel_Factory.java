/*
 * Creates the main moments view model from a moments repository and a user manager: create() wraps
 * one provider for each, and get() resolves them and passes them to newInstance, which invokes the
 * constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.repository.WechatMomentsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WechatMomentsViewModel_Factory implements Factory<WechatMomentsViewModel> {
  private final Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private WechatMomentsViewModel_Factory(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.wechatMomentsRepositoryProvider = wechatMomentsRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public WechatMomentsViewModel get() {
    // Each call resolves both providers again, repository before user manager, and returns a new
    // view model rather than a cached one.
    return newInstance(wechatMomentsRepositoryProvider.get(), userManagerProvider.get());
  }

  public static WechatMomentsViewModel_Factory create(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new WechatMomentsViewModel_Factory(wechatMomentsRepositoryProvider, userManagerProvider);
  }

  /**
   * Usable without providers, for example when both dependencies are already in hand.
   */
  public static WechatMomentsViewModel newInstance(
      WechatMomentsRepository wechatMomentsRepository, UserManager userManager) {
    return new WechatMomentsViewModel(wechatMomentsRepository, userManager);
  }
}
