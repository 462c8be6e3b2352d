/*
 * Produces PaymentViewModel objects for Dagger from a UserManager provider and a
 * RechargeOrderRepository provider. create just stores them, and get takes one value from each and
 * calls newInstance. newInstance passes them to the constructor in that order, user manager first
 * and repository second.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.repository.RechargeOrderRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<RechargeOrderRepository> rechargeOrderRepositoryProvider;

  private PaymentViewModel_Factory(Provider<UserManager> userManagerProvider,
      Provider<RechargeOrderRepository> rechargeOrderRepositoryProvider) {
    this.userManagerProvider = userManagerProvider;
    this.rechargeOrderRepositoryProvider = rechargeOrderRepositoryProvider;
  }

  @Override
  public PaymentViewModel get() {
    // The argument order must match newInstance, with the user manager before the repository. Each
    // call yields a fresh view model.
    return newInstance(userManagerProvider.get(), rechargeOrderRepositoryProvider.get());
  }

  public static PaymentViewModel_Factory create(Provider<UserManager> userManagerProvider,
      Provider<RechargeOrderRepository> rechargeOrderRepositoryProvider) {
    return new PaymentViewModel_Factory(userManagerProvider, rechargeOrderRepositoryProvider);
  }

  public static PaymentViewModel newInstance(UserManager userManager,
      RechargeOrderRepository rechargeOrderRepository) {
    return new PaymentViewModel(userManager, rechargeOrderRepository);
  }
}
