/*
 * Creates the release-details view model from a single repository dependency: create() stores the
 * provider, get() resolves it and delegates to newInstance, and newInstance calls the constructor
 * directly.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.WechatMomentsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WechatMomentsReleaseDetailsViewModel_Factory implements Factory<WechatMomentsReleaseDetailsViewModel> {
  private final Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider;

  private WechatMomentsReleaseDetailsViewModel_Factory(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider) {
    this.wechatMomentsRepositoryProvider = wechatMomentsRepositoryProvider;
  }

  @Override
  public WechatMomentsReleaseDetailsViewModel get() {
    return newInstance(wechatMomentsRepositoryProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain a factory; each call allocates a
   * new one.
   */
  public static WechatMomentsReleaseDetailsViewModel_Factory create(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider) {
    return new WechatMomentsReleaseDetailsViewModel_Factory(wechatMomentsRepositoryProvider);
  }

  public static WechatMomentsReleaseDetailsViewModel newInstance(
      WechatMomentsRepository wechatMomentsRepository) {
    return new WechatMomentsReleaseDetailsViewModel(wechatMomentsRepository);
  }
}
