/*
 * Builds AdminWechatMomentsReviewViewModel from three dependencies: a WechatMomentsRepository, a
 * MainService and a UserDatabaseProvider. create only stores the three providers. Each later get
 * call resolves all three and passes them to newInstance, which calls the constructor. Nothing is
 * cached, so each get yields a new view model.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider;
import com.taltavel.lingwei.data.remote.api.MainService;
import com.taltavel.lingwei.domain.repository.WechatMomentsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * ViewModel 创建工厂
 * Hilt 会自动使用此工厂来创建 AdminWechatMomentsReviewViewModel 实例
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AdminWechatMomentsReviewViewModel_Factory implements Factory<AdminWechatMomentsReviewViewModel> {
  // Source of the repository argument, queried once per get.
  private final Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider;

  private final Provider<MainService> mainServiceProvider;

  // Supplies the UserDatabaseProvider that becomes the constructor's db parameter.
  private final Provider<UserDatabaseProvider> dbProvider;

  private AdminWechatMomentsReviewViewModel_Factory(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider,
      Provider<MainService> mainServiceProvider, Provider<UserDatabaseProvider> dbProvider) {
    this.wechatMomentsRepositoryProvider = wechatMomentsRepositoryProvider;
    this.mainServiceProvider = mainServiceProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public AdminWechatMomentsReviewViewModel get() {
    // All three providers are asked afresh on every call, in constructor parameter order:
    // repository, then service, then database. If a provider throws, no view model is built.
    return newInstance(wechatMomentsRepositoryProvider.get(), mainServiceProvider.get(), dbProvider.get());
  }

  // Resolves nothing yet. The providers are only stored, and their get methods run later, inside
  // this factory's get.
  public static AdminWechatMomentsReviewViewModel_Factory create(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider,
      Provider<MainService> mainServiceProvider, Provider<UserDatabaseProvider> dbProvider) {
    return new AdminWechatMomentsReviewViewModel_Factory(wechatMomentsRepositoryProvider, mainServiceProvider, dbProvider);
  }

  // Direct construction path for callers that already hold all three dependencies; the argument
  // order must match the constructor.
  public static AdminWechatMomentsReviewViewModel newInstance(
      WechatMomentsRepository wechatMomentsRepository, MainService mainService,
      UserDatabaseProvider db) {
    return new AdminWechatMomentsReviewViewModel(wechatMomentsRepository, mainService, db);
  }
}
