/*
 * Creates LoanTransactionViewModel for Dagger from two providers, a LoanRepository and a
 * UserManager. create stores both providers in a new factory. On each get call, the factory draws
 * one value from each provider and passes them to newInstance, which calls the constructor in the
 * same order.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.data.local.secure.UserManager;
import com.taltavel.lingwei.domain.repository.LoanRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoanTransactionViewModel_Factory implements Factory<LoanTransactionViewModel> {
  private final Provider<LoanRepository> loanRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  private LoanTransactionViewModel_Factory(Provider<LoanRepository> loanRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.loanRepositoryProvider = loanRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public LoanTransactionViewModel get() {
    // Repository first, then user manager, matching newInstance's parameters.
    return newInstance(loanRepositoryProvider.get(), userManagerProvider.get());
  }

  /**
   * Allocates a new factory on every call; no shared instance exists because the providers differ
   * per caller.
   */
  public static LoanTransactionViewModel_Factory create(
      Provider<LoanRepository> loanRepositoryProvider, Provider<UserManager> userManagerProvider) {
    return new LoanTransactionViewModel_Factory(loanRepositoryProvider, userManagerProvider);
  }

  public static LoanTransactionViewModel newInstance(LoanRepository loanRepository,
      UserManager userManager) {
    return new LoanTransactionViewModel(loanRepository, userManager);
  }
}
