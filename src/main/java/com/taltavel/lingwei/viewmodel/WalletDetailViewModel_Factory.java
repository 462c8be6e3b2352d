/*
 * Builds WalletDetailViewModel instances for Dagger from a single TransactionRepository provider
 * captured by create. Each get reads that provider and passes the repository to newInstance, which
 * calls the view model constructor. The static newInstance also works on its own with an existing
 * repository.
 */
package com.taltavel.lingwei.viewmodel;

import com.taltavel.lingwei.domain.repository.TransactionRepository;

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
public final class WalletDetailViewModel_Factory implements Factory<WalletDetailViewModel> {
  private final Provider<TransactionRepository> transactionRepositoryProvider;

  private WalletDetailViewModel_Factory(
      Provider<TransactionRepository> transactionRepositoryProvider) {
    this.transactionRepositoryProvider = transactionRepositoryProvider;
  }

  @Override
  public WalletDetailViewModel get() {
    // A new view model is built on every call, and the repository is read from the provider each
    // time.
    return newInstance(transactionRepositoryProvider.get());
  }

  public static WalletDetailViewModel_Factory create(
      Provider<TransactionRepository> transactionRepositoryProvider) {
    return new WalletDetailViewModel_Factory(transactionRepositoryProvider);
  }

  public static WalletDetailViewModel newInstance(TransactionRepository transactionRepository) {
    return new WalletDetailViewModel(transactionRepository);
  }
}
