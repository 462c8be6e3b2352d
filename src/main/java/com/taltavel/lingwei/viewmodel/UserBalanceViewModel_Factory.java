/*
 * Builds UserBalanceViewModel for Dagger. create stores the user-manager and repository providers.
 * Each get call then takes one value from each provider and hands them to newInstance, which calls
 * the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.repository.TransferRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserBalanceViewModel_Factory implements Factory<UserBalanceViewModel> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<TransferRepository> transferRepositoryProvider;

  private UserBalanceViewModel_Factory(Provider<UserManager> userManagerProvider,
      Provider<TransferRepository> transferRepositoryProvider) {
    this.userManagerProvider = userManagerProvider;
    this.transferRepositoryProvider = transferRepositoryProvider;
  }

  @Override
  public UserBalanceViewModel get() {
    // The order here is user manager first, then repository, which is the reverse of
    // TransferDetailViewModel_Factory. It must follow this constructor's parameter order.
    return newInstance(userManagerProvider.get(), transferRepositoryProvider.get());
  }

  public static UserBalanceViewModel_Factory create(Provider<UserManager> userManagerProvider,
      Provider<TransferRepository> transferRepositoryProvider) {
    return new UserBalanceViewModel_Factory(userManagerProvider, transferRepositoryProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the ViewModel directly.
   */
  public static UserBalanceViewModel newInstance(UserManager userManager,
      TransferRepository transferRepository) {
    return new UserBalanceViewModel(userManager, transferRepository);
  }
}
