/*
 * Constructs the release-list view model from a moments repository and a user manager: create()
 * keeps one provider for each, and every get() resolves both and hands them to newInstance, which
 * calls the constructor in that argument order.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.repository.WechatMomentsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WechatMomentsReleaseListViewModel_Factory implements Factory<WechatMomentsReleaseListViewModel> {
  private final Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private WechatMomentsReleaseListViewModel_Factory(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.wechatMomentsRepositoryProvider = wechatMomentsRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public WechatMomentsReleaseListViewModel get() {
    // Providers are resolved on every call, repository first, then user manager; each call yields
    // a fresh view model, and whether the dependencies are shared is decided by the providers'
    // scopes.
    return newInstance(wechatMomentsRepositoryProvider.get(), userManagerProvider.get());
  }

  public static WechatMomentsReleaseListViewModel_Factory create(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new WechatMomentsReleaseListViewModel_Factory(wechatMomentsRepositoryProvider, userManagerProvider);
  }

  public static WechatMomentsReleaseListViewModel newInstance(
      WechatMomentsRepository wechatMomentsRepository, UserManager userManager) {
    return new WechatMomentsReleaseListViewModel(wechatMomentsRepository, userManager);
  }
}
