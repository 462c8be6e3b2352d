/*
 * Builds VipPurchaseViewModel instances for Dagger from two providers, which create captures: a
 * RechargeOrderRepository held as paymentRepositoryProvider, and a UserManager. Each get reads
 * both providers and passes the values to newInstance, which calls the view model constructor with
 * the repository first and the user manager second.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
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
public final class VipPurchaseViewModel_Factory implements Factory<VipPurchaseViewModel> {
  private final Provider<RechargeOrderRepository> paymentRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private VipPurchaseViewModel_Factory(
      Provider<RechargeOrderRepository> paymentRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public VipPurchaseViewModel get() {
    // The value named paymentRepository downstream is this same RechargeOrderRepository. Each call
    // yields a new view model, and the dependencies are fetched again from their providers.
    return newInstance(paymentRepositoryProvider.get(), userManagerProvider.get());
  }

  public static VipPurchaseViewModel_Factory create(
      Provider<RechargeOrderRepository> paymentRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new VipPurchaseViewModel_Factory(paymentRepositoryProvider, userManagerProvider);
  }

  public static VipPurchaseViewModel newInstance(RechargeOrderRepository paymentRepository,
      UserManager userManager) {
    return new VipPurchaseViewModel(paymentRepository, userManager);
  }
}
