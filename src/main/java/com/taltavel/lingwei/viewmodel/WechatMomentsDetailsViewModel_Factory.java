/*
 * Builds WechatMomentsDetailsViewModel instances for Dagger from a single WechatMomentsRepository
 * provider, which create stores in the factory. Each get reads that provider and hands the
 * repository to newInstance, which calls the view model constructor. newInstance is static, so it
 * can also build a view model directly from a repository that already exists.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.WechatMomentsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class WechatMomentsDetailsViewModel_Factory implements Factory<WechatMomentsDetailsViewModel> {
  private final Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider;

  private WechatMomentsDetailsViewModel_Factory(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider) {
    this.wechatMomentsRepositoryProvider = wechatMomentsRepositoryProvider;
  }

  @Override
  public WechatMomentsDetailsViewModel get() {
    // Nothing is cached: every call builds a new view model from whatever the provider returns at
    // that moment.
    return newInstance(wechatMomentsRepositoryProvider.get());
  }

  public static WechatMomentsDetailsViewModel_Factory create(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider) {
    return new WechatMomentsDetailsViewModel_Factory(wechatMomentsRepositoryProvider);
  }

  public static WechatMomentsDetailsViewModel newInstance(
      WechatMomentsRepository wechatMomentsRepository) {
    return new WechatMomentsDetailsViewModel(wechatMomentsRepository);
  }
}
