/*
 * Builds UserRechargeViewModel instances for Dagger from a single RechargeOrderRepository provider
 * captured by create. Each get reads the provider once and passes the result to newInstance, which
 * calls the view model constructor. newInstance can also be used directly with an existing
 * repository.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.RechargeOrderRepository;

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
public final class UserRechargeViewModel_Factory implements Factory<UserRechargeViewModel> {
  private final Provider<RechargeOrderRepository> rechargeOrderRepositoryProvider;

  private UserRechargeViewModel_Factory(
      Provider<RechargeOrderRepository> rechargeOrderRepositoryProvider) {
    this.rechargeOrderRepositoryProvider = rechargeOrderRepositoryProvider;
  }

  @Override
  public UserRechargeViewModel get() {
    // Each call builds a new view model instead of reusing an earlier one.
    return newInstance(rechargeOrderRepositoryProvider.get());
  }

  public static UserRechargeViewModel_Factory create(
      Provider<RechargeOrderRepository> rechargeOrderRepositoryProvider) {
    return new UserRechargeViewModel_Factory(rechargeOrderRepositoryProvider);
  }

  public static UserRechargeViewModel newInstance(
      RechargeOrderRepository rechargeOrderRepository) {
    return new UserRechargeViewModel(rechargeOrderRepository);
  }
}
