/*
 * Builds RenewWechatMomentViewModel around a WechatMomentsRepository: create captures the
 * repository provider, and get resolves it and delegates to newInstance, the one place here that
 * invokes the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.WechatMomentsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RenewWechatMomentViewModel_Factory implements Factory<RenewWechatMomentViewModel> {
  private final Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider;

  private RenewWechatMomentViewModel_Factory(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider) {
    this.wechatMomentsRepositoryProvider = wechatMomentsRepositoryProvider;
  }

  /**
   * The repository is resolved at call time rather than in the constructor, so the factory can
   * exist before the repository is requested.
   */
  @Override
  public RenewWechatMomentViewModel get() {
    return newInstance(wechatMomentsRepositoryProvider.get());
  }

  public static RenewWechatMomentViewModel_Factory create(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider) {
    return new RenewWechatMomentViewModel_Factory(wechatMomentsRepositoryProvider);
  }

  public static RenewWechatMomentViewModel newInstance(
      WechatMomentsRepository wechatMomentsRepository) {
    return new RenewWechatMomentViewModel(wechatMomentsRepository);
  }
}
