/*
 * Builds AgentWechatMomentsReviewViewModel from a WechatMomentsRepository, a MainService and a
 * UserDatabaseProvider. create wraps the three providers in a new factory. Each get call then asks
 * every provider for a value and passes the three values, in constructor order, to newInstance,
 * which calls the constructor directly.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.database.UserDatabaseProvider;
import com.taltavel.lingwei.data.remote.api.MainService;
import com.taltavel.lingwei.domain.repository.WechatMomentsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AgentWechatMomentsReviewViewModel_Factory implements Factory<AgentWechatMomentsReviewViewModel> {
  private final Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider;

  private final Provider<MainService> mainServiceProvider;

  private final Provider<UserDatabaseProvider> dbProvider;

  private AgentWechatMomentsReviewViewModel_Factory(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider,
      Provider<MainService> mainServiceProvider, Provider<UserDatabaseProvider> dbProvider) {
    this.wechatMomentsRepositoryProvider = wechatMomentsRepositoryProvider;
    this.mainServiceProvider = mainServiceProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public AgentWechatMomentsReviewViewModel get() {
    // The providers are read on every call rather than when the factory is made. Whether two view
    // models share one repository, service or database object therefore depends on how those
    // providers are scoped.
    return newInstance(wechatMomentsRepositoryProvider.get(), mainServiceProvider.get(), dbProvider.get());
  }

  public static AgentWechatMomentsReviewViewModel_Factory create(
      Provider<WechatMomentsRepository> wechatMomentsRepositoryProvider,
      Provider<MainService> mainServiceProvider, Provider<UserDatabaseProvider> dbProvider) {
    return new AgentWechatMomentsReviewViewModel_Factory(wechatMomentsRepositoryProvider, mainServiceProvider, dbProvider);
  }

  /**
   * Can be called with objects already in hand, which skips the providers entirely.
   */
  public static AgentWechatMomentsReviewViewModel newInstance(
      WechatMomentsRepository wechatMomentsRepository, MainService mainService,
      UserDatabaseProvider db) {
    return new AgentWechatMomentsReviewViewModel(wechatMomentsRepository, mainService, db);
  }
}
