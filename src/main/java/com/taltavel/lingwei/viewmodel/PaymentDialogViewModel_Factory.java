/*
 * Produces PaymentDialogViewModel objects for Dagger from a TransferRepository provider and a
 * UserManager provider. create only stores the two providers, and get draws one value from each
 * and passes them to newInstance. newInstance calls the constructor with the repository first and
 * the user manager second.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.repository.TransferRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PaymentDialogViewModel_Factory implements Factory<PaymentDialogViewModel> {
  private final Provider<TransferRepository> transferRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private PaymentDialogViewModel_Factory(
      Provider<TransferRepository> transferRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.transferRepositoryProvider = transferRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public PaymentDialogViewModel get() {
    // Both providers are asked on every call, and a new view model is returned each time, never a
    // cached one.
    return newInstance(transferRepositoryProvider.get(), userManagerProvider.get());
  }

  public static PaymentDialogViewModel_Factory create(
      Provider<TransferRepository> transferRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new PaymentDialogViewModel_Factory(transferRepositoryProvider, userManagerProvider);
  }

  public static PaymentDialogViewModel newInstance(TransferRepository transferRepository,
      UserManager userManager) {
    return new PaymentDialogViewModel(transferRepository, userManager);
  }
}
