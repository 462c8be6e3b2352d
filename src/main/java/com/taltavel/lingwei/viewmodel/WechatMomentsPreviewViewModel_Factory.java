/*
 * Builds the preview view model for Dagger: create() wraps a repository provider, and each get()
 * asks that provider for a repository and passes it to newInstance, which calls the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.WechatMomentsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WechatMomentsPreviewViewModel_Factory implements Factory<WechatMomentsPreviewViewModel> {
  private final Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider;

  private WechatMomentsPreviewViewModel_Factory(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider) {
    this.wechatMomentsRepositoryProvider = wechatMomentsRepositoryProvider;
  }

  @Override
  public WechatMomentsPreviewViewModel get() {
    // A new view model is made on every call; whether the repository is shared depends on how its
    // provider is scoped.
    return newInstance(wechatMomentsRepositoryProvider.get());
  }

  public static WechatMomentsPreviewViewModel_Factory create(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider) {
    return new WechatMomentsPreviewViewModel_Factory(wechatMomentsRepositoryProvider);
  }

  public static WechatMomentsPreviewViewModel newInstance(
      WechatMomentsRepository wechatMomentsRepository) {
    return new WechatMomentsPreviewViewModel(wechatMomentsRepository);
  }
}
