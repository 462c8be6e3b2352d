/*
 * Builds LoanRepaymentRecordViewModel from a LoanRepository provider. create wraps the provider in
 * a new factory, and each get call fetches a repository and hands it to newInstance, which calls
 * the constructor.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.LoanRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoanRepaymentRecordViewModel_Factory implements Factory<LoanRepaymentRecordViewModel> {
  private final Provider<LoanRepository> loanRepositoryProvider;

  private LoanRepaymentRecordViewModel_Factory(Provider<LoanRepository> loanRepositoryProvider) {
    this.loanRepositoryProvider = loanRepositoryProvider;
  }

  @Override
  public LoanRepaymentRecordViewModel get() {
    // The repository is fetched on each call, so the provider's scoping decides whether instances
    // are shared.
    return newInstance(loanRepositoryProvider.get());
  }

  public static LoanRepaymentRecordViewModel_Factory create(
      Provider<LoanRepository> loanRepositoryProvider) {
    return new LoanRepaymentRecordViewModel_Factory(loanRepositoryProvider);
  }

  public static LoanRepaymentRecordViewModel newInstance(LoanRepository loanRepository) {
    return new LoanRepaymentRecordViewModel(loanRepository);
  }
}
