/*
 * Builds TransferDetailViewModel for Dagger. create stores the repository and user-manager
 * providers. Each get call then takes one value from each provider and hands both to newInstance,
 * which calls the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.repository.TransferRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransferDetailViewModel_Factory implements Factory<TransferDetailViewModel> {
  private final Provider<TransferRepository> transferRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private TransferDetailViewModel_Factory(
      Provider<TransferRepository> transferRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.transferRepositoryProvider = transferRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public TransferDetailViewModel get() {
    // Both providers are asked again on every call, so whether a dependency is shared depends on
    // its own binding. The argument order must match the constructor.
    return newInstance(transferRepositoryProvider.get(), userManagerProvider.get());
  }

  public static TransferDetailViewModel_Factory create(
      Provider<TransferRepository> transferRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new TransferDetailViewModel_Factory(transferRepositoryProvider, userManagerProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the ViewModel without
   * providers.
   */
  public static TransferDetailViewModel newInstance(TransferRepository transferRepository,
      UserManager userManager) {
    return new TransferDetailViewModel(transferRepository, userManager);
  }
}
