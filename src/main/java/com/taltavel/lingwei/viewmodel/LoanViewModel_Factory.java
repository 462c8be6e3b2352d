/*
 * Builds LoanViewModel from a LoanRepository provider. get fetches the repository and passes it to
 * newInstance, which calls the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.LoanRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoanViewModel_Factory implements Factory<LoanViewModel> {
  private final Provider<LoanRepository> loanRepositoryProvider;

  private LoanViewModel_Factory(Provider<LoanRepository> loanRepositoryProvider) {
    this.loanRepositoryProvider = loanRepositoryProvider;
  }

  @Override
  public LoanViewModel get() {
    return newInstance(loanRepositoryProvider.get());
  }

  /**
   * Returns a new factory on every call, each tied to the given provider.
   */
  public static LoanViewModel_Factory create(Provider<LoanRepository> loanRepositoryProvider) {
    return new LoanViewModel_Factory(loanRepositoryProvider);
  }

  public static LoanViewModel newInstance(LoanRepository loanRepository) {
    return new LoanViewModel(loanRepository);
  }
}
